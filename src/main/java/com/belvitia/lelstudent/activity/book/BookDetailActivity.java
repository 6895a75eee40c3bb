/*
 * Shows one book's detail page in a WebView. The page URL carries the encoded login token, the
 * book and product ids from the intent, and common parameters. onCreate binds the views, registers
 * on the EventBus and builds the page through initView before wiring the listeners. As the page
 * scrolls, the header fades in; pull-to-refresh and a reload overlay both reload it. Any
 * EvenBusMsg marks the page stale, so the next onResume rebuilds it, and a ClosePetYlEvent closes
 * the screen.
 */
package com.belvitia.lelstudent.activity.book;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.asiapay.sdk.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.event.ClosePetYlEvent;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.EvenBusMsg;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.MyWebChromeClient;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.web.AppJs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailActivity extends BaseActivity {
    private static final int SDK_ALI_PAY_FLAG = 2;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(com.belvitia.lelstudent.R.id.webViewLibrary)
    WebView webView;
    @BindView(com.belvitia.lelstudent.R.id.reLoadLibrary)
    ImageView reLoadLibrary;
    @BindView(com.belvitia.lelstudent.R.id.rlLibraryReload)
    RelativeLayout rlLibraryReload;
    @BindView(com.belvitia.lelstudent.R.id.reLibraryWV)
    SwipeRefreshLayout reLibraryWV;
    @BindView(com.belvitia.lelstudent.R.id.rlBg)
    RelativeLayout rlBg;
    @BindView(com.belvitia.lelstudent.R.id.ivBack)
    ImageView ivBack;
    @BindView(com.belvitia.lelstudent.R.id.tvTitle)
    TextView tvTitle;
    @BindView(com.belvitia.lelstudent.R.id.rlLibraryTopNotId)
    RelativeLayout rlLibraryTopNotId;
    @BindView(com.belvitia.lelstudent.R.id.rlHead)
    RelativeLayout rlHead;
    @BindView(com.belvitia.lelstudent.R.id.mFrameLayout)
    FrameLayout mFrameLayout;

    /**
     * Encoded form of tokenStr with spaces removed, or empty when no token is saved; it is rebuilt
     * on each initView.
     */
    private String token;
    private String tokenStr;
    /**
     * Header alpha computed from scrollY, from 0 to 1; it is only meaningful inside the scroll
     * listener.
     */
    private float percent;
    private SharedPreferences preferences;
    private String url;
    private Context context;
    private String bookId;
    private String productId;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set by onReceiveMsg, and the subscription lasts from onCreate to onDestroy,
        // so a message posted while this screen is in the background still causes one rebuild
        // here. The flag is cleared afterwards so later resumes do not reload again.
        if (needResume) {
            initView();
            needResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belvitia.lelstudent.R.layout.bookdetail_library);
        // Binding must come after setContentView and before initView and setListener, because both
        // use the bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // context must be set before initView, which passes it to HtmlComParam and setWebViewAtr
        // when building the URL.
        context = this;
        initView();
        setListener();
    }

    private boolean needResume;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EvenBusMsg event) {
        needResume = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBookDetailEvent(ClosePetYlEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setListener() {
        ivBack.setOnClickListener(view -> finish());

        // The scroll-linked fade needs View.setOnScrollChangeListener, which exists only from API
        // 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Past 100px the header stays fully opaque. Alpha is set to 1 here, so a fast
                // fling past 100 does not leave a fractional alpha in place.
                if (scrollY > 100) {
                    tvTitle.setVisibility(View.VISIBLE);
                    rlBg.setBackgroundResource(com.belvitia.lelstudent.R.color.white);
                    tvTitle.setAlpha(1f);
                    rlBg.setAlpha(1f);
                } else {
                    // The alpha is linear over the first 100px; for example, scrollY 40 gives
                    // percent 0.4 for both the title and the white background.
                    percent = scrollY / 100f;
                    LogUtil.e("WEBVIEW MOVE", scrollX + "--" + percent + "--" + scrollY + "--" + oldScrollY + percent);
                    tvTitle.setVisibility(View.VISIBLE);
                    rlBg.setBackgroundResource(com.belvitia.lelstudent.R.color.white);
                    tvTitle.setAlpha(percent);
                    rlBg.setAlpha(percent);
                }
            });
        } else {
            // Below API 23 there is no fade. The refresh layout slides 100px down over 300ms and,
            // with fillAfter, stays there, while the title and white background are shown at
            // whatever alpha they already have.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 100);
            animation.setDuration(300);
            animation.setFillAfter(true);
            reLibraryWV.startAnimation(animation);
            tvTitle.setVisibility(View.VISIBLE);
            rlBg.setBackgroundResource(com.belvitia.lelstudent.R.color.white);
        }
        // Reporting that the child can scroll up while the WebView is not at the top means a pull
        // only starts a refresh when the page is scrolled to its very top.
        reLibraryWV.setOnChildScrollUpCallback((parent, child) -> webView.getScrollY() > 0);
        reLibraryWV.setOnRefreshListener(() -> {
            webView.reload();
            // The spinner is cleared right after reload() is requested, not when the page finishes
            // loading.
            reLibraryWV.setRefreshing(false);
        });
        rlLibraryReload.setOnClickListener(view -> {
            // rlLibraryReload is also handed to setWebViewAtr. Clicking it hides the overlay,
            // shows the WebView again and retries the current page.
            rlLibraryReload.setVisibility(View.INVISIBLE);
            webView.setVisibility(View.VISIBLE);
            webView.reload();
        });
    }

    private void initView() {
            // Unlike productId, bookId has no default, so a missing extra is concatenated as the
            // text "null" in the URL.
            bookId = getIntent().getStringExtra("bookId");
        productId = getIntent().getStringExtra("productId");
        if (productId == null) {
            productId = "";
        }
        boolean notitle = getIntent().getBooleanExtra("noTitle", false);
        if (notitle) {
            rlHead.setVisibility(View.GONE);
        }
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = getSharedPreferences("StudentUser", 0);
        tokenStr = preferences.getString("studentToken_v2", "");
        try {
            // With no saved token, token is empty. Otherwise the saved token is Des3Util-encoded
            // and all spaces are stripped before it goes into the URL.
            if (TextUtils.isEmpty(tokenStr)) {
                token = "";
            } else {
                token = Des3Util.encode(tokenStr);
                token = token.replaceAll(" ", "");
            }
            // 设置WebView属性
            url = lelConsts.HTMLWEB_BOOKINFO + "?token=" + token + "&bookId=" + bookId + "&productId=" + productId + "&" + lelConsts.HtmlComParam(context);
            AppUtils.setWebViewAtr(context, webView, url, rlLibraryReload, progressBar);
            /**
             * 设置页面内嵌 对话框等
             */
            webView.setWebChromeClient(new MyWebChromeClient(progressBar, mFrameLayout, webView, this));
            // The page reaches the AppJs methods through the name "JsCallAndroid". Because
            // initView runs again on a flagged resume, the chrome client and this interface are
            // installed again each time.
            MJavascriptInterface mji = new MJavascriptInterface(mActivity);
            webView.addJavascriptInterface(mji, "JsCallAndroid");
        } catch (Exception e) {
            // Any exception here is only printed, so the WebView may be left unconfigured with no
            // page loaded.
            e.printStackTrace();
        }
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    /**
     * The class is static, so it holds no implicit reference to the enclosing activity; all
     * behaviour comes from AppJs.
     */
    private static class MJavascriptInterface extends AppJs {
        public MJavascriptInterface(Activity c) {
            super(c);
        }
    }
}
