/*
 * Binds StoryDubbingActivity's nine view fields, including its RecyclerView, ExoVideoView and
 * download progress views, by id under a root view, and nulls them in unbind. As with the other
 * binding classes, every lookup is required and runs on the UI thread.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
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
import com.belvitia.lelstudent.view.video_view.ExoVideoView;

public class StoryDubbingActivity_ViewBinding implements Unbinder {
  private StoryDubbingActivity target;

  /**
   * The one-argument form uses the activity window's decor view as the lookup root.
   */
  @UiThread
  public StoryDubbingActivity_ViewBinding(StoryDubbingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws when an id is absent or the view is of another class, naming the
   * quoted field in the message.
   */
  @UiThread
  public StoryDubbingActivity_ViewBinding(StoryDubbingActivity target, View source) {
    this.target = target;

    target.ivStroyDubbingBack = Utils.findRequiredViewAsType(source, R.id.ivStroyDubbingBack, "field 'ivStroyDubbingBack'", ImageView.class);
    target.rvStroyDubbing = Utils.findRequiredViewAsType(source, R.id.rvStroyDubbing, "field 'rvStroyDubbing'", RecyclerView.class);
    target.evvStroyDubbing = Utils.findRequiredViewAsType(source, R.id.evvStroyDubbing, "field 'evvStroyDubbing'", ExoVideoView.class);
    target.ivStroyDubbingList = Utils.findRequiredViewAsType(source, R.id.ivStroyDubbingList, "field 'ivStroyDubbingList'", ImageView.class);
    target.tvStoryDubbTitle = Utils.findRequiredViewAsType(source, R.id.tvStoryDubbTitle, "field 'tvStoryDubbTitle'", TextView.class);
    target.downProgressBar = Utils.findRequiredViewAsType(source, R.id.downProgressBar, "field 'downProgressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.ivCloseDown = Utils.findRequiredViewAsType(source, R.id.ivCloseDown, "field 'ivCloseDown'", ImageView.class);
    target.rlProgressAll = Utils.findRequiredViewAsType(source, R.id.rlProgressAll, "field 'rlProgressAll'", RelativeLayout.class);
  }

  /**
   * A second unbind throws because target has already been cleared. The fields are then nulled so
   * the activity stops holding its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    StoryDubbingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStroyDubbingBack = null;
    target.rvStroyDubbing = null;
    target.evvStroyDubbing = null;
    target.ivStroyDubbingList = null;
    target.tvStoryDubbTitle = null;
    target.downProgressBar = null;
    target.tvProgress = null;
    target.ivCloseDown = null;
    target.rlProgressAll = null;
  }
}
