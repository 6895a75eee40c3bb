/*
 * Shows one notice's content in a WebView and tells the server that the notice was read. onCreate
 * binds the views, then initView sets up pull-to-refresh, the WebView, its chrome client and a
 * JavaScript bridge registered as "JsCallAndroid". setReadItem then posts a read mark for the
 * NoticeStu extra, and previewPage wires the back button. The WebView follows the activity's pause
 * and resume. On destroy it loses its bridge and is destroyed before super.onDestroy runs.
 */
package com.belvitia.lelstudent.activity.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.notice.NoticeForSchOut;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.MyWebChromeClient;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.web.AppJs;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeHtmlActivity extends BaseActivity {


    @BindView(R.id.preview_modify_head)
    ImageView previewModifyHead;
    @BindView(R.id.template_name)
    TextView templateName;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    /**
     * This id comes from the com.asiapay.sdk R class rather than the app's own, so the inflated
     * layout must contain a ProgressBar under that id.
     */
    @BindView(com.asiapay.sdk.R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;  //作为Web容器
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private lelCommonRequest request;
    private String token;
    private NoticeForSchOut noticeStu;
    private SharedPreferences preferences;

    private String urlContent;
    private CorporationInfo corporationInfo;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_html);
        // Binding must precede initView, since initView and the bridge constructor read the bound
        // webView, progressBar and swipeRefreshLayout.
        ButterKnife.bind(this);
        context = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        initView();

        setReadItem();

        // Wires the back button, which simply finishes the activity.
        previewPage();
    }


    private void setReadItem() {
        //将该文章标记为已读
        Intent intent = getIntent();

        preferences = getSharedPreferences("StudentUser", Context.MODE_PRIVATE);
        intent.getStringExtra("NoticeDetailItem");
        // May be null when nothing is cached; the read mark below is still sent in that case.
        corporationInfo = (CorporationInfo) StringTUtils.getCachePrf("corporationInformation", preferences);
        // SchoolMsg passes the clicked NoticeForSchOut here. Without this extra, no read mark is
        // sent.
        noticeStu = (NoticeForSchOut) intent.getSerializableExtra("NoticeStu");

        // Overwrites the field's initial value of 1. A missing extra gives 0, while SchoolMsg
        // always passes 1.
        rangeType = intent.getIntExtra("rangeType", 0);

        request = lelCommonRequest.getInstance();
        if (noticeStu != null) {
            try {
                // The token envelope from StringTUtils carries the notice fields under "data",
                // e.g. {…, "data": {"corporationGuid": …, "noticeId": …, "rangeType": 1}}.
                JSONObject jsonObject = StringTUtils.OuterParametersToken(this);
                JSONObject jsonObject1 = new JSONObject();
                if (corporationInfo == null) {
                    // On Android, org.json's put with a null value removes the key, so without
                    // cached corporation info the payload has no corporationGuid entry at all.
                    jsonObject1.put("corporationGuid", null);
                } else {
                    jsonObject1.put("corporationGuid", corporationInfo.getCorporationGuid());
                }
                jsonObject1.put("noticeId", noticeStu.getNoticeId());
                jsonObject1.put("rangeType", rangeType);
                jsonObject.put("data", jsonObject1);
                // The success result is ignored. Only errors and failures reach the user, as a log
                // message built by StringTUtils.
                request.upLoadData(jsonObject.toString(), lelConsts.GET_NOTICEITEM_HAVEREAD, new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {

                    @Override
                    public void onRequsetResultUI() {

                    }

                    @Override
                    public void onError(String errorStr) {
                        StringTUtils.requestBackLogShow(NoticeHtmlActivity.this, errorStr);
                    }

                    @Override
                    public void onSuccess(com.alibaba.fastjson.JSONObject obj) throws JSONException {

                    }

                    @Override
                    public void onFailures(Exception exception) {
                        // Failures show a fixed message instead of the exception text.
                        StringTUtils.requestBackLogShow(NoticeHtmlActivity.this, "\u8bf7\u6c42\u8d85\u65f6");
                    }
                }, "Common");
            } catch (JSONException e) {
                // A JSON build error is only printed, and no request is sent.
                e.printStackTrace();
            }

        }

    }


    /**
     * Holds the rangeType sent in the read mark. setReadItem always replaces this value before it
     * is used.
     */
    private int rangeType = 1;

    private void previewPage() {
        previewModifyHead.setOnClickListener(view -> {
            finish();
        });
    }

    private void initView() {
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(() -> {
            webView.reload();
            swipeRefreshLayout.setRefreshing(false);
        });

        //获取webview内容
        urlContent = getIntent().getStringExtra("noticeContent");


        AppUtils.setWebViewAtr(webView, urlContent, null, progressBar);

        // Set after setWebViewAtr, so this client replaces any chrome client that call may have
        // installed. It shares the progress bar, frame layout and title view with the activity.
        webView.setWebChromeClient(new MyWebChromeClient(progressBar, mFrameLayout, webView, this, templateName));
        // The constructor reads the webView field, so this must run after ButterKnife.bind.
        MJavascriptInterface mji = new MJavascriptInterface(mActivity);
        // The name must match the one removed in onDestroy; page scripts reach the bridge under
        // this name.
        webView.addJavascriptInterface(mji, "JsCallAndroid");


    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Any exception from the WebView is printed and swallowed, so the lifecycle call
            // always completes.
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
        try {
            if (webView != null) {
                webView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (webView != null) {
                // The bridge is removed before destroy, and both happen before super.onDestroy,
                // while the activity still exists.
                webView.removeJavascriptInterface("JsCallAndroid");
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    /**
     * An inner class, so it reaches the activity's webView field directly; the behaviour comes
     * from AppJs.
     */
    class MJavascriptInterface extends AppJs{

        public MJavascriptInterface(Activity activity) {
            super(activity);
            setMWebView(webView);
        }
    }



}
