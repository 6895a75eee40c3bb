/*
 * Connects GameFlipActivity to its layout: every view the activity uses is looked up by id, cast
 * to its widget type and stored in the activity's field, and clicks on ivGameflipBack and
 * tvGameFlipNumb go to the activity's onViewClicked. Every lookup is required, so a layout missing
 * any of these ids fails during construction rather than at first use. unbind must follow exactly
 * once; it nulls every field and removes the two click listeners.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;

public class GameFlipActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private GameFlipActivity target;

  /**
   * Only views given a click listener are kept, so unbind can remove those listeners; field-only
   * views need no reference here.
   */
  private View ivGameflipBackView;

  private View tvGameFlipNumbView;

  public GameFlipActivity_ViewBinding(GameFlipActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public GameFlipActivity_ViewBinding(final GameFlipActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps here because the same view also receives a click
    // listener.
    view = Utils.findRequiredView(source, R.id.ivGameflipBack, "field 'ivGameflipBack' and method 'onViewClicked'");
    target.ivGameflipBack = Utils.castView(view, R.id.ivGameflipBack, "field 'ivGameflipBack'", ImageView.class);
    ivGameflipBackView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; no click is attached here, so any listener on it is set by the
    // activity itself.
    target.ivGameFlipReset = Utils.findRequiredViewAsType(source, R.id.ivGameFlipReset, "field 'ivGameFlipReset'", ImageView.class);
    // The second clickable view; both clickable views share the one onViewClicked handler, which
    // tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tvGameFlipNumb, "field 'tvGameFlipNumb' and method 'onViewClicked'");
    target.tvGameFlipNumb = Utils.castView(view, R.id.tvGameFlipNumb, "field 'tvGameFlipNumb'", TextView.class);
    tvGameFlipNumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are field-only and found and cast in one call; a view of the wrong
    // widget type throws with the quoted field name.
    target.ctGameFlipHWTime = Utils.findRequiredViewAsType(source, R.id.ctGameFlipHWTime, "field 'ctGameFlipHWTime'", Chronometer.class);
    target.rlALLGameFlipItem = Utils.findRequiredViewAsType(source, R.id.rlALLGameFlipItem, "field 'rlALLGameFlipItem'", RelativeLayout.class);
    // Lookup order matters only for which missing id is reported first, since the first failure
    // stops construction.
    target.rvCommonCurrentRanking = Utils.findRequiredViewAsType(source, R.id.rvCommonCurrentRanking, "field 'rvCommonCurrentRanking'", RecyclerView.class);
    target.tvCommonCurrentRankingNmb = Utils.findRequiredViewAsType(source, R.id.tvCommonCurrentRankingNmb, "field 'tvCommonCurrentRankingNmb'", TextView.class);
    target.tvCommonGameRegionPlayBtn = Utils.findRequiredViewAsType(source, R.id.tvCommonGameRegionPlayBtn, "field 'tvCommonGameRegionPlayBtn'", TextView.class);
    target.tvCommonGameRegionShowBtn = Utils.findRequiredViewAsType(source, R.id.tvCommonGameRegionShowBtn, "field 'tvCommonGameRegionShowBtn'", TextView.class);
    target.tvGameRegionAllRightName = Utils.findRequiredViewAsType(source, R.id.tvGameRegionAllRightName, "field 'tvGameRegionAllRightName'", TextView.class);
    target.tvGameCurrentRecord = Utils.findRequiredViewAsType(source, R.id.tvGameCurrentRecord, "field 'tvGameCurrentRecord'", TextView.class);
    target.tvGameBestRecord = Utils.findRequiredViewAsType(source, R.id.tvGameBestRecord, "field 'tvGameBestRecord'", TextView.class);
    target.rlCommonCompleteGameBg = Utils.findRequiredViewAsType(source, R.id.rlCommonCompleteGameBg, "field 'rlCommonCompleteGameBg'", RelativeLayout.class);
    target.tvGameCommonShowWC = Utils.findRequiredViewAsType(source, R.id.tvGameCommonShowWC, "field 'tvGameCommonShowWC'", TextView.class);
    target.ivShowGameClose = Utils.findRequiredViewAsType(source, R.id.ivShowGameClose, "field 'ivShowGameClose'", ImageView.class);
    target.ivShowImagCache = Utils.findRequiredViewAsType(source, R.id.ivShowImagCache, "field 'ivShowImagCache'", ImageView.class);
    target.rlCommonShowWechartBg = Utils.findRequiredViewAsType(source, R.id.rlCommonShowWechartBg, "field 'rlCommonShowWechartBg'", RelativeLayout.class);
    target.llGameFlipShowPicture = Utils.findRequiredViewAsType(source, R.id.llGameFlipShowPicture, "field 'llGameFlipShowPicture'", LinearLayout.class);
    target.tvCommonCurrentRanking = Utils.findRequiredViewAsType(source, R.id.tvCommonCurrentRanking, "field 'tvCommonCurrentRanking'", TextView.class);
    target.tvGameOnLResultScore = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultScore, "field 'tvGameOnLResultScore'", TextView.class);
    target.tvGameOnLResultPlayAgain = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultPlayAgain, "field 'tvGameOnLResultPlayAgain'", TextView.class);
    target.tvGameOnLResultQuit = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultQuit, "field 'tvGameOnLResultQuit'", TextView.class);
    target.llGameOnLResult = Utils.findRequiredViewAsType(source, R.id.llGameOnLResult, "field 'llGameOnLResult'", LinearLayout.class);
    // This field is a LottieAnimationView from the Lottie library, so the layout must declare that
    // widget type under this id.
    target.lottieGameStarCommon = Utils.findRequiredViewAsType(source, R.id.lottieGameStarCommon, "field 'lottieGameStarCommon'", LottieAnimationView.class);
    target.llGameStarCommon = Utils.findRequiredViewAsType(source, R.id.llGameStarCommon, "field 'llGameStarCommon'", LinearLayout.class);
    target.llCommonShowshareFriend = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFriend, "field 'llCommonShowshareFriend'", LinearLayout.class);
    target.llCommonShowshareAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareAll, "field 'llCommonShowshareAll'", LinearLayout.class);
    target.llCommonShowshareFb = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFb, "field 'llCommonShowshareFb'", LinearLayout.class);
    target.llCommonShowSaveAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowSaveAll, "field 'llCommonShowSaveAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GameFlipActivity target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to the views after unbind.
    target.ivGameflipBack = null;
    target.ivGameFlipReset = null;
    target.tvGameFlipNumb = null;
    target.ctGameFlipHWTime = null;
    target.rlALLGameFlipItem = null;
    target.rvCommonCurrentRanking = null;
    target.tvCommonCurrentRankingNmb = null;
    target.tvCommonGameRegionPlayBtn = null;
    target.tvCommonGameRegionShowBtn = null;
    target.tvGameRegionAllRightName = null;
    target.tvGameCurrentRecord = null;
    target.tvGameBestRecord = null;
    target.rlCommonCompleteGameBg = null;
    target.tvGameCommonShowWC = null;
    target.ivShowGameClose = null;
    target.ivShowImagCache = null;
    target.rlCommonShowWechartBg = null;
    target.llGameFlipShowPicture = null;
    target.tvCommonCurrentRanking = null;
    target.tvGameOnLResultScore = null;
    target.tvGameOnLResultPlayAgain = null;
    target.tvGameOnLResultQuit = null;
    target.llGameOnLResult = null;
    target.lottieGameStarCommon = null;
    target.llGameStarCommon = null;
    target.llCommonShowshareFriend = null;
    target.llCommonShowshareAll = null;
    target.llCommonShowshareFb = null;
    target.llCommonShowSaveAll = null;

    // Only the two views given listeners need them cleared; the field-only views had none attached
    // here.
    ivGameflipBackView.setOnClickListener(null);
    ivGameflipBackView = null;
    tvGameFlipNumbView.setOnClickListener(null);
    tvGameFlipNumbView = null;
  }
}
