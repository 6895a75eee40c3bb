/*
 * Shows one bookshelf list, chosen by the "MainFragmentData" argument: "unlockBook" loads the
 * unlocked textbooks plus a footer grid of recommended books, and any other value loads the trial
 * list. setFragment registers with EventBus and starts the first getBookList call. getBookList
 * posts the token-wrapped parameters, refills the shared bookList and hands it to
 * setUnlockBookAdapter. That method builds the adapter, empty-state header and recommend footer
 * once, and on later calls only swaps in the data. Pull-to-refresh, becoming visible and EventBus
 * messages all re-run getBookList, and tapping a book in either list fetches its details before
 * opening it.
 */
package com.belvitia.lelstudent.fragment.main_bottomFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.SweepAddActivity;
import com.belvitia.lelstudent.adapter.main.UnlockBookAdapter;
import com.belvitia.lelstudent.adapter.main.UnlockBookRecommendAdapter;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.fragment.spark.BasisFragment;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.ExtKt;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.RequestUtilsKt;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.book.GetBookCommon;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.main.EventBusMsgs;
import com.belvitia.lelstudent.view.dialog.VerificationDialogKt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 书架--解锁的课本、体验版
 */
public class UnlockBookFragment extends BasisFragment {

    @BindView(R.id.rvUnlockBoList)
    RecyclerView rvUnlockBoList;
    //刷新相关
    @BindView(R.id.srfBook)
    SwipeRefreshLayout srfBook;
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound
     * views.
     */
    Unbinder unbinder;
    /**
     * recommendAdapter, footerRecommend and rl_recommend are only created by initRecommendFooter,
     * so they stay null unless the user had a token and the list was "unlockBook" when the adapter
     * was first built.
     */
    UnlockBookRecommendAdapter recommendAdapter;
    View footerRecommend;
    RecyclerView rl_recommend;

    /**
     * The list kind, either "unlockBook" or another value for the trial list; several methods call
     * name.equals, so it must be set before getBookList runs.
     */
    private String name;
    /**
     * Checked in setUserVisibleHint; nothing in this class sets it to true, so every time the
     * fragment becomes visible the list is requested again.
     */
    private boolean hasStarted = false;
    /**
     * The same list object lives as long as the adapter; it is cleared and refilled in place, so
     * the adapter and the click listener always index the current books.
     */
    private List<MyBook> bookList;
    private List<MyBook> recommendBooks;
    private UnlockBookAdapter adapter;
    /**
     * An empty token means logged out, which switches the screen to its empty, non-refreshable
     * state; it is re-read in setFragment, onResume and on a logout event.
     */
    private String token;

    /** The argument that names the list, and the two lists: unlocked books and trial books. */
    public static final String BUNDLE_DATA = "MainFragmentData";
    public static final String type_book_spark = "unlockBook";
    public static final String type_book_class = "exBook";

    public UnlockBookFragment() {
    }

    @Override
    public void getParameter(Bundle bundle) {
        // The Bundle parameter is not used; the list kind comes from the fragment arguments, and
        // name stays null if no arguments were set.
        if (getArguments() != null) {
            name = getArguments().getString("MainFragmentData");
        }
    }

    @Override
    public int setLayoutId() {
        return 0;
    }

    @Override
    public void setFragment() {
        // Registered here and unregistered in onDestroyView, so OnEvent only receives refresh and
        // logout messages while the view exists.
        EventBus.getDefault().register(this);
        token = MyApplication.instance.getPUserToken();
        // Both lists must exist before getBookList, which clears them, fills them and passes them
        // to the adapters.
        bookList = new ArrayList<>();
        recommendBooks = new ArrayList<>();
        adapter = null;
        // A pull reruns the whole load, and onRequsetResultUI stops the spinner when the request
        // ends.
        srfBook.setOnRefreshListener(this::getBookList);
        getBookList();


    }

    @Override
    public void onClick(View v, int position) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unlockbook, container, false);
        // Binds the @BindView fields to this view; the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a token that changed while the fragment was away, but does not reload; the next
        // refresh or event uses the new value.
        token = MyApplication.instance.getPUserToken();
    }

    /**
     * 获取书架课本列表
     */
    private void getBookList() {
        try {
            // Logged out: clear the books, show the empty header and block pull-to-refresh,
            // without sending any request.
            if (TextUtils.isEmpty(token)) {//未登录
                if (bookList.size() != 0) {
                    bookList.clear();
                }
                setUnlockBookAdapter();
                //不让刷新
                srfBook.setEnabled(false);
                return;
            } else {
                //可以刷新
                srfBook.setEnabled(true);
            }
            showLoading();
            // The same parameter object is sent again by getRecommendBooks after a successful
            // load.
            JSONObject object = StringTUtils.OuterParametersToken(mContext);
            String url;
            String key;
            // "unlockBook" selects the unlocked-list URL and response key "myBookshelfList"; any
            // other name selects the trial list and "myBookExperienceList".
            if (name.equals("unlockBook")) {
                url = lelConsts.GETBOOKUNLOCKLIST;
                key = "myBookshelfList";
            } else {
                url = lelConsts.GETBOOKEXLIST;
                key = "myBookExperienceList";
            }
            //网络请求
            RequestUtilsKt.createRequest(mActivity).upLoadData(object.toString(), url, key, new lelCommonRequestCallback<List<MyBook>>() {
                @Override
                public void onRequsetResultUI() {
                    // Called on success and on failure; the null check covers a view that was
                    // unbound before the response came back.
                    dismissLoading();
                    if (srfBook == null) return;
                    srfBook.setRefreshing(false);
                }

                @Override
                public void onSuccess(List<MyBook> value) {
                    // A null result leaves the previous books on screen.
                    if (value == null) return;
                    if (bookList.size() != 0) {
                        bookList.clear();
                    }
                    bookList.addAll(value);
                    // The recommend request starts only for the unlocked list, before the adapter
                    // update below; its result fills the footer when it arrives.
                    if (name.equals("unlockBook")) {
                        getRecommendBooks(object.toString());
                    }
                    setUnlockBookAdapter();

                }

                @Override
                public void onError(@NonNull String errorMsg) {
                    // Server error messages are shown as returned; transport failures always show
                    // the fixed timeout text instead.
                    StringTUtils.requestBackLogShow(mContext, errorMsg);
                }

                @Override
                public void onFailures(@NonNull Exception e) {
                    StringTUtils.requestBackLogShow(mContext, "请求超时");
                }

            });
        } catch (Exception e) {
            // Exceptions raised while building or sending the request are only logged, and the
            // loading indicator stays as it was.
            e.printStackTrace();
        }

    }

    /**
     * Sends the getBookList parameter string to the recommend URL and copies the result into
     * recommendBooks, the list recommendAdapter was built on. Errors and failures are ignored, so
     * the footer keeps its last state.
     */
    private void getRecommendBooks(String object) {

        RequestUtilsKt.createRequest(UnlockBookFragment.this).upLoadData(object, lelConsts.RECOMMEND_BOOKS, "", new lelCommonRequestCallback<List<MyBook>>() {
            @Override
            public void onRequsetResultUI() {

            }

            @Override
            public void onSuccess(List<MyBook> value) {
                if (value == null) return;
                if (recommendBooks.size() != 0) {
                    recommendBooks.clear();
                }
                recommendBooks.addAll(value);
                //是否有可推荐的课本
                if (recommendBooks.size() != 0) {
                    if (recommendAdapter != null) {
                        if (footerRecommend != null) {
                            footerRecommend.setVisibility(View.VISIBLE);
                        }
                        // setNewData receives the same list object that was just refilled.
                        recommendAdapter.setNewData(recommendBooks);
                    }
                } else {
                    // INVISIBLE hides the footer but keeps its layout space, unlike GONE.
                    if (footerRecommend != null) {
                        footerRecommend.setVisibility(View.INVISIBLE);
                    }

                }
            }

            @Override
            public void onError(@NonNull String errorMsg) {

            }

            @Override
            public void onFailures(@NonNull Exception e) {

            }

        });
    }

    /**
     * Opens a recommended book. GetBookCommon fetches the details while a loading indicator shows.
     * getCompelete dismisses the indicator through runOnUiThread, and getCompeletSuccess passes
     * the fetched value to IntoCompleteActivity.
     */
    private void enterBookAci(MyBook bookInto) {
        showLoading();
        GetBookCommon common = new GetBookCommon();
        common.getBookDetail(bookInto, mContext, lelCommonRequest.getInstance(), new GetBookCommon.OnGetBookInfoCallBack() {
            @Override
            public void getCompelete() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> dismissLoading());
                }
            }

            @Override
            public void getCompeletSuccess(Object value) {
                common.IntoCompleteActivity(mContext, bookInto, value);
            }
        });
    }

    /**
     * On the first call it builds the adapter, then the header, then the footer, because both of
     * those attach to the adapter, and only then sets it on the RecyclerView. Later calls just
     * toggle the empty header and pass bookList again. The item click listener is replaced on
     * every call.
     */
    private void setUnlockBookAdapter() {
        //解锁的书架列表适配器
        if (adapter == null) {
            adapter = new UnlockBookAdapter(R.layout.unlockbook_item, bookList, mContext);
            //添加头部
            initEmptyHeader();
            //添加底部
            initRecommendFooter();
            rvUnlockBoList.setLayoutManager(new LinearLayoutManager(mContext));
            rvUnlockBoList.setAdapter(adapter);
        } else {
            if (emptyLayout != null) {
                // The empty header shows when the user is logged out or has no books, and
                // otherwise it is GONE so it takes no space.
                if (TextUtils.isEmpty(token) || bookList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    if (bookList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            }
            adapter.setNewData(bookList);
        }
        // Position i is used directly as an index into bookList to pick the tapped book, whose
        // details are then loaded the same way as in enterBookAci.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            MyBook bookInto = bookList.get(i);
            showLoading();
            GetBookCommon common = new GetBookCommon();
            common.getBookDetail(bookInto, mContext, lelCommonRequest.getInstance(), new GetBookCommon.OnGetBookInfoCallBack() {
                @Override
                public void getCompelete() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(()->dismissLoading());
                    }
                }

                @Override
                public void getCompeletSuccess(Object value) {
                    common.IntoCompleteActivity(mContext, bookInto, value);
                }
            });
        });


    }

    private void initRecommendFooter() {
        // Runs only when the adapter is first built, so a login that happens later does not add
        // the footer through this path.
        if (!TextUtils.isEmpty(token)&&name.equals("unlockBook")) {
            footerRecommend = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_unlockbook_recommend, null);
            rl_recommend = footerRecommend.findViewById(R.id.rl_recommend);
            // Recommended books are laid out three per row.
            rl_recommend.setLayoutManager(new GridLayoutManager(mContext, 3));
            recommendAdapter = new UnlockBookRecommendAdapter(R.layout.item_unlock_recommend, recommendBooks, mContext);
            rl_recommend.setAdapter(recommendAdapter);
            // The footer sits after all bookshelf items, so the recommend grid appears below the
            // user's books.
            adapter.addFooterView(footerRecommend);

            recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    enterBookAci(recommendAdapter.getItem(i));
                }
            });
        }

    }

    View emptyLayout;

    /**
     * Builds the empty-state header with a scan button; tapping it requires login through
     * checkAndToLogin and a passed verification before SweepAddActivity starts.
     */
    private void initEmptyHeader() {
        //空布局
        emptyLayout = getLayoutInflater().inflate(R.layout.layout_unlockbook_empty, null);
        ImageView iv_ubEmscan = emptyLayout.findViewById(R.id.ivUnlockBoScan);
        iv_ubEmscan.setOnClickListener(view -> {
            if (ExtKt.checkAndToLogin(mContext)) {
                VerificationDialogKt.startVerification(mActivity, () -> startActivity(new Intent(mContext, SweepAddActivity.class)));
            }

        });
        // Adds the header only if the adapter has none yet, so repeated calls cannot stack
        // headers.
        if (adapter.getHeaderLayoutCount() == 0) {
            adapter.addHeaderView(emptyLayout);
        }

//如果书架上没有课本就显示空布局
        if (TextUtils.isEmpty(token) || bookList.size() == 0) {

            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            if (bookList.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            }
        }

    }

    //告诉Fragment用户对其可见（切换）
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //用户可见时加载数据
        if (isVisibleToUser && !hasStarted && bookList != null) {
            // Each switch to this page once setFragment has built the list triggers a fresh load;
            // a hint that comes before the view exists is left to setFragment's own load.
            getBookList();
            LogUtil.e("TAG----", "开始界面");
        }
    }

    /**
     * eventBus刷新
     *
     * @param EventBusMsgs
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(com.belvitia.lelstudent.utils.main.EventBusMsgs EventBusMsgs) {
        // Type -1 is logout: the token is re-read and getBookList then shows the logged-out state.
        // Type 1 reloads only the "unlockBook" list and type 2 only the "exBook" list, so each
        // message reaches only the matching instance.
        if (EventBusMsgs.getMsgTyple() == -1) {
            //退出登录
            LogUtil.e("EXIT_Login", name);
            token = MyApplication.instance.getPUserToken();
            getBookList();
        } else if (EventBusMsgs.getMsgTyple() == 1 && name.equals("unlockBook")) {
            //刷新解锁的书列表
            getBookList();
        } else if (EventBusMsgs.getMsgTyple() == 2 && name.equals("exBook")) {
            //刷新体验版的列表
            getBookList();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first and the EventBus registration is dropped right after, so later
        // events do not reach the released views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

}
