/*
 * Scans QR codes with a ZXingView and returns the first non-empty result to the caller. The camera
 * preview starts in onResume, stops in onStop and is released in onDestroy. A successful scan
 * finishes the screen with RESULT_OK and the text under the "ProjectionScreenData" extra.
 * getMustPermission asks for storage and camera permissions, and a denial or rationale shows a
 * dialog that either closes the screen or opens the app settings page. Returning from that page
 * calls getMustPermission again.
 */
package com.belvitia.lelstudent.activity.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

import me.jessyan.autosize.AutoSizeCompat;

//扫码投屏界面
public class ScanProjectscActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.ivScanProjectBack)
    ImageView ivScanProjectBack;
    @BindView(R.id.zvScanProject)
    ZXingView zvScanProject;

    /**
     * Holds this activity and is used as the context for toasts.
     */
    private Context context;
    /**
     * Request code used to recognise the return from the system app settings screen in
     * onActivityResult.
     */
    private static final int SETTING_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_projectsc);
        ButterKnife.bind(this);
        context = this;
        initView();
        setListener();
    }

    /**
     * Registers this activity as the scan delegate, so results and camera errors arrive in the
     * callbacks below.
     */
    private void initView() {
        //设置扫码结果回调
        zvScanProject.setDelegate(this);
    }

    //设置界面监听
    private void setListener() {
        ivScanProjectBack.setOnClickListener(v -> {
            finish();
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starting in onResume and stopping in onStop restarts the preview whenever the user comes
        // back to this screen.
        zvScanProject.startCamera();//打开摄像头预览
        zvScanProject.startSpotAndShowRect();//显示扫描框并开始识别
    }

    @Override
    protected void onStop() {
        super.onStop();
        zvScanProject.stopCamera();//关闭摄像头预览
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        zvScanProject.onDestroy();//销毁二维码扫描控件
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty result does not close the screen: recognition restarts and a toast reports the
        // unreadable code.
        if (!TextUtils.isEmpty(result)) {
            Intent mIntent = new Intent();
            mIntent.putExtra("ProjectionScreenData", result);
            // The caller gets the raw scanned text under "ProjectionScreenData".
            setResult(Activity.RESULT_OK, mIntent);
            finish();
        } else {
            zvScanProject.startSpot(); // 重新开始识别
            ToastUtils.showShort(context, getString(R.string.msg_error_QR_code));
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only a toast is shown, and the screen stays open without a preview.
        ToastUtils.showShort(context, getString(R.string.msg_error_open_camera));
    }

    // 检测摄像头权限是否开启
    private void getMustPermission() {
        PermissionUtil.getInstance().request(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted(String... permissionName) {
                StringBuilder sb = new StringBuilder();
                for (String permission : permissionName) {
                    // Keeps only the text after the last dot, so "android.permission.CAMERA" is
                    // added as "CAMERA " and the log line lists short names separated by spaces.
                    sb.append(permission.substring(permission.lastIndexOf(".") + 1) + " ");
                }
                LogUtil.e("MustPermission++++", " onPermissionGranted ==" + sb.toString());
            }

            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied(String... permissionName) {
                StringBuilder sb = new StringBuilder();
                for (String permission : permissionName) {
                    sb.append(permission.substring(permission.lastIndexOf(".") + 1) + " ");
                }
                LogUtil.e("MustPermission++++", " onPermissionDenied ==" + sb.toString());
                // Denial and rationale both lead to the same settings dialog.
                showTipsDialog();
            }

            @Override
            public void onRationalShow(String... permissionName) {
                StringBuilder sb = new StringBuilder();
                for (String permission : permissionName) {
                    sb.append(permission.substring(permission.lastIndexOf(".") + 1) + " ");
                }
                LogUtil.e("MustPermission++++", " onRationalShow ==" + sb.toString());
                showTipsDialog();
            }
        });

    }

    //提示开启摄像头权限
    private void showTipsDialog() {
        // Re-applies AutoSize density conversion with this activity's size settings before the
        // dialog is built, so the dialog is laid out at the same scale as the screen.
        AutoSizeCompat.autoConvertDensity(getResources(), getSizeInDp(),
                isBaseOnWidth());
        // setCancelable(false) means the dialog cannot be dismissed by back or an outside tap, so
        // the user must pick cancel or confirm.
        new AlertDialog.Builder(this).setTitle(getString(R.string.main_dialog_title)).setCancelable(false).setMessage(getString(R.string.msg_camera_authority))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling closes the scan screen without returning a result.
                        finish();
                    }
                })
                .setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                    // Confirming dismisses the dialog and opens this app's system settings page.
                    dialog.cancel();
                    startAppSettings();
                }).show();
    }

    //启动应用相关权限授权设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI makes the settings intent open the detail page for this app
        // specifically.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, SETTING_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SETTING_CODE:
                // Any return from settings checks the permissions again, whatever the result code,
                // so a denial shows the dialog again.
                getMustPermission();
                break;
        }
    }
}
