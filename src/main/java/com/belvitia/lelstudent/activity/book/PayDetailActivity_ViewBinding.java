/*
 * Looks up the payment detail screen's views in a view tree and stores them in the activity's
 * fields, then clears those fields again in unbind. The two-argument constructor does every
 * lookup, and the one-argument constructor uses the activity window's decor view as that tree.
 * Each lookup must succeed, so the layout set on the activity must hold every listed id before the
 * binding is built. Calling unbind a second time is rejected, so each binding instance can be
 * released only once.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.asiapay.sdk.R;

public class PayDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and set to null there so that a second unbind call can be detected.
   */
  private PayDetailActivity target;

  @UiThread
  public PayDetailActivity_ViewBinding(PayDetailActivity target) {
    // Searches the whole window, so it only works after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDetailActivity_ViewBinding(PayDetailActivity target, View source) {
    // Stored first so that unbind can reach the activity even if a later lookup throws partway
    // through.
    this.target = target;

    // This id is resolved through the imported SDK R class, while every other id here is qualified
    // with the app's own R class.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.webViewLibrary, "field 'webView'", WebView.class);
    target.reLoadLibrary = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.reLoadLibrary, "field 'reLoadLibrary'", ImageView.class);
    target.rlLibraryReload = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.rlLibraryReload, "field 'rlLibraryReload'", RelativeLayout.class);
    target.rlBg = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.rlBg, "field 'rlBg'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rlLibraryTopNotId = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.rlLibraryTopNotId, "field 'rlLibraryTopNotId'", RelativeLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.rlHead, "field 'rlHead'", RelativeLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.tvCancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDetailActivity target = this.target;
    // A null target means unbind already ran, so repeated calls fail instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity once this method
    // returns.
    this.target = null;

    // Nulling each view field lets the activity drop its references to the old view tree, for
    // example after it is destroyed.
    target.progressBar = null;
    target.webView = null;
    target.reLoadLibrary = null;
    target.rlLibraryReload = null;
    target.rlBg = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlLibraryTopNotId = null;
    target.rlHead = null;
    target.mFrameLayout = null;
    target.tvCancel = null;
  }
}
