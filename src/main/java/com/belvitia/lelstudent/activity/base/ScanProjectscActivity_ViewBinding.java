package com.belvitia.lelstudent.activity.base;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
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

/** Written by hand in the style of the generated bindings: binds ScanProjectscActivity's views and clicks. */
public class ScanProjectscActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private ScanProjectscActivity target;


  @UiThread
  public ScanProjectscActivity_ViewBinding(final ScanProjectscActivity target, View source) {
    this.target = target;

    View view;
    target.ivScanProjectBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivScanProjectBack, "field 'ivScanProjectBack'", ImageView.class);
    // The scanner must be a ZXingView in the layout; any other view type fails this lookup.
    target.zvScanProject = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.zvScanProject, "field 'zvScanProject'", ZXingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanProjectscActivity target = this.target;
    // Guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields are nulled so the activity drops its scanner view reference.
    target.ivScanProjectBack = null;
    target.zvScanProject = null;
  }
}
