/*
 * Connects AgreementActivity's view fields to the views in its layout, and later clears them. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches the
 * given root. Each field is assigned by id with a type check. unbind nulls the same eight fields
 * and may run only once.
 */
package com.belvitia.lelstudent.activity.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; set to null by unbind so that a repeated unbind is detected.
   */
  private AgreementActivity target;

  public AgreementActivity_ViewBinding(AgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // type differs, so every one of these ids must exist in the layout.
    target.wvAgreement = Utils.findRequiredViewAsType(source, R.id.wv_agreement, "field 'wvAgreement'", WebView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rlBg, "field 'rlBg'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.rlLibraryTopNotId = Utils.findRequiredViewAsType(source, R.id.rlLibraryTopNotId, "field 'rlLibraryTopNotId'", RelativeLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'rlHead'", RelativeLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, onCreate's WebView and title code would hit null fields if run again on the same
    // activity.
    target.wvAgreement = null;
    target.rlBg = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvCancel = null;
    target.rlLibraryTopNotId = null;
    target.rlHead = null;
    target.mFrameLayout = null;
  }
}
