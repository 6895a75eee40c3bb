/*
 * Looks up each view that MonkeyTreeActivity needs in a layout tree, stores it in the activity's
 * matching field, and clears all those fields again on unbind. The constructor does every lookup
 * in one pass through ButterKnife's Utils.findRequiredViewAsType. That call throws if a view with
 * the id is absent or is not of the expected class, so a missing view fails at bind time rather
 * than later as a null field. The binding keeps the activity in target until unbind runs. unbind
 * then nulls target and every field it set, and it may be called only once.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import android.widget.Button;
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
 * Implements ButterKnife's Unbinder, so callers can hold this object as an Unbinder and release
 * all the views through the one unbind call.
 */
public class MonkeyTreeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private MonkeyTreeActivity target;

  /**
   * Uses the window's decor view as the search root, so the lookups cover the whole window
   * content. The activity's content view must already be set, or the required lookups below throw.
   */
  public MonkeyTreeActivity_ViewBinding(MonkeyTreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root explicitly, so the same activity fields can be filled from any view tree that
   * holds these ids.
   */
  public MonkeyTreeActivity_ViewBinding(MonkeyTreeActivity target, View source) {
    this.target = target;

    // Each lookup passes the id, a description naming the field for the error message, and the
    // class to cast to. The fields are written directly, so they must not be private in
    // MonkeyTreeActivity and must have a type that accepts the given class.
    target.ivMonKeyTreeBack = Utils.findRequiredViewAsType(source, R.id.ivMonKeyTreeBack, "field 'ivMonKeyTreeBack'", ImageView.class);
    target.tvMonKeyTreeTitle = Utils.findRequiredViewAsType(source, R.id.tvMonKeyTreeTitle, "field 'tvMonKeyTreeTitle'", TextView.class);
    target.xcpMonKeyTreePro = Utils.findRequiredViewAsType(source, R.id.xcpMonKeyTreePro, "field 'xcpMonKeyTreePro'", XCRoundProgressBar.class);
    target.rlMonKeyTreeLisenter = Utils.findRequiredViewAsType(source, R.id.rlMonKeyTreeLisenter, "field 'rlMonKeyTreeLisenter'", RelativeLayout.class);
    target.tvMonKeyTreeNumber = Utils.findRequiredViewAsType(source, R.id.tvMonKeyTreeNumber, "field 'tvMonKeyTreeNumber'", TextView.class);
    target.cmtMonKeyTreeTime = Utils.findRequiredViewAsType(source, R.id.cmtMonKeyTreeTime, "field 'cmtMonKeyTreeTime'", Chronometer.class);
    target.lavMonkeyTreeFirst = Utils.findRequiredViewAsType(source, R.id.lavMonkeyTreeFirst, "field 'lavMonkeyTreeFirst'", LottieAnimationView.class);
    target.lavMonkeyTreeTwo = Utils.findRequiredViewAsType(source, R.id.lavMonkeyTreeTwo, "field 'lavMonkeyTreeTwo'", LottieAnimationView.class);
    target.lavMonkeyTreeThree = Utils.findRequiredViewAsType(source, R.id.lavMonkeyTreeThree, "field 'lavMonkeyTreeThree'", LottieAnimationView.class);
    // These three fields are bound as Button although their names start with stv, so the views
    // with these ids must be Button or a subclass of it.
    target.stvFirstWord = Utils.findRequiredViewAsType(source, R.id.stvFirstWord, "field 'stvFirstWord'", Button.class);
    target.stvTwoWord = Utils.findRequiredViewAsType(source, R.id.stvTwoWord, "field 'stvTwoWord'", Button.class);
    target.stvThreeWord = Utils.findRequiredViewAsType(source, R.id.stvThreeWord, "field 'stvThreeWord'", Button.class);
    target.ivMonkeyTreeImg = Utils.findRequiredViewAsType(source, R.id.ivMonkeyTreeImg, "field 'ivMonkeyTreeImg'", ImageView.class);
    target.lavMonkeyTreeError = Utils.findRequiredViewAsType(source, R.id.lavMonkeyTreeError, "field 'lavMonkeyTreeError'", LottieAnimationView.class);
    target.tvGameOnLResultScore = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultScore, "field 'tvGameOnLResultScore'", TextView.class);
    target.tvGameOnLResultPlayAgain = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultPlayAgain, "field 'tvGameOnLResultPlayAgain'", TextView.class);
    target.tvGameOnLResultQuit = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultQuit, "field 'tvGameOnLResultQuit'", TextView.class);
    target.llGameOnLResult = Utils.findRequiredViewAsType(source, R.id.llGameOnLResult, "field 'llGameOnLResult'", LinearLayout.class);
    target.lottieGameStarCommon = Utils.findRequiredViewAsType(source, R.id.lottieGameStarCommon, "field 'lottieGameStarCommon'", LottieAnimationView.class);
    target.llGameStarCommon = Utils.findRequiredViewAsType(source, R.id.llGameStarCommon, "field 'llGameStarCommon'", LinearLayout.class);
    target.tvMonkeytreeNotClick = Utils.findRequiredViewAsType(source, R.id.tvMonkeytreeNotClick, "field 'tvMonkeytreeNotClick'", TextView.class);
    target.llGameFlipShowPicture = Utils.findRequiredViewAsType(source, R.id.llGameFlipShowPicture, "field 'llGameFlipShowPicture'", LinearLayout.class);
    // The cast is to the androidx RecyclerView, so the layout must use that widget for this id and
    // for rvShowGameRegionError below.
    target.rvCommonCurrentRanking = Utils.findRequiredViewAsType(source, R.id.rvCommonCurrentRanking, "field 'rvCommonCurrentRanking'", RecyclerView.class);
    target.llRegionBgNotId = Utils.findRequiredViewAsType(source, R.id.llRegionBgNotId, "field 'llRegionBgNotId'", LinearLayout.class);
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
    target.tvGameCommonShowWC = Utils.findRequiredViewAsType(source, R.id.tvGameCommonShowWC, "field 'tvGameCommonShowWC'", TextView.class);
    target.rlCommonShowWechartBg = Utils.findRequiredViewAsType(source, R.id.rlCommonShowWechartBg, "field 'rlCommonShowWechartBg'", RelativeLayout.class);
    // This field is bound as a RelativeLayout despite its ll prefix, so both its declared type in
    // the activity and the view in the layout must fit RelativeLayout.
    target.llRecordingLoading = Utils.findRequiredViewAsType(source, R.id.llRecordingLoading, "field 'llRecordingLoading'", RelativeLayout.class);
    target.llCommonShowshareFriend = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFriend, "field 'llCommonShowshareFriend'", LinearLayout.class);
    target.llCommonShowshareAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareAll, "field 'llCommonShowshareAll'", LinearLayout.class);
    target.llCommonShowshareFb = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFb, "field 'llCommonShowshareFb'", LinearLayout.class);
    target.llCommonShowSaveAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowSaveAll, "field 'llCommonShowSaveAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing it, so the fields below can still be reached after
    // this.target becomes null.
    MonkeyTreeActivity target = this.target;
    // A second unbind finds target null and throws, so a double release shows up as an error
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a later unbind fails at the check above, even though
    // the views themselves stay in the layout.
    this.target = null;

    // Nulling every field drops the activity's references to its views. Any activity code that
    // reads these fields after unbind gets null, so it must not touch them past that point.
    target.ivMonKeyTreeBack = null;
    target.tvMonKeyTreeTitle = null;
    target.xcpMonKeyTreePro = null;
    target.rlMonKeyTreeLisenter = null;
    target.tvMonKeyTreeNumber = null;
    target.cmtMonKeyTreeTime = null;
    target.lavMonkeyTreeFirst = null;
    target.lavMonkeyTreeTwo = null;
    target.lavMonkeyTreeThree = null;
    target.stvFirstWord = null;
    target.stvTwoWord = null;
    target.stvThreeWord = null;
    target.ivMonkeyTreeImg = null;
    target.lavMonkeyTreeError = null;
    target.tvGameOnLResultScore = null;
    target.tvGameOnLResultPlayAgain = null;
    target.tvGameOnLResultQuit = null;
    target.llGameOnLResult = null;
    target.lottieGameStarCommon = null;
    target.llGameStarCommon = null;
    target.tvMonkeytreeNotClick = null;
    target.llGameFlipShowPicture = null;
    target.rvCommonCurrentRanking = null;
    target.llRegionBgNotId = null;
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
    target.tvGameCommonShowWC = null;
    target.rlCommonShowWechartBg = null;
    target.llRecordingLoading = null;
    target.llCommonShowshareFriend = null;
    target.llCommonShowshareAll = null;
    target.llCommonShowshareFb = null;
    target.llCommonShowSaveAll = null;
  }
}
