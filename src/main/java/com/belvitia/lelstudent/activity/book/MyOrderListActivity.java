/*
 * Shows the signed-in student's product orders in four swipeable tabs: all orders, and orders with
 * status 1, 9 or 10. Each tab holds a RecyclerView that is filled page by page from the
 * GET_MY_ORDER request. The current tab lives in the shared field type, and each tab has its own
 * page counter. Switching tabs, pulling to refresh, or finishing a pay, confirm or cancel action
 * drops the adapter and reloads page 1 into the tab's list. Rows with status 1 run a per-row
 * countdown of the 30-minute payment window, and all of these timers must be cancelled when the
 * adapter is dropped or the activity is destroyed.
 */
package com.belvitia.lelstudent.activity.book;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.book.OrderBean;
import com.belvitia.lelstudent.entity.book.OrderInfo;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.APKVersionCodeUtils;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.TimeUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderListActivity extends BaseActivity {
    private Context context;

    @BindView(R.id.rvOrderAllList)
    RecyclerView rvOrderAllList;
    @BindView(R.id.rvOrderCloseList)
    RecyclerView rvOrderCloseList;
    @BindView(R.id.rvOrderDoneList)
    RecyclerView rvOrderDoneList;
    @BindView(R.id.rvOrderPayList)
    RecyclerView rvOrderPayList;
    @BindView(R.id.preview_modify_head)
    ImageView previewModifyHead;
    @BindView(R.id.template_name)
    TextView templateName;
    @BindView(R.id.rlHead)
    RelativeLayout rlHead;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvNeedPay)
    TextView tvNeedPay;
    @BindView(R.id.tvHasClose)
    TextView tvHasClose;
    @BindView(R.id.tvHasDone)
    TextView tvHasDone;

    @BindView(R.id.rlOrderAllList)
    RelativeLayout rlOrderAllList;
    @BindView(R.id.rlOrderPayList)
    RelativeLayout rlOrderPayList;
    @BindView(R.id.rlOrderCloseList)
    RelativeLayout rlOrderCloseList;
    @BindView(R.id.rlOrderDoneList)
    RelativeLayout rlOrderDoneList;

    @BindView(R.id.swipeLayoutNotice)
    SwipeRefreshLayout swipeLayoutNotice;
    /**
     * Not read or written anywhere in this activity; row labels are built from each item's own
     * label list.
     */
    List<OrderInfo.LabelsDictListBean> labelsDictListBeans = new ArrayList<>();
    /**
     * The four list containers in tab order (all, 1, 9, 10). MyPager serves its pages from this
     * list, so the index here is the ViewPager page index.
     */
    private List<View> viewList;

    @BindView(R.id.vpContent)
    ViewPager vpContent;

    /**
     * Single request helper from lelCommonRequest.getInstance(), set in initData before the first
     * getOrderList call.
     */
    private lelCommonRequest commonRequest;
    /**
     * Request envelope and its data payload. They are rebuilt by every request method, so only the
     * most recent request's JSON is kept here.
     */
    private JSONObject obj;
    private JSONObject dataObj;
    /**
     * Current tab as an order status filter: -1 means all, and 1, 9 or 10 is sent as
     * productOrderStatus. It maps to pages 0, 1, 2 and 3.
     */
    private int type;
    /**
     * Row position captured when the cancel dialog opens, so the dialog's confirm handler can pass
     * it on to cancelOrder.
     */
    private int index;
    private String source;
    private String appVersion;
    private String tokenStr;
    private String urlStr;
    private SharedPreferences preferences;

    /**
     * Stored student token after Des3Util encoding with spaces removed, used in the pay page URL.
     * It stays null when no token is stored or encoding throws.
     */
    private String token;
    /**
     * Adapter of the tab currently shown. Setting it to null makes the next setAdapter build a new
     * adapter, with the layout manager, on the target list instead of appending to the old one.
     */
    private OrderInfoAdapter adapter;

    private OrderBean orderBean;
    /**
     * One page counter per tab, each starting at 1. Load-more increments the counter of the
     * current tab, and a failed load-more decrements it again.
     */
    private int pageNumAll = 1;
    private int pageNumPay = 1;
    private int pageNumClose = 1;
    private int pageHasDone = 1;
    /**
     * True only while a load-more request is in flight; it tells the failure handlers to roll back
     * the page counter. Every success resets it.
     */
    private boolean isAdd;

    private ArrayList<String> tips = new ArrayList<>();

    /**
     * The RecyclerView the next response is written into, picked in getOrderList from the
     * requested type.
     */
    private RecyclerView rvList;

    @BindView(R.id.llChoice)
    LinearLayout llChoice;

    /**
     * Orders backing the row click handlers; positions from the adapter index into it. setTextView
     * and each page-1 response (a new adapter) clear it; later pages are appended, as in the adapter.
     */
    private List<OrderInfo> orderBeanList = new ArrayList<>();
    /**
     * Order of the last tapped row button, used by the cancel dialog and by getSureOrder.
     */
    private OrderInfo orderInfo;
    /**
     * Confirmation dialog built once in initUrl and shown again for each cancel tap.
     */
    private CommomDialogText dialog;
    @BindView(R.id.ivNoContent)
    ImageView ivNoContent;
    @BindView(R.id.noContentShow)
    RelativeLayout noContentShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        context = this;
        // Reset the reload flag so a value left over from an earlier visit does not trigger an
        // extra reload in onResume.
        SharedPrefStuUtils.getInstance(MyOrderListActivity.this).putBoolean("REGET_LIST", false);
        initUrl();
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set to true just before the pay page opens. Coming back reloads page 1 of
        // the current tab and clears the flag, so the reload runs once per trip.
        if (SharedPrefStuUtils.getInstance(context).getBoolean("REGET_LIST", false)) {
            dropAdapter();
            getOrderList(type, 1);
            SharedPrefStuUtils.getInstance(context).putBoolean("REGET_LIST", false);
        }
    }


    /**
     * Builds the cancel dialog and prepares the encoded token. It must run before setListener and
     * before any row can be tapped, because both the dialog and token are read from click
     * handlers.
     */
    private void initUrl() {
        dialog = new CommomDialogText(context, R.style.dialog, false, getString(R.string.order_list_dialog_content), new CommomDialogText.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirmed) {
                // Only the positive button cancels. Either button closes the dialog, and a null
                // orderInfo (no row tapped yet) skips the request.
                if (confirmed) {
                    if (orderInfo != null)
                        cancelOrder(orderInfo, index);
                }
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(getString(R.string.order_list_dialog_neg));
        dialog.setPositiveButton(getString(R.string.order_list_dialog_pos));
        preferences = context.getSharedPreferences("StudentUser", Context.MODE_PRIVATE);
        tokenStr = preferences.getString("studentToken_v2", "");
        source = "ANDROID";
        appVersion = APKVersionCodeUtils.getVerName(context);
        try {

            // An empty stored token leaves token null. Otherwise the encoded text has its spaces
            // removed before it is placed in a URL query.
            if (TextUtils.isEmpty(tokenStr)) {
                token = null;
            } else {
                token = Des3Util.encode(tokenStr);
                token = token.replaceAll(" ", "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sets up the tab header and pager for the starting type. Any type other than -1, 1, 9 or 10
     * leaves the pager on its default first page.
     */
    private void initView(int type) {

        setTextView(type);
        // A limit of 4 with only four pages keeps every page attached, so the bound list
        // containers are never removed by destroyItem.
        vpContent.setOffscreenPageLimit(4);
        viewList = new ArrayList<>();

        viewList.add(rlOrderAllList);
        viewList.add(rlOrderPayList);
        viewList.add(rlOrderCloseList);
        viewList.add(rlOrderDoneList);
        MyPager myPager = new MyPager();
        vpContent.setAdapter(myPager);


        // Page 0 is already current, so opening on the all tab fires no page-selected callback.
        // initData therefore loads the first page itself.
        switch (type) {
            case -1:
                vpContent.setCurrentItem(0);
                break;
            case 1:
                vpContent.setCurrentItem(1);
                break;
            case 9:
                vpContent.setCurrentItem(2);
                break;
            case 10:
                vpContent.setCurrentItem(3);
                break;
        }


    }

    /**
     * Wires refresh, back, the four tab labels and page changes. Loading on tab clicks happens
     * through onPageSelected, triggered by setCurrentItem.
     */
    private void setListener() {

        // A refresh resets only the current tab's counter and always requests page 1 into a new
        // adapter.
        swipeLayoutNotice.setOnRefreshListener(() -> {
            switch (type) {
                case -1:
                    pageNumAll = 1;
                    break;
                case 1:
                    pageNumPay = 1;
                    break;
                case 9:
                    pageNumClose = 1;
                    break;
                case 10:
                    pageHasDone = 1;
                    break;
            }
            dropAdapter();
            getOrderList(type, 1);
        });

        previewModifyHead.setOnClickListener(view -> finish());

        // The tab labels only switch the page. The list request comes from onPageSelected when the
        // page actually changes.
        tvAll.setOnClickListener(view -> {
            type = -1;
            dropAdapter();
            setTextView(-1);
            vpContent.setCurrentItem(0);
        });

        tvNeedPay.setOnClickListener(view -> {
            type = 1;
            dropAdapter();

            setTextView(1);
            vpContent.setCurrentItem(1);
        });

        tvHasClose.setOnClickListener(view -> {
            type = 9;
            dropAdapter();

            setTextView(9);
            vpContent.setCurrentItem(2);
        });

        tvHasDone.setOnClickListener(view -> {
            type = 10;
            dropAdapter();

            setTextView(10);
            vpContent.setCurrentItem(3);
        });

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The previous tab's row timers are cancelled before its adapter is dropped,
                // because later nothing would hold a reference to stop them.
                if (adapter != null) {
                    adapter.cancelAllTimers();
                }
                // Each page index maps back to its status (0→-1, 1→1, 2→9, 3→10), resets that
                // tab's counter and loads page 1.
                if (i == 0) {
                    type = -1;
                    adapter = null;
                    setTextView(type);
                    pageNumAll = 1;
                    getOrderList(type, pageNumAll);
                } else if (i == 1) {
                    type = 1;
                    adapter = null;
                    setTextView(type);
                    pageNumPay = 1;
                    getOrderList(type, pageNumPay);
                } else if (i == 2) {
                    type = 9;
                    adapter = null;
                    setTextView(type);
                    pageNumClose = 1;
                    getOrderList(type, pageNumClose);
                } else if (i == 3) {
                    type = 10;
                    adapter = null;
                    setTextView(type);
                    pageHasDone = 1;
                    getOrderList(type, pageHasDone);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });


    }

    /**
     * Stops the row timers of the shown adapter and drops it, so the next page 1 builds a new one;
     * load-more then counts from page 1 again.
     */
    private void dropAdapter() {
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
        adapter = null;
        pageNumAll = pageNumPay = pageNumClose = pageHasDone = 1;
    }

    /**
     * Pager over the four existing containers. It hands back the view already held in viewList
     * instead of inflating, and matches pages by object identity.
     */
    class MyPager extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = viewList.get(position);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }


    /**
     * Reads the starting tab from the "type" extra (default -1, all orders). It shows the refresh
     * spinner, sets up the pager and requests page 1.
     */
    private void initData() {
        swipeLayoutNotice.setRefreshing(true);
        commonRequest = lelCommonRequest.getInstance();
        Intent intent = getIntent();

        type = intent.getIntExtra("type", -1);
        initView(type);
        getOrderList(type, 1);

    }

    /**
     * 获取订单列表
     *
     * @param type    订单状态
     * @param pageNum 列表当前页数
     */
    private void getOrderList(int type, int pageNum) {
        // The loading indicator and refresh spinner are turned off in onRequsetResultUI, the
        // result hook of the callback.
        showLoading();
        try {
            obj = StringTUtils.OuterParametersTokenData(context);
            dataObj = new JSONObject();
            // Every list request sends consumerType 1 and the page number. The status filter is
            // only added when a specific tab is asked for.
            dataObj.put("consumerType", "1");
            dataObj.put("pageNum", pageNum);
            if (type != -1) {
                dataObj.put("productOrderStatus", type);
                if (type == 1) {
                    rvList = rvOrderPayList;
                } else if (type == 9) {
                    rvList = rvOrderCloseList;
                } else if (type == 10) {
                    rvList = rvOrderDoneList;
                }
            } else {
                rvList = rvOrderAllList;
            }
            obj.put("data", dataObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback below reads the method parameters type and pageNum, not the fields, so it
        // handles the tab and page this request was made for.
        commonRequest.upLoadData(obj.toString(), lelConsts.GET_MY_ORDER, "", new lelCommonRequestCallback<OrderBean>() {
            @Override
            public void onRequsetResultUI() {
                dismissLoading();
                swipeLayoutNotice.setRefreshing(false);

            }

            @Override
            public void onSuccess(OrderBean responBean) throws JSONException {
                // A response for a tab that is no longer shown is dropped, so it cannot write into
                // the shared list and adapter of the current tab.
                if (type != MyOrderListActivity.this.type) {
                    return;
                }
                // Any response ends a pending load-more, so the flag is cleared before the result
                // is applied.
                isAdd = false;
                if (responBean != null) {
                    // An empty first page hides the list and shows the no-content view. An empty
                    // later page keeps the rows already shown.
                    if (pageNum == 1 && responBean.getPageOutput().getData().size() == 0) {
                        rvList.setVisibility(View.GONE);
                        noContentShow.setVisibility(View.VISIBLE);
                    } else {
                        rvList.setVisibility(View.VISIBLE);
                        noContentShow.setVisibility(View.GONE);
                    }
                    if (rvList != null) {
                        if (adapter == null) orderBeanList.clear();
                        setAdapter(responBean.getPageOutput().getData(), rvList);
                    }
                    // Pages hold up to 10 orders. A shorter page, such as 7 items, means the last
                    // page was reached and load-more stops. A full page of 10 lets the next scroll
                    // ask for another page.
                    if (responBean.getPageOutput().getData().size() < 10) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }

                }

            }

            @Override
            public void onFailures(Exception exception) {
                // The load-more footer is put in its failed state, and a failed load-more returns
                // its counter one step. For example, pageNumPay goes 2→3 on scroll and back to 2,
                // so the next try asks for page 3 again.
                if (adapter != null) {
                    adapter.loadMoreFail();
                }
                if (isAdd) {
                    if (type == -1) {
                        pageNumAll--;
                    } else if (type == 1) {
                        pageNumPay--;
                    } else if (type == 9) {
                        pageNumClose--;
                    } else if (type == 10) {
                        pageHasDone--;
                    }
                    isAdd = false;
                }
            }

            @Override
            public void onError(String detail) {
                if (adapter != null) {
                    adapter.loadMoreFail();
                }
                if (isAdd) {
                    if (type == -1) {
                        pageNumAll--;
                    } else if (type == 1) {
                        pageNumPay--;
                    } else if (type == 9) {
                        pageNumClose--;
                    } else if (type == 10) {
                        pageHasDone--;
                    }
                    isAdd = false;
                }
                StringTUtils.requestBackLogShow(context, detail);
            }
        });
    }

    /**
     * Highlights the label of the given tab and shows only its container. It also clears
     * orderBeanList, so row clicks never refer to the previous tab's orders.
     */
    private void setTextView(int type) {
        orderBeanList.clear();
        tvAll.setTextColor(context.getResources().getColor(R.color.textOne));
        tvNeedPay.setTextColor(context.getResources().getColor(R.color.textOne));
        tvHasClose.setTextColor(context.getResources().getColor(R.color.textOne));
        tvHasDone.setTextColor(context.getResources().getColor(R.color.textOne));
        rlOrderAllList.setVisibility(View.GONE);
        rlOrderPayList.setVisibility(View.GONE);
        rlOrderCloseList.setVisibility(View.GONE);
        rlOrderDoneList.setVisibility(View.GONE);

        if (type == -1) {
            tvAll.setTextColor(context.getResources().getColor(R.color.waveTop));
            rlOrderAllList.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            tvNeedPay.setTextColor(context.getResources().getColor(R.color.waveTop));
            rlOrderPayList.setVisibility(View.VISIBLE);
        } else if (type == 9) {
            tvHasClose.setTextColor(context.getResources().getColor(R.color.waveTop));
            rlOrderCloseList.setVisibility(View.VISIBLE);
        } else if (type == 10) {
            tvHasDone.setTextColor(context.getResources().getColor(R.color.waveTop));
            rlOrderDoneList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置订单列表适配器
     */
    private void setAdapter(List<OrderInfo> data, RecyclerView bookHomeList) {
        // With no adapter a new one is created on this list with its layout manager. Otherwise the
        // page is appended to the existing adapter.
        orderBeanList.addAll(data);
        if (adapter == null) {
            adapter = new OrderInfoAdapter(R.layout.order_item, data);
            bookHomeList.setLayoutManager(new LinearLayoutManager(this));
            bookHomeList.setAdapter(adapter);
        } else {
            adapter.addData(data);
        }

        // Load-more advances the counter of the tab in the type field and flags the request as a
        // load-more, so a failure can undo the increment.
        adapter.setOnLoadMoreListener(() -> {
            isAdd = true;
            if (type == -1) {
                pageNumAll++;
                getOrderList(type, pageNumAll);
            } else if (type == 1) {
                pageNumPay++;
                getOrderList(type, pageNumPay);
            } else if (type == 9) {
                pageNumClose++;
                getOrderList(type, pageNumClose);
            } else if (type == 10) {
                pageHasDone++;
                getOrderList(type, pageHasDone);
            }

        });
        // Row buttons act by the order's status. Status 1 opens payment or the cancel dialog,
        // status 9 only offers cancel, and status 10 confirms receipt or opens the order detail.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            orderInfo = orderBeanList.get(position);
            int status = orderBeanList.get(position).getOrderStatus();
            switch (status) {
                case 1:
                    if (view.getId() == R.id.tvPayInto) {
                        Intent intent = new Intent(context, PayDetailActivity.class);
                        // The pay page URL carries the encoded token, the common parameters from
                        // lelConsts.HtmlComParam and the order id.
                        intent.putExtra("url", lelConsts.HTMLWEB_BUSYINFO + "?" + "token=" + token + "&" + lelConsts.HtmlComParam(context) + "&orderId=" + orderBeanList.get(position).getOrderId());
                        intent.putExtra("FromLibraryFragment", false);

                        // Only orders with bookType 2 get the FROM extra naming this activity.
                        if (orderBeanList.get(position).getBookType() == 2) {
                            intent.putExtra("FROM", "MyOrderListActivity");
                        }
                        startActivity(intent);
                        // Set after launch so onResume reloads the list when the user comes back
                        // from paying.
                        SharedPrefStuUtils.getInstance(MyOrderListActivity.this).putBoolean("REGET_LIST", true);
                    } else if (view.getId() == R.id.tvCancelOrder) {
                        // The position is stored before the dialog opens, because the dialog's
                        // handler runs later and has no position of its own.
                        index = position;
                        dialog.show();
                    }
                    break;
                case 9:
                    if (view.getId() == R.id.tvPayInto) {
                    } else if (view.getId() == R.id.tvCancelOrder) {
                        index = position;
                        dialog.show();
                    }
                    break;
                case 10:
                    if (view.getId() == R.id.tvPayInto) {
                        // Confirms the order in orderInfo, which was set from this row just above.
                        getSureOrder();

                    } else if (view.getId() == R.id.tvCancelOrder) {
                        Intent intent = new Intent(MyOrderListActivity.this, OrderDetailActivity.class);
                        intent.putExtra("orderInfo", (Serializable) adapter1.getData().get(position));
                        startActivity(intent);
                    }
                    break;
            }
        });
        // A tap anywhere else on a row opens its detail page with the whole OrderInfo passed as a
        // Serializable extra.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(MyOrderListActivity.this, OrderDetailActivity.class);
            intent.putExtra("orderInfo", (Serializable) adapter1.getData().get(position));
            startActivity(intent);
        });
    }

    /**
     * 确认收货
     */
    private void getSureOrder() {
        // Sends the SURE_MY_ORDER request for the last tapped order. On success the current tab is
        // rebuilt from page 1 so the row shows its new status.
        showLoading();
        try {
            obj = StringTUtils.OuterParametersTokenData(context);
            dataObj = new JSONObject();
            dataObj.put("orderId", orderInfo.getOrderId());
            obj.put("data", dataObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        commonRequest.upLoadData(obj.toString(), lelConsts.SURE_MY_ORDER, "", new lelCommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {
                dismissLoading();
                swipeLayoutNotice.setRefreshing(false);
            }

            @Override
            public void onSuccess(String o) throws JSONException {
                dropAdapter();
                getOrderList(type, 1);
            }

            @Override
            public void onFailures(Exception exception) {

            }

            @Override
            public void onError(String detail) {
                StringTUtils.requestBackLogShow(context, detail);
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(OrderInfo info, int i) {
        // Sends CANCEL_MY_ORDER for the given order and then reloads page 1 of the current tab.
        // Only info is read; the position argument is not used.
        showLoading();
        try {
            obj = StringTUtils.OuterParametersTokenData(context);
            dataObj = new JSONObject();
            dataObj.put("orderId", info.getOrderId());
            obj.put("data", dataObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        commonRequest.upLoadData(obj.toString(), lelConsts.CANCEL_MY_ORDER, "", new lelCommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {
                dismissLoading();
                swipeLayoutNotice.setRefreshing(false);
            }

            @Override
            public void onSuccess(String o) throws JSONException {
                dropAdapter();
                getOrderList(type, 1);
            }

            @Override
            public void onFailures(Exception exception) {

            }

            @Override
            public void onError(String detail) {
                StringTUtils.requestBackLogShow(context, detail);
            }
        });
    }

    /**
     * Binds one order row and owns the countdown timers of its status-1 rows. Timers are keyed by
     * adapter position, so starting one for a row first stops the old timer at that position.
     */
    private class OrderInfoAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {
        /**
         * Timers are never removed from this array, only cancelled, so cancelAllTimers can reach
         * every timer started by this adapter.
         */
        private SparseArray<CountDownTimer> countDownCounters = new SparseArray<>();
        private CountDownTimer countDownTimer;

        public OrderInfoAdapter(int layoutId, @Nullable List<OrderInfo> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderInfo item) {
            // Holders are not recycled, so a holder keeps its position for life. The timer and the
            // tvTimeLess id check depend on that.
            helper.setIsRecyclable(false);
            // A rebind cancels the timer already running for this position, so two timers never
            // write to the same row.
            countDownTimer = countDownCounters.get(helper.getAdapterPosition());
            if (countDownTimer != null) {
                //如果Counters存在CountDownTimer对象，则将之停止
                countDownTimer.cancel();
            }
            // tips is an activity field shared by all rows. It is cleared and refilled per row
            // before this row's tag adapter is built from it.
            tips.clear();
            ImageView tvOrderImg = helper.getView(R.id.tvOrderImg);
            TextView tvStatuTip = helper.getView(R.id.tvStatuTip);
            TagFlowLayout keyWordTips = helper.getView(R.id.keyWordTips);
            TextView tvSkuName = helper.getView(R.id.tvSkuName);
            TextView tvPayInto = helper.getView(R.id.tvPayInto);
            TextView tvCancelOrder = helper.getView(R.id.tvCancelOrder);
            if (TextUtils.isEmpty(item.getProductSkuName())) {
                tvSkuName.setVisibility(View.GONE);
            } else {
                tvSkuName.setVisibility(View.VISIBLE);
                // In category 1, bookType 2 and 1 prefix the SKU with the paper or electronic
                // label. Any other bookType in that category leaves the text view unchanged.
                if (item.getCategoryId() == 1) {
                    if (item.getBookType() == 2) {
                        tvSkuName.setText(getString(R.string.order_list_book_paper) + "，" + item.getProductSkuName().toString().trim());
                    } else if (item.getBookType() == 1) {
                        tvSkuName.setText(getString(R.string.order_list_book_electronic) + "，" + item.getProductSkuName().toString().trim());
                    }
                } else {
                    tvSkuName.setText(item.getProductSkuName().toString().trim());
                }
            }

            Glide.with(MyOrderListActivity.this).load(item.getProductPicture()).asBitmap().placeholder(R.mipmap.zhanweitu).fitCenter().into(tvOrderImg);
            String currenCode;
            // An empty currency becomes three spaces, so tvPrice starts with four spaces before
            // the amount instead of a currency code.
            if (TextUtils.isEmpty(item.getCurrency())) {
                currenCode = "   ";
            } else {
                currenCode = item.getCurrency();
            }
            helper.setText(R.id.tvOrderNum, getString(R.string.order_list_order_code) + "：" + item.getOrderId()).setText(R.id.tvBookName, item.getProductName()).setText(R.id.tvPrice, currenCode + " " + item.getOrderPrice()).setText(R.id.tvPayPriceCurrent, getString(R.string.sahngpindanjia) + currenCode + " " + item.getCurrentPrice()).setText(R.id.tvPriceInfo, "x" + item.getProductNumber());


            for (OrderInfo.LabelsDictListBean listBean : item.getLabelsDictList()) {
                tips.add(listBean.getItemvalue());
            }

            keyWordTips.setAdapter(new TagAdapter<String>(tips) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) getLayoutInflater().inflate(R.layout.text_item, keyWordTips, false);
                    textView.setText(s);
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    // A label colour is used only if it starts with '#' and is exactly 7
                    // characters long. For example "#FF8800" is parsed, while "#F80" or a colour
                    // name falls back to waveTop.
                    if (item.getLabelsDictList().get(position).getColour().startsWith("#")
                            && item.getLabelsDictList().get(position).getColour().length() == 7) {
                        setViewBack(textView, Color.parseColor(item.getLabelsDictList().get(position).getColour()));
                    } else {
                        setViewBack(textView, getResources().getColor(R.color.waveTop));
                    }

                    return textView;
                }
            });


            // Status is read from the adapter data at the holder's position, which is the same
            // order as item, because holders keep their position.
            setTypeColor(tvStatuTip, getData().get(helper.getAdapterPosition()).getOrderStatus());
            int code = getData().get(helper.getAdapterPosition()).getOrderStatus();
            // Only statuses 1, 9 and 10 show the action area. Status 1 also gets the countdown,
            // and status 10 shows just the confirm button.
            if (code == 1 || code == 9 || code == 10) {
                helper.getView(R.id.rlNeedPay).setVisibility(View.VISIBLE);
                TextView tvTimeLess = helper.getView(R.id.tvTimeLess);
                switch (code) {
                    case 1:
                        tvTimeLess.setVisibility(View.VISIBLE);
                        // The countdown view's id is set to its row position. onTick checks it
                        // against the holder's current position before writing text.
                        tvTimeLess.setId(helper.getAdapterPosition());
                        tvPayInto.setVisibility(View.VISIBLE);
                        tvCancelOrder.setVisibility(View.VISIBLE);
                        calDealTime(countDownTimer, countDownCounters, item, helper, tvTimeLess);
                        break;
                    case 9:
                        tvTimeLess.setVisibility(View.GONE);
                        tvPayInto.setText(getString(R.string.order_list_notice_deliver));
                        tvCancelOrder.setText(getString(R.string.order_list_cancel_order));
                        tvCancelOrder.setVisibility(View.GONE);
                        tvPayInto.setVisibility(View.GONE);
                        break;
                    case 10:
                        tvTimeLess.setVisibility(View.GONE);
                        tvPayInto.setText(getString(R.string.order_list_receive_confirm));
                        tvCancelOrder.setText(getString(R.string.order_list_logistic_info));
                        tvCancelOrder.setVisibility(View.GONE);
                        tvPayInto.setVisibility(View.VISIBLE);
                        break;
                }
                // Registers the two buttons with the child click listener set up in setAdapter.
                helper.addOnClickListener(R.id.tvPayInto).addOnClickListener(R.id.tvCancelOrder);
            } else {
                helper.getView(R.id.rlNeedPay).setVisibility(View.GONE);
            }

        }

        /**
         * Stops every timer this adapter started. It leaves the array in place, so cancelling an
         * already stopped timer again is harmless.
         */
        public void cancelAllTimers() {
            if (countDownCounters == null) {
                return;
            }
            int size = countDownCounters.size();
            for (int i = 0; i < size; i++) {
                CountDownTimer countDownCounter = countDownCounters.get(countDownCounters.keyAt(i));
                if (countDownCounter != null) {
                    countDownCounter.cancel();
                }
            }

        }


    }

    /**
     * Each label starts with a default text in bg_red, then the switch overrides it. Statuses 2, 3
     * and 7 turn grey (textTwo), status 5 turns waveTop, and statuses outside 1–11 keep the
     * default.
     */
    private void setTypeColor(TextView tvTypeOrder, int type) {
        tvTypeOrder.setText("待支付");
        tvTypeOrder.setTextColor(context.getResources().getColor(R.color.bg_red));
        switch (type) {
            case 1:
                tvTypeOrder.setText(getString(R.string.order_list_type_unpay));
                break;
            case 2:
                tvTypeOrder.setText(getString(R.string.order_list_type_cancel));
                tvTypeOrder.setTextColor(context.getResources().getColor(R.color.textTwo));
                break;
            case 3:
                tvTypeOrder.setText(getString(R.string.order_list_type_close));
                tvTypeOrder.setTextColor(context.getResources().getColor(R.color.textTwo));
                break;
            case 4:
                tvTypeOrder.setText(getString(R.string.order_list_type_uncreate));
                break;
            case 5:
                tvTypeOrder.setText(getString(R.string.order_list_type_end));
                tvTypeOrder.setTextColor(context.getResources().getColor(R.color.waveTop));
                break;
            case 6:
                tvTypeOrder.setText(getString(R.string.order_list_type_unconfirm));
                break;
            case 7:
                tvTypeOrder.setText(getString(R.string.order_list_type_expire));
                tvTypeOrder.setTextColor(context.getResources().getColor(R.color.textTwo));
                break;
            case 8:
                tvTypeOrder.setText(getString(R.string.order_list_type_uikuan));
                break;
            case 9:
                tvTypeOrder.setText(getString(R.string.order_list_type_unsend));
                break;
            case 10:
                tvTypeOrder.setText(getString(R.string.order_list_type_deliver));
                break;
            case 11:
                tvTypeOrder.setText(getString(R.string.order_list_type_receive_confirm));
                break;
        }
    }

    /**
     * Starts the payment countdown for a status-1 row and stores it under the row's position. Only
     * countDownCounters, item, helper and tvTimeLess are used; countDelaTimer is not read.
     */
    private void calDealTime(CountDownTimer countDelaTimer, SparseArray<CountDownTimer> countDownCounters, OrderInfo item, BaseViewHolder helper, TextView tvTimeLess) {
        //如果Counters存在CountDownTimer对象，则将之停止
        if (countDownCounters.get(helper.getAdapterPosition()) != null) {
            countDownCounters.get(helper.getAdapterPosition()).cancel();
        }
        LogUtil.e("calDealTimePosition", helper.getAdapterPosition());

        //订单自创建起30分钟内可支付
        long finishTime = 60 * 30 * 1000;
        try {
            // The time left is the 30-minute window minus what getTimeDiff returns for the
            // creation date. For example, 720,000 ms since creation leaves 1,800,000 − 720,000 =
            // 1,080,000 ms, ticking every 1000 ms.
            long currentTime = TimeUtils.getTimeDiff(item.getCreateDate());
            finishTime = finishTime - currentTime;
            // When the window has already passed, no timer starts and the countdown text stays as
            // bound. A ParseException also leaves the row without a timer.
            if (finishTime > 0) {

                CountDownTimer countDownTimer = new CountDownTimer(finishTime, 1000) {

                    public void onTick(long millisUntilFinished) {
                        //剩余时间按订单创建时间重新计算
                        try {
                            long currentTime = TimeUtils.getTimeDiff(item.getCreateDate());
                            currentTime = 60 * 30 * 1000 - currentTime;
                            String deliverTime = AppUtils.getGapTime(currentTime);
                            // Text is written only while the holder still sits at the position
                            // stored in the view's id. After a shift in positions the tick updates
                            // nothing.
                            if (helper.getAdapterPosition() == tvTimeLess.getId()) {
                                tvTimeLess.setText(deliverTime + getString(R.string.order_list_count_down_suffix));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFinish() {
                        // Guards against an empty list or a position beyond the list, which
                        // happens once the tab has been cleared or reloaded.
                        if (orderBeanList.size() == 0) {
                            return;
                        }
                        if (helper.getAdapterPosition() > orderBeanList.size() - 1) {
                            return;
                        }
                        // Marks the order as status 2 in orderBeanList, which has no button case
                        // in the child click switch. The row's label and hidden action area are
                        // then changed directly on the holder without a rebind.
                        orderBeanList.get(helper.getAdapterPosition()).setOrderStatus(2);

                        helper.setText(R.id.tvStatuTip,
                                getString(R.string.order_list_count_down_order_close));
                        helper.setTextColor(R.id.tvStatuTip, context.getResources().getColor(R.color.textTwo));
                        helper.getView(R.id.rlNeedPay).setVisibility(View.GONE);
                    }

                }.start();
                //计时开始时，将计时器按位置保存进SparseArray
                countDownCounters.put(helper.getAdapterPosition(), countDownTimer);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives a tag a solid rounded rectangle background of the given colour, with a 2-pixel corner
     * radius.
     */
    private void setViewBack(TextView view, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE); //设置矩形
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        // 设置矩形的圆角半径
        gradientDrawable.setCornerRadius(2f);
        //设置矩形的颜色
        gradientDrawable.setColor(color);
        view.setBackground(gradientDrawable);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers hold references to row views and would keep ticking after the activity is gone,
        // so they are stopped here.
        if (adapter != null)
            adapter.cancelAllTimers(); //销毁所有计时器
    }

    /**
     * Returns true to BaseActivity's hook for this setting.
     */
    @Override
    public boolean addLottieLoading() {
        return true;
    }
}
