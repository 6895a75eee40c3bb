/*
 * Shows a class-detail web page in a WebView and lets the page's scripts call native code through
 * the JsCallAndroid bridge. Through it the page can open notice details, join a live classroom,
 * preview images, open shared documents or launch exercise screens. onCreate loads the cached
 * corporation info, and initView reads and encodes the stored student token, picks or builds the
 * page URL and installs the bridge. To open a document, the code searches the sharing directory,
 * downloads the file there if it is missing, then hands it to a video player, PDF viewer, file
 * viewer or outside app according to its content type. While a download runs, the isDowning flag
 * blocks back navigation, reload, refresh, closing and most bridge calls.
 */
package com.belvitia.lelstudent.activity.practiceday;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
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

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.notice.ImageDetailActivity;
import com.belvitia.lelstudent.activity.notice.NoticeDetailActivity;
import com.belvitia.lelstudent.activity.onlinelesson.OpenPdfActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeachVideosActivity;
import com.belvitia.lelstudent.activity.stucenter.ExerciseAfterClassActivity;
import com.belvitia.lelstudent.activity.stucenter.InteractiveExerActivity;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.classbean.FileOutInfo;
import com.belvitia.lelstudent.entity.classbean.PicInfo;
import com.belvitia.lelstudent.entity.liveroom.LiveRoomInfo;
import com.belvitia.lelstudent.entity.online.VideoInfo;
import com.belvitia.lelstudent.entity.request.NoticeItem;
import com.belvitia.lelstudent.request.OnDownloadListener;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.MyWebChromeClient;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.activityresult.GetCheckPermission;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassInfoDetailActivity extends BaseActivity {

    @BindView(R.id.template_name)
    TextView templateName;
    @BindView(R.id.head)
    RelativeLayout head;
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.preview)
    RelativeLayout preview;
    @BindView(R.id.rlLibraryReload)
    RelativeLayout rlLibraryReload;
    @BindView(R.id.reWV)
    SwipeRefreshLayout reWV;
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;

    @BindView(R.id.iv_preview)
    ImageView ivPreview;

    @BindView(R.id.reLoadLibrary)
    ImageView reLoadLibrary;
    @BindView(R.id.tvDownloadFiles)
    TextView tvDownloadFiles;

    /**
     * The activity itself; assigned in onCreate before initView, which passes it to the URL
     * builder and the WebView setup.
     */
    private Context context;
    /**
     * Raw token read from the "studentToken_v2" preference, or an empty string when absent.
     */
    private String tokenStr;
    /**
     * Des3Util-encoded token with all spaces removed; it stays unset if encoding throws or
     * initView returns early for a missing user.
     */
    private String token;
    private ArrayList<String> videoNames;
    /**
     * Request envelope created by getUserIDSIG and later extended with "data" by
     * onJoinClsssroomClick, so the join request relies on getUserIDSIG having filled it first.
     */
    private JSONObject object;
    private lelCommonRequest commonRequest;

    private CorporationInfo corporationInfo;
    private static final int SETTING_CODE = 1;
    private SharedPreferences preferences;
    /**
     * One list reused by every image preview; it is cleared and refilled each time.
     */
    private List<String> imglist;
    private String[] imglistArry;
    private CommomDialogText dialogText;
    /**
     * True from the moment a download starts until its success or failure callback runs; user
     * actions and bridge calls check it and do nothing while it is set.
     */
    private boolean isDowning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_info);
        ButterKnife.bind(this);
        commonRequest = lelCommonRequest.getInstance();

        // Preferences must be assigned before the corporation lookup and before initView, which
        // reads the token from them.
        preferences = getSharedPreferences("StudentUser", Context.MODE_PRIVATE);
        corporationInfo = (CorporationInfo) StringTUtils.getCachePrf("corporationInformation", preferences);
        context = this;
        initView();
        initListener();
        //在activity中第一次进来校验权限
        GetCheckPermission getCheckPermission = new GetCheckPermission();
        // Storage permissions are requested because shared documents are downloaded into and read
        // from the sharing directory.
        getCheckPermission.checkPermission(this, true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed during a download so the screen cannot be left while the
        // progress text is updating.
        if (isDowning) {
            return;
        }
        super.onBackPressed();
    }

    private void initListener() {
        rlLibraryReload.setOnClickListener(view -> {
            if (isDowning) {
                return;
            }
            // The reload overlay is hidden and the WebView shown again before reloading, undoing
            // the error state.
            rlLibraryReload.setVisibility(View.INVISIBLE);
            webView.setVisibility(View.VISIBLE);
            webView.reload();
        });

        // The swipe gesture only starts a refresh when the page is scrolled to the top; with
        // scrollY 120 the child still counts as scrollable, so the pull goes to the page.
        reWV.setOnChildScrollUpCallback((parent, child) -> webView.getScrollY() > 0);
        reWV.setOnRefreshListener(() -> {
            if (isDowning) {
                return;
            }
            // The spinner is stopped at once instead of following the page load.
            reWV.setRefreshing(false);
            webView.reload();
        });

        preview.setOnClickListener(view -> {
            if (isDowning) {
                return;
            }
            finish();
        });
    }


    private void initView() {
        // Recreated on each call because onResume may run initView a second time.
        imglist = new ArrayList<>();
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        tokenStr = preferences.getString("studentToken_v2", "");
        // Without logged-in user info the method returns before any URL is loaded, so the WebView
        // stays empty.
        if (mApplication.getPUserInfo() == null) {
            return;
        }
        try {
            String encode = Des3Util.encode(tokenStr);
            token = encode.replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String intentUrl = getIntent().getStringExtra("openurl");
        // The "openurl" extra must be present even for push launches, because the check comes
        // before the push branch replaces it.
        if (TextUtils.isEmpty(intentUrl)) {
            return;
        }
        if(getIntent().getBooleanExtra("isJpush", false)){
            String urlHead = getIntent().getStringExtra("urlHead");
            String classGuId = getIntent().getStringExtra("classGuid");
            // For push launches the URL is rebuilt; classGuid is inserted as a raw query segment,
            // so urlHead H, token T and classGuid value G give H?token=T&G&pageIndex=5& followed
            // by the common parameters.
            intentUrl = urlHead + "?token=" + token + "&" + classGuId + "&pageIndex=5&"+lelConsts.HtmlComParam(context);
        }
        AppUtils.setWebViewAtr(webView, intentUrl, rlLibraryReload, progressBar, context, templateName);
        MJavascriptInterface mji = new MJavascriptInterface(context);
        // Page scripts reach the inner bridge class under this name; only its methods marked
        // @JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(mji, "JsCallAndroid");
        MyWebChromeClient mwc = new MyWebChromeClient(progressBar, mFrameLayout, webView, this, templateName);
        webView.setWebChromeClient(mwc);
    }

    /**
     * 获取消息的详情
     */
    private void getNoticeDetails(String noticeId) {
        try {
            // The base envelope carries the token; the notice id is nested under "data".
            JSONObject jsonObject = StringTUtils.OuterParametersToken(context);
            JSONObject jb = new JSONObject();
            jb.put("noticeId", noticeId);
            jsonObject.put("data", jb);
            commonRequest.upLoadData(jsonObject.toString(), lelConsts.GET_NOTICEDETAIL, "noticeForStuDetailedOut", new lelCommonRequestCallback<NoticeItem>() {

                @Override
                public void onRequsetResultUI() {

                }

                @Override
                public void onSuccess(NoticeItem bean) throws JSONException {
                    // A notice whose range type is not "0" opens the detail screen; otherwise status
                    // null opens the detail screen, "-1" reports an ended live class, and "1" shows
                    // the notice content in a dialog.
                    if (bean != null && !bean.getRangeType().equals("0")) {
                        Intent intent = new Intent(context, NoticeDetailActivity.class);
                        intent.putExtra("NoticeItemClass", bean);
                        startActivity(intent);
                    } else if (bean != null) {
                        if (bean.getStatus() == null) {
                            Intent intent = new Intent(context, NoticeDetailActivity.class);
                            intent.putExtra("NoticeItemClass", bean);
                            startActivity(intent);
                        } else if (bean.getStatus().equals("-1")) {
                            ToastUtils.showShort(context, "该直播课已结束");
                        } else if (bean.getStatus().equals("1")) {
                            // Any earlier dialog is dismissed before a new one is created, so at
                            // most one stays on screen.
                            if (dialogText != null) {
                                dialogText.dismiss();
                                dialogText = null;
                            }

                            dialogText = new CommomDialogText(context, R.style.dialog, true, bean.getNoticeContent(),
                                    (dialog, confirm) -> dialog.dismiss());
                            dialogText.show();
                            // Stores a flag under "isUpdateClassMsg" after the content dialog is
                            // shown.
                            SharedPrefUtils.getInstance(ClassInfoDetailActivity.this).putBoolean("isUpdateClassMsg", true);
                        }
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    // Every transport failure is reported with the same timeout message.
                    StringTUtils.requestBackLogShow(context, "请求超时");
                }

                @Override
                public void onError(String errorMsg) {
                    StringTUtils.requestBackLogShow(context, errorMsg);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String mUserID;
    private String mUserSig;

    /**
     * 获取userid和sign
     */
    private void getUserIDSIG(String classGuid, String roomid) {
        try {
            // Builds a fresh envelope in the shared field, replacing whatever an earlier join left
            // in it.
            object = StringTUtils.OuterParametersToken(this);
            // An empty result key is passed here, and the callback receives the response as a raw
            // JSON string.
            commonRequest.upLoadData(object.toString(), lelConsts.STUDENT_GETUSERIDSIG, "",
                    new lelCommonRequestCallback<String>() {
                        @Override
                        public void onRequsetResultUI() {

                        }

                        @Override
                        public void onSuccess(String mString) throws JSONException {
                            if (TextUtils.isEmpty(mString)) {
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(mString);
                            // getString throws JSONException when either key is missing, so the
                            // join step is never reached for such a response.
                            mUserID = jsonObject.getString("userid");
                            mUserSig = jsonObject.getString("userSig");
                            if (TextUtils.isEmpty(mUserID) || TextUtils.isEmpty(mUserSig)) {
                                // The loading indicator is dismissed only on paths that stop here;
                                // on the success path it stays until the join request's
                                // onRequsetResultUI.
                                dismissLoading();
                                return;
                            }
                            // Note the argument order: roomid comes before classGuid, the reverse
                            // of this method's own parameters.
                            onJoinClsssroomClick(roomid, classGuid, mUserID, mUserSig);
                        }

                        @Override
                        public void onFailures(Exception e) {
                            dismissLoading();
                            StringTUtils.requestBackLogShow(context, "请求超时");
                        }

                        @Override
                        public void onError(String errorMsg) {
                            dismissLoading();
                            StringTUtils.requestBackLogShow(context, errorMsg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入房间
     */
    public void onJoinClsssroomClick(String roomid, String classGuid, String userid, String sign) {
        try {
            JSONObject jb = new JSONObject();

            jb.put("classGuid", classGuid);
            jb.put("roomid", roomid);
            // Uses the corporation info cached in onCreate.
            jb.put("corporationGuid", corporationInfo.getCorporationGuid());
            // Adds "data" to the envelope that getUserIDSIG built, so this method depends on that
            // call having run first.
            object.put("data", jb);
            commonRequest.upLoadData(object.toString(), lelConsts.STUDENT_INTTIC, "liveRoomInfo", new lelCommonRequestCallback<LiveRoomInfo>() {

                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(LiveRoomInfo bean) throws JSONException {
                    if (bean != null) {
                        // Status 2 passes silently; -1 reports the live class ended, 1 reports it
                        // has not started, and any other value shows nothing.
                        if (bean.getLiveStatus() != 2) {
                            if (bean.getLiveStatus() == -1) {
                                ToastUtils.showShort(context, "该直播已结束");
                            } else if (bean.getLiveStatus() == 1) {
                                ToastUtils.showShort(context, "该直播还未开始");
                            }
                        }
                    } else {
                        // A null response is only logged; the user sees no message.
                        LogUtil.e("Tag", "进入房间失败，退出后重新进入！");
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(context, "请求超时");
                }

                @Override
                public void onError(String errorMsg) {
                    // An earlier dialog is dismissed before being replaced by one holding the
                    // server's error text.
                    if (dialogText != null) {
                        dialogText.dismiss();
                        dialogText = null;
                    }

                    dialogText = new CommomDialogText(context, R.style.dialog, true, errorMsg,
                            (dialog, confirm) -> dialog.dismiss());
                    dialogText.show();
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    // 网页调用android的类
    private class MJavascriptInterface {

        private Context context;

        public MJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void enterClassMsgDetail(String message) {//消息列表
            if (isDowning) {
                return;
            }
            if (TextUtils.isEmpty(message)) {
                return;
            }
            try {
                JSONObject jb = new JSONObject(message);
                String noticeId = jb.getString("noticeId");
                // isRead must be present and numeric; otherwise getInt throws and the notice is
                // never fetched.
                jb.getInt("isRead");
                getNoticeDetails(noticeId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jionClassdetailsLive(String message) {//进入直播课
            // This is the only bridge method that does not check isDowning.
            if (!TextUtils.isEmpty(message)) {
                JSONObject jb = null;
                try {
                    jb = new JSONObject(message);
                    // Both values must arrive as JSON strings for these casts to succeed.
                    String classGuid = (String) jb.get("classGuid");
                    String roomid = (String) jb.get("roomid");// 教室id
                    getUserIDSIG(classGuid, roomid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        @JavascriptInterface
        public void previewPhoto(String json) {
            if (isDowning) {
                return;
            }
            Gson gson = new Gson();
            try {
                JSONObject jb = new JSONObject(json);
                // The same JSON is read twice: the index with org.json and the image array with
                // Gson into PicInfo; for index 1 and two images, ImageDetailActivity opens showing
                // the second image.
                int index = jb.getInt("index");
                PicInfo app = gson.fromJson(json, PicInfo.class);
                // Cleared so images from an earlier preview do not pile up in the list.
                imglist.clear();
                for (int i = 0; i < app.getImglist().length; i++) {
                    imglistArry = app.getImglist();
                    imglist.add(imglistArry[i]);
                }
                Intent intent = new Intent(context, ImageDetailActivity.class);
                intent.putStringArrayListExtra("pictures", (ArrayList<String>) imglist);
                intent.putExtra("index", index);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * 文档预览
         */
        @JavascriptInterface
        public void previewDocuments(String json) {
            if (isDowning) {
                return;
            }
            videoNames = new ArrayList<String>();
            Gson gson = new Gson();
            // Gson returns null for empty input, in which case nothing is opened.
            FileOutInfo fileOut = gson.fromJson(json, FileOutInfo.class);
            if (fileOut != null) {
                OpenItemFils(fileOut);
            }
        }

        /**
         * 进入作业练习
         */
        @JavascriptInterface
        public void goToHomework(String classId) {
            if (isDowning) {
                return;
            }
            // classId must be a decimal integer string; 2 opens after-class exercises, 3 opens
            // interactive exercises, and any other value does nothing.
            int homeCode = Integer.parseInt(classId);
            if (homeCode == 2) {//课后练习
                Intent intent = new Intent(context, ExerciseAfterClassActivity.class);
                startActivity(intent);
            } else if (homeCode == 3) {//互动练习
                Intent intent = new Intent(context, InteractiveExerActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 文件列表下载完全，分享的文件
     */
    public List<File> getFile(File dir) {
        // Walks the tree depth-first; a directory containing a.pdf and sub/b.mp4 yields both
        // files, in the order listFiles gives them.
        List<File> list = new ArrayList<>();
        File[] files = dir.listFiles();
        // listFiles returns null for a missing path or a non-directory, which yields an empty
        // list.
        if (files != null) {
            for (File fileIndex : files) {
                // 如果目录下的子文件夹（目录）不为空,就递归遍历下去进行查找，如果是文件的话，就直接添加到集合里面，
                if (fileIndex.isFile()) {
                    //如果是文件就添加文件
                    list.add(fileIndex);
                } else {
                    // Every entry that is not a regular file is searched recursively.
                    list.addAll(getFile(fileIndex));
                }
            }
        }
        return list;
    }

    /**
     * 分享的文件
     */
    private void OpenItemFils(FileOutInfo info) {
        // A non-empty web path is required even when the file already exists locally.
        if (!TextUtils.isEmpty(info.getWebPath())) {
            List<File> files = getFile(new File(lelConsts.FILESHARING_PATH));
            for (File file : files) {
                // Matching is by name alone anywhere under the sharing tree, so the first file
                // found with that name is opened.
                if (file.getName().equals(info.getFileName())) {//文件在里面
                    dealFileData(file, info);
                    return;
                }
            }

            //文件不在本地，需要开始下载
            if (!isInsideSharingDir(info.getFileName())) {
                ToastUtils.showShort(context, getString(R.string.msg_error_open_file));
                return;
            }
            // Set before the download starts so that back, reload, refresh and bridge calls are
            // ignored until a callback clears it.
            isDowning = true;
            commonRequest.download(info.getWebPath(), lelConsts.FILESHARING_PATH, info.getFileName(), new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    tvDownloadFiles.setVisibility(View.GONE);
                    dealFileData(file, info);
                    isDowning = false;
                }

                @Override
                public void onDownloading(int progress) {
                    if (tvDownloadFiles.getVisibility() == View.GONE) {
                        tvDownloadFiles.setVisibility(View.VISIBLE);
                    }
                    // At progress 42 the label shows the opening prefix text followed by "42%".
                    tvDownloadFiles.setText(getString(R.string.class_detail_is_opening) + progress + "%");
                    if (progress < 100) {
                        // Re-asserts the flag while below 100; only the success or failure
                        // callback clears it.
                        isDowning = true;
                    }
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    tvDownloadFiles.setVisibility(View.GONE);
                    ToastUtils.showShort(context, getString(R.string.msg_error_open_file));
                    isDowning = false;
                }
            });
        } else {
            ToastUtils.showShort(context, getString(R.string.msg_error_open_file));
        }
    }

    private boolean isInsideSharingDir(String fileName) {
        if (fileName == null) {
            return false;
        }
        try {
            // Canonical paths resolve ".." segments and symbolic links before the comparison.
            File base = new File(lelConsts.FILESHARING_PATH).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            // The trailing separator rejects sibling folders whose names begin with the base name,
            // and also a name that resolves to the base itself; "sub/x.pdf" passes, while
            // "../share2/x" does not.
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 处理文件操作
     *
     * @param file 文件
     * @param info 文件实体
     */
    private void dealFileData(File file, FileOutInfo info) {
        if (file != null) {
            // Content types "7" and "8" are played in TeachVideosActivity using the local absolute
            // path as the video URL; every other type goes to IntoOpen.
            if (info.getContentType().equals("7") || info.getContentType().equals("8")) {//视频
                Intent intent = new Intent(context, TeachVideosActivity.class);
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setVideoUrl(file.getAbsolutePath());
                videoInfo.setVideoName(info.getFileName());
                intent.putExtra("VideoPlayInfo", videoInfo);
                startActivity(intent);
            } else {
                IntoOpen(file, info);
            }
        } else {
            ToastUtils.showShort(context, getString(R.string.msg_error_open_file));
        }
    }

    /**
     * 分发，文件在里面，直接打开
     */
    private void IntoOpen(File file, FileOutInfo item) {
        Intent intent = null;
        // Types 1, 3, 5 and 6 go to an outside app through OpenFile; 2 opens OpenPdfActivity with
        // the path, 4 opens OpenFileActivity with the path, and any other type opens
        // OpenFileActivity with only the content type.
        if (item.getContentType().equals("1") || item.getContentType().equals("3") || item.getContentType().equals("5") || item.getContentType().equals("6")) {//直接调用系统方法打开
            OpenFile(file);
            return;
        } else {
            intent = new Intent(context, OpenFileActivity.class);

            if (item.getContentType().equals("2")) {//PDF 文件
                intent = new Intent(context, OpenPdfActivity.class);
                intent.putExtra("filePathOpenData", file.getAbsolutePath());
            } else if (item.getContentType().equals("4")) {
                intent = new Intent(context, OpenFileActivity.class);
                intent.putExtra("filePathOpenData", file.getAbsolutePath());
            }
            intent.putExtra("ContentType", item.getContentType());
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag defaults to true when never stored, so initView runs again and the flag is then
        // cleared.
        if (SharedPrefUtils.getInstance(context).getBoolean("isUpdateClassLive", true)) {
            SharedPrefUtils.getInstance(context).putBoolean("isUpdateClassLive", false);
            initView();
        }
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
            // The page reloads on every resume, so returning from a viewer, player or exercise
            // screen refreshes its content.
            webView.reload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // pauseTimers applies to every WebView in the process, not just this one.
            webView.pauseTimers();
        }
    }

    // 第三方应用打开文件
    private void OpenFile(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String type = getMIMEType(file);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, "com.belvitia.lelstudent.fileprovider", file);
                intent.setDataAndType(contentUri, type);
            } else {
                intent.setDataAndType(Uri.fromFile(file), type);
            }
            // Added because the activity is started through the stored context field.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app can handle the file's MIME type.
            ToastUtils.showShort(context, getString(R.string.downsomeerror));
        }
    }

    private String getMIMEType(File file) {
        String suffix;
        String fileName = file.getName();
        //获取后缀名前的分隔符"."在fileName中的位置。
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex < 0) {
            return "*/*";
        }
        /* 获取文件的后缀名*/
        suffix = fileName.substring(dotIndex, fileName.length()).toLowerCase();
        if (suffix.equals("")) {
            return "*/*";
        }
        //在MIME和文件类型的匹配表中找到对应的MIME类型。
        String type = "*/*";
        for (String[] MIME_MapTable : StringTUtils.MIME_MapTable()) {
            if (suffix.equals(MIME_MapTable[0])) {
                type = MIME_MapTable[1];
            }
        }
        return type;
    }

}
