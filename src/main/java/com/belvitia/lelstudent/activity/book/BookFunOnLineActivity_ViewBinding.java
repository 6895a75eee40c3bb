/*
 * Looks up fifteen views by id under the given root and stores each one, cast to its declared
 * type, in the matching field of BookFunOnLineActivity. unbind later sets those same fields to
 * null. The constructor must run after the activity's layout is in place, and unbind may be called
 * only once, because it clears the held activity reference and a second call finds it gone and
 * throws. Every lookup is required: a missing id or a view of another class makes ButterKnife
 * throw from the constructor, so a field is never left null.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.base.JurisdictionActivity;
import com.belvitia.lelstudent.adapter.book.BookFunOnLineAdapter;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.NewBookFunOLChild;
import com.belvitia.lelstudent.entity.book.NewBookFunOnLine;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.EvenBusMsg;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.book.GetBookCommon;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.ObservableScrollView;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionResultCallBack;
import java.util.List;
import me.jessyan.autosize.AutoSizeCompat;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/** Written by hand in the style of the generated bindings: binds BookFunOnLineActivity's views and clicks. */
public class BookFunOnLineActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. Null afterwards is the marker that the bindings are
   * cleared, which is what makes a repeated unbind throw.
   */
  private BookFunOnLineActivity target;


  /**
   * source is the view tree that is searched and target is the activity whose fields are filled.
   * The quoted field names are used only in the exception message when a lookup fails.
   */
  @UiThread
  public BookFunOnLineActivity_ViewBinding(final BookFunOnLineActivity target, View source) {
    this.target = target;

    View view;
    // Each call checks two things: that the id exists under source and that the view is an
    // instance of the given class. For example, if bFLContent's view were not an
    // ObservableScrollView, the cast check would fail here with an IllegalStateException.
    target.ivbFLBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivbFLBg, "field 'ivbFLBg'", ImageView.class);
    target.bFLSvBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bFLSvBg, "field 'bFLSvBg'", HorizontalScrollView.class);
    target.rvbFLList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvbFLList, "field 'rvbFLList'", RecyclerView.class);
    target.bFLContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bFLContent, "field 'bFLContent'", ObservableScrollView.class);
    target.ivbFLBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivbFLBack, "field 'ivbFLBack'", ImageView.class);
    target.tvbFLName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvbFLName, "field 'tvbFLName'", TextView.class);
    target.ivBFLLog = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivBFLLog, "field 'ivBFLLog'", ImageView.class);
    target.lottieBFLDandelion = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lottieBFLDandelion, "field 'lottieBFLDandelion'", LottieAnimationView.class);
    target.rlProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.downProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.downProgressBar, "field 'downProgressBar'", ProgressBar.class);
    target.rlProgressAll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlProgressAll, "field 'rlProgressAll'", RelativeLayout.class);
    target.tvProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.ivCloseDown = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivCloseDown, "field 'ivCloseDown'", ImageView.class);
    target.ivbFLProjectionSBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivbFLProjectionSBtn, "field 'ivbFLProjectionSBtn'", ImageView.class);
    target.ivbFLProjectionHelp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivbFLProjectionHelp, "field 'ivbFLProjectionHelp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference into a local so the field can be cleared first, while the local is
    // still used to null the views.
    BookFunOnLineActivity target = this.target;
    // A second call, or any call after the reference was cleared, throws rather than returning
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds its views, and any later use of these
    // fields inside the activity gets a NullPointerException.
    target.ivbFLBg = null;
    target.bFLSvBg = null;
    target.rvbFLList = null;
    target.bFLContent = null;
    target.ivbFLBack = null;
    target.tvbFLName = null;
    target.ivBFLLog = null;
    target.lottieBFLDandelion = null;
    target.rlProgress = null;
    target.downProgressBar = null;
    target.rlProgressAll = null;
    target.tvProgress = null;
    target.ivCloseDown = null;
    target.ivbFLProjectionSBtn = null;
    target.ivbFLProjectionHelp = null;
  }
}
