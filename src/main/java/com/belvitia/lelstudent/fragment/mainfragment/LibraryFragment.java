/*
 * Shows the library web page in a WebView and links it to native screens. initView builds the page
 * URL from the stored student token (Des3Util-encoded, with spaces stripped), the common
 * parameters and the host's publish id, then attaches a JS bridge named JsCallAndroid. initView
 * runs again on every EvenBusMsg, and on resume when the FocusUpdateLibrary preference flag is
 * set. The scan button and several page calls first pass infoCreate, which sends a user with no
 * token or no user info to login. An SN code runs checkBook, which branches on codeType; for a new
 * book it continues through showSureDialog and activationBook to a success dialog.
 */
package com.belvitia.lelstudent.fragment.mainfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.SweepAddActivity;
import com.belvitia.lelstudent.activity.base.AgreementActivity;
import com.belvitia.lelstudent.activity.base.FeedBackRabbitActivity;
import com.belvitia.lelstudent.activity.book.BookDetailActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.entity.book.ApiBookInfo;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.SnBookInfo;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.EvenBusMsg;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.MyWebChromeClient;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.activityresult.GetCheckPermission;
import com.belvitia.lelstudent.utils.baidu.AddBookReq;
import com.belvitia.lelstudent.utils.book.GetBookCommon;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.web.AppJs;
import com.belvitia.lelstudent.view.DialogSNBookList;
import com.belvitia.lelstudent.view.dialog.ComDialogTextBook;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.dialog.VerificationDialogKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class LibraryFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.ivLibraryScan)
    ImageView ivLibraryScan;
    @BindView(R.id.rlLibraryTopNotId)
    RelativeLayout rlLibraryTopNotId;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webViewLibrary)
    WebView webView;
    @BindView(R.id.reLoadLibrary)
    ImageView reLoadLibrary;
    @BindView(R.id.rlLibraryReload)
    RelativeLayout rlLibraryReload;
    @BindView(R.id.reLibraryWV)
    SwipeRefreshLayout reLibraryWV;

    /**
     * Created again on each initView call and registered under the same bridge name.
     */
    private MJavascriptInterface mJavascriptInterface;
    private ComDialogTextBook comDialogTextBook;
    private DialogSNBookList dialogSN;
    /**
     * Index into the SN book list returned by the server. checkBook resets it to 0, flag 0 of the
     * list dialog sets it, and flag 2 reads it, so activating without picking a row uses the first
     * book.
     */
    private int indexBook;
    @BindView(R.id.fl_fragment)
    FrameLayout mFrameLayout;
    /**
     * Read by the touch listener on each move event. The page can replace it through OpenBookId,
     * and every refresh or reload sets it back to "one".
     */
    private String idStr = "one";//当前需要获取的 id='one' 滑动的层id

    /**
     * Shared singleton, also fetched directly in enterBookAci.
     */
    private lelCommonRequest commonRequest; //自定义的请求类
    /**
     * Rebuilt by each initView call.
     */
    private String urlStr;
    /**
     * Raw student token from preferences. initView blanks it when no user info exists, and
     * infoCreate treats an empty value as logged out.
     */
    private String tokenStr;
    private StudentInfo info;
    /**
     * Cast in onCreateView, so a host activity other than MainActivity fails with a
     * ClassCastException there.
     */
    MainActivity context;
    /**
     * Encoded form of tokenStr that goes into the URL query.
     */
    private String token;

    /**
     * Taken from the host activity on each initView call and sent as the corpId query parameter.
     */
    private String publishId;
    /**
     * Latest value of the FocusUpdateLibrary preference flag, read in onResume.
     */
    private boolean isFoucseUpdate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Pauses or resumes the WebView when the fragment's visibility changes, for example inside a
     * pager. The null check covers calls made before onCreateView has bound the views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //视图可见时调用
            try {
                if (null != webView) {
                    webView.onResume();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //视图不可见时调用
            try {
                if (null != webView) {
                    webView.onPause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Replaces any value the superclass stored under this key with null, so that state is not
        // carried into a restored instance.
        outState.putParcelable("android:support:fragments", null);
    }

    public LibraryFragment() {
        // Required empty public constructor
    }

    /**
     * Binding must come before initView and setListener, since both use the bound views. The
     * EventBus registration made here is undone in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = (MainActivity) getActivity();
        commonRequest = lelCommonRequest.getInstance();
        EventBus.getDefault().register(this);
        initView();
        setListener();
        return view;
    }

    /**
     * Runs on the main thread. Every EvenBusMsg rebuilds the page, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EvenBusMsg msg) {//eventbus收到消息之后的事件处理
        initView();
    }

    /**
     * Without user info the token counts as empty, giving a URL of the form
     * "...?token=&<common>&corpId=<publishId>". Otherwise the token is encoded first. Any
     * exception, including one from encoding, is printed and leaves the WebView as it was.
     */
    private void initView() {
        publishId = context.getPublishId();
        tokenStr = SharedPrefStuUtils.getInstance(context).getString("studentToken_v2");
        info = MyApplication.Companion.getInstance().getPUserInfo();
        if (null == info) {
            tokenStr = "";
        }
        try {
            if (TextUtils.isEmpty(tokenStr)) {
                // With no token, the token query parameter is sent as an empty value.
                token = "";
            } else {
                token = com.belvitia.lelstudent.utils.Des3Util.encode(tokenStr);
                // Strips spaces the encoder output may contain before the token is put into the
                // query string.
                token = token.replaceAll(" ", "");//去除空格
            }
            urlStr = lelConsts.HTMLWEB_LIBRARY + "?token=" + token + "&" + lelConsts.HtmlComParam(context) + "&corpId=" + publishId;

            //h5 加载webView
            AppUtils.setWebViewAtr(webView, urlStr, rlLibraryReload, progressBar);
            // MyWebChromeClient receives the progress bar, the frame layout and the activity.
            webView.setWebChromeClient(new MyWebChromeClient(progressBar, mFrameLayout, webView, getActivity()));

            mJavascriptInterface = new MJavascriptInterface(getActivity());
            // The page calls the bridge methods as JsCallAndroid.<method>. Adding an object under
            // a name that is already in use replaces the earlier object.
            webView.addJavascriptInterface(mJavascriptInterface, "JsCallAndroid");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialogs below set this flag before restarting MainActivity. It is cleared after one
        // rebuild, so the page reloads only once per request.
        isFoucseUpdate = SharedPrefUtils.getInstance(getActivity()).getBoolean("FocusUpdateLibrary", false);
        if (isFoucseUpdate) {
            initView();
            idStr = "one";
            reLibraryWV.setRefreshing(false);//刷新完成 加载小圆圈消失
            SharedPrefUtils.getInstance(getActivity()).putBoolean("FocusUpdateLibrary", false);
        }
    }

    /**
     * @desc: 监听事件
     */
    private void setListener() {
        //此函数仅在版本4.4与更高的版本中可用
        webView.setOnTouchListener((v, event) -> {
            // On each move event, asks the page for the scrollTop of the element named idStr.
            // evaluateJavascript only exists from API 19, which explains the version check.
            int action = event.getAction();

            if (Build.VERSION.SDK_INT >= 19) {
                if (action == MotionEvent.ACTION_MOVE) {
                    String url = "document.getElementById(\"" + idStr + "\").scrollTop";
                    // The callback is asynchronous and receives the result as a JSON string, which
                    // is "null" when the element does not exist.
                    webView.evaluateJavascript(url, value -> {
                        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                            LogUtil.e("LibrarywebView", value);
                            // The fraction is cut off before parsing. For example, "120.5" becomes
                            // 120 and disables pull-to-refresh, while "0" enables it again.
                            if (value.contains(".")) {
                                value = value.substring(0, value.indexOf("."));
                            }
                            LogUtil.e("H5DivTOP", value);
                            int top = Integer.parseInt(value);
                            reLibraryWV.setEnabled(top == 0);
                        }
                    });
                }
            }
            // Returning false leaves the touch to the WebView's own scrolling.
            return false;
        });
        // Reloads the page and hides the spinner at once, without waiting for the page to finish
        // loading.
        reLibraryWV.setOnRefreshListener(() -> {
            webView.reload();
            idStr = "one";
            reLibraryWV.setRefreshing(false);//刷新完成 加载小圆圈消失
        });
        // Reports that the child can scroll up whenever the WebView itself is scrolled, which
        // blocks the pull gesture. The scale value is only logged.
        reLibraryWV.setOnChildScrollUpCallback((parent, child) -> {
            float scroWebview = webView.getScaleY();
            LogUtil.e("scroWebview", scroWebview);
            return webView.getScrollY() > 0;
        });

        // Error view click: hides the reload view, shows the WebView again and reloads the page.
        rlLibraryReload.setOnClickListener(view -> {
            rlLibraryReload.setVisibility(View.INVISIBLE);
            webView.setVisibility(View.VISIBLE);
            webView.reload();
            idStr = "one";
        });

        ivLibraryScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning needs a logged-in user first, then the storage and camera permissions.
                if (infoCreate()){
                    addSweepPms();
                }
            }
        });
    }

    /**
     * 进入书籍详情界面
     *
     * @param bookData
     */
    private void enterBookAci(MyBook bookData) {
        // Posted to the UI thread so the loading dialog works when the call comes from a network
        // callback. getCompelete hides the dialog again, and on success the shared GetBookCommon
        // opens the book screen.
        getActivity().runOnUiThread(() -> {
            context.showLoading();
            GetBookCommon common = new GetBookCommon();
            common.getBookDetail(bookData, context, lelCommonRequest.getInstance()
                    , new GetBookCommon.OnGetBookInfoCallBack() {
                        @Override
                        public void getCompelete() {
                            getActivity().runOnUiThread(() -> context.dismissLoading());
                        }

                        @Override
                        public void getCompeletSuccess(Object bookDetail) {
                            common.IntoCompleteActivity(context, bookData, bookDetail);
                        }
                    });
        });
    }

    /**
     * @param sn
     * @desc:sn 检验sn码接口请求
     */
    private void checkBook(String sn) {
        // Example: "  AB12  " is trimmed to "AB12" and sent. An empty code or one longer than 16
        // characters only shows a toast. The code is encoded with Des3Util and placed under
        // "data", next to the common token parameters.
        indexBook = 0;
        try {
            sn = sn.trim();
            if (TextUtils.isEmpty(sn)) {
                ToastUtils.showShort(getActivity(), getString(R.string.add_book_tip_input_book_sn));
                return;
            }
            if (sn.length() > 16) {
                ToastUtils.showShort(getActivity(), getString(R.string.add_book_tip_input_currect_book_sn));
                return;
            }
            JSONObject jsonObject = StringTUtils.OuterParametersTokenFast(getActivity());
            JSONObject jsObject = new JSONObject();
            jsObject.put("SNCode", Des3Util.encode(sn));
            jsonObject.put("data", jsObject);
            commonRequest.upLoadData(jsonObject.toString(), lelConsts.STUDENT_SN_GETBOOKS, new lelCommonRequestCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {

                    if (null != result) {
                        Gson gson = new Gson();
                        // Only the "result" object of the response is mapped to SnBookInfo.
                        SnBookInfo snBookInfo = gson.fromJson(result.getJSONObject("result").toJSONString(), SnBookInfo.class);
                        // codeType 2 opens the already added book, 1 offers to switch to another
                        // publisher, 0 lists books to activate, and other values do nothing.
                        if (snBookInfo.getCodeType() == 2) {//已添加的书
                            MyBook apiMyBookshelf = snBookInfo.getApiMyBookshelf();
                            enterBookAci(apiMyBookshelf);
                        } else if (snBookInfo.getCodeType() == 1) {//跳往其他平台
                            /**
                             * codeType :1代表不是当前出版商的sn码
                             *           0代表正常的要激活的书籍
                             */

                            CommomDialogText stopDialog = new CommomDialogText(context, R.style.dialog, true, snBookInfo.getFlagShip(), (dialog, confirm) -> {
                                // On confirm, sets the refresh flag and restarts MainActivity on
                                // fragment index 2 with the book's publishId. The dialog closes
                                // either way.
                                if (confirm){
                                    Intent intent = PublishUtilKt.getMainActivityIntent(context);
                                    SharedPrefUtils.getInstance(context).putBoolean("FocusUpdateLibrary", true);
                                    intent.putExtra("JumpFragment", 2);
                                    intent.putExtra("publishId", snBookInfo.getPublishId());
                                    startActivity(intent);
                                }
                                dialog.dismiss();
                            });
                            stopDialog.setPositiveButton(getString(R.string.ok));
                            stopDialog.show();
                        } else if (snBookInfo.getCodeType() == 0) {
                            //要激活的书籍
                            if (dialogSN != null) {
                                // Closes a list dialog left from an earlier check so two dialogs
                                // do not stack.
                                dialogSN.dismiss();
                                dialogSN = null;
                            }
                            dialogSN = new DialogSNBookList(context, snBookInfo, R.style.dialog_bottom_full, new DialogSNBookList.OnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, int flag, int position) {
                                    // Flag 0 records the chosen row, 1 and 3 close the list, and 2
                                    // asks to confirm activation of the book at indexBook.
                                    switch (flag) {
                                        case 0://选中
                                            indexBook = position;
                                            LogUtil.e("LelAddBookActivityINdex", indexBook);
                                            break;
                                        case 1:
                                            dialogSN.dismiss();
                                            break;
                                        case 2://激活
                                            showSureDialog(snBookInfo.getApiBookOutList().get(indexBook));
                                            break;
                                        case 3:
                                            dialogSN.dismiss();
                                            break;
                                    }
                                }
                            });

                            dialogSN.show();
                        }
                    }
                }

                @Override
                public void onError(String errCode) {
                    // "-6006" marks an expired token and goes to the re-login handler. Any other
                    // code is shown as a toast.
                    if (errCode.equals("-6006")) {//token失效
                        StringTUtils.requestBackLogShow(getActivity(), errCode);
                    } else {
                        ToastUtils.showShort(getActivity(), errCode);
                    }
                }

                @Override
                public void onFailures(Exception exception) {
                    // Every failure shows the same timeout message.
                    ToastUtils.showShort(getActivity(), "请求超时");
                }

                @Override
                public void onRequsetResultUI() {
                }
            }, "Common");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSureDialog(ApiBookInfo bookInfo) {
        // Confirming starts activation, and the dialog closes either way.
        comDialogTextBook = new ComDialogTextBook(getActivity(), R.style.dialog_bottom_full, bookInfo, (dialog, confirm) -> {
            if (confirm){
                activationBook(bookInfo);
            }
            dialog.dismiss();
        });
        comDialogTextBook.show();
    }

    /**
     * @desc:激活书籍接口
     */
    private void activationBook(ApiBookInfo bookInfo) {
        // Only a non-blank SN code continues. The request carries the encoded SN, the book id and
        // placeholder location data: the unknown-area string for city and province, plus a fixed
        // coordinate pair.
        try {
            String sn;
            if (!TextUtils.isEmpty(bookInfo.getSnCode())) {
                sn = bookInfo.getSnCode().trim();
            } else {
                sn = "";
            }
            if (TextUtils.isEmpty(sn)) {
                ToastUtils.showShort(getActivity(), getString(R.string.add_book_tip_input_book_sn));
                return;
            }
            AddBookReq.IpInfo ipInfo = new AddBookReq.IpInfo();
            ipInfo.setCity(getString(R.string.add_book_area_unknow));
            ipInfo.setProvince(getString(R.string.add_book_area_unknow));
            ipInfo.setLongitudeAndLatitude(new Double[]{121.47, 31.23});
            ipInfo.setSNCode(Des3Util.encode(sn));
            ipInfo.setBookId(bookInfo.getBookId() + "");
            JSONObject jsonObject = StringTUtils.OuterParametersTokenFast(getActivity());
            jsonObject.put("data", ipInfo);
            Gson gson = new Gson();
            // Unlike checkBook, the body is serialised with Gson here.
            commonRequest.upLoadData(gson.toJson(jsonObject), lelConsts.STUDENT_BOOKID_GETBOOK, new lelCommonRequestCallback<String>() {
                @Override
                public void onSuccess(final String result) throws JSONException {
                    // Closes the SN list before showing the success dialog.
                    dialogSN.dismiss();
                    //添加成功的提示
                    alertDialog();
                }

                @Override
                public void onError(String errCode) {
                    if (errCode.equals("-6006")) {//token失效
                        StringTUtils.requestBackLogShow(getActivity(), errCode);
                    } else {
                        ToastUtils.showShort(getActivity(), errCode);
                    }
                }

                @Override
                public void onFailures(Exception exception) {
                    ToastUtils.showShort(getActivity(), "请求超时");
                }

                @Override
                public void onRequsetResultUI() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and stops EventBus delivery, so initView cannot run against views
        // that no longer exist.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);//解绑
    }

    private class MJavascriptInterface extends AppJs {
        private Activity context;

        public MJavascriptInterface(Activity context) {
            super(context);
            this.context = context;
        }

        //过期tooken的回调
        @Override
        @JavascriptInterface
        public void tokenFail() {
            // Reuses the server's expired-token code so the page's token failure is handled like
            // an API one.
            StringTUtils.requestBackLogShow(getActivity(), "-6006");
        }

        @JavascriptInterface
        public void skipToRabbit() {
            // After login and verification, an empty or "CN" area code opens
            // FeedBackRabbitActivity. Any other area code opens AgreementActivity with
            // webview_data set to true.
            if (infoCreate()){
                VerificationDialogKt.startVerification(getActivity(),()->{
                    String curlCountryCode = SharedPrefStuUtils.getInstance(getActivity()).getString("AREA_TIP");
                    if (TextUtils.isEmpty(curlCountryCode) || curlCountryCode.equals("CN")) { //中国 CN跳转到兔子
                        Intent intent = new Intent(getActivity(), FeedBackRabbitActivity.class);
                        startActivity(intent);
                    } else {//非中国
                        Intent intent = new Intent(getActivity(), AgreementActivity.class);
                        intent.putExtra("webview_data", true);
                        startActivity(intent);
                    }
                });
            }
        }

        @JavascriptInterface
        public void OpenBookDetails(String bookId) {
            // A blank book id is ignored.
            if (!TextUtils.isEmpty(bookId)) {
                Intent intent=new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookId",bookId);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void jsCallAndroidCopy(String copykey) {
            // Blank text is not copied.
            if (!TextUtils.isEmpty(copykey)) {
                AppUtils.copyStr(copykey, getActivity());
            }
        }

        @JavascriptInterface
        public void OpenBookId(String idStr) {
            //设置当前需要获取的滑动的层id

            LibraryFragment.this.idStr = idStr;
            // From here on, the touch listener checks this element's scrollTop, until the next
            // reload resets the id to "one".
            LogUtil.e("OpenBookId", idStr);

        }

        @Override
        @JavascriptInterface
        public void addBook() {
            // Goes through login and verification before the add-book screen opens.
            if (infoCreate()){
                nextActivity();
            }
        }

        @Override
        @JavascriptInterface
        public void addExpired() {
            // Warns that the electronic book has expired. The dialog can lead on to the add-book
            // screen.
            if (infoCreate()){
                String msg=getString(R.string.library_fragment_bool_electronic_timeout);
                alertDialog(msg);
            }
        }

        @JavascriptInterface
        public void jsCallAndroidImmediately(String sn) {
            // Runs the SN check only for a logged-in user and a non-empty code.
            if (infoCreate() && !TextUtils.isEmpty(sn)) {
                checkBook(sn);
            }
        }

        @JavascriptInterface
        public void moreSN() {
            // Goes to verification and the add-book screen without the login check the other add
            // paths use.
            nextActivity();
        }
    }

    /**
     * 添加电子书过期提示
     */
    private void alertDialog(String msg) {
        // Confirming opens the add-book flow. The dialog is set so it does not close on a touch
        // outside it.
        CommomDialogText stopDialog = new CommomDialogText(getActivity(), R.style.dialog, msg, (dialog, confirm) -> {
            dialog.dismiss();
            if (confirm) {
                nextActivity();
            }
        });
        stopDialog.setPositiveButton("确定");
        stopDialog.show();
        stopDialog.setCanceledOnTouchOutside(false);
    }

    private void alertDialog() {
        // Negative button, "return home": sets the refresh flag and restarts MainActivity.
        // Positive button, "continue": only closes the dialog.
        CommomDialogText stopDialog = new CommomDialogText(getActivity(), R.style.dialog, "添加书本成功", (dialog, confirm) -> {
            if (!confirm) {
                Intent intent = PublishUtilKt.getMainActivityIntent(context);
                SharedPrefUtils.getInstance(getActivity()).putBoolean("FocusUpdateLibrary", true);
                startActivity(intent);
            }

            dialog.dismiss();

        });
        stopDialog.setNegativeButton(getString(R.string.add_book_return_home));
        stopDialog.setPositiveButton(getString(R.string.add_book_continue_unlock));
        stopDialog.show();
    }

    /**
     * 判断有没有登录
     *
     * @return
     */
    private boolean infoCreate() {
        // Both a token and user info are required. Otherwise the login screen opens and the caller
        // stops.
        if (TextUtils.isEmpty(tokenStr) || null == info) {
            startActivity(new Intent(getActivity(), LelLoginActivity.class));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 动态注册 读写 相机权限
     */
    private void addSweepPms() {
        // Only a successful permission result continues to the add-book screen.
        GetCheckPermission getCheckPermission = new GetCheckPermission();
        getCheckPermission.setListener(info -> {
            if (info.getSuccess()) {
                nextActivity();
            }
        });
        //相机权限
        getCheckPermission.checkPermission((AppCompatActivity) getActivity(), false, "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    private void nextActivity() {
        // The scan screen opens only after the verification dialog completes.
        VerificationDialogKt.startVerification(getActivity(),()->{
            startActivity(new Intent(getActivity(), SweepAddActivity.class));
        });
    }
}
