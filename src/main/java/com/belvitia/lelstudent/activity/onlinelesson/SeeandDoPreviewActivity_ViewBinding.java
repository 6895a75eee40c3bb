/*
 * Links each annotated view field of SeeandDoPreviewActivity to the view with the matching id,
 * then clears them all on unbind. The one-argument constructor searches the window decor view, so
 * it only finds views after setContentView has run, as onCreate does before ButterKnife.bind. Bind
 * and unbind work as a pair on the same target, and unbind may run only once.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.video_view.ExoVideoView;

public class SeeandDoPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Setting it to null afterwards marks the bindings as
   * cleared.
   */
  private SeeandDoPreviewActivity target;

  public SeeandDoPreviewActivity_ViewBinding(SeeandDoPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeeandDoPreviewActivity_ViewBinding(SeeandDoPreviewActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the searched view tree or the view is not of the given
    // class. The quoted field name appears in that error. The first failure stops the remaining
    // lookups.
    target.vvSeeDPreview = Utils.findRequiredViewAsType(source, R.id.vvSeeDPreview, "field 'vvSeeDPreview'", ExoVideoView.class);
    target.ivSeeDPreBack = Utils.findRequiredViewAsType(source, R.id.ivSeeDPreBack, "field 'ivSeeDPreBack'", ImageView.class);
    target.ivSeeDPreShare = Utils.findRequiredViewAsType(source, R.id.ivSeeDPreShare, "field 'ivSeeDPreShare'", ImageView.class);
    target.ivSeeDPreSave = Utils.findRequiredViewAsType(source, R.id.ivSeeDPreSave, "field 'ivSeeDPreSave'", ImageView.class);
    target.tvGameCommonShowWC = Utils.findRequiredViewAsType(source, R.id.tvGameCommonShowWC, "field 'tvGameCommonShowWC'", TextView.class);
    target.rlCommonShowWechartBg = Utils.findRequiredViewAsType(source, R.id.rlCommonShowWechartBg, "field 'rlCommonShowWechartBg'", RelativeLayout.class);
    target.rlSeeDPreShowHide = Utils.findRequiredViewAsType(source, R.id.rlSeeDPreShowHide, "field 'rlSeeDPreShowHide'", RelativeLayout.class);
    target.llSeeDPreContrall = Utils.findRequiredViewAsType(source, R.id.llSeeDPreContrall, "field 'llSeeDPreContrall'", LinearLayout.class);
    target.llCommonShowshareFriend = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFriend, "field 'llCommonShowshareFriend'", LinearLayout.class);
    target.llCommonShowshareAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareAll, "field 'llCommonShowshareAll'", LinearLayout.class);
    target.llCommonShowshareFb = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFb, "field 'llCommonShowshareFb'", LinearLayout.class);
    target.llCommonShowSaveAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowSaveAll, "field 'llCommonShowSaveAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SeeandDoPreviewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, activity code that touches them must tolerate null, as the
    // null checks in onResume and onPause do.
    target.vvSeeDPreview = null;
    target.ivSeeDPreBack = null;
    target.ivSeeDPreShare = null;
    target.ivSeeDPreSave = null;
    target.tvGameCommonShowWC = null;
    target.rlCommonShowWechartBg = null;
    target.rlSeeDPreShowHide = null;
    target.llSeeDPreContrall = null;
    target.llCommonShowshareFriend = null;
    target.llCommonShowshareAll = null;
    target.llCommonShowshareFb = null;
    target.llCommonShowSaveAll = null;
  }
}
