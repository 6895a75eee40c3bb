/*
 * Binds the seven views of NoticeHtmlActivity from its layout into the activity's fields, and
 * clears them on unbind. The progress bar is looked up with an id from the com.asiapay.sdk R
 * class. Unbinding works once; a repeat call throws because the stored target is already null.
 */
package com.belvitia.lelstudent.activity.notice;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class NoticeHtmlActivity_ViewBinding implements Unbinder {
  private NoticeHtmlActivity target;

  public NoticeHtmlActivity_ViewBinding(NoticeHtmlActivity target) {
    // The decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeHtmlActivity_ViewBinding(NoticeHtmlActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes ButterKnife throw,
    // naming the quoted field.
    target.previewModifyHead = Utils.findRequiredViewAsType(source, R.id.preview_modify_head, "field 'previewModifyHead'", ImageView.class);
    target.templateName = Utils.findRequiredViewAsType(source, R.id.template_name, "field 'templateName'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    // The layout must define a ProgressBar under this external id.
    target.progressBar = Utils.findRequiredViewAsType(source, com.asiapay.sdk.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoticeHtmlActivity target = this.target;
    // The target is cleared first, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewModifyHead = null;
    target.templateName = null;
    target.rlHead = null;
    target.progressBar = null;
    target.webView = null;
    target.mFrameLayout = null;
    target.swipeRefreshLayout = null;
  }
}
