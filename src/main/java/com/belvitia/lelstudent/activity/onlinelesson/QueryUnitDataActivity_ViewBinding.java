/*
 * Binds the nine views of the unit screen onto QueryUnitDataActivity's fields and clears them
 * again. The constructor finds each view by id in the given root, checks it against its expected
 * class, and assigns it. unbind nulls the same fields and works only once.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.ObservableScrollView;

public class QueryUnitDataActivity_ViewBinding implements Unbinder{
  /**
   * Non-null from construction until unbind, which sets it to null.
   */
  private QueryUnitDataActivity target;

  @UiThread
  public QueryUnitDataActivity_ViewBinding(QueryUnitDataActivity target) {
    // Uses the decor view as the lookup root, so it must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryUnitDataActivity_ViewBinding(QueryUnitDataActivity target, View source) {
    this.target = target;
    target.hSvBg = Utils.findRequiredViewAsType(source, R.id.hSvBg, "field 'hSvBg'", HorizontalScrollView.class);
    target.rvWordfun = Utils.findRequiredViewAsType(source, R.id.rvWordfun, "field 'rvWordfun'", RecyclerView.class);
    target.horSv = Utils.findRequiredViewAsType(source, R.id.horSv, "field 'horSv'", ObservableScrollView.class);
    target.ivWFBack = Utils.findRequiredViewAsType(source, R.id.ivWFBack, "field 'ivWFBack'", ImageView.class);
    target.tvWFName = Utils.findRequiredViewAsType(source, R.id.tvWFName, "field 'tvWFName'", TextView.class);
    target.horBg = Utils.findRequiredViewAsType(source, R.id.horBg, "field 'horBg'", ImageView.class);
    // The resource id down_progressbar differs from the field name downProgressBar. The
    // description string names the field, so an error points at it.
    target.downProgressBar = Utils.findRequiredViewAsType(source, R.id.down_progressbar, "field 'downProgressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.rlProgressAll = Utils.findRequiredViewAsType(source, R.id.rlProgressAll, "field 'rlProgressAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryUnitDataActivity target = this.target;
    // A second unbind throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the destroyed view hierarchy be released even while the
    // activity object lives on.
    target.hSvBg = null;
    target.rvWordfun = null;
    target.horSv = null;
    target.ivWFBack = null;
    target.tvWFName = null;
    target.horBg = null;
    target.downProgressBar = null;
    target.tvProgress = null;
    target.rlProgressAll = null;
  }
}
