/*
 * Looks up the eight views of PrivacPolicyActivity inside a root view and assigns them to the
 * activity's fields, and unbind clears them again. With one argument, the activity window's decor
 * view is the root, so each id must exist somewhere in the content that setContentView inflated.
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

public class PrivacPolicyActivity_ViewBinding implements Unbinder {
  private PrivacPolicyActivity target;

  public PrivacPolicyActivity_ViewBinding(PrivacPolicyActivity target) {
    // Binding from the decor view is why ButterKnife.bind has to follow setContentView in the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacPolicyActivity_ViewBinding(PrivacPolicyActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or has an unexpected view type, and the
    // message names the field, for example "field 'wvPolicy'".
    target.wvPolicy = Utils.findRequiredViewAsType(source, R.id.wv_policy, "field 'wvPolicy'", WebView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rlBg, "field 'rlBg'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.rlLibraryTopNotId = Utils.findRequiredViewAsType(source, R.id.rlLibraryTopNotId, "field 'rlLibraryTopNotId'", RelativeLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'rlHead'", RelativeLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PrivacPolicyActivity target = this.target;
    // Stops a second unbind: target is set to null before the fields are cleared, so repeating the
    // call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to these views, including the
    // WebView.
    target.wvPolicy = null;
    target.rlBg = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvCancel = null;
    target.rlLibraryTopNotId = null;
    target.rlHead = null;
    target.mFrameLayout = null;
  }
}
