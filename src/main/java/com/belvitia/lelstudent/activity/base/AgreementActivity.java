/*
 * Chooses one page URL from the intent extras and the publish flavor, then loads it in a
 * JavaScript-enabled WebView whose page title becomes the screen title. A true "webview_data" flag
 * wins and selects the feedback page. Otherwise a non-empty "UserPrivacPolicy" string is used as
 * it is. Otherwise the flavor's agreement page is used, with an area and language split for
 * flavors other than Finger and XIAODI. The url field is shared with the WebViewClient, which
 * reloads it on every navigation the page requests.
 */
package com.belvitia.lelstudent.activity.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.lelConsts;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.wv_agreement)
    WebView wvAgreement;
    /**
     * Starts empty and is assigned in onCreate before any load; the WebViewClient reads it again
     * on each navigation.
     */
    private String url = "";
    /**
     * Created at field initialization but only called after loading starts, by which time binding
     * has filled tvTitle.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView wview, String title) {
            super.onReceivedTitle(wview, title);
            tvTitle.setText(title);
        }
    };

    @BindView(R.id.rlBg)
    RelativeLayout rlBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.rlLibraryTopNotId)
    RelativeLayout rlLibraryTopNotId;
    @BindView(R.id.rlHead)
    RelativeLayout rlHead;
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        // clearCache(true) also drops disk-cached files, so the chosen page is fetched anew.
        wvAgreement.clearCache(true);
        // When true, this flag selects the feedback page even if a policy URL is also supplied.
        boolean java = getIntent().getBooleanExtra("webview_data", false);
        String policy = getIntent().getStringExtra("UserPrivacPolicy");

        if (java){
            url = lelConsts.HEAD_HTML + "wantFeedback/index.html?" + lelConsts.HtmlComParam(this);
        }else if (!TextUtils.isEmpty(policy)) {
            url = policy;
        } else {
            if (PublishUtilKt.publishIsFinger()) {
                url = lelConsts.HEAD_HTML + "ad/agreement.html?" + lelConsts.HtmlComParam(this);
            } else if (PublishUtilKt.publishIsXIAODI()) {
                url = lelConsts.HEAD_HTML + "xdad/agreement.html?" + lelConsts.HtmlComParam(this);
            } else {
                String string = SharedPrefStuUtils.getInstance(this).getString("AREA_TIP");
                // Areas "MO" and "HK" get fixed help pages without query parameters. A language of
                // "ct" or "zh" picks the ft page and any other picks the en page; e.g. area HK
                // with language en loads LEP_sytk_en.html. Other areas load the agreement page
                // with parameters.
                if (string.equals("MO") || string.equals("HK")) {
                    String chinaOrEnglish = AppUtils.getSysTemLalanguage(mContext);
                    if (chinaOrEnglish.equals("ct") || chinaOrEnglish.equals("zh")) {
                        url = lelConsts.HEAD_HTML + "PTE_help/help/LEP_sytk_ft.html";
                    } else {
                        url = lelConsts.HEAD_HTML + "PTE_help/help/LEP_sytk_en.html";
                    }
                } else {
                    url = lelConsts.HEAD_HTML + "PTE_help/agreement.html?" + lelConsts.HtmlComParam(this);
                }
            }
        }
        initWebSettings();
        wvAgreement.setWebChromeClient(webChromeClient);
        wvAgreement.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                wvAgreement.loadUrl(url);
                return true;
            }
        });
        // Both clients are set before this first load, so title updates and navigation handling
        // apply from the start.
        wvAgreement.loadUrl(url);
        setListener();
    }

    private void initWebSettings() {
        wvAgreement.getSettings().setJavaScriptEnabled(true);
    }

    private void setListener() {
        // Only the back image gets a listener; tvCancel and the other bound views have no handlers
        // here.
        ivBack.setOnClickListener(v -> { finish(); });
    }
}
