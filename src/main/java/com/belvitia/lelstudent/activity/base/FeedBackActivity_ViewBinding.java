/*
 * Connects FeedBackActivity's view fields to the views in its layout, and later clears them. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches the
 * given root. Each field is assigned by id with a type check. unbind nulls the same eight fields
 * and may run only once.
 */
package com.belvitia.lelstudent.activity.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; nulled by unbind to mark the binding as cleared.
   */
  private FeedBackActivity target;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.previewModifyHead = Utils.findRequiredViewAsType(source, R.id.preview_modify_head, "field 'previewModifyHead'", ImageView.class);
    target.templateName = Utils.findRequiredViewAsType(source, R.id.template_name, "field 'templateName'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    // The progress bar's id comes from another package's R class, so that id must be in this
    // activity's layout.
    target.progressBar = Utils.findRequiredViewAsType(source, com.asiapay.sdk.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.reLoad = Utils.findRequiredViewAsType(source, R.id.reLoad, "field 'reLoad'", ImageView.class);
    target.rlReload = Utils.findRequiredViewAsType(source, R.id.rlReload, "field 'rlReload'", RelativeLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // Throws on a repeated call, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewModifyHead = null;
    target.templateName = null;
    target.rlHead = null;
    target.progressBar = null;
    // The WebView field becomes null, so onResume and onPause then skip the forwarding.
    target.webView = null;
    target.reLoad = null;
    target.rlReload = null;
    target.mFrameLayout = null;
  }
}
