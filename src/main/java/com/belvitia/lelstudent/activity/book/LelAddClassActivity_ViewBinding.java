/*
 * Binds the seven view fields of LelAddClassActivity to views found by ID, and clears them again
 * on unbind. The activity obtains an instance through ButterKnife.bind(this) in its onCreate.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class LelAddClassActivity_ViewBinding implements Unbinder {
  private LelAddClassActivity target;

  public LelAddClassActivity_ViewBinding(LelAddClassActivity target) {
    // Uses the window's decor view as the root, so IDs are searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public LelAddClassActivity_ViewBinding(LelAddClassActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the ID is missing or the view has a
    // different type.
    target.llAddBookBack = Utils.findRequiredViewAsType(source, R.id.llAddBookBack, "field 'llAddBookBack'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.reLoad = Utils.findRequiredViewAsType(source, R.id.reLoad, "field 'reLoad'", ImageView.class);
    target.rlReload = Utils.findRequiredViewAsType(source, R.id.rlReload, "field 'rlReload'", RelativeLayout.class);
    target.reWV = Utils.findRequiredViewAsType(source, R.id.reWV, "field 'reWV'", SwipeRefreshLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LelAddClassActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.llAddBookBack = null;
    target.webView = null;
    target.progressBar = null;
    target.reLoad = null;
    target.rlReload = null;
    target.reWV = null;
    target.mFrameLayout = null;
  }
}
