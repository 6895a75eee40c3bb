/*
 * Scans QR codes from the camera or from an album image with a ZXing view, sorts the decoded text
 * and sends it to one of several server requests: join a class, join an organization, or look up a
 * book by its SN code. onCreate binds the views, opens the "StudentUser" preferences, wires the
 * buttons and asks for permissions. The scan delegate is attached from the permission callbacks
 * rather than directly in onCreate. onResume starts the camera and onStop stops it. Each request
 * callback either finishes the screen, shows a dialog, or calls startSpot so the next code can be
 * read. Any LibShowEvent posted on EventBus, including ones this class posts itself, closes the
 * screen.
 */
package com.belvitia.lelstudent.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.gson.Gson;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.base.WebActivity;
import com.belvitia.lelstudent.activity.book.BookInfoActivity;
import com.belvitia.lelstudent.activity.book.LelAddBookActivity;
import com.belvitia.lelstudent.entity.ScanBean;
import com.belvitia.lelstudent.entity.book.ApiBookInfo;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.SnBookInfo;
import com.belvitia.lelstudent.entity.classbean.AddClass;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.login.BsCorporation;
import com.belvitia.lelstudent.event.LibShowEvent;
import com.belvitia.lelstudent.request.OnPermissionListener;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.ExtKt;
import com.belvitia.lelstudent.utils.GlideEngine;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.baidu.AddBookReq;
import com.belvitia.lelstudent.utils.book.GetBookCommon;
import com.belvitia.lelstudent.utils.imageUtils.CommSharedUtil;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.main.EventBusMsgs;
import com.belvitia.lelstudent.view.DialogSNBookList;
import com.belvitia.lelstudent.view.dialog.ComDialogTextBook;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.dialog.CouponDialog;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.constant.Type;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

import java.util.ArrayList;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码加班 加书
 */
public class SweepAddActivity extends BaseActivity implements QRCodeView.Delegate {
    /**
     * These view fields stay null until ButterKnife.bind(this) runs in onCreate, so nothing may
     * touch them before that call.
     */
    @BindView(R.id.rlSweepTitle)
    RelativeLayout rlSweepTitle;
    @BindView(R.id.zvScanView)
    ZXingView zvScanView;
    @BindView(R.id.llSweepBack)
    LinearLayout llSweepBack;
    @BindView(R.id.tvFlashLight)
    TextView tvFlashLight;
    @BindView(R.id.tvPhoto)
    TextView tvPhoto;
    @BindView(R.id.tvAddTitleInfo)
    TextView tvAddTitleInfo;
    @BindView(R.id.tvAuthentication)
    TextView tvAuthentication;
    /**
     * Changed only by the flashlight click listener, and it decides which text color and icon are
     * shown; it starts false to match a closed light.
     */
    private boolean isOpen = false;     //是否打开手电筒
    private lelCommonRequest request;           //请求
    /**
     * Set by the success callback of AddClassUpLoad and read by addStudentClass, so joining a
     * class only works after a class lookup has succeeded on this screen.
     */
    private AddClass addClasses;//学生加班实体
    /**
     * At most one list dialog is kept: checkBook dismisses and clears any earlier one before it
     * builds a new one, and a successful addBookFun dismisses it.
     */
    private DialogSNBookList dialogSN;//书所属集合对象
    /**
     * -1 means no book is selected; the list dialog callbacks set it from the clicked position.
     */
    private int indexBook;    //所选中要加入的书索引
    private Context context;
    /**
     * Both fields open the same "StudentUser" file, because MODE_PRIVATE is 0, the value onCreate
     * passes. AddCorpUpLoad caches through preferences and addStudentClass caches through
     * preferencesUser.
     */
    private SharedPreferences preferences, preferencesUser;
    /**
     * Assigned only on the JSON branch of onScanQRCodeSuccess. AddCorpUpLoad reads it, and that
     * method is reached only through type "1", which is set on that same branch.
     */
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before setDate and
        // setListener, because both use the bound views.
        setContentView(R.layout.activity_sweep_add);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        preferences = getSharedPreferences("StudentUser", 0);
        context = SweepAddActivity.this;
        initLoc();
        setDate();
        setListener();
        // ExtKt.isShowDialog gets three permissions and a tip text. A true result leads to
        // getMustPermission, which asks only for storage read and camera.
        ExtKt.isShowDialog(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA},
                getString(R.string.permissiontip2),
                new OnPermissionListener() {
                    @Override
                    public void onPermissionApply(Boolean isApply) {
                        if (isApply) {
                            getMustPermission();
                        } else {
                            zvScanView.setDelegate(SweepAddActivity.this);

                        }
                    }
                });
    }

    /**
     * 获取权限
     */
    private void getMustPermission() {
        //只获取必须权限
        PermissionUtil.getInstance().request(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA},
                new PermissionResultCallBack() {
                    // Attaching the delegate here routes decode results to onScanQRCodeSuccess and
                    // camera failures to onScanQRCodeOpenCameraError.
                    @Override
                    public void onPermissionGranted() {
                        zvScanView.setDelegate(SweepAddActivity.this);
                    }

                    @Override
                    public void onPermissionGranted(String... permission) {
                        // Cuts each permission down to its last dot segment, so
                        // "android.permission.CAMERA" adds "CAMERA ".
                        StringBuilder permissionList = new StringBuilder();
                        for (String s : permission) {
                            permissionList.append(s.substring(s.lastIndexOf(".") + 1) + " ");
                        }
                    }

                    @Override
                    public void onPermissionDenied(String... permission) {
                        StringBuilder permissionList = new StringBuilder();
                        for (String s : permission) {
                            permissionList.append(s.substring(s.lastIndexOf(".") + 1) + " ");
                        }

                        // After a denial the tips dialog either finishes the screen or sends the
                        // user to the app settings page.
                        showTipsDialog();
                    }

                    @Override
                    public void onRationalShow(String... permission) {
                        StringBuilder permissionList = new StringBuilder();
                        for (String s : permission) {
                            permissionList.append(s.substring(s.lastIndexOf(".") + 1) + " ");
                        }
                        // The rationale case is handled like a denial: the same tips dialog is
                        // shown.
                        showTipsDialog();
                    }
                });
    }

    /**
     * 提示对话框
     */
    private void showTipsDialog() {
        // Density is converted again through AutoSizeCompat before the dialog is built, so the
        // dialog is measured with the adapted screen metrics from the base class settings.
        AutoSizeCompat.autoConvertDensity(getResources(), getSizeInDp(), isBaseOnWidth());
        // The dialog can't be cancelled, so the user must pick a button: cancel closes the screen,
        // OK opens the settings page.
        new AlertDialog.Builder(context)
                .setTitle(getString(R.string.main_dialog_title))
                .setCancelable(false)
                .setMessage(getString(R.string.main_dialog_msg))
                .setNegativeButton(
                        getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Scanning can't work without the permissions, so cancelling
                                // closes the screen.
                                SweepAddActivity.this.finish();
                            }
                        })
                .setPositiveButton(
                        getString(R.string.ok),
                        (dialog, which) -> {
                            dialog.cancel();
                            // When the user returns from settings, onActivityResult asks for the
                            // permissions again.
                            startAppSettings();
                        })
                .show();
    }

    /**
     * 开启应用详情页面
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI with this app's package name opens the detail page for this app.
        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
        startActivityForResult(intent, SETTING_CODE);
    }

    /**
     * Request code shared by startAppSettings and onActivityResult.
     */
    private static final int SETTING_CODE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored. Whatever the user changed, permissions are requested again,
        // so the flow loops between settings and the tips dialog until the permissions are granted
        // or the user cancels.
        if (requestCode == SETTING_CODE) {
            getMustPermission();
        }

    }

    private void initLoc() {
        preferencesUser = getSharedPreferences("StudentUser", MODE_PRIVATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the preview and then decoding with the scan frame shown; it is paired with
        // stopCamera in onStop, so scanning restarts each time the screen comes back.
        zvScanView.startCamera();
        zvScanView.startSpotAndShowRect();
    }

    private void setDate() {
        // One shared request instance serves every upload on this screen.
        request = lelCommonRequest.getInstance();
        //指定版本不显示认证入口
        if (PublishUtilKt.publishIsFinger()) {
            tvAuthentication.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        //开关闪光灯
        tvFlashLight.setOnClickListener(v -> {
            // The text color and icon flip with the state, then the light itself is switched.
            if (isOpen) {
                isOpen = false;
                tvFlashLight.setTextColor(Color.parseColor("#ffffff"));
                tvFlashLight.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ico_flashlight_u), null, null);
                zvScanView.closeFlashlight();
            } else {
                isOpen = true;
                tvFlashLight.setTextColor(Color.parseColor("#99ca30"));
                tvFlashLight.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ico_flashlight), null, null);
                zvScanView.openFlashlight();
            }
        });
        //打开相册
        tvPhoto.setOnClickListener((v) -> enterAlbum());

        // When the screen was opened from registration (AddBookIsFromRegist true), the main
        // activity is started in a fresh task that clears the old one before this screen finishes,
        // so going back lands on the main screen.
        llSweepBack.setOnClickListener((v) -> {
            //从注册流程进入时，返回主页面
            Intent intent = getIntent();
            if (intent.getBooleanExtra("AddBookIsFromRegist", false)) {
                Intent reStart = PublishUtilKt.getMainActivityIntent(mContext);
                reStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(reStart);
            }
            finish();
        });
        // The title text opens the screen for adding a book by hand.
        tvAddTitleInfo.setOnClickListener((View view) -> startActivity(new Intent(context, LelAddBookActivity.class)));
        //校验
        tvAuthentication.setOnClickListener(v -> {
            // Opens the authentication page from lelConsts.AUTHENTICATION in the in-app web view.
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", lelConsts.AUTHENTICATION);
            startActivity(intent);
        });
    }

    /**
     * 从专辑中选择照片
     */
    private void enterAlbum() {
        // The album shows images only. The first chosen path goes to decodeQRCode on the scan
        // view, so album images reach onScanQRCodeSuccess through the same delegate as camera
        // scans.
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                .filter(Type.image())
                .setCapture("IMAGE")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {

                        // No selection ends here without a message.
                        if (paths.isEmpty()) return;
                        String url = paths.get(0);
                        if (!TextUtils.isEmpty(url)) {
                            LogUtil.e(context.getClass().getName(), "图片地址：" + url);
                            zvScanView.decodeQRCode(url);
                        } else {
                            ToastUtils.showShort(context, getString(R.string.msg_error_img_url));
                        }
                    }
                });
    }


    //停止预览
    @Override
    protected void onStop() {
        // Stopping the camera before super.onStop releases it while the screen is hidden; onResume
        // starts it again.
        zvScanView.stopCamera();
        super.onStop();
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsgs(LibShowEvent msgs) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scan view is torn down and the EventBus subscription removed, matching the register
        // call in onCreate.
        zvScanView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        //环境亮暗变化回调，此处不处理
    }

    private interface OnSuccessListener {
        void doLogic(String msg);
    }

    /**
     * 扫码成功接口
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            String tel = "";
            String type = "";
            //区分是否是其它形式二维码
            if (result.length() > 5) {

                try {
                    String strHttp = result.substring(0, 4);
                    if (strHttp.equals("http")) {
                        tel = result.substring(result.lastIndexOf("&") + 1);
                        checkBook(tel);
                        return;
                    }
                    //字符串转对象，提取tel type
                    JSONObject jsonObject = new JSONObject(result);
                    gson = new Gson();
                    ScanBean objectScan = gson.fromJson(jsonObject.toString(), ScanBean.class);
                    tel = objectScan.getInvitationCode();
                    type = objectScan.getType();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Types "2", "1" and "4" send tel to the class, organization or book request. If tel
            // is empty for those types, nothing is sent and spotting is not restarted.
            if ("2".equals(type)) {
                //加班
                if (!TextUtils.isEmpty(tel)) {
                    AddClassUpLoad(tel);
                }
            } else if ("1".equals(type)) {
                //加机构
                if (!TextUtils.isEmpty(tel)) {
                    AddCorpUpLoad(tel);
                }
            } else if ("4".equals(type)) {
                //加书
                if (!TextUtils.isEmpty(tel)) {
                    checkBook(tel);
                }
            } else if ("5".equals(type)) {
                //老师的加书邀请码
                ToastUtils.showShort(context, getString(R.string.msg_to_teacher_client));
            } else {
                //直接按书的条码做请求
                if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(type)) {
                    // Only when tel or type is missing is the raw text treated as a book code. A
                    // JSON code with both fields set but an unknown type gets the error toast.
                    checkBook(result);
                } else {
                    zvScanView.startSpot();
                    ToastUtils.showShort(context, getString(R.string.msg_error_qr_code_cant_scan));
                }
            }
        } else {
            // An empty decode restarts spotting so the next frame can be read.
            zvScanView.startSpot();
            ToastUtils.showShort(context, getString(R.string.msg_error_qr_code_cant_scan));
        }
    }


    /**
     * 按SN码查询书籍，SN码经Des3加密后上传
     *
     * @param result 扫码得到的SN码
     */
    private void checkBook(String result) {
        // The trimmed SN is encrypted with Des3Util.encode and put under data.SNCode in the token
        // envelope from OuterParametersTokenFast. The reply's codeType picks the branch below, and
        // codes not listed do nothing.
        try {
            if (TextUtils.isEmpty(result)) {
                //提示输入sn号
                ToastUtils.showShort(context, getString(R.string.add_book_tip_input_book_sn));
                return;
            }
            result = result.trim();
            com.alibaba.fastjson.JSONObject jsonObjectPullGetBooks = StringTUtils.OuterParametersTokenFast(this);
            com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
            json.put("SNCode", Des3Util.encode(result));
            jsonObjectPullGetBooks.put("data", json);
            request.upLoadData(jsonObjectPullGetBooks.toString(), lelConsts.STUDENT_SN_GETBOOKS, "", new lelCommonRequestCallback<SnBookInfo>() {
                @Override
                public void onSuccess(SnBookInfo snBookInfo) throws JSONException {
                    if (snBookInfo != null) {
                        // 2 opens book details, 1 and 4 show a message that can lead to the main
                        // screen, 0 lists candidate books, 3 opens BookInfoActivity, 5 shows
                        // coupons and 7 shows an error dialog.
                        if (snBookInfo.getCodeType() == 2) {
                            //获取书籍详情
                            enterBookAci(snBookInfo.getApiMyBookshelf());
                        } else if (snBookInfo.getCodeType() == 1) {
                            //提示后跳转到主页面
                            CommomDialogText dialogText = new CommomDialogText(context, R.style.dialog, true, snBookInfo.getFlagShip(), new CommomDialogText.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        //当为lepd版本时，关闭页面，走viewpage滑动功能
                                        if (PublishUtilKt.publishIsLEP()) {
                                            EventBus.getDefault().post(new LibShowEvent());
                                        } else {
                                            //跳转到主页面
                                            EventBusMsgs eventBusMsgs = new EventBusMsgs();
                                            eventBusMsgs.setMsgTyple(0);
                                            EventBus.getDefault().post(eventBusMsgs);
                                            Intent intent = PublishUtilKt.getMainActivityIntent(mContext);
                                            // FocusUpdateLibrary is set before the main screen
                                            // opens, so the flag is already stored when that
                                            // screen starts.
                                            SharedPrefUtils.getInstance(context).putBoolean("FocusUpdateLibrary", true);
                                            intent.putExtra("publishId", snBookInfo.getPublishId());
                                            intent.putExtra("JumpFragment", 2);
                                            startActivity(intent);
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            });
                            dialogText.setPositiveButton(getString(R.string.ok));
                            dialogText.show();
                        } else if (snBookInfo.getCodeType() == 0) {
                            //弹出书籍列表，先关闭已有的弹框避免多次弹框
                            if (dialogSN != null) {
                                dialogSN.dismiss();
                                dialogSN = null;
                            }
                            // Callback types: 0 records the selection, 1 and 3 clear it, close the
                            // list and resume scanning, and 2 adds the book. For example, type 2
                            // with position 2 shows the book at index 2 of getApiBookOutList in a
                            // confirm dialog, and confirming calls addBookFun.
                            dialogSN = new DialogSNBookList(context, snBookInfo, R.style.dialog_bottom_full, (dialog, type, position) -> {
                                switch (type) {
                                    case 0:
                                        //选中当前书实体
                                        indexBook = position;
                                        LogUtil.e("LelAddBookActivityINdex", position);
                                        break;
                                    case 1:
                                    case 3:
                                        indexBook = -1;
                                        dialogSN.dismiss();
                                        zvScanView.startSpot();
                                        break;
                                    case 2:
                                        //添加书
                                        indexBook = position;
                                        // A position of -1 means nothing was picked, so only a
                                        // long toast is shown.
                                        if (indexBook == -1) {
                                            ToastUtils.show(context, getResources().getString(R.string.scan_add_book_msg_unselect), Toast.LENGTH_LONG);
                                            return;
                                        }
                                        ApiBookInfo mApiBookInfo = snBookInfo.getApiBookOutList().get(indexBook);
                                        ComDialogTextBook comDialogText = new ComDialogTextBook(context, R.style.dialog_bottom_full, mApiBookInfo, (dialogInfo, b) -> {
                                            if (b) {
                                                addBookFun(mApiBookInfo);
                                            }
                                            dialogInfo.dismiss();
                                        });
                                        comDialogText.show();

                                        break;
                                }
                            });
                            dialogSN.show();
                        } else if (snBookInfo.getCodeType() == 3) {
                            // The whole SnBookInfo is passed as the extra, and spotting restarts
                            // so scanning can go on after the detail screen.
                            if (snBookInfo != null) {
                                Intent intent = new Intent(mContext, BookInfoActivity.class);
                                intent.putExtra("BookInfoDataTo", snBookInfo);
                                startActivity(intent);
                            }
                            zvScanView.startSpot();
                        } else if (snBookInfo.getCodeType() == 4) {
                            CommomDialogText dialogText = new CommomDialogText(context, R.style.dialog, true, snBookInfo.getFlagShip(), new CommomDialogText.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        //跳转到主页面
                                        EventBus.getDefault().post(new LibShowEvent());
                                        Intent intent = PublishUtilKt.getMainActivityIntent(mContext);
                                        SharedPrefUtils.getInstance(context).putBoolean("FocusUpdateLibrary", true);
                                        intent.putExtra("publishId", snBookInfo.getPublishId());
                                        intent.putExtra("JumpFragment", 2);
                                        startActivity(intent);
                                    }
                                    dialog.dismiss();
                                }
                            });
                            dialogText.setPositiveButton(getString(R.string.ok));
                            dialogText.show();
                        } else if (snBookInfo.getCodeType() == 5) {
                            // An empty or missing coupon list ends silently, with spotting not
                            // restarted.
                            if (snBookInfo.getApiCouponOutList() == null || snBookInfo.getApiCouponOutList().size() == 0) {
                                return;
                            } else {
                                CouponDialog dialog = new CouponDialog(mActivity, snBookInfo.getApiCouponOutList(), true);
                                dialog.show();
                            }
                        } else if (snBookInfo.getCodeType() == 7) {
                            // Type 7 makes alertDialogError post LibShowEvent(2) on confirm
                            // instead of resuming the scan.
                            alertDialogError(snBookInfo.getFlagShip(), 7);
                        }
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    // A transport failure shows a fixed request-timeout text with type 0, so
                    // confirming resumes scanning.
                    alertDialogError("请求超时", 0);
                }

                @Override
                public void onError(String result) {
                    // The error string "-6006" goes to StringTUtils.requestBackLogShow instead of
                    // the generic error dialog.
                    if (result.equals("-6006")) {
                        StringTUtils.requestBackLogShow(context, result);
                    } else {
                        alertDialogError(result, 0);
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

    private void enterBookAci(MyBook myBook) {
        // The loading calls are wrapped in runOnUiThread, so they work from whichever thread calls
        // this method or the callbacks.
        this.runOnUiThread(() -> showLoading());
        GetBookCommon common = new GetBookCommon();
        common.getBookDetail(myBook, context, lelCommonRequest.getInstance(), new GetBookCommon.OnGetBookInfoCallBack() {
            @Override
            public void getCompelete() {
                SweepAddActivity.this.runOnUiThread(() -> dismissLoading());
            }

            @Override
            public void getCompeletSuccess(Object info) {
                // On success the completion screen is opened through GetBookCommon with the same
                // book and the loaded info.
                common.IntoCompleteActivity(context, myBook, info);
            }
        });
    }

    /**
     * 添加到图书馆
     *
     * @param mApiBookInfo
     */
    private void addBookFun(ApiBookInfo mApiBookInfo) {
        try {
            // Builds the request with an unknown city and province, the fixed coordinates, the
            // encrypted SN and the book id as a string. For example, a book id of 42 becomes "42".
            final String info = mApiBookInfo.getSnCode().trim();
            if (TextUtils.isEmpty(info)) {
                //提示输入sn号
                ToastUtils.showShort(context, getString(R.string.add_book_tip_input_book_sn));
                return;
            }
            AddBookReq.IpInfo ipInfo = new AddBookReq.IpInfo();
            //城市、省份暂设为未知
            ipInfo.setCity(getString(R.string.add_book_area_unknow));
            ipInfo.setProvince(getString(R.string.add_book_area_unknow));
            //固定的经纬度
            Double[] doubles = {121.47, 31.23};
            ipInfo.setLongitudeAndLatitude(doubles);
            ipInfo.setSNCode(Des3Util.encode(info));
            ipInfo.setBookId(mApiBookInfo.getBookId() + "");
            com.alibaba.fastjson.JSONObject jsobject = StringTUtils.OuterParametersTokenFast(this);
            jsobject.put("data", ipInfo);
            Gson gson = new Gson();
            // The fastjson object implements Map, so Gson writes it out as a plain key/value
            // object with the IpInfo under "data".
            String content = gson.toJson(jsobject);
            request.upLoadData(content, lelConsts.STUDENT_BOOKID_GETBOOK, new lelCommonRequestCallback<String>() {
                @Override
                public void onSuccess(String response) throws JSONException {
                    // dialogSN is set here because addBookFun is reached only from the list
                    // dialog's callback.
                    dialogSN.dismiss();
                    alertDialog();
                }

                @Override
                public void onFailures(Exception e) {
                    alertDialogError("请求超时", 0);
                }

                @Override
                public void onError(String result) {
                    if (result.equals("-6006")) {
                        StringTUtils.requestBackLogShow(context, result);
                    } else {
                        alertDialogError(result, 0);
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
     * 添加成功后提示
     */
    private void alertDialog() {
        // A true confirm resumes spotting for another book. Otherwise the user is sent to the
        // library: through LibShowEvent on LEP builds, or through EventBusMsgs type 1 and the main
        // screen elsewhere.
        CommomDialogText commonDialog = new CommomDialogText(context, R.style.dialog, context.getString(R.string.tianjishubenchenggong), (dialog, confirm) -> {
            if (confirm) {
                zvScanView.startSpot();
            } else {
                //当为lepd版本时，关闭页面，走viewpage滑动功能
                if (PublishUtilKt.publishIsLEP()) {
                    // 给viewpage发送通知，让滑动到图书馆fragment
                    EventBus.getDefault().post(new LibShowEvent());
                } else {
                    //跳转到主页面
                    EventBusMsgs eventBusMsgs = new EventBusMsgs();
                    eventBusMsgs.setMsgTyple(1);
                    EventBus.getDefault().post(eventBusMsgs);
                    Intent intent = PublishUtilKt.getMainActivityIntent(mContext);
                    // The flag is stored before the main activity starts, so it is in place when
                    // that screen opens.
                    SharedPrefUtils.getInstance(context).putBoolean("FocusUpdateLibrary", true);
                    startActivity(intent);
                }
            }
            dialog.dismiss();
        });
        commonDialog.setNegativeButton(getString(R.string.chakanshuben));
        commonDialog.setPositiveButton(getString(R.string.guanbi));
        commonDialog.show();
    }

    /**
     * 请求错误提示
     */
    private void alertDialogError(String result, int type) {
        // The dialog is dismissed first. On confirm, type 7 posts LibShowEvent(2), which also
        // closes this screen, and any other type resumes spotting; without confirm, spotting stays
        // stopped.
        CommomDialogText commomDialogText = new CommomDialogText(context, R.style.dialog, true, result, (dialog, confirm) -> {
            dialog.dismiss();
            if (confirm) {
                if (type == 7) {
                    EventBus.getDefault().post(new LibShowEvent(2));
                } else {
                    zvScanView.startSpot();
                }
            }
        });
        commomDialogText.show();
    }

    /**
     * 打开相机失败接口
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only a toast is shown; the screen stays open without a working preview.
        Toast.makeText(context, getString(R.string.msg_error_open_camera), Toast.LENGTH_SHORT).show();
    }

    /**
     * Second step of joining a class: posts the classGuid from the class found by AddClassUpLoad.
     * The showLoading here is matched by dismissLoading in onRequsetResultUI.
     */
    private void addStudentClass() {
        try {
            showLoading();
            JSONObject jsonObject = StringTUtils.OuterParametersToken(context);
            JSONObject myjson = new JSONObject();
            myjson.put("classGuid", addClasses.getClassGuid());
            jsonObject.put("data", myjson);
            request.upLoadData(jsonObject.toString(), lelConsts.ADD_CLASSSTUDENT, new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject response) throws JSONException {
                    // Spotting stops so no new code is decoded while the join result is handled
                    // and the screen closes.
                    zvScanView.stopSpot();
                    if (response != null) {
                        if (response.size() > 0) {
                            Gson gson1 = new Gson();
                            // The "result" object is copied through its JSON text into a new
                            // fastjson object; its BsCorporation entry is then read with Gson.
                            com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(response.getJSONObject("result").toJSONString());
                            if (data != null) {
                                if (data.size() > 0) {
                                    BsCorporation bsCorporation = gson1.fromJson(data.getJSONObject("BsCorporation").toString(), BsCorporation.class);
                                    if (bsCorporation != null) {
                                        CorporationInfo corporationInfo = new CorporationInfo();
                                        corporationInfo.setCorporationGuid(bsCorporation.getCorporationGuid());
                                        corporationInfo.setCorporationName(bsCorporation.getCorporationName());
                                        // Both a short CorporationInfo (guid and name) and the
                                        // full BsCorporation are cached in the "StudentUser"
                                        // preferences.
                                        StringTUtils.putCachePrf("corporationInformation", corporationInfo, preferencesUser);
                                        StringTUtils.putCachePrf("BsCorporation", bsCorporation, preferencesUser);
                                    }
                                }
                            }
                        }
                    }
                    // The joined class name is stored as the chosen homework class whether or not
                    // organization data came back, and then the screen finishes.
                    CommSharedUtil.getInstance(context.getApplicationContext()).putString("HomeworkClassChoiced", addClasses.getClassName());
                    finish();
                }

                @Override
                public void onFailures(Exception e) {
                    alertDialogError("请求超时", 0);
                }

                @Override
                public void onError(String result) {
                    alertDialogError(result, 0);
                }

                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }
            }, "Common");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 添加班级接口 AddClass
     *
     * @param result
     */
    private void AddClassUpLoad(String result) {
        // First step of joining a class: looks up the class by invitation code and asks the user
        // to confirm before addStudentClass sends the join request.
        try {
            showLoading();
            JSONObject jsonObject = StringTUtils.OuterParametersToken(context);
            JSONObject myjson = new JSONObject();
            myjson.put("InvitationCode", result);
            jsonObject.put("data", myjson);
            request.upLoadData(jsonObject.toString(), lelConsts.ADD_CLASSBYCODE, "apiBsClassOut", new lelCommonRequestCallback<AddClass>() {
                @Override
                public void onSuccess(AddClass response) throws JSONException {
                    // Spotting stops while the confirm dialog is open; cancelling restarts it.
                    zvScanView.stopSpot();
                    if (response != null) {
                        addClasses = response;
                        // The message joins the teacher, class and organization names with fixed
                        // texts and line breaks taken from string resources.
                        CommomDialogText classDialog = new CommomDialogText(context, R.style.dialog, getString(R.string.sweep_add_dialog_content1) + addClasses.getTeacherName() + getString(R.string.sweep_add_dialog_content2) + "\n" + getString(R.string.sweep_add_dialog_content3) + addClasses.getClassName() + "\n" + getString(R.string.sweep_add_dialog_content4) + addClasses.getCorporationName(),
                                (dialog, confirm) -> {
                                    if (confirm) {
                                        if (addClasses != null) {
                                            addStudentClass();
                                        }
                                    } else {
                                        zvScanView.startSpot();
                                    }
                                    dialog.dismiss();
                                });
                        classDialog.setNegativeButton(getString(R.string.cancel));
                        classDialog.setPositiveButton(getString(R.string.ok));
                        classDialog.show();

                    }
                }

                @Override
                public void onFailures(Exception e) {
                    alertDialogError("请求超时", 0);
                }

                @Override
                public void onError(String result) {
                    alertDialogError(result, 0);
                }

                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 学生加入机构接口
     *
     * @param result
     */
    private void AddCorpUpLoad(String result) {
        // Posts the organization code. On success a toast is shown, the returned JSON is cached as
        // corporationInformation and the screen finishes.
        try {
            showLoading();
            JSONObject jsonObject = StringTUtils.OuterParametersToken(context);
            JSONObject myjson = new JSONObject();
            myjson.put("corporationCode", result);
            jsonObject.put("data", myjson);
            request.upLoadData(jsonObject.toString(), lelConsts.JOIN_CORPORATIONON_CODE, "", new lelCommonRequestCallback<String>() {
                @Override
                public void onSuccess(String response) throws JSONException {
                    zvScanView.stopSpot();
                    // A null response leaves the screen open with spotting stopped; the loading
                    // view is still closed by onRequsetResultUI.
                    if (response != null) {
                        ToastUtils.showShort(context, getString(R.string.msg_join_institution_success));
                        if (!TextUtils.isEmpty(response)) {
                            // An empty response skips the cache write but still finishes the
                            // screen.
                            CorporationInfo corporationInfo = gson.fromJson(response, CorporationInfo.class);
                            if (corporationInfo != null) {
                                StringTUtils.putCachePrf("corporationInformation", corporationInfo, preferences);
                            }
                        }
                        finish();
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    alertDialogError("请求超时", 0);
                }

                @Override
                public void onError(String result) {
                    alertDialogError(result, 0);
                }

                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
