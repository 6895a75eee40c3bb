/*
 * Hosts a WebView page for adding a book by its SN code, and the page calls back into the activity
 * through a JavaScript bridge registered as "jsCallAndroid". When the page submits a code,
 * checkBook encodes it, posts it to the server and branches on the returned codeType: it may open
 * a shelf book, show a message or coupon dialog, open a detail screen, or list candidate books in
 * a bottom dialog. Picking a listed book leads to showSureDialog and then activationBook, whose
 * success dialog can jump to the main screen. The dialogSN and indexBook fields connect the list
 * dialog's callbacks to that activation. The activity is registered with EventBus from onCreate to
 * onDestroy, and any LibShowEvent closes it.
 */
package com.belvitia.lelstudent.activity.book;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.base.FeedBackActivity;
import com.belvitia.lelstudent.activity.base.FeedBackRabbitActivity;
import com.belvitia.lelstudent.activity.base.WebActivity;
import com.belvitia.lelstudent.entity.book.ApiBookInfo;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.SnBookInfo;
import com.belvitia.lelstudent.event.LibShowEvent;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AndroidBug5497Workaround;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.MyWebChromeClient;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.baidu.AddBookReq;
import com.belvitia.lelstudent.utils.book.GetBookCommon;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.main.EventBusMsgs;
import com.belvitia.lelstudent.utils.main.WxUtilsKt;
import com.belvitia.lelstudent.utils.web.AppJs;
import com.belvitia.lelstudent.view.DialogSNBookList;
import com.belvitia.lelstudent.view.dialog.ComDialogTextBook;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.dialog.CouponDialog;
import com.belvitia.lelstudent.view.dialog.VerificationDialogKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class LelAddBookActivity extends BaseActivity {
    private static final int REQUESTCODE = 12354;
    private butterknife.Unbinder unbinder;
    @BindView(R.id.llAddBookBack)
    LinearLayout llAddBookBack;
    @BindView(R.id.ivAddBookKeFu)
    ImageView ivAddBookKeFu;
    @BindView(R.id.ivAddBookHelp)
    ImageView ivAddBookHelp;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.reLoad)
    ImageView reLoad;
    @BindView(R.id.rlReload)
    RelativeLayout rlReload;
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;
    private Context mContext;
    private ComDialogTextBook comDialogTextBook;
    /**
     * Start page URL built by initWebView; onBackPressed compares the current page with it to
     * decide whether the history is back at its root.
     */
    private String intoUrl;
    private lelCommonRequest commonRequest;
    /**
     * Bottom list dialog for the latest codeType 0 response; checkBook dismisses and replaces it,
     * and activationBook dismisses it on success.
     */
    private DialogSNBookList dialogSN;
    /**
     * Selected row in dialogSN; checkBook resets it to 0, list events 1 and 3 set it to -1, and
     * event 2 uses it to pick the book from getApiBookOutList.
     */
    private int indexBook = 0;

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lel_add_book);
        // 在OnCreate中注册事件
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        AndroidBug5497Workaround.assistActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mContext = this;
        commonRequest = lelCommonRequest.getInstance();
        // mContext has to be assigned first, because initWebView passes it to
        // lelConsts.HtmlComParam when it builds the URL.
        initWebView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The null check covers cleared bindings, since the binding's unbind sets webView to
            // null.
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
                webView.onPause();//暂停网页中正在执行的视频.
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the history on stop makes canGoBack false after the user returns, so the back
        // button then leaves the activity instead of walking back through earlier pages.
        webView.clearHistory();
    }

    private void initWebView() {
        String token = mApplication.getPUserToken();
        // A non-empty token is encoded with Des3Util.encode and all spaces are removed; if
        // encoding throws, the plain token is used. A null or empty token becomes "", so the URL
        // still carries "token=".
        if (!TextUtils.isEmpty(token)) {
            try {
                token = Des3Util.encode(token);
            } catch (Exception e) {
                e.printStackTrace();
            }
            token = token.replaceAll(" ", "");
        } else {
            token = "";
        }
        // For example, token "abc" encoded to "xyz" gives HTMLWEB_HELP + "?token=xyz&" followed by
        // the common parameters from HtmlComParam.
        intoUrl = lelConsts.HTMLWEB_HELP + "?token=" + token + "&" + lelConsts.HtmlComParam(mContext);
        AppUtils.setWebViewAtr(webView, intoUrl, rlReload, progressBar);
        webView.setWebChromeClient(new MyWebChromeClient(progressBar, mFrameLayout, webView, this));
        // Only methods marked @JavascriptInterface are reachable from page scripts, which call
        // them as jsCallAndroid.<method>. Reloading calls initWebView again and registers a fresh
        // bridge under the same name.
        MJavascriptInterface mji = new MJavascriptInterface(mActivity);
        webView.addJavascriptInterface(mji, "jsCallAndroid");
    }

    @Override
    public void onBackPressed() {
        try {
            // The WebView goes back only when the current original URL is neither intoUrl nor
            // intoUrl + "/index", so both count as the root and close the activity. A null history
            // item throws NullPointerException, which is caught, and the activity then closes.
            String url = webView.copyBackForwardList().getCurrentItem().getOriginalUrl();
            if (webView.canGoBack() && !url.equals(intoUrl) && !url.equals(intoUrl + "/index")) {
                webView.goBack();
                return;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    private void setListener() {
        reLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error layout, shows the WebView again and rebuilds the URL through
                // initWebView, so the reload uses the current token.
                rlReload.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.VISIBLE);
                initWebView();
            }
        });
        llAddBookBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike onBackPressed, this goes back whenever any history exists, even from the
                // root page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    onBackPressed();
                }
            }
        });
        ivAddBookHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", lelConsts.AUTHENTICATION_HELP);
                startActivity(intent);
            }
        });
        ivAddBookKeFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxUtilsKt.requestCustomer(mActivity,"5,1",false);
            }
        });
    }

    /**
     * Activates the chosen book by posting its encoded SN code and id to STUDENT_BOOKID_GETBOOK.
     * On success it closes the list dialog and shows the success dialog. Error "-6006" is passed
     * to StringTUtils.requestBackLogShow and other errors are toasted. Any exception raised while
     * building the request, including a null SN code, is only printed.
     */
    public void activationBook(ApiBookInfo info) {
        try {
            String SnStr = info.getSnCode().trim();
            if (TextUtils.isEmpty(SnStr)) {
                ToastUtils.showShort(mContext, getString(R.string.add_book_tip_input_book_sn));
                return;
            }
            AddBookReq.IpInfo data = new AddBookReq.IpInfo();
            // No location is collected here: city and province get the unknown-area string and the
            // coordinates are fixed values.
            data.setCity(getString(R.string.add_book_area_unknow));
            data.setProvince(getString(R.string.add_book_area_unknow));
            data.setLongitudeAndLatitude(new Double[]{121.47, 31.23});
            data.setSNCode(Des3Util.encode(SnStr));
            data.setBookId(info.getBookId() + "");
            // The body is the outer token parameters from StringTUtils with the IpInfo under
            // "data", serialized with Gson.
            JSONObject object = StringTUtils.OuterParametersTokenFast(this);
            object.put("data", data);
            Gson gson = new Gson();
            commonRequest.upLoadData(gson.toJson(object), lelConsts.STUDENT_BOOKID_GETBOOK, new lelCommonRequestCallback<String>() {
                @Override
                public void onSuccess(String o) throws JSONException {
                    dialogSN.dismiss();
                    alertDialog();
                }

                @Override
                public void onFailures(Exception e) {
                    ToastUtils.showShort(mContext, "请求超时");
                }

                @Override
                public void onError(String Msg) {
                    if (Msg.equals("-6006")) {
                        StringTUtils.requestBackLogShow(mContext, Msg);
                    } else {
                        ToastUtils.showShort(mContext, Msg);
                    }
                }

                @Override
                public void onRequsetResultUI() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success dialog. Its negative button only dismisses. The positive button sets
     * FocusUpdateLibrary in shared prefs, starts the main activity intent and posts EventBusMsgs
     * type 1.
     */
    private void alertDialog() {
        CommomDialogText dialog = new CommomDialogText(mContext, R.style.dialog,
                getString(R.string.add_book_success), new CommomDialogText.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) {
                    Intent intent = PublishUtilKt.getMainActivityIntent(mContext);
                    SharedPrefUtils.getInstance(LelAddBookActivity.this.mContext).putBoolean("FocusUpdateLibrary", true);
                    startActivity(intent);
                    EventBusMsgs msgs = new EventBusMsgs();
                    msgs.setMsgTyple(1);
                    EventBus.getDefault().post(msgs);
                }
            }
        });
        dialog.setNegativeButton(getString(R.string.guanbi));
        dialog.setPositiveButton(getString(R.string.chakanshuben));
        dialog.show();
    }

    /**
     * Validates the code after trimming: it must be non-empty and at most 16 characters. For
     * example " AB12 " is sent as "AB12", while a 17-character code only gets a toast. The code is
     * encoded into data.SNCode, and loading shows until onRequsetResultUI hides it.
     */
    private void checkBook(String sn) {
        // Reset so that a selection from an earlier list does not carry over to this request.
        indexBook = 0;
        try {
            String SnStr = sn.trim();
            if (TextUtils.isEmpty(SnStr)) {
                ToastUtils.showShort(mContext, getString(R.string.add_book_tip_input_book_sn));
                return;
            }
            if (SnStr.length() > 16) {
                ToastUtils.showShort(mContext, getString(R.string.add_book_tip_input_currect_book_sn));
                return;
            }
            JSONObject object = StringTUtils.OuterParametersTokenFast(this);
            JSONObject data = new JSONObject();
            data.put("SNCode", Des3Util.encode(SnStr));
            object.put("data", data);
            showLoading();
            commonRequest.upLoadData(object.toString(), lelConsts.STUDENT_SN_GETBOOKS, new lelCommonRequestCallback<JSONObject>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // The "result" object is mapped to SnBookInfo and dispatched on codeType. A
                    // null response, or a codeType other than 0, 1, 2, 3, 5 or 7, leaves the
                    // screen unchanged.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        SnBookInfo snBookInfo = gson.fromJson(jsonObject.getJSONObject("result").toJSONString(), SnBookInfo.class);
                        // codeType 2 opens the returned shelf book straight away through
                        // enterBookAci.
                        if (snBookInfo.getCodeType() == 2) {
                            enterBookAci(snBookInfo.getApiMyBookshelf());
                        } else if (snBookInfo.getCodeType() == 1) {
                            CommomDialogText dialog = new CommomDialogText(mContext, R.style.dialog, true, snBookInfo.getFlagShip(), new CommomDialogText.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        EventBusMsgs msgs = new EventBusMsgs();
                                        msgs.setMsgTyple(0);
                                        EventBus.getDefault().post(msgs);
                                        Intent intent = PublishUtilKt.getMainActivityIntent(mContext);
                                        SharedPrefUtils.getInstance(LelAddBookActivity.this.mContext).putBoolean("FocusUpdateLibrary", true);
                                        intent.putExtra("JumpFragment", 2);
                                        intent.putExtra("publishId", snBookInfo.getPublishId());
                                        startActivity(intent);
                                    }
                                    dialog.dismiss();
                                }
                            });
                            dialog.setPositiveButton(getResources().getString(R.string.confirm));
                            dialog.show();
                        } else if (snBookInfo.getCodeType() == 0) {
                            // Any earlier list dialog is dismissed before it is replaced, so only
                            // one list is showing.
                            if (dialogSN != null) {
                                dialogSN.dismiss();
                                dialogSN = null;
                            }
                            dialogSN = new DialogSNBookList(mContext, snBookInfo, R.style.dialog_bottom_full, new DialogSNBookList.OnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, int type, int index) {
                                    // List events: 0 records the tapped row, 1 and 3 clear the
                                    // selection and close the list, and 2 confirms the given
                                    // index. An index of -1 shows the "unselected" toast instead
                                    // of the sure dialog.
                                    switch (type) {
                                        case 0:
                                            indexBook = index;
                                            LogUtil.e("LelAddBookActivityINdex", index);
                                            break;
                                        case 1:
                                        case 3:
                                            indexBook = -1;
                                            dialogSN.dismiss();
                                            break;
                                        case 2:
                                            indexBook = index;
                                            if (indexBook == -1) {
                                                ToastUtils.show(mContext, getResources().getString(R.string.scan_add_book_msg_unselect), Toast.LENGTH_LONG);
                                                return;
                                            }
                                            showSureDialog(snBookInfo.getApiBookOutList().get(indexBook));
                                            break;
                                    }
                                }
                            });
                            dialogSN.show();
                        } else if (snBookInfo.getCodeType() == 3) {
                            if (snBookInfo != null) {
                                Intent intent = new Intent(mContext, BookInfoActivity.class);
                                // The whole SnBookInfo is sent as an Intent extra, which requires
                                // it to be Serializable or Parcelable.
                                intent.putExtra("BookInfoDataTo", snBookInfo);
                                startActivity(intent);
                            }
                        } else if (snBookInfo.getCodeType() == 5) {
                            // codeType 5 shows the coupon dialog only when the coupon list is
                            // non-null and non-empty.
                            if (snBookInfo.getApiCouponOutList() == null || snBookInfo.getApiCouponOutList().size() == 0) {
                                return;
                            }
                            CouponDialog dialog = new CouponDialog(mActivity,
                                    snBookInfo.getApiCouponOutList(), true);
                            dialog.show();
                        } else if (snBookInfo.getCodeType() == 7) {
                            // codeType 7: confirming posts LibShowEvent(2). This activity
                            // subscribes to that event, so it finishes itself as well.
                            CommomDialogText dialog = new CommomDialogText(mActivity, R.style.dialog, true,
                                    snBookInfo.getFlagShip(), (dialog1, confirm) -> {
                                dialog1.dismiss();
                                if (confirm) {
                                    EventBus.getDefault().post(new LibShowEvent(2));
                                }
                            });
                            dialog.show();
                        }
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    ToastUtils.showShort(mContext, "请求超时");
                }

                @Override
                public void onError(String Msg) {
                    if (Msg.equals("-6006")) {
                        StringTUtils.requestBackLogShow(mContext, Msg);
                    } else {
                        ToastUtils.showShort(mContext, Msg);
                    }
                }
            }, "Common");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enterBookAci(MyBook book) {
        // Loading changes go through runOnUiThread so that they run on the main thread whichever
        // thread the callback arrives on.
        runOnUiThread(() -> showLoading());
        GetBookCommon common = new GetBookCommon();
        common.getBookDetail(book, mContext, lelCommonRequest.getInstance(), new GetBookCommon.OnGetBookInfoCallBack() {
            @Override
            public void getCompelete() {
                runOnUiThread(() -> {
                    dismissLoading();
                });
            }

            @Override
            public void getCompeletSuccess(Object bookInfo) {
                // On success the book and its fetched details go to IntoCompleteActivity, and this
                // screen closes.
                common.IntoCompleteActivity(mContext, book, bookInfo);
                finish();
            }
        });
    }

    private void showSureDialog(ApiBookInfo book) {
        // Confirming activates the shown book, and the dialog is dismissed either way.
        comDialogTextBook = new ComDialogTextBook(mContext, R.style.dialog_bottom_full, book, (dialog, confirm) -> {
            if (confirm)
                activationBook(book);
            dialog.dismiss();
        });
        comDialogTextBook.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusMsgLib(LibShowEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the finished activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bridge methods are called from page scripts on a WebView thread rather than the main thread,
     * which is why the methods that show dialogs post their work with runOnUiThread.
     */
    private class MJavascriptInterface extends AppJs {
        private Activity activity;

        public MJavascriptInterface(Activity activity) {
            super(activity);
        }

        @JavascriptInterface
        public void jsCallAndroidCopy(final String value) {
            // An empty or null value is ignored. Otherwise the text goes to AppUtils.copyStr.
            if (!TextUtils.isEmpty(value)) {
                AppUtils.copyStr(value, mContext);
            }
        }

        @JavascriptInterface
        public void skipToRabbit() {
            // FeedBackRabbitActivity opens only after startVerification invokes its callback.
            runOnUiThread(() -> VerificationDialogKt.startVerification(mActivity, () -> {
                Intent intent = new Intent(mContext, FeedBackRabbitActivity.class);
                startActivity(intent);
            }));
        }

        @JavascriptInterface
        public void jsCallAndroidImmediately(final String value) {
            // Posted to the main thread because checkBook shows loading and dialogs. An empty code
            // from the page is dropped here, before checkBook's own toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(value)) {
                        checkBook(value);
                    }
                }
            });
        }

        @JavascriptInterface
        public void jsCallAndroidScanCode(final String value) {//扫码
            // The value is ignored, and the activity simply closes.
            finish();
        }

        @JavascriptInterface
        public void jsCallAndroidProblem(final String value) {//提交问题
            // The value is only tested for emptiness and is not passed to FeedBackActivity.
            if (!TextUtils.isEmpty(value)) {
                Intent intent = new Intent(mContext, FeedBackActivity.class);
                startActivity(intent);
            }
        }
    }
}
