/*
 * Connects the eleven view fields of BookDetailActivity to views found under a root view, and
 * releases them again in unbind. Each field is looked up by its resource id and checked against
 * its expected type. progressBar takes its id from the imported R class, and every other view
 * takes its id from the app package's R. Because the fields are written directly, they must stay
 * non-private and in this package.
 */
package com.belvitia.lelstudent.activity.book;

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

import com.asiapay.sdk.R;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // With no root given, lookups search the activity window's whole decor view, so this must run
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not found or the view has another type. The quoted
    // field name goes into that error message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.webViewLibrary, "field 'webView'", WebView.class);
    target.reLoadLibrary = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.reLoadLibrary, "field 'reLoadLibrary'", ImageView.class);
    target.rlLibraryReload = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.rlLibraryReload, "field 'rlLibraryReload'", RelativeLayout.class);
    target.reLibraryWV = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.reLibraryWV, "field 'reLibraryWV'", SwipeRefreshLayout.class);
    target.rlBg = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.rlBg, "field 'rlBg'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rlLibraryTopNotId = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.rlLibraryTopNotId, "field 'rlLibraryTopNotId'", RelativeLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.rlHead, "field 'rlHead'", RelativeLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, com.belvitia.lelstudent.R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BookDetailActivity target = this.target;
    // A second unbind call throws, because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the call counts as done even if the steps
    // after it are interrupted.
    this.target = null;

    target.progressBar = null;
    target.webView = null;
    target.reLoadLibrary = null;
    target.rlLibraryReload = null;
    target.reLibraryWV = null;
    target.rlBg = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlLibraryTopNotId = null;
    target.rlHead = null;
    target.mFrameLayout = null;
  }
}
