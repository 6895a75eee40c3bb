/*
 * Shows a privacy terms page in a WebView. The URL depends on the publish flavour and, for the
 * default flavour, on the stored area and the system language. The page title is copied into the
 * header text. Every in-page navigation is replaced by a reload of the same URL, and the back icon
 * closes the screen.
 */
package com.belvitia.lelstudent.activity.base;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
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

//隐私条款界面
public class PrivacPolicyActivity extends BaseActivity {

    @BindView(R.id.wv_policy)
    WebView wvPolicy;
    @BindView(R.id.rlBg)
    RelativeLayout rlBg;
    @BindView(R.id.ivBack)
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
    /**
     * Starts empty, and onCreate assigns it in each of its five branches before the first load.
     */
    private String url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privac_policy);
        ButterKnife.bind(this);
        // Clears the WebView cache, including files on disk, so the terms page is fetched again
        // rather than served from an earlier copy.
        wvPolicy.clearCache(true);
        if (PublishUtilKt.publishIsFinger()) {//指北针隐私条款
            url = lelConsts.HEAD_HTML + "ad/" + "privacy.html?" + lelConsts.HtmlComParam(this);
        } else if (PublishUtilKt.publishIsXIAODI()) {
            url = lelConsts.HEAD_HTML + "xdad/" + "privacy.html?" + lelConsts.HtmlComParam(this);
        } else {
            String area = SharedPrefStuUtils.getInstance(this).getString("AREA_TIP");
            // Areas MO and HK get a static help page chosen by language, and this URL carries no
            // HtmlComParam query; any other area gets privacy.html with the common parameters.
            if (area.equals("MO") || area.equals("HK")) {
                String lalanguage = AppUtils.getSysTemLalanguage(mContext);
                // "ct" or "zh" selects the LEP_ft_ysxy page, and every other language falls back
                // to the LEP_en_ysxy page.
                if (lalanguage.equals("ct") || lalanguage.equals("zh")) {
                    url = lelConsts.HEAD_HTML + "PTE_help/help/" + "LEP_ft_ysxy.html";
                } else {
                    url = lelConsts.HEAD_HTML + "PTE_help/help/" + "LEP_en_ysxy.html";
                }
            } else
                url = lelConsts.HEAD_HTML + "PTE_help/" + "privacy.html?" + lelConsts.HtmlComParam(this);
        }
        Log.e("webview", "url>>>" + url);
        // Settings are applied before the first loadUrl, so the first page already loads with
        // JavaScript enabled.
        initWebSettings();
        wvPolicy.setWebChromeClient(webChromeClient);
        wvPolicy.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                wvPolicy.loadUrl(url);//始终重新加载隐私条款页面
                return true;
            }
        });

        wvPolicy.loadUrl(url);
        setListener();
    }

    /**
     * Created as a field initializer, so it already exists when onCreate attaches it; titles only
     * arrive after loading starts, by which time tvTitle is bound.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            tvTitle.setText(title);
        }
    };

    private void initWebSettings() {
        WebSettings settings = wvPolicy.getSettings();
        settings.setJavaScriptEnabled(true);     //  支持js
    }


    private void setListener() {
        ivBack.setOnClickListener(view -> finish());
    }

}
