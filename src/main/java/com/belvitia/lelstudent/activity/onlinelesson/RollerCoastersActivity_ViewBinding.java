/*
 * Copies the views of a RollerCoastersActivity layout into that activity's fields and later clears
 * them. The two-argument constructor looks up each view by its resource id under a root view and
 * stores it, cast to the expected widget type, in the matching activity field. unbind sets each of
 * those fields back to null. The binding holds the activity in its target field between these two
 * steps. unbind can run only once per binding, because it clears target first and throws if target
 * is already null.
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

public class RollerCoastersActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It becomes null after unbind, and that null is how a
   * second unbind call is detected.
   */
  private RollerCoastersActivity target;

  /**
   * Searches under the window's decor view, so the activity's content view must already be set. A
   * view that has not been inflated yet makes the required lookup throw.
   */
  public RollerCoastersActivity_ViewBinding(RollerCoastersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws IllegalStateException if an id is missing under source or the
   * view is of another type, and uses the description string to name the field. The assignments
   * run in order, so a failure partway through leaves the earlier fields set and the later ones
   * untouched.
   */
  public RollerCoastersActivity_ViewBinding(RollerCoastersActivity target, View source) {
    this.target = target;

    target.ivRollerCoastBack = Utils.findRequiredViewAsType(source, R.id.ivRollerCoastBack, "field 'ivRollerCoastBack'", ImageView.class);
    target.tvRollerCoastTitle = Utils.findRequiredViewAsType(source, R.id.tvRollerCoastTitle, "field 'tvRollerCoastTitle'", TextView.class);
    target.xcpRollerCoastPro = Utils.findRequiredViewAsType(source, R.id.xcpRollerCoastPro, "field 'xcpRollerCoastPro'", XCRoundProgressBar.class);
    // The field, id and description all use the spelling rlArcheryLisenter, and the layout id must
    // match that spelling exactly.
    target.rlArcheryLisenter = Utils.findRequiredViewAsType(source, R.id.rlArcheryLisenter, "field 'rlArcheryLisenter'", RelativeLayout.class);
    target.ivRollerCoastMiddle = Utils.findRequiredViewAsType(source, R.id.ivRollerCoastMiddle, "field 'ivRollerCoastMiddle'", ImageView.class);
    target.ivRollerCoastLeft = Utils.findRequiredViewAsType(source, R.id.ivRollerCoastLeft, "field 'ivRollerCoastLeft'", ImageView.class);
    target.ivRollerCoastRight = Utils.findRequiredViewAsType(source, R.id.ivRollerCoastRight, "field 'ivRollerCoastRight'", ImageView.class);
    target.tvRollerCoastNumber = Utils.findRequiredViewAsType(source, R.id.tvRollerCoastNumber, "field 'tvRollerCoastNumber'", TextView.class);
    target.cmtRollerCoastTime = Utils.findRequiredViewAsType(source, R.id.cmtRollerCoastTime, "field 'cmtRollerCoastTime'", Chronometer.class);
    target.tvGameOnLResultScore = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultScore, "field 'tvGameOnLResultScore'", TextView.class);
    target.tvGameOnLResultPlayAgain = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultPlayAgain, "field 'tvGameOnLResultPlayAgain'", TextView.class);
    target.tvGameOnLResultQuit = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultQuit, "field 'tvGameOnLResultQuit'", TextView.class);
    target.llGameOnLResult = Utils.findRequiredViewAsType(source, R.id.llGameOnLResult, "field 'llGameOnLResult'", LinearLayout.class);
    // The same two ids, lottieGameStarCommon and llGameStarCommon, are also bound by
    // RunCarActivity_ViewBinding, so both screens expect these views in their layouts.
    target.lottieGameStarCommon = Utils.findRequiredViewAsType(source, R.id.lottieGameStarCommon, "field 'lottieGameStarCommon'", LottieAnimationView.class);
    target.llGameStarCommon = Utils.findRequiredViewAsType(source, R.id.llGameStarCommon, "field 'llGameStarCommon'", LinearLayout.class);
    target.rlRollerCoastLeft = Utils.findRequiredViewAsType(source, R.id.rlRollerCoastLeft, "field 'rlRollerCoastLeft'", RelativeLayout.class);
    target.rlRollerCoastRight = Utils.findRequiredViewAsType(source, R.id.rlRollerCoastRight, "field 'rlRollerCoastRight'", RelativeLayout.class);
    target.rlRollerCoastMiddle = Utils.findRequiredViewAsType(source, R.id.rlRollerCoastMiddle, "field 'rlRollerCoastMiddle'", RelativeLayout.class);
    // This field is checked and cast as a RelativeLayout even though its name starts with ll. The
    // layout element and the field's declared type must both fit RelativeLayout.
    target.llRollerCoastAnimation = Utils.findRequiredViewAsType(source, R.id.llRollerCoastAnimation, "field 'llRollerCoastAnimation'", RelativeLayout.class);
    target.lavRollerCoastSucc = Utils.findRequiredViewAsType(source, R.id.lavRollerCoastSucc, "field 'lavRollerCoastSucc'", LottieAnimationView.class);
    target.lavRollerCoastError = Utils.findRequiredViewAsType(source, R.id.lavRollerCoastError, "field 'lavRollerCoastError'", LottieAnimationView.class);
    target.lavRollerCoastWait = Utils.findRequiredViewAsType(source, R.id.lavRollerCoastWait, "field 'lavRollerCoastWait'", LottieAnimationView.class);
    target.rlrollercoastersBg = Utils.findRequiredViewAsType(source, R.id.rlrollercoastersBg, "field 'rlrollercoastersBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Keeps the activity in a local so the field clears below still have something to write to
    // after this.target is nulled.
    RollerCoastersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call fails at the check above instead of
    // clearing a second time.
    this.target = null;

    // After this point the activity holds no references to these views. Any activity code that
    // reads these fields after unbind gets null.
    target.ivRollerCoastBack = null;
    target.tvRollerCoastTitle = null;
    target.xcpRollerCoastPro = null;
    target.rlArcheryLisenter = null;
    target.ivRollerCoastMiddle = null;
    target.ivRollerCoastLeft = null;
    target.ivRollerCoastRight = null;
    target.tvRollerCoastNumber = null;
    target.cmtRollerCoastTime = null;
    target.tvGameOnLResultScore = null;
    target.tvGameOnLResultPlayAgain = null;
    target.tvGameOnLResultQuit = null;
    target.llGameOnLResult = null;
    target.lottieGameStarCommon = null;
    target.llGameStarCommon = null;
    target.rlRollerCoastLeft = null;
    target.rlRollerCoastRight = null;
    target.rlRollerCoastMiddle = null;
    target.llRollerCoastAnimation = null;
    target.lavRollerCoastSucc = null;
    target.lavRollerCoastError = null;
    target.lavRollerCoastWait = null;
    target.rlrollercoastersBg = null;
  }
}
