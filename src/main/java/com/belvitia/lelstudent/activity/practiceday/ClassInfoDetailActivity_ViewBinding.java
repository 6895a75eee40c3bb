/*
 * Connects ClassInfoDetailActivity to its layout: a title, header, web view, progress bar, preview
 * and reload areas, a swipe-to-refresh container, a frame layout, a preview image, a reload icon
 * and a download label. The constructor finds each view by id under the source view, checks its
 * class, and stores it in the activity's field. unbind nulls all eleven fields and the activity
 * reference. Between the two calls the activity can use these views without its own lookups; after
 * unbind they are null.
 */
package com.belvitia.lelstudent.activity.practiceday;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.google.gson.Gson;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.notice.ImageDetailActivity;
import com.belvitia.lelstudent.activity.notice.NoticeDetailActivity;
import com.belvitia.lelstudent.activity.onlinelesson.OpenPdfActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeachVideosActivity;
import com.belvitia.lelstudent.activity.stucenter.ExerciseAfterClassActivity;
import com.belvitia.lelstudent.activity.stucenter.InteractiveExerActivity;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.classbean.FileOutInfo;
import com.belvitia.lelstudent.entity.classbean.PicInfo;
import com.belvitia.lelstudent.entity.liveroom.LiveRoomInfo;
import com.belvitia.lelstudent.entity.online.VideoInfo;
import com.belvitia.lelstudent.entity.request.NoticeItem;
import com.belvitia.lelstudent.request.OnDownloadListener;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.MyWebChromeClient;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.activityresult.GetCheckPermission;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/** Written by hand in the style of the generated bindings: binds ClassInfoDetailActivity's views and clicks. */
public class ClassInfoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor; cleared by the first unbind, which makes any later unbind throw.
   */
  private ClassInfoDetailActivity target;


  @UiThread
  public ClassInfoDetailActivity_ViewBinding(final ClassInfoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Ids and field names differ here: template_name fills templateName, and iv_preview below
    // fills ivPreview. Renaming an id in the layout means changing it in this lookup, not renaming
    // the field.
    target.templateName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.template_name, "field 'templateName'", TextView.class);
    target.head = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", RelativeLayout.class);
    // The view at this id must be a WebView or a subclass; any other class makes binding throw.
    target.webView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.preview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", RelativeLayout.class);
    target.rlLibraryReload = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlLibraryReload, "field 'rlLibraryReload'", RelativeLayout.class);
    // reWV must be the androidx SwipeRefreshLayout passed here; any other refresh container fails
    // the class check.
    target.reWV = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.reWV, "field 'reWV'", SwipeRefreshLayout.class);
    target.mFrameLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.ivPreview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    target.reLoadLibrary = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.reLoadLibrary, "field 'reLoadLibrary'", ImageView.class);
    // A missing id or wrong class on any lookup throws, naming the field, so each of these ids
    // must exist in the layout.
    target.tvDownloadFiles = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvDownloadFiles, "field 'tvDownloadFiles'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the fields can still be cleared after the reference is dropped.
    ClassInfoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes a repeated unbind fail the check above instead of running
    // again.
    this.target = null;

    // Every field the constructor filled is nulled here in the same order, so the activity keeps
    // no views after unbinding.
    target.templateName = null;
    target.head = null;
    target.webView = null;
    target.progressBar = null;
    target.preview = null;
    target.rlLibraryReload = null;
    target.reWV = null;
    target.mFrameLayout = null;
    target.ivPreview = null;
    target.reLoadLibrary = null;
    // Adding a view means adding both its lookup above and its clearing here; otherwise the field
    // is never filled or keeps a stale view.
    target.tvDownloadFiles = null;
  }
}
