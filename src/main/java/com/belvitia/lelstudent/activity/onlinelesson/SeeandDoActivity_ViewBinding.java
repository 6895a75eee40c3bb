/*
 * Attaches the views of a SeeandDoActivity layout to that activity's fields and detaches them
 * again. The two-argument constructor finds each required view by id under a root view, casts it
 * to the listed type (one of them a VideoView), and stores it. unbind nulls those fields and may
 * be called only once, because it clears target first and throws on a repeat call.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.belvitia.lelstudent.R;

public class SeeandDoActivity_ViewBinding implements Unbinder {
  private SeeandDoActivity target;

  public SeeandDoActivity_ViewBinding(SeeandDoActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SeeandDoActivity_ViewBinding(SeeandDoActivity target, View source) {
    // Any missing id or wrong view type throws IllegalStateException with the description string.
    // Fields assigned before the failing line stay assigned.
    this.target = target;

    target.chTime = Utils.findRequiredViewAsType(source, R.id.chTime, "field 'chTime'", Chronometer.class);
    target.ivSDRecordTip = Utils.findRequiredViewAsType(source, R.id.ivSDRecordTip, "field 'ivSDRecordTip'", ImageView.class);
    target.llSeeDoBackContrall = Utils.findRequiredViewAsType(source, R.id.llSeeDoBackContrall, "field 'llSeeDoBackContrall'", LinearLayout.class);
    target.rlSeeDoBackContrallHide = Utils.findRequiredViewAsType(source, R.id.rlSeeDoBackContrallHide, "field 'rlSeeDoBackContrallHide'", RelativeLayout.class);
    target.downProgressBar = Utils.findRequiredViewAsType(source, R.id.downProgressBar, "field 'downProgressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.ivCloseDown = Utils.findRequiredViewAsType(source, R.id.ivCloseDown, "field 'ivCloseDown'", ImageView.class);
    // The field name rlProgressAll differs from its id, rlProgress_all. The description string
    // follows the field name, not the id.
    target.rlProgressAll = Utils.findRequiredViewAsType(source, R.id.rlProgress_all, "field 'rlProgressAll'", RelativeLayout.class);
    target.rlRSeeDo = Utils.findRequiredViewAsType(source, R.id.rlRSeeDo, "field 'rlRSeeDo'", RelativeLayout.class);
    target.ivSeeDoBack = Utils.findRequiredViewAsType(source, R.id.ivSeeDoBack, "field 'ivSeeDoBack'", ImageView.class);
    target.ivSeeDoVideotape = Utils.findRequiredViewAsType(source, R.id.ivSeeDoVideotape, "field 'ivSeeDoVideotape'", ImageView.class);
    target.ivSeeDoSwitch = Utils.findRequiredViewAsType(source, R.id.ivSeeDoSwitch, "field 'ivSeeDoSwitch'", ImageView.class);
    // Required as the video library's VideoView type. A different view under this id fails the
    // cast.
    target.vvSeeDo = Utils.findRequiredViewAsType(source, R.id.vvSeeDo, "field 'vvSeeDo'", VideoView.class);
  }

  @Override
  public void unbind() {
    SeeandDoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind reaches the check above and throws instead of
    // repeating the clears.
    this.target = null;

    // After these assignments, the activity's view fields read as null.
    target.chTime = null;
    target.ivSDRecordTip = null;
    target.llSeeDoBackContrall = null;
    target.rlSeeDoBackContrallHide = null;
    target.downProgressBar = null;
    target.tvProgress = null;
    target.ivCloseDown = null;
    target.rlProgressAll = null;
    target.rlRSeeDo = null;
    target.ivSeeDoBack = null;
    target.ivSeeDoVideotape = null;
    target.ivSeeDoSwitch = null;
    target.vvSeeDo = null;
  }
}
