/*
 * Binds ArcheryActivity's annotated view fields to views in its layout and clears them again.
 * ButterKnife.bind(this) in the activity builds an instance rooted at the decor view; the
 * constructor fills each field through a required lookup, and unbind nulls the same fields.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

public class ArcheryActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which marks the binding as cleared.
   */
  private ArcheryActivity target;

  /**
   * Searches under the window's decor view, so the layout must already be set; ArcheryActivity
   * calls setContentView before binding.
   */
  public ArcheryActivity_ViewBinding(ArcheryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view by id under source and casts it to the field's type. A missing id
   * or wrong type fails at once with the quoted field description, so layout and field types must
   * stay in step.
   */
  public ArcheryActivity_ViewBinding(ArcheryActivity target, View source) {
    this.target = target;

    target.ivArcheryBack = Utils.findRequiredViewAsType(source, R.id.ivArcheryBack, "field 'ivArcheryBack'", ImageView.class);
    target.tvArcheryTitle = Utils.findRequiredViewAsType(source, R.id.tvArcheryTitle, "field 'tvArcheryTitle'", TextView.class);
    target.xcpArcheryPro = Utils.findRequiredViewAsType(source, R.id.xcpArcheryPro, "field 'xcpArcheryPro'", XCRoundProgressBar.class);
    target.rlArcheryLisenter = Utils.findRequiredViewAsType(source, R.id.rlArcheryLisenter, "field 'rlArcheryLisenter'", RelativeLayout.class);
    target.tvArcheryNumber = Utils.findRequiredViewAsType(source, R.id.tvArcheryNumber, "field 'tvArcheryNumber'", TextView.class);
    target.cmtArcheryTime = Utils.findRequiredViewAsType(source, R.id.cmtArcheryTime, "field 'cmtArcheryTime'", Chronometer.class);
    target.lavArcheryWait = Utils.findRequiredViewAsType(source, R.id.lavArcheryWait, "field 'lavArcheryWait'", LottieAnimationView.class);
    target.lavArcheryBoonFirst = Utils.findRequiredViewAsType(source, R.id.lavArcheryBoonFirst, "field 'lavArcheryBoonFirst'", LottieAnimationView.class);
    target.lavArcheryBoonSecond = Utils.findRequiredViewAsType(source, R.id.lavArcheryBoonSecond, "field 'lavArcheryBoonSecond'", LottieAnimationView.class);
    target.lavArcheryBoonThird = Utils.findRequiredViewAsType(source, R.id.lavArcheryBoonThird, "field 'lavArcheryBoonThird'", LottieAnimationView.class);
    target.ivArcheryImgFirst = Utils.findRequiredViewAsType(source, R.id.ivArcheryImgFirst, "field 'ivArcheryImgFirst'", ImageView.class);
    target.ivArcheryImgSecond = Utils.findRequiredViewAsType(source, R.id.ivArcheryImgSecond, "field 'ivArcheryImgSecond'", ImageView.class);
    target.ivArcheryImgThird = Utils.findRequiredViewAsType(source, R.id.ivArcheryImgThird, "field 'ivArcheryImgThird'", ImageView.class);
    // The result-panel fields use ids named differently from the fields; the id alone decides
    // which view is bound.
    target.tvGameOnLResultScore = Utils.findRequiredViewAsType(source, R.id.tvGameParentWarAnser, "field 'tvGameOnLResultScore'", TextView.class);
    target.tvGameOnLResultPlayAgain = Utils.findRequiredViewAsType(source, R.id.tvGameParentWarPlayAgain, "field 'tvGameOnLResultPlayAgain'", TextView.class);
    target.tvGameOnLResultQuit = Utils.findRequiredViewAsType(source, R.id.tvGameParentWarQuit, "field 'tvGameOnLResultQuit'", TextView.class);
    target.llGameOnLResult = Utils.findRequiredViewAsType(source, R.id.llGameParentWarResult, "field 'llGameOnLResult'", LinearLayout.class);
    target.lottieGameStarCommon = Utils.findRequiredViewAsType(source, R.id.lottieGameStarCommon, "field 'lottieGameStarCommon'", LottieAnimationView.class);
    target.llGameStarCommon = Utils.findRequiredViewAsType(source, R.id.llGameStarCommon, "field 'llGameStarCommon'", LinearLayout.class);
    target.ivResultImg = Utils.findRequiredViewAsType(source, R.id.ivGameParentWarAnImg, "field 'ivResultImg'", ImageView.class);
    target.iv_top_right = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'iv_top_right'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws, because target is cleared before the fields and checked on entry.
    ArcheryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so a new binding needs its own clearing
    // line as well.
    target.ivArcheryBack = null;
    target.tvArcheryTitle = null;
    target.xcpArcheryPro = null;
    target.rlArcheryLisenter = null;
    target.tvArcheryNumber = null;
    target.cmtArcheryTime = null;
    target.lavArcheryWait = null;
    target.lavArcheryBoonFirst = null;
    target.lavArcheryBoonSecond = null;
    target.lavArcheryBoonThird = null;
    target.ivArcheryImgFirst = null;
    target.ivArcheryImgSecond = null;
    target.ivArcheryImgThird = null;
    target.tvGameOnLResultScore = null;
    target.tvGameOnLResultPlayAgain = null;
    target.tvGameOnLResultQuit = null;
    target.llGameOnLResult = null;
    target.lottieGameStarCommon = null;
    target.llGameStarCommon = null;
    target.ivResultImg = null;
    target.iv_top_right = null;
  }
}
