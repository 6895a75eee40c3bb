/*
 * Shows the user's unlocked books as a paged, pull-to-refresh list, and lets them open a book or
 * swap the book tied to an unlock code. setMyUnlockedData posts the current page number and
 * appends the returned records to bookList, which the adapter shares; refresh resets to page one
 * and clears the list, and the adapter's load-more hook raises the page and fetches again. Tapping
 * a row loads that book through GetBookCommon and opens it. Tapping a child view in a row stores
 * the row and shows an in-page confirm panel, whose confirm button calls checkBook to list
 * candidate books in a dialog. Choosing one and accepting the price dialog runs ShowSureUpdata,
 * which replaces the row at positionItem with the server's updated record.
 */
package com.belvitia.lelstudent.activity.book;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.adapter.book.MyUnLockAdapter;
import com.belvitia.lelstudent.entity.book.ApiBookInfo;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.SnBookInfo;
import com.belvitia.lelstudent.entity.book.UnLockBookData;
import com.belvitia.lelstudent.entity.book.UnlockBook;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.book.GetBookCommon;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.DialogSNBookList;
import com.belvitia.lelstudent.view.dialog.ComDialogTextBook;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//我的已解锁书籍列表
public class MyUnlockedActivity extends BaseActivity {

    @BindView(R.id.ivMyUnLockedBack)
    ImageView ivMyUnLockedBack;//返回
    @BindView(R.id.rvMyUnloacked)
    RecyclerView rvMyUnloacked;//需要加载的数据
    @BindView(R.id.srfMyUnloacked)
    SwipeRefreshLayout srfMyUnloacked;
    @BindView(R.id.llunlockbookNoData)
    LinearLayout llunlockbookNoData;//暂无数据提示
    @BindView(R.id.tvunlockbooktipCancleBtn)
    TextView tvunlockbooktipCancleBtn;//提示框的取消按钮
    @BindView(R.id.tvunlockbooktipTrueBtn)
    TextView tvunlockbooktipTrueBtn;//提示框的确认按钮
    @BindView(R.id.rlunlockbooktip)
    RelativeLayout rlunlockbooktip;//点击条目子控件弹出的提示框
    private Context context;
    private lelCommonRequest request;
    private GetBookCommon common;
    /**
     * Backing list handed to the adapter; every page is appended here, so it holds all pages
     * loaded since the last refresh.
     */
    private List<UnlockBook> bookList;
    /**
     * Reset to 1 on create and on refresh, and raised by one per load-more; the end of the data is
     * judged from dataCount, not from this value.
     */
    private int pageNum;//当前页数
    private MyUnLockAdapter adapter;
    /**
     * Reset to 0 each time the dialog opens and kept until the user taps a row in it, so
     * confirming without a tap uses the first candidate book.
     */
    private int indexBook;//绑定列表弹出框选中的下标
    /**
     * Set by both row taps and child-view taps; intoBook, checkBook and ShowSureUpdata all read
     * the book id, and the sn code, from whichever row was tapped last.
     */
    private UnlockBook bookItem;//列表中的数据对象
    /**
     * Set only by the child-view tap, and used by ShowSureUpdata to know which adapter row to
     * replace.
     */
    private int positionItem;//选中的Item的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_unlocked);
        // Binding has to follow setContentView so the ids resolve, and must come before
        // setListener, which dereferences the bound views.
        ButterKnife.bind(this);
        context = this;
        initViewData();
        setListener();
    }

    /**
     * 初始化相关数据
     */
    private void initViewData() {
        request = lelCommonRequest.getInstance();
        bookList = new ArrayList<>();
        pageNum = 1;
        // The first page is requested right away; the adapter is created only when its response
        // arrives.
        setMyUnlockedData();
    }

    /**
     * 设置相关监听
     */
    private void setListener() {
        ivMyUnLockedBack.setOnClickListener(v -> {
            finish();
        });
        // Refresh starts over: the page goes back to 1 and the list is emptied before the request,
        // so the fresh first page is not appended after old rows.
        srfMyUnloacked.setOnRefreshListener(() -> {
            pageNum = 1;
            if (bookList.size() != 0) {
                bookList.clear();
            }
            setMyUnlockedData();
        });
        //提示框 点击取消按钮
        tvunlockbooktipCancleBtn.setOnClickListener(view -> {
            rlunlockbooktip.setVisibility(View.GONE);
        });
        //提示框 点击确认按钮
        tvunlockbooktipTrueBtn.setOnClickListener(view -> {
            // Hiding the panel before checkBook leaves bookItem as it was set by the child tap
            // that opened the panel.
            rlunlockbooktip.setVisibility(View.GONE);
            checkBook();
        });
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    //设置页面数据
    private void setMyUnlockedData() {
        try {
            showLoading();
            // The token parameters form the outer request object, and the page number goes inside
            // its data member.
            JSONObject data = StringTUtils.OuterParametersToken(context);
            //Data
            JSONObject dataJson = new JSONObject();
            dataJson.put("pageNum", pageNum);
            data.put("data", dataJson);
            request.upLoadData(data.toString(), lelConsts.GET_UNLOCKBOOK_LIST, "record", new lelCommonRequestCallback<UnLockBookData>() {
                @Override
                public void onRequsetResultUI() {
                    // Stops both the loading view and the pull-to-refresh spinner started for this
                    // request.
                    dismissLoading();
                    srfMyUnloacked.setRefreshing(false);
                }

                @Override
                public void onSuccess(UnLockBookData returnObject) throws JSONException {
                    if (returnObject == null)
                        return;
                    if (returnObject.getData() == null)
                        return;
                    // Records are appended, not replaced, so bookList grows page by page; a null
                    // body or null data returns early and leaves the list and the load-more state
                    // untouched.
                    bookList.addAll(returnObject.getData());
                    // The empty hint is judged on the whole accumulated list, so an empty later
                    // page does not show it once earlier rows exist.
                    if (bookList.size() == 0)
                        llunlockbookNoData.setVisibility(View.VISIBLE);
                    else
                        llunlockbookNoData.setVisibility(View.GONE);
                    setAdapter();
                    if (adapter == null)
                        return;
                    // Example: with dataCount 25 and 10 rows per page, after page 1 the list holds
                    // 10 and 10 < 25, so more can load; after page 3 it holds 25 and 25 < 25 is
                    // false, so loading ends.
                    if (bookList.size() < returnObject.getDataCount()) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(context, "请求超时");
                    // A failure marks the current load-more as failed; if no adapter exists yet,
                    // only the message is shown.
                    if (adapter == null)
                        return;
                    if (pageNum > 1)
                        pageNum--;
                    adapter.loadMoreFail();
                }

                @Override
                public void onError(String msg) {
                    StringTUtils.requestBackLogShow(context, msg);
                    if (adapter == null)
                        return;
                    if (pageNum > 1)
                        pageNum--;
                    adapter.loadMoreFail();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            dismissLoading();
            e.printStackTrace();
        }
    }

    //设置Adapter
    private void setAdapter() {
        // The first successful page creates the adapter and attaches it; later pages hand it the
        // same bookList reference again.
        if (adapter == null) {
            adapter = new MyUnLockAdapter(R.layout.myunlocked_item, bookList, context);
            rvMyUnloacked.setLayoutManager(new LinearLayoutManager(context));
            rvMyUnloacked.setAdapter(adapter);
        } else {
            adapter.setNewData(bookList);
        }
        // The listeners are set again on every call; each load-more increments pageNum and
        // fetches, and the success path then chooses between loadMoreComplete and loadMoreEnd.
        adapter.setOnLoadMoreListener(() -> {
            pageNum++;
            setMyUnlockedData();
        }, rvMyUnloacked);
        // A tap on a child view inside a row records the row and its position and opens the
        // confirm panel; the swap itself waits for the confirm button.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            bookItem = bookList.get(position);
            positionItem = position;
            if (bookItem == null)
                return;
            rlunlockbooktip.setVisibility(View.VISIBLE);
        });
        // A tap on the row itself opens the book directly, without the confirm panel, and leaves
        // positionItem unchanged.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            bookItem = bookList.get(position);
            intoBook();
        });
    }

    //进入书籍
    private void intoBook() {
        try {
            showLoading();
            JSONObject data = StringTUtils.OuterParametersToken(context);
            //Data
            JSONObject dataJson = new JSONObject();
            // Only the book id of the tapped row is sent; the returned book record is what
            // GetBookCommon uses for its detail request.
            dataJson.put("bookId", bookItem.getBookId());
            data.put("data", dataJson);
            request.upLoadData(data.toString(), lelConsts.GETBOOKSBYBOOKID, "", new lelCommonRequestCallback<MyBook>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(MyBook info) throws JSONException {
                    if (info == null) {
                        ToastUtils.showShort(context, getString(R.string.msg_get_data_error));
                        return;
                    }
                    // The helper is created on first use and kept for later taps.
                    if (common == null)
                        common = new GetBookCommon();
                    // Opening takes two steps: getBookDetail fetches further details, and only its
                    // success callback calls IntoCompleteActivity with both the book and that
                    // result; getCompelete does nothing here.
                    common.getBookDetail(info, mContext, lelCommonRequest.getInstance(), new GetBookCommon.OnGetBookInfoCallBack() {
                        @Override
                        public void getCompeletSuccess(Object object) {
                            common.IntoCompleteActivity(mContext, info, object);
                        }

                        @Override
                        public void getCompelete() {
                        }
                    });
                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(context, "请求超时");
                }

                @Override
                public void onError(String msg) {
                    StringTUtils.requestBackLogShow(context, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点击提示框确认按钮后获取可绑定的书籍列表
    private void checkBook() {
        try {
            showLoading();
            JSONObject jsonObjectHead = StringTUtils.OuterParametersToken(context);
            //Data
            JSONObject data = new JSONObject();
            data.put("bookId", bookItem.getBookId());
            jsonObjectHead.put("data", data);
            // The response lists the books that the tapped row's book can be exchanged for, and
            // the dialog displays them.
            request.upLoadData(jsonObjectHead.toString(), lelConsts.UNLOCK_SN_GETBOOKS, "", new lelCommonRequestCallback<SnBookInfo>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(SnBookInfo snBookInfo) throws JSONException {
                    if (snBookInfo == null) {
                        ToastUtils.showShort(context, getString(R.string.msg_get_data_error));
                        return;
                    }
                    // The dialog reports actions by index: 0 records the tapped candidate
                    // position, 1 and 3 close the dialog, and 2 asks for confirmation through a
                    // price dialog.
                    indexBook = 0;
                    DialogSNBookList dialogSNBookList = new DialogSNBookList(context, snBookInfo, R.style.dialog_bottom_full, (dialog, index, position) -> {
                        switch (index) {
                            case 0://列表中选中某本书
                                indexBook = position;
                                LogUtil.e("LelAddBookActivityINdex", position);
                                break;
                            case 1:
                                dialog.dismiss();
                                break;
                            case 2:
                                // The price dialog shows the candidate at indexBook; only a yes
                                // answer goes on to ShowSureUpdata. The price dialog closes either
                                // way, while the list dialog stays open until the swap succeeds.
                                new ComDialogTextBook(MyUnlockedActivity.this, R.style.dialog_bottom_full, snBookInfo.getApiBookOutList().get(indexBook), true, (priceDialog, yesOrNo) -> {
                                    if (yesOrNo) {
                                        ShowSureUpdata(snBookInfo.getApiBookOutList().get(indexBook), dialog);
                                    }
                                    priceDialog.dismiss();
                                }).show();
                                break;
                            case 3://关闭本窗口
                                dialog.dismiss();
                                break;
                        }
                    });
                    dialogSNBookList.show();
                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(context, "请求超时");
                }

                @Override
                public void onError(String msg) {
                    StringTUtils.requestBackLogShow(context, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //确认更换绑定的书籍
    private void ShowSureUpdata(ApiBookInfo bookInfo, Dialog dialog) {
        try {
            showLoading();
            JSONObject head = StringTUtils.OuterParametersToken(context);
            JSONObject data = new JSONObject();
            // The swap request names the current book, the chosen book and the row's sn code, so
            // the code moves from one book to the other.
            data.put("fromBookId", bookItem.getBookId());
            data.put("toBookId", bookInfo.getBookId());
            data.put("snCode", bookItem.getSnCode());
            head.put("data", data);
            request.upLoadData(head.toString(), lelConsts.UNLOCKBOOK_UPDATLIST, "record", new lelCommonRequestCallback<UnlockBook>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(UnlockBook unlockBook) throws JSONException {
                    // The list dialog is closed and the row replaced only when a record comes
                    // back; a null record leaves both as they were.
                    if (unlockBook == null)
                        return;
                    if (dialog == null)
                        return;
                    dialog.dismiss();
                    if (adapter == null)
                        return;
                    // setData overwrites the row at positionItem in place with the returned record
                    // instead of reloading the list.
                    adapter.setData(positionItem, unlockBook);
                }

                @Override
                public void onFailures(Exception e) {
                    // A refused move only tells why; the list's load-more footer is not this request's.
                    StringTUtils.requestBackLogShow(context, "请求超时");
                }

                @Override
                public void onError(String msg) {
                    StringTUtils.requestBackLogShow(context, msg);
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
