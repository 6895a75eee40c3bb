/*
 * Binds StoryDubbPreviewActivity's annotated view fields to views found by id under a root view,
 * and clears them again in unbind. Only the fields marked with @BindView are set, so context, api
 * and the other plain fields are left to the activity itself.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

public class StoryDubbPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value means the bindings are already cleared.
   */
  private StoryDubbPreviewActivity target;

  /**
   * Uses the window's decor view as the root, so every bound id must be in the activity's inflated
   * layout.
   */
  @UiThread
  public StoryDubbPreviewActivity_ViewBinding(StoryDubbPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through findRequiredViewAsType, which throws when the id is missing or the
   * view has the wrong class. The quoted field name is used in that error message. The assignments
   * run in declaration order and write straight into the activity's package-private fields.
   */
  @UiThread
  public StoryDubbPreviewActivity_ViewBinding(StoryDubbPreviewActivity target, View source) {
    this.target = target;

    target.ivSDPreviewBack = Utils.findRequiredViewAsType(source, R.id.ivSDPreviewBack, "field 'ivSDPreviewBack'", ImageView.class);
    target.vvSDPreview = Utils.findRequiredViewAsType(source, R.id.vvSDPreview, "field 'vvSDPreview'", VideoView.class);
    target.tvSDPreviewRusltIndt = Utils.findRequiredViewAsType(source, R.id.tvSDPreviewRusltIndt, "field 'tvSDPreviewRusltIndt'", TextView.class);
    target.xcppreciseProgress = Utils.findRequiredViewAsType(source, R.id.xcppreciseProgress, "field 'xcppreciseProgress'", XCRoundProgressBar.class);
    target.xcpfluentProgress = Utils.findRequiredViewAsType(source, R.id.xcpfluentProgress, "field 'xcpfluentProgress'", XCRoundProgressBar.class);
    target.xcpcompProgress = Utils.findRequiredViewAsType(source, R.id.xcpcompProgress, "field 'xcpcompProgress'", XCRoundProgressBar.class);
    target.tvSDPreviewRusltSave = Utils.findRequiredViewAsType(source, R.id.tvSDPreviewRusltSave, "field 'tvSDPreviewRusltSave'", TextView.class);
    target.tvSDPreviewRusltRealse = Utils.findRequiredViewAsType(source, R.id.tvSDPreviewRusltRealse, "field 'tvSDPreviewRusltRealse'", TextView.class);
    target.tvGameCommonShowWC = Utils.findRequiredViewAsType(source, R.id.tvGameCommonShowWC, "field 'tvGameCommonShowWC'", TextView.class);
    target.rlCommonShowWechartBg = Utils.findRequiredViewAsType(source, R.id.rlCommonShowWechartBg, "field 'rlCommonShowWechartBg'", RelativeLayout.class);
    target.tvSDPreviewTitle = Utils.findRequiredViewAsType(source, R.id.tvSDPreviewTitle, "field 'tvSDPreviewTitle'", TextView.class);
    target.llCommonShowshareFriend = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFriend, "field 'llCommonShowshareFriend'", LinearLayout.class);
    target.llCommonShowshareAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareAll, "field 'llCommonShowshareAll'", LinearLayout.class);
    target.llCommonShowshareFb = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFb, "field 'llCommonShowshareFb'", LinearLayout.class);
    target.llCommonShowSaveAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowSaveAll, "field 'llCommonShowSaveAll'", LinearLayout.class);
  }

  /**
   * Clears target first, so a second call throws IllegalStateException. Every view field is then
   * set to null so the activity no longer holds the view hierarchy.
   */
  @Override
  @CallSuper
  public void unbind() {
    StoryDubbPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSDPreviewBack = null;
    // After this, the activity's onResume and onPause null checks on vvSDPreview skip the player
    // calls.
    target.vvSDPreview = null;
    target.tvSDPreviewRusltIndt = null;
    target.xcppreciseProgress = null;
    target.xcpfluentProgress = null;
    target.xcpcompProgress = null;
    target.tvSDPreviewRusltSave = null;
    target.tvSDPreviewRusltRealse = null;
    target.tvGameCommonShowWC = null;
    target.rlCommonShowWechartBg = null;
    target.tvSDPreviewTitle = null;
    target.llCommonShowshareFriend = null;
    target.llCommonShowshareAll = null;
    target.llCommonShowshareFb = null;
    target.llCommonShowSaveAll = null;
  }
}
