/*
 * Shows one book order. It takes an OrderInfo from the launching intent, then asks the server for
 * the order's logistics; the reply carries a fresh copy of the order plus shipment tracking, and
 * product, price, payment, status, address and tracking are rendered from it. The int field type
 * mirrors the order status and decides which bottom actions appear: status 1 offers pay (a web
 * payment page) and cancel (through a confirm dialog) with a thirty-minute countdown, and status
 * 10 offers confirm-receipt. On success, cancel re-renders locally while confirm fetches again.
 * hasGetOrder keeps the resume that follows create from fetching twice, and onStop clears it so
 * returning to the screen reloads.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.adapter.book.LogisticsInfoAdapter;
import com.belvitia.lelstudent.entity.book.AddressInfo;
import com.belvitia.lelstudent.entity.book.Logistics;
import com.belvitia.lelstudent.entity.book.LogisticsOuts;
import com.belvitia.lelstudent.entity.book.OrderInfo;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.APKVersionCodeUtils;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.ShadowContainer;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.TimeUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {


    @BindView(R.id.rvLogistics)
    RecyclerView rvLogistics;
    @BindView(R.id.rlHead)
    RelativeLayout rlHead;
    @BindView(R.id.rlAddress)
    RelativeLayout rlAddress;
    @BindView(R.id.rlContentMid)
    RelativeLayout rlContentMid;
    @BindView(R.id.rlUnPay)
    RelativeLayout rlUnPay;
    @BindView(R.id.tvOrderImg)
    ImageView tvOrderImg;
    @BindView(R.id.tvBookName)
    TextView tvBookName;
    @BindView(R.id.tvSkuName)
    TextView tvSkuName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvUnitPrice)
    TextView tvUnitPrice;
    @BindView(R.id.tvPriceInfo)
    TextView tvPriceInfo;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvCopyOrderNum)
    TextView tvCopyOrderNum;
    @BindView(R.id.tvCreateT)
    TextView tvCreateT;
    @BindView(R.id.tvSendTime)
    TextView tvSendTime;
    @BindView(R.id.tvShipNum)
    TextView tvShipNum;
    @BindView(R.id.tvCopyShipNum)
    TextView tvCopyShipNum;
    @BindView(R.id.tvPayTime)
    TextView tvPayTime;
    @BindView(R.id.tvPayChannel)
    TextView tvPayChannel;
    @BindView(R.id.tvPriceRect)
    TextView tvPriceRect;
    @BindView(R.id.tvPayPriceDiscount)
    TextView tvPayPriceDiscount;
    @BindView(R.id.tvPayPriceToTAL)
    TextView tvPayPriceToTAL;
    @BindView(R.id.tvCancelOrder)
    TextView tvCancelOrder;
    @BindView(R.id.tvPayInto)
    TextView tvPayInto;
    @BindView(R.id.tvTimeLess)
    TextView tvTimeLess;
    @BindView(R.id.tvOrderStatu)
    TextView tvOrderStatu;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvShowMore)
    TextView tvShowMore;
    @BindView(R.id.scOrderDetail)
    ShadowContainer scOrderDetail;
    @BindView(R.id.scOrder)
    ShadowContainer scOrder;
    @BindView(R.id.scOrderAddree)
    ShadowContainer scOrderAddree;
    @BindView(R.id.rlDetailDefault)
    RelativeLayout rlDetailDefault;
    @BindView(R.id.rlUnPayAddress)
    RelativeLayout rlUnPayAddress;
    @BindView(R.id.rlLog)
    RelativeLayout rlLog;
    @BindView(R.id.preview_modify_head)
    ImageView previewModifyHead;
    @BindView(R.id.tvLogistics)
    TextView tvLogistics;
    @BindView(R.id.template_name)
    TextView templateName;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.addRl)
    RelativeLayout addRl;
    @BindView(R.id.keyWordTips)
    TagFlowLayout keyWordTips;//标签
    @BindView(R.id.ivIcon)
    ImageView ivIcon;

    private Context context;
    /**
     * Order status code that drives the status text and bottom bar. It starts from the intent's
     * order, is overwritten by each fetch, and is set to 2 by a local cancel or by a countdown
     * that has already run out.
     */
    private int type;
    private OrderInfo orderInfo;
    /**
     * Label for the pay channel. It stays "-" while no known channel code has matched, and keeps
     * the last label across re-renders.
     */
    private String payChannel = "-";
    private lelCommonRequest commonRequest;
    /**
     * Request body shared by the three request methods. Each rebuilds it from the token parameters
     * and puts {orderId} under "data" before posting.
     */
    private JSONObject obj;
    private JSONObject dataObj;
    private CountDownTimer countDownTimer;
    private LogisticsInfoAdapter adapter;
    private List<LogisticsOuts> logisticsOutsList;
    /**
     * Holds the unpaid countdown under key 0 only, so at most one timer lives here. It is created
     * lazily, so null means no countdown was ever started.
     */
    private SparseArray<CountDownTimer> countDownCounters;
    /**
     * Label texts for the tag row, one per entry of the order's label list and in the same order.
     */
    private ArrayList<String> tips = new ArrayList<>();
    private int REQ_ORDER_DETAIL = 2;//修改/确认地址
    /**
     * True from the start of a fetch until the screen stops or the fetch fails; onResume fetches
     * only while it is false.
     */
    private boolean hasGetOrder = false;
    private CommomDialogText dialog;
    /**
     * Last logistics response, read by the show-more tap and the copy-tracking-number tap.
     */
    private Logistics mLogistics;
    private SharedPreferences preferences;
    private String tokenStr;
    private String token;
    private String source;
    private String appVersion;

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail_view);
        // Binding must come before initData, whose fetch already writes to the bound tracking
        // views.
        ButterKnife.bind(this);
        context = this;
        initData();
        setListener();
    }


    private void setListener() {
        // Expands the tracking list from the first two entries to all of them. The list is
        // cleared, refilled from mLogistics and given a new adapter. With no response yet, a toast
        // shows and the list stays empty. The adapter check means this acts only after a list was
        // shown once.
        tvShowMore.setOnClickListener(view -> {
            if (adapter != null) {
                logisticsOutsList.clear();
                tvShowMore.setVisibility(View.GONE);
                if (null == mLogistics) {
                    ToastUtils.showShort(context, getString(R.string.meoyouduoyuwuliu));
                    return;
                }
                logisticsOutsList.addAll(mLogistics.getLogisticsOuts());
                initLogicAdapter();
            }
        });
        // The action depends on status: 1 opens payment, 10 confirms receipt, and 9 (awaiting
        // shipment) does nothing.
        tvPayInto.setOnClickListener(view -> {
            if (type == 1) {

                goPaypage();
            } else if (type == 9) {
            } else if (type == 10) {
                getSureOrder();
            }
        });
        // Only shows the dialog built in initData; a confirmed answer there runs cancelOrder.
        tvCancelOrder.setOnClickListener(view -> {
            dialog.show();
        });
        tvCopyOrderNum.setOnClickListener(view -> {
            //复制
            AppUtils.copyToClipboard(context, orderInfo.getOrderId() + "");

        });
        // getLogisticsInfor hides this button and shows it again only when the response carries a
        // tracking number.
        tvCopyShipNum.setOnClickListener(view -> {
            //复制
            AppUtils.copyToClipboard(context, mLogistics.getLogisticsNumOut().getKuaidiNumber() + "");
        });
        previewModifyHead.setOnClickListener(view -> {
            OrderDetailActivity.this.finish();

        });

    }

    //确认收货
    private void getSureOrder() {
        // Posts the order id to the confirm-receipt endpoint. On success it raises REGET_LIST and
        // fetches again, so the new status and bottom bar come from the server rather than being
        // set here.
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
            }

            @Override
            public void onSuccess(String content) throws JSONException {
                SharedPrefStuUtils.getInstance(context).putBoolean("REGET_LIST", true);
                getLogisticsInfor();
            }

            @Override
            public void onError(String message) {
                StringTUtils.requestBackLogShow(context, message);
            }

            @Override
            public void onFailures(Exception e) {

            }
        });

    }


    //去支付
    private void goPaypage() {
        // Builds the payment page URL. The stored student token is DES3-encoded with its spaces
        // stripped and sent as token, followed by the common HTML parameters and the order id.
        preferences = context.getSharedPreferences("StudentUser", Context.MODE_PRIVATE);
        tokenStr = preferences.getString("studentToken_v2", "");
        source = "ANDROID";
        appVersion = APKVersionCodeUtils.getVerName(context);
        if (TextUtils.isEmpty(tokenStr)) {
            token = null;
        } else {
            try {
                token = Des3Util.encode(tokenStr);
                token = token.replaceAll(" ", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(context, PayDetailActivity.class);
        intent.putExtra("url", lelConsts.HTMLWEB_BUSYINFO + "?token=" + token + "&" + lelConsts.HtmlComParam(context) + "&orderId=" + orderInfo.getOrderId());
        intent.putExtra("FromLibraryFragment", false);
        // Paper-book orders (bookType 2) also pass FROM=MyOrderListActivity to the payment page.
        if (orderInfo.getBookType() == 2) {
            intent.putExtra("FROM", "MyOrderListActivity");
        }
        startActivity(intent);
        // Raises the same REGET_LIST flag that cancel and confirm raise on success, here as soon
        // as the payment page is launched.
        SharedPrefStuUtils.getInstance(context).putBoolean("REGET_LIST", true);
    }


    private void initData() {
        // Built once and reused for every cancel tap. Only a confirmed answer with an order
        // present sends the cancel, and either answer dismisses the dialog.
        dialog = new CommomDialogText(context, R.style.dialog, false, getString(R.string.order_list_dialog_content), (dialog, confirmed) -> {
            if (confirmed) {
                if (orderInfo != null) {
                    cancelOrder(orderInfo);
                }
            }
            dialog.dismiss();
        });
        dialog.setNegativeButton(getString(R.string.order_list_dialog_neg));
        dialog.setPositiveButton(getString(R.string.order_list_dialog_pos));
        commonRequest = lelCommonRequest.getInstance();
        // The order arrives serialized in the "orderInfo" extra. It is only a first copy; the
        // fetch replaces it with the server's.
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
        type = orderInfo.getOrderStatus();
        logisticsOutsList = new ArrayList<>();
        if (orderInfo != null) {
            // Fetching here sets hasGetOrder, so the onResume that follows onCreate skips a second
            // request.
            getLogisticsInfor();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on returning to the screen, for example back from payment or the address
        // picker, because onStop cleared the flag.
        if (orderInfo != null && !hasGetOrder) {
            getLogisticsInfor();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        hasGetOrder = false;
    }

    private void getLogisticsInfor() {
        //显示物流
        tvCopyShipNum.setVisibility(View.GONE);
        tvShipNum.setText(getString(R.string.order_detail_logistic_code) + "-");
        showLoading();
        // Set before the request is sent, so a resume while it is pending does not send another.
        hasGetOrder = true;
        try {
            obj = StringTUtils.OuterParametersTokenData(context);
            dataObj = new JSONObject();
            dataObj.put("orderId", orderInfo.getOrderId());
            obj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        commonRequest.upLoadData(obj.toString(), lelConsts.GET_LOGISTICSINFOR, "", new lelCommonRequestCallback<Logistics>() {
            @Override
            public void onRequsetResultUI() {
                dismissLoading();
            }

            @Override
            public void onSuccess(Logistics logistics) throws JSONException {
                if (logistics != null) {
                    mLogistics = logistics;
                    logisticsOutsList.clear();
                    // The order is replaced with the server's copy, so the later initView reads
                    // fresh fields, and type follows its status.
                    orderInfo = logistics.getOrderOut();
                    type = orderInfo.getOrderStatus();
                    // The tracking number and list are filled only when the response has a
                    // non-empty tracking number; otherwise only initView runs.
                    if (logistics.getLogisticsNumOut() != null && !TextUtils.isEmpty(logistics.getLogisticsNumOut().getKuaidiNumber())) {
                        if (logistics.getLogisticsNumOut() != null) {
                            if (!TextUtils.isEmpty(logistics.getLogisticsNumOut().getKuaidiNumber())) {
                                tvSendTime.setText(getString(R.string.order_detail_delivery_time) + logistics.getLogisticsNumOut().getCreateTime());
                            }
                            if (!TextUtils.isEmpty(logistics.getLogisticsNumOut().getKuaidiNumber())) {
                                tvCopyShipNum.setVisibility(View.VISIBLE);
                                tvShipNum.setText(getString(R.string.order_detail_logistic_code) + logistics.getLogisticsNumOut().getKuaidiNumber());
                            }
                        }
                        if (logistics.getLogisticsOuts() != null && logistics.getLogisticsOuts().size() > 0) {
                            // With more than two entries, only the first two show and show-more
                            // appears: five entries show two until tapped. Two or fewer show in
                            // full.
                            if (logistics.getLogisticsOuts().size() > 2) {
                                logisticsOutsList.add(logistics.getLogisticsOuts().get(0));
                                logisticsOutsList.add(logistics.getLogisticsOuts().get(1));
                                tvShowMore.setVisibility(View.VISIBLE);
                            } else {
                                logisticsOutsList.addAll(logistics.getLogisticsOuts());
                            }
                            initLogicAdapter();
                        }
                    }
                    // Runs for every non-null response, with or without tracking, and renders the
                    // refreshed order.
                    initView();
                }
            }

            @Override
            public void onFailures(Exception e) {
                // Clearing the flag lets the next onResume retry the fetch.
                hasGetOrder = false;
            }

            @Override
            public void onError(String message) {
                hasGetOrder = false;
                StringTUtils.requestBackLogShow(context, message);
            }
        });
    }

    private void initLogicAdapter() {
        // Sets a fresh layout manager and adapter on each call. The adapter wraps
        // logisticsOutsList itself, which callers fill beforehand. Focus and nested scrolling are
        // off, so the list scrolls with the page rather than on its own.
        rvLogistics.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvLogistics.setFocusable(false);
        rvLogistics.setNestedScrollingEnabled(false);
        rvLogistics.setHasFixedSize(true);
        adapter = new LogisticsInfoAdapter(context, R.layout.item_logistics, logisticsOutsList);
        rvLogistics.setAdapter(adapter);
    }

    /**
     * Posts the order id to the cancel endpoint. On success it raises REGET_LIST and sets status 2
     * locally without a fetch. It then stops the countdown and calls initView, which hides the
     * unpaid bar for type 2.
     */
    private void cancelOrder(OrderInfo orderInfo) {
        showLoading();
        try {
            obj = StringTUtils.OuterParametersTokenData(context);
            dataObj = new JSONObject();
            dataObj.put("orderId", orderInfo.getOrderId());
            obj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        commonRequest.upLoadData(obj.toString(), lelConsts.CANCEL_MY_ORDER, "", new lelCommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {
                dismissLoading();
            }

            @Override
            public void onError(String message) {
                StringTUtils.requestBackLogShow(context, message);
            }

            @Override
            public void onSuccess(String content) {
                SharedPrefStuUtils.getInstance(context).putBoolean("REGET_LIST", true);
                orderInfo.setOrderStatus(2);
                type = 2;
                cancelAllTimers();
                initView();
            }

            @Override
            public void onFailures(Exception e) {
            }
        });
    }

    private void initView() {
        // Rebuilt from scratch on each render so repeated calls don't stack labels.
        tips.clear();
        Glide.with(context.getApplicationContext())
                .load(orderInfo.getProductPicture())
                .crossFade()
                .placeholder(R.mipmap.zhanweitu)
                .fitCenter()
                .into(tvOrderImg);
        // tips is filled in the order of getLabelsDictList, so the adapter's position below points
        // to the same label entry for its colour.
        for (OrderInfo.LabelsDictListBean bean : orderInfo.getLabelsDictList()) {
            tips.add(bean.getItemvalue());
        }
        keyWordTips.setAdapter(new TagAdapter<String>(tips) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) getLayoutInflater()
                        .inflate(R.layout.text_item, keyWordTips, false);
                tv.setText(o);
                tv.setTextColor(context.getResources().getColor(R.color.white));
                // Only a seven-character "#RRGGBB" colour such as "#FF8800" is parsed. Anything
                // else, like "#F80" or a colour name, falls back to waveTop.
                if (orderInfo.getLabelsDictList().get(position).getColour().startsWith("#") && orderInfo.getLabelsDictList().get(position).getColour().length()==7) {
                    setViewBack(tv, Color.parseColor(orderInfo.getLabelsDictList().get(position).getColour()));
                } else {
                    setViewBack(tv, getResources().getColor(R.color.waveTop));
                }
                return tv;
            }

        });
        // Category 1 prefixes the SKU with the paper label for bookType 2 or the electronic label
        // for bookType 1, and sets nothing for other book types. Other categories show the SKU
        // alone.
        if (orderInfo.getCategoryId() == 1) {
            if (orderInfo.getBookType() == 2) {
                tvSkuName.setText(getString(R.string.order_list_book_paper) + "，" + orderInfo.getProductSkuName().toString().trim());
            } else if (orderInfo.getBookType() == 1) {
                tvSkuName.setText(getString(R.string.order_list_book_electronic) + "，" + orderInfo.getProductSkuName().toString().trim());
            }
        } else {
            tvSkuName.setText(orderInfo.getProductSkuName().toString().trim());
        }
        tvBookName.setText(orderInfo.getProductName());
        tvPrice.setText(orderInfo.getCurrency() + " " + orderInfo.getOrderPrice());
        tvUnitPrice.setText(getString(R.string.sahngpindanjia) + orderInfo.getCurrency() + " " + orderInfo.getCurrentPrice());
        tvPriceInfo.setText("x" + orderInfo.getProductNumber());
        tvOrderNum.setText(getString(R.string.order_list_order_code) + "：" + orderInfo.getOrderId());
        tvCreateT.setText(getString(R.string.order_detail_create_time) + orderInfo.getCreateDate());
        tvSendTime.setText(getString(R.string.order_detail_delivery_time) + "-");
        setOrderDetail();
        setTypeColor();
        // Status 1 shows pay, cancel and the countdown. Status 9 shows the bar with both buttons
        // hidden. Status 10 relabels both buttons and hides cancel. Any other status hides the
        // bar.
        if (type == 1) {
            tvTimeLess.setVisibility(View.VISIBLE);
            rlUnPay.setVisibility(View.VISIBLE);
            tvPayInto.setVisibility(View.VISIBLE);
            tvCancelOrder.setVisibility(View.VISIBLE);
            // calDealTime's parameter shadows this field, so the new timer is tracked through
            // countDownCounters rather than here.
            calDealTime(countDownTimer, orderInfo, tvTimeLess);
        } else if (type == 9) {
            tvTimeLess.setVisibility(View.GONE);
            rlUnPay.setVisibility(View.VISIBLE);
            tvPayInto.setText(getString(R.string.order_list_notice_deliver));
            tvPayInto.setVisibility(View.GONE);
            tvCancelOrder.setText(getString(R.string.order_list_cancel_order));
            tvCancelOrder.setVisibility(View.GONE);
        } else if (type == 10) {
            tvTimeLess.setVisibility(View.GONE);
            rlUnPay.setVisibility(View.VISIBLE);
            tvPayInto.setText(getString(R.string.order_list_receive_confirm));
            tvCancelOrder.setText(getString(R.string.order_list_logistic_info));
            tvCancelOrder.setVisibility(View.GONE);
        } else {
            tvTimeLess.setVisibility(View.GONE);
            rlUnPay.setVisibility(View.GONE);
        }
        //实体书展示地址,非实体书不展示
        if (orderInfo.getBookType() == 2) {
            setAddress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update this screen's views after destroy.
        cancelAllTimers();
    }

    private void cancelAllTimers() {
        // Cancels every timer in countDownCounters, looking each one up by its key. Does nothing
        // before any countdown exists.
        if (countDownCounters == null) {
            return;
        }
        int len = countDownCounters.size();
        for (int i = 0; i < len; i++) {
            CountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    private void setTypeColor() {
        // Starts at "-" so a code outside 1–11 shows a dash; each listed code sets its own label.
        tvOrderStatu.setText("-");
        switch (type) {
            case 1://待支付
                tvOrderStatu.setText(getString(R.string.order_list_type_unpay)); //待支付
                break;
            case 2://交易取消
                tvOrderStatu.setText(getString(R.string.order_list_type_cancel));
                break;
            case 3://交易关闭
                tvOrderStatu.setText(getString(R.string.order_list_type_close));
                break;
            case 4://支付成功，微服务未创建订单
                tvOrderStatu.setText(getString(R.string.order_list_type_uncreate));
                break;
            case 5://交易完成
                tvOrderStatu.setText(getString(R.string.order_list_type_end));
                break;
            case 6:
                tvOrderStatu.setText(getString(R.string.order_list_type_unconfirm));  //待确认
                break;
            case 7://订单过期关闭
                tvOrderStatu.setText(getString(R.string.order_list_type_expire));  //关闭
                break;
            case 8://订单超时未发货退款
                tvOrderStatu.setText(getString(R.string.order_list_type_uikuan)); //退款
                break;
            case 9://支付成功，仓储订单状态未发货
                tvOrderStatu.setText(getString(R.string.order_list_type_unreceive)); //未发货
                break;
            case 10://支付成功，仓储订单状态已发货
                tvOrderStatu.setText(getString(R.string.order_list_type_deliver)); //已发货
                break;
            case 11://确认收货
                tvOrderStatu.setText(getString(R.string.order_list_type_receive_confirm)); //已收货
                break;
        }
    }

    private void setOrderDetail() {
        // A missing pay date shows "-".
        tvPayTime.setText(getString(R.string.order_detail_pay_time) + (TextUtils.isEmpty(orderInfo.getPayDate()) ? "-" : orderInfo.getPayDate()));
        // Maps channel codes to strings: 3 to payment_ali, 6 to payment_wechat, 13 or 17 to
        // payment_alihk, 14 or 18 to payment_wechathk, 15 to payment_upop and 16 to payment_fps.
        // Any other code leaves payChannel as it was.
        if (orderInfo.getPayChannel() == 3) {
            payChannel = getString(R.string.payment_ali);
        } else if (orderInfo.getPayChannel() == 6) {
            payChannel = getString(R.string.payment_wechat);
        } else if (orderInfo.getPayChannel() == 13 || orderInfo.getPayChannel() == 17) {
            payChannel = getString(R.string.payment_alihk);
        } else if (orderInfo.getPayChannel() == 14 || orderInfo.getPayChannel() == 18) {
            payChannel = getString(R.string.payment_wechathk);
        } else if (orderInfo.getPayChannel() == 15) {
            payChannel = getString(R.string.payment_upop);
        } else if (orderInfo.getPayChannel() == 16) {
            payChannel = getString(R.string.payment_fps);
        }
        tvPayChannel.setText(getString(R.string.order_detail_pay_channel) + payChannel);
        //优惠信息
        tvPriceRect.setText(orderInfo.getCurrency() + " " + orderInfo.getOrderPrice());
        // An empty discount shows as zero, as "- <currency> 0".
        String rectPrice = !TextUtils.isEmpty(orderInfo.getProductPreferentialAmount()) ? orderInfo.getProductPreferentialAmount() : "0";
        tvPayPriceDiscount.setText("- " + orderInfo.getCurrency() + " " + rectPrice);
        tvPayPriceToTAL.setText(orderInfo.getCurrency() + " " + orderInfo.getProductAmount());
    }

    private void setAddress() {
        // Three cases: a named receiver shows the full address; no receiver on an unpaid order
        // shows the add-address prompt; otherwise the address block is hidden.
        if (!TextUtils.isEmpty(orderInfo.getReceiverName())) {
            //    地址信息
            tvName.setText(orderInfo.getReceiverName());
            //手机号分段显示并隐藏中间部分
            StringBuilder builder=new StringBuilder(orderInfo.getReceiverPhone());
            // Groups the digits 3-4-rest and then masks them. For "12345678901" the builder holds
            // "123 4567 8901"; substring(0,4) gives "123 " and substring(10) gives "901", so the
            // result is "123 **** *901".
            builder.insert(3," ");
            builder.insert(8," ");
            String phoneNberStr = builder.toString();
            String mPhoneStr=phoneNberStr.substring(0,4);
            String mPhoneStrOne=phoneNberStr.substring(10);
            String mPhoneNber=mPhoneStr+"**** *"+mPhoneStrOne;
            tvTel.setText(mPhoneNber);
            tvAddress.setText(orderInfo.getProvince() + " " + orderInfo.getCity() + " " + orderInfo.getArea() + " " + orderInfo.getDetailAddress());
            rlUnPayAddress.setVisibility(View.VISIBLE);
            rlAddress.setVisibility(View.VISIBLE);
            addRl.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(orderInfo.getReceiverName()) && orderInfo.getOrderStatus() == 1) {
            rlUnPayAddress.setVisibility(View.VISIBLE);
            rlAddress.setVisibility(View.GONE);
            addRl.setVisibility(View.VISIBLE);
        } else {
            rlUnPayAddress.setVisibility(View.GONE);
        }
        // The address row is tappable only while unpaid. Otherwise its listener is removed, so a
        // re-render after cancel or payment disables it.
        if (orderInfo.getOrderStatus() == 1) {
            //待支付时点击修改地址
            rlDetailDefault.setOnClickListener(view -> {
                // The picker's reply is read in onActivityResult, which accepts only result code 1
                // with an "addressInfo" extra.
                Intent intent = new Intent(context, MyHarvestAddressActivity.class);
                intent.putExtra("orderId", orderInfo.getOrderId() + "");
                startActivityForResult(intent, REQ_ORDER_DETAIL);
            });
        } else {
            rlDetailDefault.setOnClickListener(null);
        }
    }

    private void calDealTime(CountDownTimer countDownTimer, final OrderInfo orderInfo, final TextView tvTimeLess) {
        try {
            // Time left in the thirty-minute (1800000 ms) payment window. If getTimeDiff yields
            // 600000 for an order made ten minutes ago, time is 1200000 and a twenty-minute
            // countdown ticks each second.
            long time = 1800000L - TimeUtils.getTimeDiff(orderInfo.getCreateDate());
            if (time > 0) {
                // The previous countdown (an earlier resume) stops; the new one is kept for onDestroy.
                cancelAllTimers();
                countDownTimer = new CountDownTimer(time, 1000) {

                    public void onTick(long millisUntilFinished) {
                        try {
                            // Each tick recomputes the remaining time from the create date instead
                            // of using millisUntilFinished, then formats it with getGapTime and
                            // the countdown suffix.
                            String curTime = AppUtils.getGapTime(1800000L - TimeUtils.getTimeDiff(orderInfo.getCreateDate()));
                            tvTimeLess.setText(curTime + getString(R.string.order_list_count_down_suffix));
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }

                    }

                    public void onFinish() {
                        // At zero only a toast shows; the status and buttons stay as they are
                        // until the next fetch.
                        ToastUtils.showShort(context, getString(R.string.study_center_count_end));
                    }

                };
                if (countDownCounters == null) countDownCounters = new SparseArray<>();
                // Key 0 makes a new countdown replace any earlier one in the map.
                countDownCounters.put(0, countDownTimer);
                countDownTimer.start();
            } else {
                // When the window is already over, the order is shown as cancelled. initView with
                // type 2 does not call calDealTime again, so this does not loop.
                type = 2;
                initView();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void setViewBack(TextView textView, int color) {
        // Background for one label chip: a solid rectangle in the given colour with a corner
        // radius of 2 px.
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setShape(GradientDrawable.RECTANGLE);
        myGrad.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        myGrad.setCornerRadius(2);
        myGrad.setColor(color);
        textView.setBackground(myGrad);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with code 1 and data updates the address. Its fields are copied
        // into orderInfo and only the address block is redrawn, without a server call. If the
        // screen had stopped meanwhile, the onResume fetch that follows replaces orderInfo with
        // the server's copy.
        if (requestCode == REQ_ORDER_DETAIL && resultCode == 1 && data != null) {
            AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
            orderInfo.setReceiverName(addressInfo.getReceiverName());
            orderInfo.setReceiverPhone(addressInfo.getReceiverPhone());
            orderInfo.setProvince(addressInfo.getProvince());
            orderInfo.setCity(addressInfo.getCity());
            orderInfo.setArea(addressInfo.getArea());
            orderInfo.setDetailAddress(addressInfo.getDetailAddress());
            setAddress();
        }
    }
}
