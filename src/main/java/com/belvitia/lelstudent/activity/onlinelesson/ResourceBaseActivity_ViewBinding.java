/*
 * Connects ResourceBaseActivity's fields to views in its inflated layout. The constructor looks up
 * ten views by id, among them a list, a horizontally scrolling background, an observable scroll
 * container and a download progress group, and stores each on the activity. unbind clears the same
 * ten fields. The layout must be in place when the constructor runs, and unbind works once only,
 * since it forgets the activity on the first call.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.adapter.online.ResourceBAdapter;
import com.belvitia.lelstudent.entity.book.NewBookFunOLChild;
import com.belvitia.lelstudent.entity.book.NewBookFunOLChildList;
import com.belvitia.lelstudent.entity.book.NewBookFunOnLine;
import com.belvitia.lelstudent.entity.online.OsLessonOut;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.book.BookIntoLimit;
import com.belvitia.lelstudent.utils.downutil.DownloadCommon;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.OnLineIntoActivity;
import com.belvitia.lelstudent.view.ObservableScrollView;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/** Written by hand in the style of the generated bindings: binds ResourceBaseActivity's views and clicks. */
public class ResourceBaseActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; this is the only state the binding keeps.
   */
  private ResourceBaseActivity target;


  /**
   * Each id must resolve under source to a view of the stated class. A missing id or a different
   * class makes the lookup throw IllegalStateException with the field's name, so layout mismatches
   * surface at bind time.
   */
  @UiThread
  public ResourceBaseActivity_ViewBinding(final ResourceBaseActivity target, View source) {
    this.target = target;

    View view;
    target.ivResourcebaseBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivResourcebaseBack, "field 'ivResourcebaseBack'", ImageView.class);
    target.tvResourcebaseName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvResourcebaseName, "field 'tvResourcebaseName'", TextView.class);
    target.rvResourcebaseList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvResourcebaseList, "field 'rvResourcebaseList'", RecyclerView.class);
    target.ivResourcebaseBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivResourcebaseBg, "field 'ivResourcebaseBg'", ImageView.class);
    target.resourcebaseSvBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.resourcebaseSvBg, "field 'resourcebaseSvBg'", HorizontalScrollView.class);
    target.resourcebaseContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.resourcebaseContent, "field 'resourcebaseContent'", ObservableScrollView.class);
    // The four download progress views are bound like the rest, so the layout must contain them
    // even when no download is running.
    target.downProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.downProgressBar, "field 'downProgressBar'", ProgressBar.class);
    target.tvProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.rlProgressAll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlProgressAll, "field 'rlProgressAll'", RelativeLayout.class);
    target.ivCloseDown = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivCloseDown, "field 'ivCloseDown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is held in a local so its fields can still be cleared after the binding's own
    // reference is dropped.
    ResourceBaseActivity target = this.target;
    // A repeated call finds null here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view references, and any later access to these
    // fields sees null.
    target.ivResourcebaseBack = null;
    target.tvResourcebaseName = null;
    target.rvResourcebaseList = null;
    target.ivResourcebaseBg = null;
    target.resourcebaseSvBg = null;
    target.resourcebaseContent = null;
    target.downProgressBar = null;
    target.tvProgress = null;
    target.rlProgressAll = null;
    target.ivCloseDown = null;
  }
}
