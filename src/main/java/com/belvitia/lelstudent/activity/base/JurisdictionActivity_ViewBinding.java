package com.belvitia.lelstudent.activity.base;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.VersionInfo;
import com.belvitia.lelstudent.entity.online.JurisdictionEnty;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.utils.APKVersionCodeUtils;
import com.belvitia.lelstudent.utils.CommonCheckVerson;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.main.WxUtilsKt;
import com.belvitia.lelstudent.utils.onlinelesson.NotificationsUtils;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionResultCallBack;
import java.util.List;

/** Written by hand in the style of the generated bindings: binds JurisdictionActivity's views and clicks. */
public class JurisdictionActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks this binding as cleared.
   */
  private JurisdictionActivity target;


  /**
   * Touches views, so it runs on the UI thread.
   */
  @UiThread
  public JurisdictionActivity_ViewBinding(final JurisdictionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a field description that ButterKnife puts in its error message when the
    // id is absent or the view has another type. The field types given here must match the
    // declared types of the target's fields.
    target.ivJurisdictionSuggest = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivJurisdictionSuggest, "field 'ivJurisdictionSuggest'", TextView.class);
    target.rvJurisdiction = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvJurisdiction, "field 'rvJurisdiction'", RecyclerView.class);
    target.tvJurisdictionCheckBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvJurisdictionCheckBtn, "field 'tvJurisdictionCheckBtn'", TextView.class);
    target.tvJurisdictionVersion = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvJurisdictionVersion, "field 'tvJurisdictionVersion'", TextView.class);
    // The loading container and its tip image are bound like the others, so a layout without them
    // fails here and not later.
    target.rlJSDLoading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlJSDLoading, "field 'rlJSDLoading'", RelativeLayout.class);
    target.ivJSDLoadTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivJSDLoadTip, "field 'ivJSDLoadTip'", ImageView.class);
    target.ivJurisdictionBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivJurisdictionBack, "field 'ivJurisdictionBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JurisdictionActivity target = this.target;
    // A second unbind throws instead of clearing an already cleared target again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding holds no reference to
    // the activity afterwards.
    this.target = null;

    // Nulling every bound field lets the old views be collected even if the activity object lives
    // on.
    target.ivJurisdictionSuggest = null;
    target.rvJurisdiction = null;
    target.tvJurisdictionCheckBtn = null;
    target.tvJurisdictionVersion = null;
    target.rlJSDLoading = null;
    target.ivJSDLoadTip = null;
    target.ivJurisdictionBack = null;
  }
}
