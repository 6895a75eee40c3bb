/*
 * Binds each annotated field of UserHelpActivity to its view and clears the fields again on
 * unbind. The one-argument constructor searches from the window's decor view, and the other
 * searches from any root view it is given. Every lookup is required: a missing id or a view of the
 * wrong type throws, and the quoted field description appears in the message.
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

public class UserHelpActivity_ViewBinding implements Unbinder {
  private UserHelpActivity target;

  public UserHelpActivity_ViewBinding(UserHelpActivity target) {
    // The decor view holds the layout only after setContentView, so binding has to come after it.
    this(target, target.getWindow().getDecorView());
  }

  public UserHelpActivity_ViewBinding(UserHelpActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.previewModifyHead = Utils.findRequiredViewAsType(source, R.id.preview_modify_head, "field 'previewModifyHead'", ImageView.class);
    target.templateName = Utils.findRequiredViewAsType(source, R.id.template_name, "field 'templateName'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.reLoad = Utils.findRequiredViewAsType(source, R.id.reLoad, "field 'reLoad'", ImageView.class);
    target.ivHelpCustomer = Utils.findRequiredViewAsType(source, R.id.ivHelpCustomer, "field 'ivHelpCustomer'", ImageView.class);
    target.rlReload = Utils.findRequiredViewAsType(source, R.id.rlReload, "field 'rlReload'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserHelpActivity target = this.target;
    // Clearing target makes unbind a one-time call, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.webView = null;
    target.previewModifyHead = null;
    target.templateName = null;
    target.rlHead = null;
    target.mFrameLayout = null;
    target.progressBar = null;
    target.reLoad = null;
    target.ivHelpCustomer = null;
    target.rlReload = null;
  }
}
