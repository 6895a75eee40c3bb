/*
 * Shows the feedback page in a WebView, with the logged-in student's nickname, device model and
 * Android release, and an encoded token, in the query string. onCreate sets the layout, applies
 * AndroidBug5497Workaround, binds the views and opens the "StudentUser" preferences. It then calls
 * initView, which builds the URL and sets up the WebView through AppUtils.setWebViewAtr and
 * MyWebChromeClient. previewPage wires the back button. onResume and onPause pass the activity
 * lifecycle on to the WebView.
 */
package com.belvitia.lelstudent.activity.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.utils.APKVersionCodeUtils;
import com.belvitia.lelstudent.utils.AndroidBug5497Workaround;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.MyWebChromeClient;
import com.belvitia.lelstudent.utils.lelConsts;

/**
 * 意见反馈界面
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.preview_modify_head)
    ImageView previewModifyHead;
    @BindView(R.id.template_name)
    TextView templateName;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(com.asiapay.sdk.R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.reLoad)
    ImageView reLoad;
    @BindView(R.id.rlReload)
    RelativeLayout rlReload;
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;
    /**
     * Opened in onCreate before initView, which reads the stored token from it.
     */
    private SharedPreferences preferences;
    /**
     * Des3Util.encode output for tokenStr with spaces removed; it goes into the URL without
     * Uri.encode.
     */
    private String token;
    /**
     * Raw token stored under "studentToken_v2", or an empty string when none is stored.
     */
    private String tokenStr;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        AndroidBug5497Workaround.assistActivity(this);
        ButterKnife.bind(this);
        // Must be set before initView runs, or reading the token would throw NullPointerException.
        preferences = getSharedPreferences("StudentUser", Context.MODE_PRIVATE);
        context = this;
        initView();
        previewPage();
    }

    private void previewPage() {
        //返回按钮
        previewModifyHead.setOnClickListener(v -> finish());
    }

    /**
     * 加载webView
     */
    private void initView() {
        templateName.setText(getString(R.string.feedback_title));
        APKVersionCodeUtils.getVerName(context);
        tokenStr = preferences.getString("studentToken_v2", "");
        StudentInfo userInfo = mApplication.getPUserInfo();
        // With no logged-in user, initView returns before building the URL, so the WebView loads
        // nothing and only the title is shown.
        if(userInfo == null){
            return;
        }
        String nickName = userInfo.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            // An empty nickname is replaced by the first six characters of the student guid; this
            // needs a guid at least six characters long, e.g. "a1b2c3d4" gives "a1b2c3".
            nickName = userInfo.getStudentGuid().substring(0, 6);
        }
        String model = Build.MODEL;
        String system = Build.VERSION.RELEASE;
        try {
            String aesTreatment = tokenStr;
            token = Des3Util.encode(aesTreatment);
            // Spaces are stripped because the token is concatenated into the URL as is, unlike the
            // other values, which pass through Uri.encode.
            token = token.replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uri.encode escapes spaces and reserved characters, e.g. nickname "Amy Lee" becomes
        // createName=Amy%20Lee.
        String url = lelConsts.HTMLWEB_FEEDBACK + "?&createName=" + Uri.encode(nickName)
                + "&phoneModel=" + Uri.encode(model) + "&phoneSystem=" + Uri.encode(system) + "&source=ANDROID&token="
                + token + "&typeColor=student&" + lelConsts.HtmlComParam(context);
        AppUtils.setWebViewAtr(webView, url, rlReload, progressBar);
        MyWebChromeClient mWebChromeClient = new MyWebChromeClient(progressBar, mFrameLayout, webView, this);
        // Set after setWebViewAtr, so this chrome client replaces any chrome client already on the
        // view.
        webView.setWebChromeClient(mWebChromeClient);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (webView != null) {
                // Resumes the WebView's processing that onPause stopped; exceptions are printed
                // and swallowed so the activity lifecycle carries on.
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
                // Pauses the WebView's extra processing, such as JavaScript, while the activity is
                // not in the foreground.
                webView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
