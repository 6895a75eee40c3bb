/*
 * Mirrors page loading into an optional progress bar and title TextView, and moves fullscreen web
 * content (a custom view) into a FrameLayout while the WebView is hidden. The four constructors
 * supply different subsets of views. progressBar, templateName and rlHead may each be null, and
 * every use of them is null-checked. mFrameLayout, webView and activity must be set for the
 * custom-view methods. onShowCustomView stores the view and callback that onHideCustomView later
 * removes and notifies.
 */
package com.belvitia.lelstudent.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MyWebChromeClient extends WebChromeClient {

    private ProgressBar progressBar;
    private FrameLayout mFrameLayout;
    private WebView webView;
    private Activity activity;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private TextView templateName;
    private RelativeLayout rlHead;

    public MyWebChromeClient(ProgressBar mProgressBar, FrameLayout mFrameLayout,
                             WebView webView, Activity activity) {
        this.progressBar = mProgressBar;
        this.mFrameLayout = mFrameLayout;
        this.webView = webView;
        this.activity = activity;
    }

    public MyWebChromeClient(ProgressBar mProgressBar, FrameLayout mFrameLayout, WebView webView, Activity activity, RelativeLayout rlHead) {
        this.progressBar = mProgressBar;
        this.mFrameLayout = mFrameLayout;
        this.webView = webView;
        this.activity = activity;
        this.rlHead = rlHead;
    }

    public MyWebChromeClient(FrameLayout mFrameLayout, WebView webView, Activity activity, TextView templateName) {
        this.mFrameLayout = mFrameLayout;
        this.webView = webView;
        this.activity = activity;
        this.templateName = templateName;
    }

    public MyWebChromeClient(ProgressBar progressBar, FrameLayout mFrameLayout, WebView webView, Activity activity, TextView templateName) {
        this.progressBar = progressBar;
        this.mFrameLayout = mFrameLayout;
        this.webView = webView;
        this.activity = activity;
        this.templateName = templateName;
    }


    /**
     * 重写JS警告事件
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {
        // No behaviour is added; the platform default handles the alert.
        return super.onJsAlert(view, url, message, result);
    }

    /**
     * 重写网页标题回调
     **/
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // An empty title clears the text rather than keeping the previous page's title.
        if (templateName != null) {
            if (!TextUtils.isEmpty(title)) {
                templateName.setText(title);
            } else {
                templateName.setText("");
            }
        }
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        LogUtil.e("AppUtils_webView", "加载进度:" + "Progress" + newProgress);
        // Below 100, the title is made INVISIBLE, which keeps its space, and the bar shows the
        // value. For example, 40 shows the bar at 40 and hides the title; 100 hides the bar and
        // shows the title.
        if (newProgress == 100) {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            if (templateName != null)
                templateName.setVisibility(View.VISIBLE);
        } else {
            if (templateName != null)
                templateName.setVisibility(View.INVISIBLE);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                progressBar.setProgress(newProgress);//设置进度值
            }
        }
        super.onProgressChanged(view, newProgress);
    }


    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // A second request while a view is already shown is refused by telling its callback at
        // once that it is hidden.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        if (rlHead != null)
            rlHead.setVisibility(View.INVISIBLE);


        mCustomView = view;
        mFrameLayout.setVisibility(View.VISIBLE);
        mFrameLayout.addView(mCustomView);
        mCustomViewCallback = callback;
        // The WebView is hidden while the custom view fills the frame. The orientation is portrait
        // here and again in onHideCustomView.
        webView.setVisibility(View.GONE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    public void onHideCustomView() {
        // The WebView is restored even when no custom view is stored.
        webView.setVisibility(View.VISIBLE);
        if (mCustomView == null) {
            return;
        }
        if (rlHead != null)
            rlHead.setVisibility(View.VISIBLE);

        mFrameLayout.setVisibility(View.GONE);
        mCustomView.setVisibility(View.GONE);
        mFrameLayout.removeView(mCustomView);
        // The callback is notified and the field cleared only after the view is removed, so the
        // next onShowCustomView is accepted.
        mCustomViewCallback.onCustomViewHidden();
        mCustomView = null;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onHideCustomView();
    }

}
