/*
 * Fills the view fields of a GameFroggersActivity from its layout with ButterKnife, and clears
 * them on request. The constructor searches a root view for each resource id, checks the found
 * view's class and assigns it directly to the activity field of the same name. unbind later nulls
 * all of those fields and forgets the activity. Construction must come before unbind, and unbind
 * succeeds only once per binding object, so the Unbinder returned from binding has to be kept for
 * that single call.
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
 * All found views are stored on the activity, not here, so the activity's fields must be visible
 * within this package.
 */
public class GameFroggersActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private GameFroggersActivity target;

  /**
   * Uses the activity window's decor view as the search root, so the content view must be in place
   * before this runs or the first lookup throws.
   */
  public GameFroggersActivity_ViewBinding(GameFroggersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root holding all the ids can be searched; the single-argument constructor delegates to
   * this form.
   */
  public GameFroggersActivity_ViewBinding(GameFroggersActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException carrying the quoted
    // field description. Assignments made before the failing line stay in place and the rest are
    // skipped, so the order of these lines only decides which fields are left set on failure.
    target.rlGameFroggerContent = Utils.findRequiredViewAsType(source, R.id.rlGameFroggerContent, "field 'rlGameFroggerContent'", RelativeLayout.class);
    target.lavGameFrogger = Utils.findRequiredViewAsType(source, R.id.lavGameFrogger, "field 'lavGameFrogger'", LottieAnimationView.class);
    target.ivGameFroggerImg = Utils.findRequiredViewAsType(source, R.id.ivGameFroggerImg, "field 'ivGameFroggerImg'", ImageView.class);
    target.lavGameFroggerError = Utils.findRequiredViewAsType(source, R.id.lavGameFroggerError, "field 'lavGameFroggerError'", LottieAnimationView.class);
    target.llGameFroggerBottom = Utils.findRequiredViewAsType(source, R.id.llGameFroggerBottom, "field 'llGameFroggerBottom'", LinearLayout.class);
    target.ivGameFroggerBack = Utils.findRequiredViewAsType(source, R.id.ivGameFroggerBack, "field 'ivGameFroggerBack'", ImageView.class);
    target.tvGameFroggerTitle = Utils.findRequiredViewAsType(source, R.id.tvGameFroggerTitle, "field 'tvGameFroggerTitle'", TextView.class);
    // The NotId-suffixed fields are bound like any other, so their ids must also exist in the
    // layout for binding to succeed.
    target.llPMWordNotId = Utils.findRequiredViewAsType(source, R.id.llPMWordNotId, "field 'llPMWordNotId'", LinearLayout.class);
    // Any view under this id that is not this progress class or a subclass of it fails the type
    // check.
    target.xcpGameFroggerPro = Utils.findRequiredViewAsType(source, R.id.xcpGameFroggerPro, "field 'xcpGameFroggerPro'", XCRoundProgressBar.class);
    target.rlGameFroggerLisenter = Utils.findRequiredViewAsType(source, R.id.rlGameFroggerLisenter, "field 'rlGameFroggerLisenter'", RelativeLayout.class);
    target.tvGameFroggerNumber = Utils.findRequiredViewAsType(source, R.id.tvGameFroggerNumber, "field 'tvGameFroggerNumber'", TextView.class);
    // The Chronometer is only located here; its base time, start and stop are not set by this
    // binding.
    target.cmtGameFroggerTime = Utils.findRequiredViewAsType(source, R.id.cmtGameFroggerTime, "field 'cmtGameFroggerTime'", Chronometer.class);
    target.tvGameOnLResultScore = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultScore, "field 'tvGameOnLResultScore'", TextView.class);
    target.tvGameOnLResultPlayAgain = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultPlayAgain, "field 'tvGameOnLResultPlayAgain'", TextView.class);
    target.tvGameOnLResultQuit = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultQuit, "field 'tvGameOnLResultQuit'", TextView.class);
    target.llGameOnLResult = Utils.findRequiredViewAsType(source, R.id.llGameOnLResult, "field 'llGameOnLResult'", LinearLayout.class);
    target.lottieGameStarCommon = Utils.findRequiredViewAsType(source, R.id.lottieGameStarCommon, "field 'lottieGameStarCommon'", LottieAnimationView.class);
    target.llGameStarCommon = Utils.findRequiredViewAsType(source, R.id.llGameStarCommon, "field 'llGameStarCommon'", LinearLayout.class);
    // RecyclerViews come out of this constructor with no adapter or layout manager attached by
    // this code.
    target.rvCommonCurrentRanking = Utils.findRequiredViewAsType(source, R.id.rvCommonCurrentRanking, "field 'rvCommonCurrentRanking'", RecyclerView.class);
    target.llRegionBgNotId = Utils.findRequiredViewAsType(source, R.id.llRegionBgNotId, "field 'llRegionBgNotId'", LinearLayout.class);
    target.tvCommonCurrentRanking = Utils.findRequiredViewAsType(source, R.id.tvCommonCurrentRanking, "field 'tvCommonCurrentRanking'", TextView.class);
    target.tvCommonCurrentRankingNmb = Utils.findRequiredViewAsType(source, R.id.tvCommonCurrentRankingNmb, "field 'tvCommonCurrentRankingNmb'", TextView.class);
    target.tvCommonCurrentRankingTips = Utils.findRequiredViewAsType(source, R.id.tvCommonCurrentRankingTips, "field 'tvCommonCurrentRankingTips'", TextView.class);
    target.tvGameSucTipsNotId = Utils.findRequiredViewAsType(source, R.id.tvGameSucTipsNotId, "field 'tvGameSucTipsNotId'", TextView.class);
    target.tvCommonGameRegionPlayBtn = Utils.findRequiredViewAsType(source, R.id.tvCommonGameRegionPlayBtn, "field 'tvCommonGameRegionPlayBtn'", TextView.class);
    target.tvCommonGameRegionShowBtn = Utils.findRequiredViewAsType(source, R.id.tvCommonGameRegionShowBtn, "field 'tvCommonGameRegionShowBtn'", TextView.class);
    // This id is checked against ImageView, so the layout element must be an ImageView or a
    // subclass, and the activity field must be able to hold one.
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
    target.llGameFlipShowPicture = Utils.findRequiredViewAsType(source, R.id.llGameFlipShowPicture, "field 'llGameFlipShowPicture'", LinearLayout.class);
    target.llCommonShowshareFriend = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFriend, "field 'llCommonShowshareFriend'", LinearLayout.class);
    target.llCommonShowshareAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareAll, "field 'llCommonShowshareAll'", LinearLayout.class);
    target.llCommonShowshareFb = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFb, "field 'llCommonShowshareFb'", LinearLayout.class);
    // At this point every listed field is non-null, and no listeners are attached by this binding.
    target.llCommonShowSaveAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowSaveAll, "field 'llCommonShowSaveAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local first, so the activity stays reachable for the nulling after the
    // field is cleared.
    GameFroggersActivity target = this.target;
    // Guards against a repeated unbind: the first call leaves target null, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on this object holds no reference to the activity.
    this.target = null;

    // Resets every field the constructor assigned, so the activity no longer refers to these
    // views; code reading them after this point sees null.
    target.rlGameFroggerContent = null;
    target.lavGameFrogger = null;
    target.ivGameFroggerImg = null;
    target.lavGameFroggerError = null;
    target.llGameFroggerBottom = null;
    target.ivGameFroggerBack = null;
    target.tvGameFroggerTitle = null;
    target.llPMWordNotId = null;
    target.xcpGameFroggerPro = null;
    target.rlGameFroggerLisenter = null;
    target.tvGameFroggerNumber = null;
    target.cmtGameFroggerTime = null;
    target.tvGameOnLResultScore = null;
    target.tvGameOnLResultPlayAgain = null;
    target.tvGameOnLResultQuit = null;
    target.llGameOnLResult = null;
    target.lottieGameStarCommon = null;
    target.llGameStarCommon = null;
    target.rvCommonCurrentRanking = null;
    target.llRegionBgNotId = null;
    target.tvCommonCurrentRanking = null;
    target.tvCommonCurrentRankingNmb = null;
    target.tvCommonCurrentRankingTips = null;
    target.tvGameSucTipsNotId = null;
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
    target.llGameFlipShowPicture = null;
    target.llCommonShowshareFriend = null;
    target.llCommonShowshareAll = null;
    target.llCommonShowshareFb = null;
    // Covers the same set of fields as the constructor; a field bound there but missing here would
    // keep its view referenced after unbind.
    target.llCommonShowSaveAll = null;
  }
}
