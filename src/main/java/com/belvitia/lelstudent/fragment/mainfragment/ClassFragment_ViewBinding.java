/*
 * Connects ClassFragment's @BindView fields to the views of an inflated layout and clears them
 * again. The constructor looks up each id in source and casts the view to the field's type. unbind
 * sets every field to null and detaches from the fragment.
 */
package com.belvitia.lelstudent.fragment.mainfragment;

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

public class ClassFragment_ViewBinding implements Unbinder {
  private ClassFragment target;

  public ClassFragment_ViewBinding(ClassFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has a different type.
    target.tvAddClass = Utils.findRequiredViewAsType(source, R.id.tvAddClass, "field 'tvAddClass'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.reLoad = Utils.findRequiredViewAsType(source, R.id.reLoad, "field 'reLoad'", ImageView.class);
    target.rlReload = Utils.findRequiredViewAsType(source, R.id.rlReload, "field 'rlReload'", RelativeLayout.class);
    // The progress bar id comes from com.asiapay.sdk's R class, matching the fragment's
    // annotation.
    target.progressBar = Utils.findRequiredViewAsType(source, com.asiapay.sdk.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.reWV = Utils.findRequiredViewAsType(source, R.id.reWV, "field 'reWV'", SwipeRefreshLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.enterTIC = Utils.findRequiredViewAsType(source, R.id.enterTIC, "field 'enterTIC'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding the destroyed views.
    target.tvAddClass = null;
    target.rlTop = null;
    target.webView = null;
    target.reLoad = null;
    target.rlReload = null;
    target.progressBar = null;
    target.reWV = null;
    target.mFrameLayout = null;
    target.enterTIC = null;
  }
}
