/*
 * Shows a help web page in a WebView, with a header back button, a reload button and a
 * customer-service button. onCreate binds the views, then initData loads the page URL and attaches
 * a chrome client and a JavaScript bridge, and setListener wires the buttons. The back button
 * steps back through the WebView's history before it closes the screen. onResume and onPause pass
 * the lifecycle on to the WebView. Pages can call the bridge, registered as "jsCallAndroid", to
 * copy text.
 */
package com.belvitia.lelstudent.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.MyWebChromeClient;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.main.WxUtilsKt;

/**
 * 类注释说明：帮助中心
 */

public class UserHelpActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.preview_modify_head)
    ImageView previewModifyHead;
    @BindView(R.id.template_name)
    TextView templateName;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.reLoad)
    ImageView reLoad;
    @BindView(R.id.ivHelpCustomer)
    ImageView ivHelpCustomer;
    @BindView(R.id.rlReload)
    RelativeLayout rlReload;

    /**
     * Set in onCreate before initData runs, because initData and the bridge's copy methods both
     * read it.
     */
    private Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_help);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout; the fields stay null until this call.
        ButterKnife.bind(this);
        mContext = this;

        initData();
        setListener();
    }

    private void setListener() {
        // Hides the reload panel, shows the WebView again and reruns initData, which reloads the
        // URL and installs a new chrome client and bridge object.
        reLoad.setOnClickListener(view -> {
            rlReload.setVisibility(View.INVISIBLE);
            webView.setVisibility(View.VISIBLE);
            initData();
        });

        previewModifyHead.setOnClickListener(view -> {
            // Back walks the page history first, and leaves the screen only when there is no
            // earlier page.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });

        ivHelpCustomer.setOnClickListener(view -> WxUtilsKt.requestCustomer(mContext, "5,1", false));
    }

    private void initData() {
        // The URL is the help address followed by "?" and the common parameter string built from
        // the context.
        String mUrl = lelConsts.HTMLWEB_USERHELP() + "?" + lelConsts.HtmlComParam(mContext);
        AppUtils.setWebViewAtr(webView, mUrl, rlReload, progressBar);
        MyWebChromeClient myWebChromeClient = new MyWebChromeClient(progressBar, mFrameLayout, webView, this);
        webView.setWebChromeClient(myWebChromeClient);

        MJavascriptInterface mJavascriptInterface = new MJavascriptInterface(this);
        // Page scripts reach the bridge's @JavascriptInterface methods through the global name
        // "jsCallAndroid".
        webView.addJavascriptInterface(mJavascriptInterface, "jsCallAndroid");
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // webView may already be cleared when the activity resumes, and any exception thrown
            // here is only printed.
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

    /**
     * Stores the context it is given, but both copy methods use the outer activity's mContext.
     */
    private class MJavascriptInterface {
        private Context context;

        public MJavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * JavaScript calls arrive on a WebView background thread. Null or empty text is ignored,
         * and this method behaves the same as jsCallAndroidCopy.
         */
        @JavascriptInterface
        public void jsCallCopy(String str) {
            if (!TextUtils.isEmpty(str)) {
                AppUtils.copyStr(str, mContext);
            }
        }

        @JavascriptInterface
        public void jsCallAndroidCopy(String str) {
            if (!TextUtils.isEmpty(str)) {
                AppUtils.copyStr(str, mContext);
            }
        }
    }
}
