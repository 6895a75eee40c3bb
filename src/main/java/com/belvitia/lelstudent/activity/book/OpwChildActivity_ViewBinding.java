/*
 * Links each annotated view field of the activity to its view by id, and clears those links again.
 * Construction looks up every id in the source view and casts it to the field's type; unbind nulls
 * the fields and forgets the activity.
 */
package com.belvitia.lelstudent.activity.book;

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

public class OpwChildActivity_ViewBinding implements Unbinder {
  private OpwChildActivity target;

  /**
   * Uses the window's decor view as the source, so the ids are searched across the whole screen.
   */
  @UiThread
  public OpwChildActivity_ViewBinding(OpwChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpwChildActivity_ViewBinding(OpwChildActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the text used when the view is missing or of the wrong type.
    target.ivOpwChildBg = Utils.findRequiredViewAsType(source, R.id.ivOpwChildBg, "field 'ivOpwChildBg'", ImageView.class);
    target.ivOpwChildBoll = Utils.findRequiredViewAsType(source, R.id.ivOpwChildBoll, "field 'ivOpwChildBoll'", ImageView.class);
    target.OpwChildSvBg = Utils.findRequiredViewAsType(source, R.id.OpwChildSvBg, "field 'OpwChildSvBg'", HorizontalScrollView.class);
    target.rvOpwChildBookList = Utils.findRequiredViewAsType(source, R.id.rvOpwChildBookList, "field 'rvOpwChildBookList'", RecyclerView.class);
    target.obsOpwChildContent = Utils.findRequiredViewAsType(source, R.id.obsOpwChildContent, "field 'obsOpwChildContent'", ObservableScrollView.class);
    target.ivOpwChildBookBack = Utils.findRequiredViewAsType(source, R.id.ivOpwChildBookBack, "field 'ivOpwChildBookBack'", ImageView.class);
    target.tvOpwChildBookName = Utils.findRequiredViewAsType(source, R.id.tvOpwChildBookName, "field 'tvOpwChildBookName'", TextView.class);
    target.ivOpwChildBookLog = Utils.findRequiredViewAsType(source, R.id.ivOpwChildBookLog, "field 'ivOpwChildBookLog'", ImageView.class);
    target.downProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'downProgressBar'", ProgressBar.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.ivCloseDown = Utils.findRequiredViewAsType(source, R.id.ivCloseDown, "field 'ivCloseDown'", ImageView.class);
    target.rlProgressAll = Utils.findRequiredViewAsType(source, R.id.rlProgressAll, "field 'rlProgressAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpwChildActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.ivOpwChildBg = null;
    target.ivOpwChildBoll = null;
    target.OpwChildSvBg = null;
    target.rvOpwChildBookList = null;
    target.obsOpwChildContent = null;
    target.ivOpwChildBookBack = null;
    target.tvOpwChildBookName = null;
    target.ivOpwChildBookLog = null;
    target.downProgressBar = null;
    target.rlProgress = null;
    target.tvProgress = null;
    target.ivCloseDown = null;
    target.rlProgressAll = null;
  }
}
