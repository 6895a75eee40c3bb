/*
 * Hosts a web-rendered order payment page and bridges it to native payment SDKs. The page calls
 * JsCallAndroid methods to pick an address or coupon, and to pay. Paying decrypts the order's
 * payment parameters and sends them to Alipay, WeChat Pay or PaySDK, keyed on payChannel. Success
 * is detected in three ways: the Alipay SDK status, a PaySDK result followed by an order lookup,
 * or a timer that polls the order after the Alipay app is opened. url, orderId, token and
 * fromActivity are shared mutable state: initView and the JS bridge write them, and the payment
 * and navigation code reads them.
 */
package com.belvitia.lelstudent.activity.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.asiapay.sdk.PaySDK;
import com.asiapay.sdk.R;
import com.asiapay.sdk.integration.Data;
import com.asiapay.sdk.integration.EnvBase;
import com.asiapay.sdk.integration.PayData;
import com.asiapay.sdk.integration.PaymentResponse;
import com.asiapay.sdk.integration.xecure3ds.spec.ConfigParameters;
import com.asiapay.sdk.integration.xecure3ds.spec.Factory;
import com.asiapay.sdk.integration.xecure3ds.spec.ToolbarCustomization;
import com.asiapay.sdk.integration.xecure3ds.spec.UiCustomization;
import com.google.gson.Gson;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.lep.coupon.CouponChoiceActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.entity.RespPay;
import com.belvitia.lelstudent.entity.WXAdvanceBean;
import com.belvitia.lelstudent.entity.alipay.PayResult;
import com.belvitia.lelstudent.entity.book.CouponData;
import com.belvitia.lelstudent.event.RefreshPetYlEvent;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.request.lelRequestCallback;
import com.belvitia.lelstudent.utils.ActivityManager;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.ExtKt;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.MyWebChromeClient;
import com.belvitia.lelstudent.utils.RequestUtilsKt;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.main.WxUtilsKt;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayDetailActivity extends BaseActivity {

    private Context context;
    /**
     * Scratch JSON used only by cancelOrder: obj holds the common token parameters and dataObj is
     * nested under its "data" key.
     */
    private JSONObject obj, dataObj;
    private lelCommonRequest commonRequest;
    private RespPay respPay;
    private CommomDialogText dialog;
    /**
     * orderId comes either from the "orderId=" part of the launch url or from the server's payment
     * response. fromActivity, once non-empty, makes the success screen and the WeChat tag use
     * "MyOrderListActivity".
     */
    private String url, token, orderId, tokenStr, fromActivity;
    /**
     * The message.what value that the background Alipay thread uses to post its result map to
     * mHandler.
     */
    private static final int SDK_ALI_PAY_FLAG = 2;
    /**
     * isUpdate is set by the address bridge call and the address result, and cleared at the start
     * of each initView. fromLibraryFragment is read from the launch intent in initView.
     */
    private boolean isUpdate = false, fromLibraryFragment;
    private static final int REQ_GETADD = 1;
    private Gson gson;
    @BindView(com.belvitia.lelstudent.R.id.rlBg)
    RelativeLayout rlBg;
    @BindView(com.belvitia.lelstudent.R.id.webViewLibrary)
    WebView webView;
    @BindView(com.belvitia.lelstudent.R.id.rlLibraryReload)
    RelativeLayout rlLibraryReload;
    @BindView(com.belvitia.lelstudent.R.id.reLoadLibrary)
    ImageView reLoadLibrary;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Request code for the coupon picker; onActivityResult also requires RESULT_OK before it
     * reloads the page with the chosen coupon.
     */
    private static final int RESULT_BACK_CODE = 11;

    @BindView(com.belvitia.lelstudent.R.id.mFrameLayout)
    FrameLayout mFrameLayout;
    @BindView(com.belvitia.lelstudent.R.id.rlLibraryTopNotId)
    RelativeLayout rlLibraryTopNotId;
    @BindView(com.belvitia.lelstudent.R.id.rlHead)
    RelativeLayout rlHead;
    @BindView(com.belvitia.lelstudent.R.id.ivBack)
    ImageView ivBack;
    @BindView(com.belvitia.lelstudent.R.id.tvCancel)
    TextView tvCancel;
    @BindView(com.belvitia.lelstudent.R.id.tvTitle)
    TextView tvTitle;

    /**
     * Created with the no-argument Handler constructor while the activity is being built on the
     * main thread, so messages posted from the Alipay worker thread are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALI_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();

                    }
                    break;
                }
            }
        }
    };

    /**
     * Opens the success screen and closes this one. It passes along fromLibraryFragment and adds
     * FROM only when fromActivity is non-empty.
     */
    private void paySuccess() {
        Intent intent = new Intent(PayDetailActivity.this, PaySuccessfulActivity.class);
        intent.putExtra("FromLibraryFragment", fromLibraryFragment);
        if (!TextUtils.isEmpty(fromActivity)) {
            intent.putExtra("FROM", "MyOrderListActivity");
        }
        startActivity(intent);
        finish();
    }

    /**
     * Polls the order once per second after the Alipay app is launched by URI. It is cancelled on
     * the first non-empty lookup result and in onDestroy.
     */
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask = new TimerTask() {

        @Override
        public void run() {
            getOrderByOrderId(false);
        }
    };

    /**
     * Set when the order lookup succeeds while this screen is not resumed, so the jump to the
     * success screen waits until the user comes back.
     */
    boolean paySuccess = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before navigating so that a later resume cannot open the success
        // screen a second time.
        if (paySuccess) {
            paySuccess = false;
            paySuccess();
        } else {
            LogUtil.e("payDetail", "onResume");
            if (webView != null) {
                webView.onResume();
            }
        }
    }

    /**
     * Rebuilds the page after an address change. With a known orderId the url is rebuilt from the
     * base page with token, orderId and the common parameters. Without one, the existing url is
     * reused only when isUpdate is set.
     */
    private void reWebView() {
        if (!TextUtils.isEmpty(orderId)) {
            url = lelConsts.HTMLWEB_BUSYINFO + "?token=" + token + "&orderId=" + orderId + "&"
                    + lelConsts.HtmlComParam(context);
            initView();
        } else {
            if (isUpdate) {
                initView();
            }
        }
        try {
            if (webView != null) {
                webView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the WebView stops its timers and media while the payment app or another screen
        // is in front.
        try {
            if (webView != null) {
                webView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belvitia.lelstudent.R.layout.comom_html);
        ButterKnife.bind(this);
        context = this;
        commonRequest = lelCommonRequest.getInstance();
        ActivityManager.addActivity(this, "PayDetailActivity");
        // The "fromActivity" extra takes precedence, and "FROM" is the fallback. If neither exists
        // the field is null, which the code treats the same as empty.
        fromActivity = getIntent().hasExtra("fromActivity") ? getIntent().getStringExtra("fromActivity") : getIntent().getStringExtra("FROM");
        gson = new Gson();
        // The dialog must exist before setListener, because the cancel button only shows it.
        initDialog();
        initView();
        setListener();
    }

    private void initDialog() {

        // Confirming cancels the order on the server. Either answer closes the dialog.
        dialog = new CommomDialogText(context, com.belvitia.lelstudent.R.style.dialog, false,
                getString(com.belvitia.lelstudent.R.string.order_list_dialog_content), (dialog, confirm) -> {
            if (confirm) {
                cancelOrder();
            }
            dialog.dismiss();
        });
        dialog.setNegativeButton(getString(com.belvitia.lelstudent.R.string.order_list_dialog_neg));
        dialog.setPositiveButton(getString(com.belvitia.lelstudent.R.string.order_list_dialog_pos));
    }

    /**
     * Looks up the order by orderId and treats any non-empty response as paid. With goToSuccess
     * true (the PaySDK path) it always navigates. From the polling timer it navigates only if the
     * activity is resumed and not finishing; otherwise it sets paySuccess so onResume navigates
     * later. Both timer branches cancel polling.
     */
    private void getOrderByOrderId(boolean goToSuccess) {

        RequestUtilsKt.createRequest(mActivity).addParameters("orderId", orderId).startRequest(lelConsts.SENDMSG, "order",
                new lelRequestCallback<String>() {
                    @Override
                    public void onRequsetResultUI() {

                    }

                    @Override
                    public void onSuccess(String s) throws Exception {
                        // An empty body is ignored, so the timer keeps polling on the next tick.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        if (goToSuccess) {
                            // The PaySDK path forces the order-list origin so the success screen
                            // receives FROM.
                            fromActivity = "MyOrderListActivity";
                            paySuccess();
                        } else if (!isFinishing() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            // 已回到本页（onResume 已过），在此跳转
                            mTimer.cancel();
                            paySuccess();
                        } else {
                            // The timer runs off the main thread while the user is still in the
                            // Alipay app, so the navigation is deferred to onResume.
                            paySuccess = true;
                            mTimer.cancel();
                        }
                    }

                    @Override
                    public void onError(int statusCode, String errorMsg) {

                    }

                    @Override
                    public void onFailures(Exception error) {

                    }
                });
    }

    private void setListener() {
        tvCancel.setOnClickListener(v -> {
            dialog.show();
        });
        ivBack.setOnClickListener(v -> {
            // Only a return to the pet sign screen posts a refresh event, and the activity closes
            // in every case.
            if ("PetSignSucActivity".equals(fromActivity)) {//返回pet页面
                EventBus.getDefault().post(new RefreshPetYlEvent());
            }
            finish();
        });
        rlLibraryReload.setOnClickListener(v -> {
            // Retrying hides the error overlay before reloading so the WebView is visible again.
            rlLibraryReload.setVisibility(View.INVISIBLE);
            webView.setVisibility(View.VISIBLE);
            webView.reload();
        });
    }

    private void cancelOrder() {
        // Without an order id there is nothing to cancel, so no loading indicator or request is
        // started.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        showLoading();
        try {
            // The request body is the common token envelope with {"orderId": ...} under "data". A
            // JSONException is only printed, and the request is still sent.
            obj = StringTUtils.OuterParametersTokenData(context);
            dataObj = new JSONObject();
            if (!TextUtils.isEmpty(orderId)) {
                dataObj.put("orderId", orderId);
            }
            obj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        commonRequest.upLoadData(obj.toString(), lelConsts.CANCEL_MY_ORDER, new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onRequsetResultUI() {
                // This runs for every outcome, so the loading indicator is always dismissed.
                dismissLoading();
            }

            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject response) throws JSONException {
                // Any non-null response counts as a successful cancel, and the screen closes.
                if (response != null) {
                    tvCancel.setVisibility(View.GONE);
                    finish();
                }
            }

            @Override
            public void onError(String msg) {
                StringTUtils.requestBackLogShow(context, msg);
            }

            @Override
            public void onFailures(Exception error) {

            }

        }, "Common");
    }

    private void initView() {
        // Clearing isUpdate here means each address change triggers only one reload.
        isUpdate = false;
        fromLibraryFragment = getIntent().getBooleanExtra("FromLibraryFragment", false);
        // The intent url is read only the first time. Afterwards url is kept as rebuilt by
        // reWebView or the coupon result. For example, "page?x=1&orderId=42" gives orderId "42"
        // and shows the cancel button.
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("url");
            if (url.indexOf("orderId=") > 0) {
                orderId = url.substring(url.indexOf("orderId="));
                orderId = orderId.replace("orderId=", "");
                orderId = orderId.trim();
            }
            if (!TextUtils.isEmpty(orderId)) {
                tvCancel.setVisibility(View.VISIBLE);
            }
        }
        boolean noTitle = getIntent().getBooleanExtra("noTitle", false);
        tokenStr = MyApplication.instance.getPUserToken();
        if (noTitle) {
            rlHead.setVisibility(View.GONE);
        }
        // Without a url the WebView is left unconfigured.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            if (TextUtils.isEmpty(tokenStr)) {
                token = null;
            } else {
                // The page receives the user token in 3DES-encoded form with all spaces removed.
                // With no stored token, token becomes null.
                token = Des3Util.encode(tokenStr);
                token = token.replaceAll(" ", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AppUtils.setWebViewAtr(webView, url, rlLibraryReload, progressBar, context);
            webView.setWebChromeClient(new MyWebChromeClient(progressBar, mFrameLayout, webView, this,tvTitle));
            MJavascriptInterface mji = new MJavascriptInterface(mActivity);
            // Registers the bridge under "JsCallAndroid", the name the page's scripts use to call
            // the methods of MJavascriptInterface.
            webView.addJavascriptInterface(mji, "JsCallAndroid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.setOnKeyListener((v, keyCode, event) -> {
            // When the WebView has history, Back closes the whole screen instead of stepping back.
            // With no history, returning false leaves default handling in place.
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                finish();
                return true;
            }
            return false;
        });
    }

    /**
     * Sends a WeChat Pay request built field by field from the decrypted payment bean. If WeChat
     * is not installed it only shows a toast.
     */
    private void reqWXPay(WXAdvanceBean data) {
        if (data == null) return;
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        boolean b = api.isWXAppInstalled();
        if (!b) {
            Toast.makeText(context, getString(com.belvitia.lelstudent.R.string.msg_uninstall_wechat), Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        // The extData tag records the origin. A library-fragment launch is checked first, then an
        // empty fromActivity gives "RechargePay", and any other value gives "MyOrderListActivity".
        if (fromLibraryFragment) {
            req.extData = "FromLibraryFragmentPay";
        } else {
            if (TextUtils.isEmpty(fromActivity)) {
                req.extData = "RechargePay";
            } else {
                req.extData = "MyOrderListActivity";
            }
        }
        req.sign = data.getSign();
        api.sendReq(req);
    }

    private void reqAliPay(WXAdvanceBean data) {
        if (data.getOrderString().startsWith("alipays://")) {
            boolean installed = StringTUtils.isPackageExisted(mActivity, "com.eg.android.AlipayGphone");
            if (!installed) {
                Toast.makeText(context, getString(com.belvitia.lelstudent.R.string.msg_uninstall_alipay), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(data.getOrderString()));
            startActivity(intent);
            // Polling starts at once with a 1000 ms period. This only works while mTimerTask has
            // not been cancelled.
            mTimer.schedule(mTimerTask, 0, 1000);

        } else {
            final String orderInfo = data.getOrderString();
            // payV2 blocks until the user finishes, so it runs on a new thread and hands its
            // result map to mHandler with what = SDK_ALI_PAY_FLAG.
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(PayDetailActivity.this);
                String version = alipay.getVersion();
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_ALI_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Starts a PaySDK payment in its WebView channel. Environment, currency and pay method come
     * from the bean's payChannel and currCode. On success it checks the order with goToSuccess
     * true; on failure it only logs.
     */
    private void reqOtherPayMethod(WXAdvanceBean data) {


        PayData payData = new PayData();
        payData.setChannel(EnvBase.PayChannel.WEBVIEW);
        payData.setMerchantId(data.getPartnerid());
        payData.setEnvType(ExtKt.getPayEnvTypeByChannel(data.getPayChannel()));
        payData.setAmount(data.getAmount());
        payData.setPayGate(EnvBase.PayGate.PAYDOLLAR);
        payData.setCurrCode(ExtKt.getCurrencyByNumb(data.getCurrCode()));
        payData.setPayType(EnvBase.PayType.NORMAL_PAYMENT);
        // The order ref gets a random suffix from 0 to 998, so "T100" could become "T100-57". The
        // plain trade number is kept as the remark.
        Random random = new Random();
        int r = random.nextInt(999);
        payData.setOrderRef(data.getOrderTradeNo() + "-" + r);
        payData.setLang(getTypeLanguageBy());
        payData.setPayMethod(ExtKt.getPayMethodByChannel(data.getPayChannel()));
        payData.setRemark(data.getOrderTradeNo());
        payData.setShowCloseButton(true);
        payData.setWebViewClosePrompt(getString(com.belvitia.lelstudent.R.string.ninquedingquxiaodingdan));
        Factory factory = new com.asiapay.sdk.integration.xecure3ds.Factory();
        ConfigParameters configParameters = factory.newConfigParameters();

        UiCustomization uiCustomization = factory.newUiCustomization();


        final ToolbarCustomization toolbarCustomization = factory.newToolbarCustomization();
        // Toolbar text and colours are applied only when the factory returns a toolbar
        // customization.
        if (toolbarCustomization != null) {
            toolbarCustomization.setHeaderText(getString(com.belvitia.lelstudent.R.string.zhifu));
            toolbarCustomization.setBackgroundColor("#ffffff");
            toolbarCustomization.setTextColor("#000000");
            toolbarCustomization.setButtonText(getString(com.belvitia.lelstudent.R.string.guanbi));

            uiCustomization.setToolbarCustomization(toolbarCustomization);
        }
        payData.setConfigParameters(configParameters);
        payData.setUiCustomization(uiCustomization);

        payData.setActivity(this);

        PaySDK paySDK = new PaySDK(context);
        paySDK.setRequestData(payData);
        paySDK.process();
        // Loading is shown after process() and dismissed in the result, error and exception paths.
        showLoading();

        try {
            paySDK.responseHandler(new PaymentResponse() {
                @Override
                public void getResponse(final com.asiapay.sdk.integration.PayResult payResult) {
                    // The SDK's callback thread is not assumed to be the main thread, so UI work
                    // and the order lookup are posted to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (payResult.isSuccess()) {
                                getOrderByOrderId(true);
                            } else {
                                LogUtil.e("Pay Error", "payResult: " + payResult.getSuccessMsg());
                            }
                            dismissLoading();

                        }
                    });
                }

                @Override
                public void onError(Data data) {
                    dismissLoading();

                    LogUtil.e("paymeData Error", "Error:" + data.getMessage() + data.getError());
                }

            });
        } catch (Exception e) {
            dismissLoading();
            LogUtil.e("paymeData Error", e.getMessage());

        }
    }

    /**
     * Same request as reqOtherPayMethod but on the DIRECT channel, with the plain trade number as
     * order ref, no 3DS UI settings, and a result that is only logged.
     */
    private void reqOtherPayMethodApp(WXAdvanceBean data) {
        PayData payData = new PayData();
        payData.setChannel(EnvBase.PayChannel.DIRECT);
        payData.setMerchantId(data.getPartnerid());
        payData.setEnvType(ExtKt.getPayEnvTypeByChannel(data.getPayChannel()));
        payData.setAmount(data.getAmount());
        payData.setPayGate(EnvBase.PayGate.PAYDOLLAR);
        payData.setCurrCode(ExtKt.getCurrencyByNumb(data.getCurrCode()));
        payData.setPayType(EnvBase.PayType.NORMAL_PAYMENT);
        payData.setOrderRef(data.getOrderTradeNo());
        payData.setLang(getTypeLanguageBy());
        payData.setPayMethod(ExtKt.getPayMethodByChannel(data.getPayChannel()));
        payData.setRemark(data.getOrderTradeNo());
        payData.setActivity(this);

        PaySDK paySDK = new PaySDK(context);
        paySDK.setRequestData(payData);
        paySDK.process();
        showLoading();

        try {
            paySDK.responseHandler(new PaymentResponse() {
                @Override
                public void getResponse(final com.asiapay.sdk.integration.PayResult payResult) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            final boolean isSuccess = payResult.isSuccess();

                            dismissLoading();
                            LogUtil.e("paymeData Success", "payResult: " + payResult.getSuccessMsg());
                        }
                    });
                }

                @Override
                public void onError(Data data) {
                    dismissLoading();
                    LogUtil.e("paymeData Error", "Error:" + data.getMessage() + data.getError());
                }

            });
        } catch (Exception e) {
            dismissLoading();
            LogUtil.e("paymeData Error", e.getMessage());
        }
    }

    /**
     * Maps the app language code to the gateway language: "ct" gives traditional Chinese, "en"
     * gives English, and any other code gives simplified Chinese.
     */
    private EnvBase.Language getTypeLanguageBy() {
        if (AppUtils.getSysTemLalanguage(context).equals("ct")) {
            return EnvBase.Language.CHINESE_TRADITIONAL;
        } else if (AppUtils.getSysTemLalanguage(context).equals("en")) {
            return EnvBase.Language.ENGLISH;
        }
        return EnvBase.Language.CHINESE_SIMPLIFIED;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //点击修改收货地址返回时刷新页面
        if (requestCode == REQ_GETADD && resultCode == REQ_GETADD) {
            // The address screen must return resultCode REQ_GETADD (1) as well as match the
            // request code for the page to be rebuilt.
            isUpdate = true;
            reWebView();
        } else if (resultCode == RESULT_OK && requestCode == RESULT_BACK_CODE) {
            //选择优惠券返回
            String couponChoiceBackData = data.getStringExtra("couponChoiceBackData");
            //返回的优惠券为空时
            if (couponChoiceBackData.isEmpty()) {
                // An empty coupon choice is sent to the page as myCouponId=close.
                couponChoiceBackData = "close";
            }
            // The coupon reload rebuilds the url from the base page and puts orderId last, after
            // the common parameters.
            url = lelConsts.HTMLWEB_BUSYINFO + "?token=" + token + "&myCouponId=" + couponChoiceBackData + "&"
                    + lelConsts.HtmlComParam(context) + "&orderId=" + orderId;
            webView.loadUrl(url);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any Alipay polling so the timer thread does not outlive the screen.
        mTimer.cancel();
    }

    /**
     * Methods called from page scripts through "JsCallAndroid". WebView runs them off the main
     * thread, so the ones that touch views or parse into fields post their work with
     * runOnUiThread.
     */
    private class MJavascriptInterface {
        private Activity context;

        public MJavascriptInterface(Activity context) {
            this.context = context;
        }

        //html内调页面选择地址
        @JavascriptInterface
        public void updateAddress(String orderId) {
            // isUpdate is set before the address screen opens, so reWebView will rebuild even when
            // no orderId is known.
            isUpdate = true;
            Intent intent = new Intent(PayDetailActivity.this, MyHarvestAddressActivity.class);
            intent.putExtra("orderId", orderId);
            startActivityForResult(intent, REQ_GETADD);
        }

        //提交客服android
        @JavascriptInterface
        public void wxCustomerService(String customerParam) {
            WxUtilsKt.requestCustomer(context, customerParam, true);
        }

        //打开优惠券
        @JavascriptInterface
        public void OpenCouponList(String backJson) {
            // An empty payload does not open the coupon picker. Otherwise the page's JSON is
            // parsed into CouponData and passed to the picker, whose result is handled under
            // RESULT_BACK_CODE.
            if (!backJson.isEmpty()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CouponData couponChoiceData = gson.fromJson(backJson, CouponData.class);
                        Intent intent = new Intent(mContext, CouponChoiceActivity.class);
                        intent.putExtra("CouponChoiceData", couponChoiceData);
                        startActivityForResult(intent, RESULT_BACK_CODE);
                    }
                });
            }
        }


        //获取鉴权信息
        @JavascriptInterface
        public String getOuterParametersToken() {
            // If the token JSON cannot be built, the page receives an empty string.
            String outerParametersToken = "";
            try {
                outerParametersToken = StringTUtils.OuterParametersToken(mActivity).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return outerParametersToken;
        }

        @JavascriptInterface
        public void tokenFail() {
            // Hands the page's token failure to the shared error display using the same "-6006"
            // code that commodityPayment handles.
            StringTUtils.requestBackLogShow(context, "-6006");
        }

        @JavascriptInterface
        public void commodityPayment(String json) {
            // Parsing and dispatch run on the main thread. Any exception, such as bad JSON or a
            // failed decode, is only printed, and no payment starts.
            runOnUiThread(() -> {
                if (!TextUtils.isEmpty(json)) {
                    try {
                        respPay = gson.fromJson(json, RespPay.class);
                        if (respPay.getCode() == 0) {
                            String pay = respPay.getResult().getPay();
                            // The pay field is 3DES-encoded JSON, and decoding it gives the
                            // payment bean used by every channel.
                            String s = Des3Util.decode(pay);
                            WXAdvanceBean wxAdvanceBean = gson.fromJson(s, WXAdvanceBean.class);
                            orderId = respPay.getResult().getOrderId() + "";
                            // Any category other than 1, and category 1 with book type 2 or 3,
                            // marks the order-list origin. For example, category 1 with book type
                            // 1 leaves fromActivity unchanged.
                            if (respPay.getResult().getCategoryId() != 1) {
                                //跳转我的订单
                                fromActivity = "MyOrderListActivity";
                            } else {
                                if (respPay.getResult().getBookType() == 2 ||
                                        respPay.getResult().getBookType() == 3) {
                                    fromActivity = "MyOrderListActivity";
                                }
                            }
                            // payChannel 3 goes to Alipay and 6 goes to WeChat Pay. Any other
                            // value goes to PaySDK. This code is already on the UI thread, so the
                            // runOnUiThread around reqAliPay runs it at once.
                            if (wxAdvanceBean.getPayChannel() == 3) {
                                runOnUiThread(() -> reqAliPay(wxAdvanceBean));
                            } else if (wxAdvanceBean.getPayChannel() == 6) {
                                reqWXPay(wxAdvanceBean);
                            } else {
                                reqOtherPayMethod(wxAdvanceBean);
                            }
                        } else if (respPay.getCode() == -6006) {
                            ToastUtils.showShort(context, getString(com.belvitia.lelstudent.R.string.msg_kick_out));
                            // On code -6006 the stored student token and profile strings are
                            // blanked with a synchronous commit. Then login opens as a new task
                            // that clears the existing back stack.
                            SharedPreferences preferences = context.getSharedPreferences("StudentUser", MODE_PRIVATE);
                            SharedPreferences.Editor editor=preferences.edit();
                            editor.putString("studentToken_v2","");
                            editor.putString("studentInformation_v2","");
                            editor.putString("corporationInformation","");
                            editor.commit();
                            Intent intent = new Intent(context, LelLoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        } else {
                            // Any other non-zero code shows the server's message through the
                            // shared error handler.
                            StringTUtils.requestBackLogShow(context, respPay.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }
}
