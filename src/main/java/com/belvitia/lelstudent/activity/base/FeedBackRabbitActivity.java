/*
 * Shows an in-app feedback web page in a WebView and, when the signed-in student's nickname,
 * avatar and id are all non-empty, posts them with the app version and device details. onCreate
 * binds the views and opens preferences before initView and previewPage run, since both read those
 * fields. For uploads, the WebChromeClient keeps the page's file callback in uploadMessage or
 * mUploadMessage and starts a picker under a request code. onActivityResult then hands the picked
 * result back and clears the field, so each callback is answered once. The back key and the header
 * arrow walk the WebView history before closing.
 */
package com.belvitia.lelstudent.activity.base;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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
import com.belvitia.lelstudent.utils.lelConsts;

public class FeedBackRabbitActivity extends BaseActivity {

    @BindView(R.id.preview_modify_head)
    ImageView previewModifyHead;
    @BindView(R.id.template_name)
    TextView templateName;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.reLoad)
    ImageView reLoad;
    @BindView(R.id.rlReload)
    RelativeLayout rlReload;
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private String tokenStr;
    private String token;
    private SharedPreferences preferences;
    private Context context;

    /**
     * Pending multi-file callback from onShowFileChooser; it is non-null only while a picker
     * started with REQUEST_SELECT_FILE is open, and onActivityResult answers and clears it.
     */
    public ValueCallback<Uri[]> uploadMessage; //回调
    public static final int REQUEST_SELECT_FILE = 100;//标识
    // 5.0以下使用
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request code for the single-image picker on the older path; it differs from
     * REQUEST_SELECT_FILE so onActivityResult can tell which callback a result belongs to.
     */
    private final static int FILECHOOSER_RESULTCODE = 2;   //返回的标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_rabbit);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        AndroidBug5497Workaround.assistActivity(this);
        // Binding must follow setContentView because the views are looked up in the content just
        // set; initView dereferences the bound fields and preferences, so both must be ready
        // first.
        ButterKnife.bind(this);
        preferences = getSharedPreferences("StudentUser", Context.MODE_PRIVATE);
        context = this;
        initView();
        previewPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (null != webView) {
                webView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the WebView has history; otherwise the default handling runs
        // and the activity closes. Cache mode is switched to no-cache before going back, and it
        // stays that way for every later load.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  // 加了这个才不会缓存
            webView.goBack();   //  返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void previewPage() {
        // The close icon always finishes, while the header arrow steps back through page history
        // first and finishes only when there is none.
        ivBack.setOnClickListener(v -> finish());
        previewModifyHead.setOnClickListener(v -> {
            if (webView.canGoBack()) { //  返回上一页面
                webView.goBack();
            } else {
                finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        Intent intent = getIntent();
        String feedId = intent.getStringExtra("feedId");
        templateName.setText(getString(R.string.feedback_rabbit_want));
        tokenStr = preferences.getString("studentToken_v2", "");
        StudentInfo infoBean = mApplication.getPUserInfo();
        // Without a student profile the method returns before JavaScript is enabled, any page is
        // loaded or the chrome client is set, so the screen stays blank and page uploads go
        // unhandled.
        if (infoBean == null) {
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);


        String APP_QQ_FEEDBACK_URL = "https://support.qq.com/product/66806";
        // This plain load always runs; when the identity check below passes, postUrl starts a
        // second navigation to the same address carrying form data.
        webView.loadUrl(APP_QQ_FEEDBACK_URL);
        AppUtils.setWebViewAtr(webView, APP_QQ_FEEDBACK_URL, rlReload, progressBar, true);
        String mark = APKVersionCodeUtils.getVerName(FeedBackRabbitActivity.this);
        String nick = infoBean.getNickName();
        String headPortrait = infoBean.getHeadPortrait();
        String openId = infoBean.getStudentGuid();
        // Built from the MarkVersion prefix, the installed version name and a fixed suffix, and
        // sent as clientVersion.
        String version = lelConsts.MarkVersion + mark + ".20240306";
        // Holds both model and release and is sent as osVersion, while the os field is the fixed
        // text Android.
        String os = "手机型号：" + Build.MODEL + "-" + "系统版本：Android " + Build.VERSION.RELEASE;
        // All three identity values must be non-empty; if any is empty no POST is made and only
        // the plain load above applies.
        if (!TextUtils.isEmpty(nick) && !TextUtils.isEmpty(headPortrait) && !TextUtils.isEmpty(openId)) {
            String postData = "nickname=" + Uri.encode(nick) + "&avatar=" + Uri.encode(headPortrait) + "&openid=" + Uri.encode(openId) + "&clientVersion=" + Uri.encode(version) + "&os=Android" + "&osVersion=" + Uri.encode(os);
            // The body is key=value pairs joined by &, turned into bytes with the platform default
            // charset.
            webView.postUrl(APP_QQ_FEEDBACK_URL, postData.getBytes());
        }

        //解决打开相册问题
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }

            //Android 5.0以下
            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                // The overloads in this group carry no @Override because they are not in the
                // public WebChromeClient API. The callback is stored before the picker starts so
                // onActivityResult can answer it, and only image types are offered.
                mUploadMessage = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            // Accept type and capture hints are dropped; both longer overloads funnel into the
            // one-argument version.
            public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType) {
                openFileChooser(uploadMsgs);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {
                openFileChooser(uploadMsgs);
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A callback still waiting from an earlier chooser is answered with null before
                // being replaced, so that request is closed rather than left hanging.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    return false;
                }
                return true;
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (null != webView) {
                webView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //文件选择的结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 5.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up only REQUEST_SELECT_FILE results are handled, and below that only
            // FILECHOOSER_RESULTCODE; any other request code or an absent callback returns without
            // action.
            if (requestCode != REQUEST_SELECT_FILE) {
                return;
            }

            if (uploadMessage == null) {
                return;
            }
            // parseResult turns the result code and intent into a Uri array, giving null for a
            // cancelled pick. Clearing the field afterwards keeps onShowFileChooser from answering
            // the same callback again.
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            uploadMessage = null;

        } else {  // 5.0以下
            if (requestCode != FILECHOOSER_RESULTCODE) {
                return;
            }

            if (mUploadMessage == null) {
                return;
            }

            // A cancelled pick or a missing intent yields null; for example, RESULT_CANCELED gives
            // null even if an intent came back.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

}
