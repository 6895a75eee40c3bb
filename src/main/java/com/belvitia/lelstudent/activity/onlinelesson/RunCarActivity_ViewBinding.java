/*
 * Binds the views of a RunCarActivity layout to that activity's fields and clears them again. The
 * two-argument constructor looks up each view by its resource id under a root view, casts it to
 * the listed widget type, and assigns it to the activity field of the same name. unbind nulls
 * every one of those fields. The binding keeps the activity in target from construction until
 * unbind. unbind must be called exactly once, because it clears target first and throws on any
 * later call. Every field set in the constructor is also cleared in unbind, so a newly added view
 * needs a line in both places.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;

public class RunCarActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind and is the only state
   * this binding keeps.
   */
  private RunCarActivity target;

  public RunCarActivity_ViewBinding(RunCarActivity target) {
    // Uses the window's decor view as the search root, so this constructor works only after the
    // activity's content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view that cannot be cast to the listed class,
   * throws IllegalStateException naming the field. Because the assignments are sequential, a throw
   * partway through leaves the fields before it assigned and the rest unchanged.
   */
  public RunCarActivity_ViewBinding(RunCarActivity target, View source) {
    this.target = target;

    // The lookup requires an androidx RecyclerView here. The activity field must have a type that
    // can hold it.
    target.rvRunCarBg = Utils.findRequiredViewAsType(source, R.id.rvRunCarBg, "field 'rvRunCarBg'", RecyclerView.class);
    target.ivRunCarBack = Utils.findRequiredViewAsType(source, R.id.ivRunCarBack, "field 'ivRunCarBack'", ImageView.class);
    target.tvRunCarTitle = Utils.findRequiredViewAsType(source, R.id.tvRunCarTitle, "field 'tvRunCarTitle'", TextView.class);
    // The same ids are bound in RollerCoastersActivity_ViewBinding, so this layout must contain
    // them as well, with the same widget types.
    target.lottieGameStarCommon = Utils.findRequiredViewAsType(source, R.id.lottieGameStarCommon, "field 'lottieGameStarCommon'", LottieAnimationView.class);
    target.llGameStarCommon = Utils.findRequiredViewAsType(source, R.id.llGameStarCommon, "field 'llGameStarCommon'", LinearLayout.class);
    // The left and right sides are bound as matching sets of time, image, word, true and error
    // views. Adding a view to one side usually means adding its counterpart on the other, both
    // here and in unbind.
    target.tvRunCarLeftTime = Utils.findRequiredViewAsType(source, R.id.tvRunCarLeftTime, "field 'tvRunCarLeftTime'", TextView.class);
    target.ivRunCarLeftImage = Utils.findRequiredViewAsType(source, R.id.ivRunCarLeftImage, "field 'ivRunCarLeftImage'", ImageView.class);
    target.tvRunCarLeftWord = Utils.findRequiredViewAsType(source, R.id.tvRunCarLeftWord, "field 'tvRunCarLeftWord'", TextView.class);
    target.ivRunCarLeftTrue = Utils.findRequiredViewAsType(source, R.id.ivRunCarLeftTrue, "field 'ivRunCarLeftTrue'", ImageView.class);
    target.ivRunCarLeftError = Utils.findRequiredViewAsType(source, R.id.ivRunCarLeftError, "field 'ivRunCarLeftError'", ImageView.class);
    target.tvRunCarRightTime = Utils.findRequiredViewAsType(source, R.id.tvRunCarRightTime, "field 'tvRunCarRightTime'", TextView.class);
    target.ivRunCarRightImage = Utils.findRequiredViewAsType(source, R.id.ivRunCarRightImage, "field 'ivRunCarRightImage'", ImageView.class);
    target.tvRunCarRightWord = Utils.findRequiredViewAsType(source, R.id.tvRunCarRightWord, "field 'tvRunCarRightWord'", TextView.class);
    target.ivRunCarRightTrue = Utils.findRequiredViewAsType(source, R.id.ivRunCarRightTrue, "field 'ivRunCarRightTrue'", ImageView.class);
    target.ivRunCarRightError = Utils.findRequiredViewAsType(source, R.id.ivRunCarRightError, "field 'ivRunCarRightError'", ImageView.class);
    // Despite the iv prefix, this view and the right-hand one below are cast to TextView. The
    // layout must declare them as TextView or a subclass, or the lookup throws.
    target.ivRunCarLeftChoice = Utils.findRequiredViewAsType(source, R.id.ivRunCarLeftChoice, "field 'ivRunCarLeftChoice'", TextView.class);
    target.ivRunCarRightChoice = Utils.findRequiredViewAsType(source, R.id.ivRunCarRightChoice, "field 'ivRunCarRightChoice'", TextView.class);
    target.tvRunCarNumber = Utils.findRequiredViewAsType(source, R.id.tvRunCarNumber, "field 'tvRunCarNumber'", TextView.class);
    // These four shade views are separate ids from the true and error images above and are bound
    // independently.
    target.ivRunCarLeftTrueShade = Utils.findRequiredViewAsType(source, R.id.ivRunCarLeftTrueShade, "field 'ivRunCarLeftTrueShade'", ImageView.class);
    target.ivRunCarLeftErrorShade = Utils.findRequiredViewAsType(source, R.id.ivRunCarLeftErrorShade, "field 'ivRunCarLeftErrorShade'", ImageView.class);
    target.ivRunCarRightTrueShade = Utils.findRequiredViewAsType(source, R.id.ivRunCarRightTrueShade, "field 'ivRunCarRightTrueShade'", ImageView.class);
    target.ivRunCarRightErrorShade = Utils.findRequiredViewAsType(source, R.id.ivRunCarRightErrorShade, "field 'ivRunCarRightErrorShade'", ImageView.class);
    target.tvRunCarLeftNoClick = Utils.findRequiredViewAsType(source, R.id.tvRunCarLeftNoClick, "field 'tvRunCarLeftNoClick'", TextView.class);
    target.tvRunCarRightNoClick = Utils.findRequiredViewAsType(source, R.id.tvRunCarRightNoClick, "field 'tvRunCarRightNoClick'", TextView.class);
    target.ivRunCarLeftCar = Utils.findRequiredViewAsType(source, R.id.ivRunCarLeftCar, "field 'ivRunCarLeftCar'", ImageView.class);
    target.ivRunCarRightCar = Utils.findRequiredViewAsType(source, R.id.ivRunCarRightCar, "field 'ivRunCarRightCar'", ImageView.class);
    target.ivRunCarLeftOil = Utils.findRequiredViewAsType(source, R.id.ivRunCarLeftOil, "field 'ivRunCarLeftOil'", ImageView.class);
    target.ivRunCarRightOil = Utils.findRequiredViewAsType(source, R.id.ivRunCarRightOil, "field 'ivRunCarRightOil'", ImageView.class);
    target.rlRunCarLeftCarBg = Utils.findRequiredViewAsType(source, R.id.rlRunCarLeftCarBg, "field 'rlRunCarLeftCarBg'", RelativeLayout.class);
    target.rlRunCarRightCarBg = Utils.findRequiredViewAsType(source, R.id.rlRunCarRightCarBg, "field 'rlRunCarRightCarBg'", RelativeLayout.class);
    // These result ids are named One, CarTwo and CarThree, and the code uses them as spelled.
    // Renaming any of them must be done in the layout, in R.id and here together.
    target.ivRunCarResultOne = Utils.findRequiredViewAsType(source, R.id.ivRunCarResultOne, "field 'ivRunCarResultOne'", ImageView.class);
    target.ivRunCarResultCarTwo = Utils.findRequiredViewAsType(source, R.id.ivRunCarResultCarTwo, "field 'ivRunCarResultCarTwo'", ImageView.class);
    target.ivRunCarResultCarThree = Utils.findRequiredViewAsType(source, R.id.ivRunCarResultCarThree, "field 'ivRunCarResultCarThree'", ImageView.class);
    target.tvRunCarResultPlayAgain = Utils.findRequiredViewAsType(source, R.id.tvRunCarResultPlayAgain, "field 'tvRunCarResultPlayAgain'", TextView.class);
    target.tvRunCarResultQuit = Utils.findRequiredViewAsType(source, R.id.tvRunCarResultQuit, "field 'tvRunCarResultQuit'", TextView.class);
    // Cast as RelativeLayout although the name starts with ll, so the layout element has to be a
    // RelativeLayout or a subclass.
    target.llRunCarResultBg = Utils.findRequiredViewAsType(source, R.id.llRunCarResultBg, "field 'llRunCarResultBg'", RelativeLayout.class);
    // The _opw fields form a second set that parallels the left, right, cars and result views
    // above. Each one is required just like the others, so the layout must contain both sets.
    target.ll_left_opw = Utils.findRequiredViewAsType(source, R.id.ll_left_opw, "field 'll_left_opw'", LinearLayout.class);
    target.tvRunCarLeftTime_opw = Utils.findRequiredViewAsType(source, R.id.tvRunCarLeftTime_opw, "field 'tvRunCarLeftTime_opw'", TextView.class);
    target.iv_img_left_opw = Utils.findRequiredViewAsType(source, R.id.iv_img_left_opw, "field 'iv_img_left_opw'", ImageView.class);
    target.ll_right_opw = Utils.findRequiredViewAsType(source, R.id.ll_right_opw, "field 'll_right_opw'", LinearLayout.class);
    target.tvRunCarRightTime_opw = Utils.findRequiredViewAsType(source, R.id.tvRunCarRightTime_opw, "field 'tvRunCarRightTime_opw'", TextView.class);
    target.iv_img_right_opw = Utils.findRequiredViewAsType(source, R.id.iv_img_right_opw, "field 'iv_img_right_opw'", ImageView.class);
    target.rl_cars = Utils.findRequiredViewAsType(source, R.id.rl_cars, "field 'rl_cars'", RelativeLayout.class);
    target.rl_cars_opw = Utils.findRequiredViewAsType(source, R.id.rl_cars_opw, "field 'rl_cars_opw'", RelativeLayout.class);
    target.ivRunCarResultOne_opw = Utils.findRequiredViewAsType(source, R.id.ivRunCarResultOne_opw, "field 'ivRunCarResultOne_opw'", ImageView.class);
    target.ivRunCarResultCarTwo_opw = Utils.findRequiredViewAsType(source, R.id.ivRunCarResultCarTwo_opw, "field 'ivRunCarResultCarTwo_opw'", ImageView.class);
    target.ivRunCarResultCarThree_opw = Utils.findRequiredViewAsType(source, R.id.ivRunCarResultCarThree_opw, "field 'ivRunCarResultCarThree_opw'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Keeps the activity in a local so the clears below can still reach it after the target field
    // is nulled.
    RunCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind stops at the check above.
    this.target = null;

    // Releases each view reference so the activity no longer holds the views. Any code that reads
    // these fields after unbind sees null.
    target.rvRunCarBg = null;
    target.ivRunCarBack = null;
    target.tvRunCarTitle = null;
    target.lottieGameStarCommon = null;
    target.llGameStarCommon = null;
    target.tvRunCarLeftTime = null;
    target.ivRunCarLeftImage = null;
    target.tvRunCarLeftWord = null;
    target.ivRunCarLeftTrue = null;
    target.ivRunCarLeftError = null;
    target.tvRunCarRightTime = null;
    target.ivRunCarRightImage = null;
    target.tvRunCarRightWord = null;
    target.ivRunCarRightTrue = null;
    target.ivRunCarRightError = null;
    target.ivRunCarLeftChoice = null;
    target.ivRunCarRightChoice = null;
    target.tvRunCarNumber = null;
    target.ivRunCarLeftTrueShade = null;
    target.ivRunCarLeftErrorShade = null;
    target.ivRunCarRightTrueShade = null;
    target.ivRunCarRightErrorShade = null;
    target.tvRunCarLeftNoClick = null;
    target.tvRunCarRightNoClick = null;
    target.ivRunCarLeftCar = null;
    target.ivRunCarRightCar = null;
    target.ivRunCarLeftOil = null;
    target.ivRunCarRightOil = null;
    target.rlRunCarLeftCarBg = null;
    target.rlRunCarRightCarBg = null;
    target.ivRunCarResultOne = null;
    target.ivRunCarResultCarTwo = null;
    target.ivRunCarResultCarThree = null;
    target.tvRunCarResultPlayAgain = null;
    target.tvRunCarResultQuit = null;
    target.llRunCarResultBg = null;
    target.ll_left_opw = null;
    target.tvRunCarLeftTime_opw = null;
    target.iv_img_left_opw = null;
    target.ll_right_opw = null;
    target.tvRunCarRightTime_opw = null;
    target.iv_img_right_opw = null;
    target.rl_cars = null;
    target.rl_cars_opw = null;
    target.ivRunCarResultOne_opw = null;
    target.ivRunCarResultCarTwo_opw = null;
    target.ivRunCarResultCarThree_opw = null;
  }
}
