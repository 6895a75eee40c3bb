/*
 * Binds the views of a GameFroggerActivity layout into that activity's fields with ButterKnife,
 * and releases them again. A constructor looks up each view by its resource id under a root view,
 * checks the view's type and writes it straight into the matching activity field. unbind then
 * clears those same fields and the stored activity. The two calls must come in that order, and
 * unbind may run only once, so the Unbinder returned from binding has to be kept for that single
 * call.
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
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

/**
 * Holds no view references of its own; every found view lives in a field of the activity, which is
 * why those fields cannot be private.
 */
public class GameFroggerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, non-null from construction until the first unbind; its null value is how
   * unbind detects a repeated call.
   */
  private GameFroggerActivity target;

  /**
   * Binds an activity to its own window: the root searched is the window's decor view, so the
   * layout must already be set as the content view, or the first lookup throws.
   */
  public GameFroggerActivity_ViewBinding(GameFroggerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the fields can be filled from a view other than the window, provided
   * that view contains every id below.
   */
  public GameFroggerActivity_ViewBinding(GameFroggerActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field from the quoted text, if the id
    // is absent under source or the view is not of the given class. A layout missing any one of
    // these ids therefore fails at binding time rather than later through a null field. Lookups
    // run in order and stop at the first failure, leaving earlier fields set and later ones
    // untouched.
    target.ivGameFroggerBack = Utils.findRequiredViewAsType(source, R.id.ivGameFroggerBack, "field 'ivGameFroggerBack'", ImageView.class);
    target.tvGameFroggerTitle = Utils.findRequiredViewAsType(source, R.id.tvGameFroggerTitle, "field 'tvGameFroggerTitle'", TextView.class);
    // The class argument is the app's own progress view, so the layout element with this id must
    // be that class or a subclass of it.
    target.xcpGameFroggerPro = Utils.findRequiredViewAsType(source, R.id.xcpGameFroggerPro, "field 'xcpGameFroggerPro'", XCRoundProgressBar.class);
    target.rlGameFroggerLisenter = Utils.findRequiredViewAsType(source, R.id.rlGameFroggerLisenter, "field 'rlGameFroggerLisenter'", RelativeLayout.class);
    target.tvGameFroggerNumber = Utils.findRequiredViewAsType(source, R.id.tvGameFroggerNumber, "field 'tvGameFroggerNumber'", TextView.class);
    // A Chronometer is required here; any other widget under this id fails the type check.
    target.cmtGameFroggerTime = Utils.findRequiredViewAsType(source, R.id.cmtGameFroggerTime, "field 'cmtGameFroggerTime'", Chronometer.class);
    target.rlGameFroggerContent = Utils.findRequiredViewAsType(source, R.id.rlGameFroggerContent, "field 'rlGameFroggerContent'", RelativeLayout.class);
    target.lavGameFrogger = Utils.findRequiredViewAsType(source, R.id.lavGameFrogger, "field 'lavGameFrogger'", LottieAnimationView.class);
    target.ivGameFroggerImg = Utils.findRequiredViewAsType(source, R.id.ivGameFroggerImg, "field 'ivGameFroggerImg'", ImageView.class);
    target.lavGameFroggerError = Utils.findRequiredViewAsType(source, R.id.lavGameFroggerError, "field 'lavGameFroggerError'", LottieAnimationView.class);
    target.llGameFroggerBottom = Utils.findRequiredViewAsType(source, R.id.llGameFroggerBottom, "field 'llGameFroggerBottom'", LinearLayout.class);
    // RecyclerView fields are only located here; their adapters and layout managers are not set by
    // this binding.
    target.rvCommonCurrentRanking = Utils.findRequiredViewAsType(source, R.id.rvCommonCurrentRanking, "field 'rvCommonCurrentRanking'", RecyclerView.class);
    target.tvCommonCurrentRanking = Utils.findRequiredViewAsType(source, R.id.tvCommonCurrentRanking, "field 'tvCommonCurrentRanking'", TextView.class);
    target.tvCommonCurrentRankingNmb = Utils.findRequiredViewAsType(source, R.id.tvCommonCurrentRankingNmb, "field 'tvCommonCurrentRankingNmb'", TextView.class);
    target.tvCommonCurrentRankingTips = Utils.findRequiredViewAsType(source, R.id.tvCommonCurrentRankingTips, "field 'tvCommonCurrentRankingTips'", TextView.class);
    target.tvCommonGameRegionPlayBtn = Utils.findRequiredViewAsType(source, R.id.tvCommonGameRegionPlayBtn, "field 'tvCommonGameRegionPlayBtn'", TextView.class);
    target.tvCommonGameRegionShowBtn = Utils.findRequiredViewAsType(source, R.id.tvCommonGameRegionShowBtn, "field 'tvCommonGameRegionShowBtn'", TextView.class);
    target.tvGameRegionAllRightName = Utils.findRequiredViewAsType(source, R.id.tvGameRegionAllRightName, "field 'tvGameRegionAllRightName'", TextView.class);
    target.tvGameCurrentRecord = Utils.findRequiredViewAsType(source, R.id.tvGameCurrentRecord, "field 'tvGameCurrentRecord'", TextView.class);
    target.tvGameBestRecord = Utils.findRequiredViewAsType(source, R.id.tvGameBestRecord, "field 'tvGameBestRecord'", TextView.class);
    target.llGameRegionAllRight = Utils.findRequiredViewAsType(source, R.id.llGameRegionAllRight, "field 'llGameRegionAllRight'", LinearLayout.class);
    target.tvGameRegionSomeErrorName = Utils.findRequiredViewAsType(source, R.id.tvGameRegionSomeErrorName, "field 'tvGameRegionSomeErrorName'", TextView.class);
    target.rvShowGameRegionError = Utils.findRequiredViewAsType(source, R.id.rvShowGameRegionError, "field 'rvShowGameRegionError'", RecyclerView.class);
    target.llGameRegionSomeError = Utils.findRequiredViewAsType(source, R.id.llGameRegionSomeError, "field 'llGameRegionSomeError'", LinearLayout.class);
    target.ivShowGameClose = Utils.findRequiredViewAsType(source, R.id.ivShowGameClose, "field 'ivShowGameClose'", ImageView.class);
    target.rlCommonCompleteGameBg = Utils.findRequiredViewAsType(source, R.id.rlCommonCompleteGameBg, "field 'rlCommonCompleteGameBg'", RelativeLayout.class);
    target.tvGameOnLResultScore = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultScore, "field 'tvGameOnLResultScore'", TextView.class);
    target.tvGameOnLResultPlayAgain = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultPlayAgain, "field 'tvGameOnLResultPlayAgain'", TextView.class);
    target.tvGameOnLResultQuit = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultQuit, "field 'tvGameOnLResultQuit'", TextView.class);
    target.llGameOnLResult = Utils.findRequiredViewAsType(source, R.id.llGameOnLResult, "field 'llGameOnLResult'", LinearLayout.class);
    target.lottieGameStarCommon = Utils.findRequiredViewAsType(source, R.id.lottieGameStarCommon, "field 'lottieGameStarCommon'", LottieAnimationView.class);
    target.llGameStarCommon = Utils.findRequiredViewAsType(source, R.id.llGameStarCommon, "field 'llGameStarCommon'", LinearLayout.class);
    target.tvGameCommonShowWC = Utils.findRequiredViewAsType(source, R.id.tvGameCommonShowWC, "field 'tvGameCommonShowWC'", TextView.class);
    target.rlCommonShowWechartBg = Utils.findRequiredViewAsType(source, R.id.rlCommonShowWechartBg, "field 'rlCommonShowWechartBg'", RelativeLayout.class);
    target.llGameFlipShowPicture = Utils.findRequiredViewAsType(source, R.id.llGameFlipShowPicture, "field 'llGameFlipShowPicture'", LinearLayout.class);
    target.llCommonShowshareFriend = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFriend, "field 'llCommonShowshareFriend'", LinearLayout.class);
    target.llCommonShowshareAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareAll, "field 'llCommonShowshareAll'", LinearLayout.class);
    target.llCommonShowshareFb = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFb, "field 'llCommonShowshareFb'", LinearLayout.class);
    // The constructor ends with every listed field non-null, and no listeners are attached by this
    // binding.
    target.llCommonShowSaveAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowSaveAll, "field 'llCommonShowSaveAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local before clearing it, so the nulling below can still reach the
    // activity.
    GameFroggerActivity target = this.target;
    // Calling unbind twice throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once this is cleared, this object no longer keeps the activity reachable through its own
    // field.
    this.target = null;

    // Every field bound in the constructor is reset so the activity stops holding its views;
    // activity code that reads any of them after unbind gets null and throws on use.
    target.ivGameFroggerBack = null;
    target.tvGameFroggerTitle = null;
    target.xcpGameFroggerPro = null;
    target.rlGameFroggerLisenter = null;
    target.tvGameFroggerNumber = null;
    target.cmtGameFroggerTime = null;
    target.rlGameFroggerContent = null;
    target.lavGameFrogger = null;
    target.ivGameFroggerImg = null;
    target.lavGameFroggerError = null;
    target.llGameFroggerBottom = null;
    target.rvCommonCurrentRanking = null;
    target.tvCommonCurrentRanking = null;
    target.tvCommonCurrentRankingNmb = null;
    target.tvCommonCurrentRankingTips = null;
    target.tvCommonGameRegionPlayBtn = null;
    target.tvCommonGameRegionShowBtn = null;
    target.tvGameRegionAllRightName = null;
    target.tvGameCurrentRecord = null;
    target.tvGameBestRecord = null;
    target.llGameRegionAllRight = null;
    target.tvGameRegionSomeErrorName = null;
    target.rvShowGameRegionError = null;
    target.llGameRegionSomeError = null;
    target.ivShowGameClose = null;
    target.rlCommonCompleteGameBg = null;
    target.tvGameOnLResultScore = null;
    target.tvGameOnLResultPlayAgain = null;
    target.tvGameOnLResultQuit = null;
    target.llGameOnLResult = null;
    target.lottieGameStarCommon = null;
    target.llGameStarCommon = null;
    target.tvGameCommonShowWC = null;
    target.rlCommonShowWechartBg = null;
    target.llGameFlipShowPicture = null;
    target.llCommonShowshareFriend = null;
    target.llCommonShowshareAll = null;
    target.llCommonShowshareFb = null;
    // This list must match the constructor's: a field bound there but not cleared here keeps its
    // view referenced after unbind.
    target.llCommonShowSaveAll = null;
  }
}
