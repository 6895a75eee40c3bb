/*
 * Connects a CatchButterflyActivity to the views of its inflated layout by looking up each view by
 * resource id, casting it to the declared type and storing it in a field of the activity. The
 * constructors do all the lookups at once, so after construction every listed field of the
 * activity holds a live view. unbind() reverses this by nulling the same fields and dropping the
 * reference to the activity. It can run only once per instance: a second call throws.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.StrokeTextView;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

/**
 * Acts as the Unbinder the activity keeps for its views, so that releasing the views is one call
 * to unbind() at the end of the activity's life.
 */
public class CatchButterflyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value means the bindings are already
   * released, and unbind() checks it to reject a repeated call.
   */
  private CatchButterflyActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set as the
   * content view before this runs, or the lookups below find nothing and fail.
   */
  public CatchButterflyActivity_ViewBinding(CatchButterflyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup searches the given root, so any view hierarchy that contains all these ids can
   * serve as source, not only the activity window.
   */
  public CatchButterflyActivity_ViewBinding(CatchButterflyActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from source, or the view found is not of the
    // requested class, the library throws an IllegalStateException whose message uses the quoted
    // field description, and construction stops at that field.
    target.rvCatchButterflyBg = Utils.findRequiredViewAsType(source, R.id.rvCatchButterflyBg, "field 'rvCatchButterflyBg'", RecyclerView.class);
    target.ivCatchButterflyBack = Utils.findRequiredViewAsType(source, R.id.ivCatchButterflyBack, "field 'ivCatchButterflyBack'", ImageView.class);
    target.tvCatchButterflyTitle = Utils.findRequiredViewAsType(source, R.id.tvCatchButterflyTitle, "field 'tvCatchButterflyTitle'", TextView.class);
    // Custom view types such as the round progress bar and stroke text view are matched the same
    // way as platform widgets, so the layout must declare exactly these classes (or subclasses)
    // for the casts to pass.
    target.xcpCatchButterflyPro = Utils.findRequiredViewAsType(source, R.id.xcpCatchButterflyPro, "field 'xcpCatchButterflyPro'", XCRoundProgressBar.class);
    target.rlCatchButterflyLisenter = Utils.findRequiredViewAsType(source, R.id.rlCatchButterflyLisenter, "field 'rlCatchButterflyLisenter'", RelativeLayout.class);
    target.tvCatchButterflyNumber = Utils.findRequiredViewAsType(source, R.id.tvCatchButterflyNumber, "field 'tvCatchButterflyNumber'", TextView.class);
    target.cmtCatchButterflyTime = Utils.findRequiredViewAsType(source, R.id.cmtCatchButterflyTime, "field 'cmtCatchButterflyTime'", Chronometer.class);
    target.ivCatchButterflyRecord = Utils.findRequiredViewAsType(source, R.id.ivCatchButterflyRecord, "field 'ivCatchButterflyRecord'", ImageView.class);
    target.xcpCatchBfRecordingPro = Utils.findRequiredViewAsType(source, R.id.xcpCatchBfRecordingPro, "field 'xcpCatchBfRecordingPro'", XCRoundProgressBar.class);
    target.rlCatchBfRecording = Utils.findRequiredViewAsType(source, R.id.rlCatchBfRecording, "field 'rlCatchBfRecording'", RelativeLayout.class);
    target.tvCatchBfScore = Utils.findRequiredViewAsType(source, R.id.tvCatchBfScore, "field 'tvCatchBfScore'", TextView.class);
    // The Lottie animation views are bound like any other view; this only stores references and
    // starts no animation.
    target.lavCatchBfFinger = Utils.findRequiredViewAsType(source, R.id.lavCatchBfFinger, "field 'lavCatchBfFinger'", LottieAnimationView.class);
    target.stvCatchBfWord = Utils.findRequiredViewAsType(source, R.id.stvCatchBfWord, "field 'stvCatchBfWord'", StrokeTextView.class);
    target.lavCatchBfButterfly = Utils.findRequiredViewAsType(source, R.id.lavCatchBfButterfly, "field 'lavCatchBfButterfly'", LottieAnimationView.class);
    target.lavCatchBfFingerCatch = Utils.findRequiredViewAsType(source, R.id.lavCatchBfFingerCatch, "field 'lavCatchBfFingerCatch'", LottieAnimationView.class);
    target.tvGameOnLResultScore = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultScore, "field 'tvGameOnLResultScore'", TextView.class);
    target.tvGameOnLResultPlayAgain = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultPlayAgain, "field 'tvGameOnLResultPlayAgain'", TextView.class);
    target.tvGameOnLResultQuit = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultQuit, "field 'tvGameOnLResultQuit'", TextView.class);
    target.llGameOnLResult = Utils.findRequiredViewAsType(source, R.id.llGameOnLResult, "field 'llGameOnLResult'", LinearLayout.class);
    target.lottieGameStarCommon = Utils.findRequiredViewAsType(source, R.id.lottieGameStarCommon, "field 'lottieGameStarCommon'", LottieAnimationView.class);
    target.llGameStarCommon = Utils.findRequiredViewAsType(source, R.id.llGameStarCommon, "field 'llGameStarCommon'", LinearLayout.class);
    // Each field receives the class named in its lookup, whatever its prefix suggests, so a layout
    // change to a view's type must be matched here and in the field declaration.
    target.llRecordingLoading = Utils.findRequiredViewAsType(source, R.id.llRecordingLoading, "field 'llRecordingLoading'", RelativeLayout.class);
    target.llCatchBfButterflybg = Utils.findRequiredViewAsType(source, R.id.llCatchBfButterflybg, "field 'llCatchBfButterflybg'", LinearLayout.class);
    target.llGameFlipShowPicture = Utils.findRequiredViewAsType(source, R.id.llGameFlipShowPicture, "field 'llGameFlipShowPicture'", LinearLayout.class);
    target.rvCommonCurrentRanking = Utils.findRequiredViewAsType(source, R.id.rvCommonCurrentRanking, "field 'rvCommonCurrentRanking'", RecyclerView.class);
    target.llRegionBgNotId = Utils.findRequiredViewAsType(source, R.id.llRegionBgNotId, "field 'llRegionBgNotId'", LinearLayout.class);
    target.tvCommonCurrentRanking = Utils.findRequiredViewAsType(source, R.id.tvCommonCurrentRanking, "field 'tvCommonCurrentRanking'", TextView.class);
    target.tvCommonCurrentRankingNmb = Utils.findRequiredViewAsType(source, R.id.tvCommonCurrentRankingNmb, "field 'tvCommonCurrentRankingNmb'", TextView.class);
    target.tvCommonCurrentRankingTips = Utils.findRequiredViewAsType(source, R.id.tvCommonCurrentRankingTips, "field 'tvCommonCurrentRankingTips'", TextView.class);
    target.tvCommonGameRegionPlayBtn = Utils.findRequiredViewAsType(source, R.id.tvCommonGameRegionPlayBtn, "field 'tvCommonGameRegionPlayBtn'", TextView.class);
    target.tvCommonGameRegionShowBtn = Utils.findRequiredViewAsType(source, R.id.tvCommonGameRegionShowBtn, "field 'tvCommonGameRegionShowBtn'", TextView.class);
    // The declared class here must agree with the field's type in the activity, since the returned
    // value is assigned without any further cast.
    target.tvGameSucDivierNotId = Utils.findRequiredViewAsType(source, R.id.tvGameSucDivierNotId, "field 'tvGameSucDivierNotId'", ImageView.class);
    target.tvGameRegionAllRightName = Utils.findRequiredViewAsType(source, R.id.tvGameRegionAllRightName, "field 'tvGameRegionAllRightName'", TextView.class);
    target.tvGameCurrentRecord = Utils.findRequiredViewAsType(source, R.id.tvGameCurrentRecord, "field 'tvGameCurrentRecord'", TextView.class);
    target.tvGameBestRecord = Utils.findRequiredViewAsType(source, R.id.tvGameBestRecord, "field 'tvGameBestRecord'", TextView.class);
    target.llGameRegionAllRight = Utils.findRequiredViewAsType(source, R.id.llGameRegionAllRight, "field 'llGameRegionAllRight'", LinearLayout.class);
    target.tvGameRegionSomeErrorName = Utils.findRequiredViewAsType(source, R.id.tvGameRegionSomeErrorName, "field 'tvGameRegionSomeErrorName'", TextView.class);
    target.rvShowGameRegionError = Utils.findRequiredViewAsType(source, R.id.rvShowGameRegionError, "field 'rvShowGameRegionError'", RecyclerView.class);
    target.llGameRegionSomeError = Utils.findRequiredViewAsType(source, R.id.llGameRegionSomeError, "field 'llGameRegionSomeError'", LinearLayout.class);
    target.ivShowGameClose = Utils.findRequiredViewAsType(source, R.id.ivShowGameClose, "field 'ivShowGameClose'", ImageView.class);
    target.rlCommonCompleteGameBg = Utils.findRequiredViewAsType(source, R.id.rlCommonCompleteGameBg, "field 'rlCommonCompleteGameBg'", RelativeLayout.class);
    target.tvGameCommonShowWC = Utils.findRequiredViewAsType(source, R.id.tvGameCommonShowWC, "field 'tvGameCommonShowWC'", TextView.class);
    target.rlCommonShowWechartBg = Utils.findRequiredViewAsType(source, R.id.rlCommonShowWechartBg, "field 'rlCommonShowWechartBg'", RelativeLayout.class);
    target.llCommonShowshareFriend = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFriend, "field 'llCommonShowshareFriend'", LinearLayout.class);
    target.llCommonShowshareAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareAll, "field 'llCommonShowshareAll'", LinearLayout.class);
    target.llCommonShowshareFb = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFb, "field 'llCommonShowshareFb'", LinearLayout.class);
    // The last lookup runs only if all earlier ones succeeded; if one throws partway, the fields
    // already assigned keep their views and no binder is returned to unbind them.
    target.llCommonShowSaveAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowSaveAll, "field 'llCommonShowSaveAll'", LinearLayout.class);
  }

  /**
   * Should be called once, when the activity no longer needs its views, so the activity stops
   * holding references to the view tree.
   */
  @Override
  public void unbind() {
    // Reads the field into a local so the fields below can still be cleared after the instance
    // field is set to null.
    CatchButterflyActivity target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing;
    // for example, calling unbind() from two lifecycle callbacks throws on the later one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the instance reference before nulling the views, so the binder no longer holds the
    // activity even if it outlives it.
    this.target = null;

    // Sets each bound field back to null in the same order they were assigned; after this, any
    // activity code that touches these fields without a null check throws a NullPointerException.
    target.rvCatchButterflyBg = null;
    target.ivCatchButterflyBack = null;
    target.tvCatchButterflyTitle = null;
    target.xcpCatchButterflyPro = null;
    target.rlCatchButterflyLisenter = null;
    target.tvCatchButterflyNumber = null;
    target.cmtCatchButterflyTime = null;
    target.ivCatchButterflyRecord = null;
    target.xcpCatchBfRecordingPro = null;
    target.rlCatchBfRecording = null;
    target.tvCatchBfScore = null;
    target.lavCatchBfFinger = null;
    target.stvCatchBfWord = null;
    target.lavCatchBfButterfly = null;
    target.lavCatchBfFingerCatch = null;
    target.tvGameOnLResultScore = null;
    target.tvGameOnLResultPlayAgain = null;
    target.tvGameOnLResultQuit = null;
    target.llGameOnLResult = null;
    target.lottieGameStarCommon = null;
    target.llGameStarCommon = null;
    target.llRecordingLoading = null;
    target.llCatchBfButterflybg = null;
    target.llGameFlipShowPicture = null;
    target.rvCommonCurrentRanking = null;
    target.llRegionBgNotId = null;
    target.tvCommonCurrentRanking = null;
    target.tvCommonCurrentRankingNmb = null;
    target.tvCommonCurrentRankingTips = null;
    target.tvCommonGameRegionPlayBtn = null;
    target.tvCommonGameRegionShowBtn = null;
    target.tvGameSucDivierNotId = null;
    target.tvGameRegionAllRightName = null;
    target.tvGameCurrentRecord = null;
    target.tvGameBestRecord = null;
    target.llGameRegionAllRight = null;
    target.tvGameRegionSomeErrorName = null;
    target.rvShowGameRegionError = null;
    target.llGameRegionSomeError = null;
    target.ivShowGameClose = null;
    target.rlCommonCompleteGameBg = null;
    target.tvGameCommonShowWC = null;
    target.rlCommonShowWechartBg = null;
    target.llCommonShowshareFriend = null;
    target.llCommonShowshareAll = null;
    target.llCommonShowshareFb = null;
    // This is the last field assigned in the constructor, so after it every view reference stored
    // in the activity has been released.
    target.llCommonShowSaveAll = null;
  }
}
