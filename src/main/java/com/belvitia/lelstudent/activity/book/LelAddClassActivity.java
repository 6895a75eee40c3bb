/*
 * Shows the class-joining web page in a WebView and lets the page call back into the app. onCreate
 * binds the views, makes the status bar translucent and reads the saved "hasReqLoca" flag. It then
 * calls initWebView, which builds the URL from the stored student token, installs the chrome
 * client and registers the JavaScript bridge, and setListener, which wires pull-to-refresh, the
 * reload button and back. The page uses the bridge either to mark class data for refresh and close
 * the screen, or to pass a verification dialog and open the scan-to-join screen.
 */
package com.belvitia.lelstudent.activity.book;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.SweepAddActivity;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.utils.AndroidBug5497Workaround;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.MyWebChromeClient;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.VerificationDialogKt;

public class LelAddClassActivity extends BaseActivity {

    private boolean isCanAddBook = false;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.reLoad)
    ImageView reLoad;
    @BindView(R.id.rlReload)
    RelativeLayout rlReload;
    @BindView(R.id.llAddBookBack)
    LinearLayout llAddBookBack;
    @BindView(R.id.reWV)
    SwipeRefreshLayout reWV;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferencesToken;
    private lelCommonRequest commonRequest;
    private String result;
    private String urlStr;
    private Context mContext;
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;
    private static final int REQUESTCODE = 12354;
    private String sweepMsg = "当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。";
    private String locMsg = "为了今后每日阅读排行榜更好体验，建议开启定位权限。如若需要，请单击【确定】按钮前往设置中心进行权限授权。";
    /**
     * Loaded in onCreate from the private preferences file and key both named "hasReqLoca",
     * defaulting to false.
     */
    private boolean hasReqLoca = false;
    /**
     * Raw token read from the "StudentUser" preferences; token below holds the encoded form placed
     * in the URL.
     */
    private String tokenStr;//token
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lel_add_class);
        ButterKnife.bind(this);
        AndroidBug5497Workaround.assistActivity(this);
        Window window = getWindow();
        //设置透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mContext = this;
        preferences = getSharedPreferences("hasReqLoca", MODE_PRIVATE);
        editor = preferences.edit();
        hasReqLoca = preferences.getBoolean("hasReqLoca", false);
        commonRequest = lelCommonRequest.getInstance();
        // initWebView runs before setListener, so the listeners attach to a WebView that already
        // has its URL, client and bridge.
        initWebView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate has loaded the URL,
        // so the page is requested again each time this screen becomes visible.
        if (webView != null) {
            webView.reload();
        }
        // 在 Activity 中调用 WebView 的 onResume 方法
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
        // 在 Activity 中调用 WebView 的 onPause 方法
        try {
            if (webView != null) {
                webView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initWebView() {
        // The token is read again on each call, so a reload through the reload button uses
        // whatever token is stored at that moment.
        preferencesToken = getSharedPreferences("StudentUser", MODE_PRIVATE);
        tokenStr = preferencesToken.getString("studentToken_v2", "");
        try {
            // With no stored token, the token query parameter is sent as an empty value.
            if (TextUtils.isEmpty(tokenStr)) {
                token = "";
            } else {
                token = Des3Util.encode(tokenStr);
                // After encoding, spaces are stripped before the token is joined into the query
                // string; no other URL escaping is applied here.
                token = token.replaceAll(" ", "");
            }
            // The URL has the form base + "?token=" + token + "&" + the shared parameters built by
            // lelConsts.HtmlComParam for this context.
            String url = lelConsts.HTMLWEB_JIOINCLASS + "?token=" + token + "&" + lelConsts.HtmlComParam(mContext);
            AppUtils.setWebViewAtr(webView, url, rlReload, progressBar);
            webView.setWebChromeClient(new MyWebChromeClient(progressBar, mFrameLayout, webView, LelAddClassActivity.this));
            MJavascriptInterface mji = new MJavascriptInterface(LelAddClassActivity.this);
            // Page scripts reach the MJavascriptInterface methods through the name
            // "JsCallAndroid"; each initWebView call registers a new instance under that same
            // name.
            webView.addJavascriptInterface(mji, "JsCallAndroid");
        } catch (Exception e) {
            // Any failure while encoding or setting up is only printed, and the WebView keeps its
            // previous state.
            e.printStackTrace();

        }
    }


    private void setListener() {
        //swipe跟webview的联动处理
        reWV.setOnChildScrollUpCallback((parent, child) -> webView.getScrollY() > 0);
        reWV.setOnRefreshListener(() -> {
            // The refresh spinner is cleared at once, so the reload itself runs without it.
            reWV.setRefreshing(false);
            webView.reload();
        });
        reLoad.setOnClickListener(v -> {
            rlReload.setVisibility(View.INVISIBLE);
            webView.setVisibility(View.VISIBLE);
            // Hides the reload panel, shows the WebView again and rebuilds the whole URL and
            // bridge rather than just reloading.
            initWebView();
        });
        llAddBookBack.setOnClickListener(v -> {
            // Back walks the WebView history first and closes the activity only when there is no
            // earlier page.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
    }

    private class MJavascriptInterface {

        private Context context;

        public MJavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * 加入班级成功返回班级列表
         */
        @JavascriptInterface
        public void joinClassSuccessBackClassList() {
            // The "isUpdateClassMsg" flag is written before finish(), so it is stored even though
            // this screen then closes.
            SharedPrefUtils.getInstance(context).putBoolean("isUpdateClassMsg", true);
            finish();
        }

        @JavascriptInterface
        public void clickScanJojnClass() {//扫码加班
            // Moved to the UI thread because the dialog cannot be shown from the bridge thread;
            // the scan screen opens and this activity closes only from the callback passed to the
            // verification.
            runOnUiThread(() -> VerificationDialogKt.startVerification(mActivity, () -> {
                Intent tempIntent = new Intent(LelAddClassActivity.this, SweepAddActivity.class);
                startActivity(tempIntent);
                finish();
            }));
        }
    }
}
