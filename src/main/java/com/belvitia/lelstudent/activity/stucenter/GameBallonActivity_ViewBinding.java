/*
 * Binds the views of the balloon game screen to fields of a GameBallonActivity, and later releases
 * them. The constructor looks up each view by its resource id under a root view, casts it to the
 * declared widget type and stores it in the activity's field. The twenty-six ivGame image views
 * also get a click listener that forwards every tap to the activity's single onViewClicked
 * handler. unbind reverses both steps, clearing the activity's fields and detaching those
 * listeners, and it may run only once per binding instance. A binding must be created after the
 * layout holding all these ids is in place, because any absent id stops construction with an
 * exception.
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
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

/**
 * Holds the activity plus one View per clickable letter image. These private copies exist because
 * unbind nulls the activity's own fields before it detaches the listeners, so it needs its own
 * handle on each view.
 */
public class GameBallonActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private GameBallonActivity target;

  /**
   * Same view object as target.ivGameA, kept here only so unbind can remove its listener; the
   * fields below follow the same pattern for B through Z.
   */
  private View ivGameAView;
  private View ivGameBView;
  private View ivGameCView;
  private View ivGameDView;
  private View ivGameEView;
  private View ivGameFView;
  private View ivGameGView;
  private View ivGameHView;
  private View ivGameIView;
  private View ivGameJView;
  private View ivGameKView;
  private View ivGameLView;
  private View ivGameMView;
  private View ivGameNView;
  private View ivGameOView;
  private View ivGamePView;
  private View ivGameQView;
  private View ivGameRView;
  private View ivGameSView;
  private View ivGameTView;
  private View ivGameUView;
  private View ivGameVView;
  private View ivGameWView;
  private View ivGameXView;
  private View ivGameYView;
  private View ivGameZView;

  /**
   * Convenience entry for an activity: it searches the activity's whole window instead of a given
   * subtree.
   */
  public GameBallonActivity_ViewBinding(GameBallonActivity target) {
    // getDecorView is the window's top view, so lookups cover everything the activity placed with
    // setContentView. If the content has not been set yet, the required-view lookups below find
    // nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener below captures it; source is the root
   * whose descendants are searched for every id.
   */
  public GameBallonActivity_ViewBinding(final GameBallonActivity target, View source) {
    // Stored before any lookup so unbind can reach it. If a lookup below throws, though, the
    // constructor never returns and there is no Unbinder to call.
    this.target = target;

    // findRequiredViewAsType searches source for the id, casts the result to the given class, and
    // throws IllegalStateException when the id is absent or the type does not match; the quoted
    // text names the field in that error. Fields are assigned one at a time, so a failure partway
    // leaves the earlier fields already set on the activity.
    target.ivGameBallonBack = Utils.findRequiredViewAsType(source, R.id.ivGameBallonBack, "field 'ivGameBallonBack'", ImageView.class);
    target.ivGameBallReset = Utils.findRequiredViewAsType(source, R.id.ivGameBallReset, "field 'ivGameBallReset'", ImageView.class);
    target.ctHWTime = Utils.findRequiredViewAsType(source, R.id.ctHWTime, "field 'ctHWTime'", Chronometer.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.llBtn, "field 'llBtn'", LinearLayout.class);
    target.tvGameBallonNumb = Utils.findRequiredViewAsType(source, R.id.tvGameBallonNumb, "field 'tvGameBallonNumb'", TextView.class);
    target.tvGameBallContent = Utils.findRequiredViewAsType(source, R.id.tvGameBallContent, "field 'tvGameBallContent'", TextView.class);
    target.llShowTextAnswer = Utils.findRequiredViewAsType(source, R.id.llShowTextAnswer, "field 'llShowTextAnswer'", LinearLayout.class);
    // One local is reused for every clickable view: it stays a plain View for the listener and the
    // unbind copy, and is cast separately for the activity field.
    View view;
    // findRequiredView only checks presence, unlike findRequiredViewAsType, because the untyped
    // view is what the listener and the private copy need. The message names both the field and
    // the method since this one id feeds both.
    view = Utils.findRequiredView(source, R.id.ivGame_a, "field 'ivGameA' and method 'onViewClicked'");
    // castView performs the ImageView cast and raises IllegalStateException naming the field if
    // the view in the layout is some other type.
    target.ivGameA = Utils.castView(view, R.id.ivGame_a, "field 'ivGameA'", ImageView.class);
    // Saved before the listener is set, so unbind can still reach the view after target.ivGameA
    // has been cleared.
    ivGameAView = view;
    // DebouncingOnClickListener calls doClick on a tap, then ignores further taps until a runnable
    // it posts to the view re-enables clicks. The flag is shared by all such listeners, so two
    // letters tapped in the same instant produce only one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every letter view calls the same handler. p0 is the tapped view, so for image A it is
        // the view bound to ivGameA, and the handler must tell the letters apart from that
        // argument.
        target.onViewClicked(p0);
      }
    });
    // Same lookup, cast, save and listener steps as for A; only the id, field name and saved view
    // differ. Every id from ivGame_b to ivGame_z must exist in the layout, or construction stops
    // at the first one missing.
    view = Utils.findRequiredView(source, R.id.ivGame_b, "field 'ivGameB' and method 'onViewClicked'");
    target.ivGameB = Utils.castView(view, R.id.ivGame_b, "field 'ivGameB'", ImageView.class);
    ivGameBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_c, "field 'ivGameC' and method 'onViewClicked'");
    target.ivGameC = Utils.castView(view, R.id.ivGame_c, "field 'ivGameC'", ImageView.class);
    ivGameCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_d, "field 'ivGameD' and method 'onViewClicked'");
    target.ivGameD = Utils.castView(view, R.id.ivGame_d, "field 'ivGameD'", ImageView.class);
    ivGameDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_e, "field 'ivGameE' and method 'onViewClicked'");
    target.ivGameE = Utils.castView(view, R.id.ivGame_e, "field 'ivGameE'", ImageView.class);
    ivGameEView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_f, "field 'ivGameF' and method 'onViewClicked'");
    target.ivGameF = Utils.castView(view, R.id.ivGame_f, "field 'ivGameF'", ImageView.class);
    ivGameFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_g, "field 'ivGameG' and method 'onViewClicked'");
    target.ivGameG = Utils.castView(view, R.id.ivGame_g, "field 'ivGameG'", ImageView.class);
    ivGameGView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_h, "field 'ivGameH' and method 'onViewClicked'");
    target.ivGameH = Utils.castView(view, R.id.ivGame_h, "field 'ivGameH'", ImageView.class);
    ivGameHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_i, "field 'ivGameI' and method 'onViewClicked'");
    target.ivGameI = Utils.castView(view, R.id.ivGame_i, "field 'ivGameI'", ImageView.class);
    ivGameIView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each block overwrites view, so once the next lookup runs, the previous letter view is
    // reachable only through its target field and its private copy.
    view = Utils.findRequiredView(source, R.id.ivGame_j, "field 'ivGameJ' and method 'onViewClicked'");
    target.ivGameJ = Utils.castView(view, R.id.ivGame_j, "field 'ivGameJ'", ImageView.class);
    ivGameJView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_k, "field 'ivGameK' and method 'onViewClicked'");
    target.ivGameK = Utils.castView(view, R.id.ivGame_k, "field 'ivGameK'", ImageView.class);
    ivGameKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_l, "field 'ivGameL' and method 'onViewClicked'");
    target.ivGameL = Utils.castView(view, R.id.ivGame_l, "field 'ivGameL'", ImageView.class);
    ivGameLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_m, "field 'ivGameM' and method 'onViewClicked'");
    target.ivGameM = Utils.castView(view, R.id.ivGame_m, "field 'ivGameM'", ImageView.class);
    ivGameMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_n, "field 'ivGameN' and method 'onViewClicked'");
    target.ivGameN = Utils.castView(view, R.id.ivGame_n, "field 'ivGameN'", ImageView.class);
    ivGameNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_o, "field 'ivGameO' and method 'onViewClicked'");
    target.ivGameO = Utils.castView(view, R.id.ivGame_o, "field 'ivGameO'", ImageView.class);
    ivGameOView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_p, "field 'ivGameP' and method 'onViewClicked'");
    target.ivGameP = Utils.castView(view, R.id.ivGame_p, "field 'ivGameP'", ImageView.class);
    ivGamePView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_q, "field 'ivGameQ' and method 'onViewClicked'");
    target.ivGameQ = Utils.castView(view, R.id.ivGame_q, "field 'ivGameQ'", ImageView.class);
    ivGameQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_r, "field 'ivGameR' and method 'onViewClicked'");
    target.ivGameR = Utils.castView(view, R.id.ivGame_r, "field 'ivGameR'", ImageView.class);
    ivGameRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_s, "field 'ivGameS' and method 'onViewClicked'");
    target.ivGameS = Utils.castView(view, R.id.ivGame_s, "field 'ivGameS'", ImageView.class);
    ivGameSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_t, "field 'ivGameT' and method 'onViewClicked'");
    target.ivGameT = Utils.castView(view, R.id.ivGame_t, "field 'ivGameT'", ImageView.class);
    ivGameTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_u, "field 'ivGameU' and method 'onViewClicked'");
    target.ivGameU = Utils.castView(view, R.id.ivGame_u, "field 'ivGameU'", ImageView.class);
    ivGameUView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_v, "field 'ivGameV' and method 'onViewClicked'");
    target.ivGameV = Utils.castView(view, R.id.ivGame_v, "field 'ivGameV'", ImageView.class);
    ivGameVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_w, "field 'ivGameW' and method 'onViewClicked'");
    target.ivGameW = Utils.castView(view, R.id.ivGame_w, "field 'ivGameW'", ImageView.class);
    ivGameWView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_x, "field 'ivGameX' and method 'onViewClicked'");
    target.ivGameX = Utils.castView(view, R.id.ivGame_x, "field 'ivGameX'", ImageView.class);
    ivGameXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGame_y, "field 'ivGameY' and method 'onViewClicked'");
    target.ivGameY = Utils.castView(view, R.id.ivGame_y, "field 'ivGameY'", ImageView.class);
    ivGameYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last letter. After this block all twenty-six letter images forward taps to
    // onViewClicked, and each listener keeps the target reachable until unbind removes it.
    view = Utils.findRequiredView(source, R.id.ivGame_z, "field 'ivGameZ' and method 'onViewClicked'");
    target.ivGameZ = Utils.castView(view, R.id.ivGame_z, "field 'ivGameZ'", ImageView.class);
    ivGameZView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the bindings are field-only: this class installs no listener on any of these
    // views. Each still has to be present and of the stated type, LottieAnimationView here, or the
    // lookup throws.
    target.gameottiePlaying = Utils.findRequiredViewAsType(source, R.id.gameottiePlaying, "field 'gameottiePlaying'", LottieAnimationView.class);
    target.gameLottieSuccess = Utils.findRequiredViewAsType(source, R.id.gameLottieSuccess, "field 'gameLottieSuccess'", LottieAnimationView.class);
    target.ivGameLottieBg = Utils.findRequiredViewAsType(source, R.id.ivGameLottieBg, "field 'ivGameLottieBg'", ImageView.class);
    target.rlGameBallonLisenter = Utils.findRequiredViewAsType(source, R.id.rlGameBallonLisenter, "field 'rlGameBallonLisenter'", RelativeLayout.class);
    target.tvGameRegionAllRightName = Utils.findRequiredViewAsType(source, R.id.tvGameRegionAllRightName, "field 'tvGameRegionAllRightName'", TextView.class);
    target.tvGameCurrentRecord = Utils.findRequiredViewAsType(source, R.id.tvGameCurrentRecord, "field 'tvGameCurrentRecord'", TextView.class);
    target.tvGameBestRecord = Utils.findRequiredViewAsType(source, R.id.tvGameBestRecord, "field 'tvGameBestRecord'", TextView.class);
    target.llGameRegionAllRight = Utils.findRequiredViewAsType(source, R.id.llGameRegionAllRight, "field 'llGameRegionAllRight'", LinearLayout.class);
    target.tvGameRegionSomeErrorName = Utils.findRequiredViewAsType(source, R.id.tvGameRegionSomeErrorName, "field 'tvGameRegionSomeErrorName'", TextView.class);
    // The RecyclerView is only located here; this binding sets no adapter or layout manager on it.
    target.rvShowGameRegionError = Utils.findRequiredViewAsType(source, R.id.rvShowGameRegionError, "field 'rvShowGameRegionError'", RecyclerView.class);
    target.llGameRegionSomeError = Utils.findRequiredViewAsType(source, R.id.llGameRegionSomeError, "field 'llGameRegionSomeError'", LinearLayout.class);
    target.llGameShowPicture = Utils.findRequiredViewAsType(source, R.id.llGameShowPicture, "field 'llGameShowPicture'", LinearLayout.class);
    target.rvCommonCurrentRanking = Utils.findRequiredViewAsType(source, R.id.rvCommonCurrentRanking, "field 'rvCommonCurrentRanking'", RecyclerView.class);
    target.tvCommonCurrentRankingNmb = Utils.findRequiredViewAsType(source, R.id.tvCommonCurrentRankingNmb, "field 'tvCommonCurrentRankingNmb'", TextView.class);
    target.tvCommonGameRegionPlayBtn = Utils.findRequiredViewAsType(source, R.id.tvCommonGameRegionPlayBtn, "field 'tvCommonGameRegionPlayBtn'", TextView.class);
    target.tvCommonGameRegionShowBtn = Utils.findRequiredViewAsType(source, R.id.tvCommonGameRegionShowBtn, "field 'tvCommonGameRegionShowBtn'", TextView.class);
    target.rlCommonCompleteGameBg = Utils.findRequiredViewAsType(source, R.id.rlCommonCompleteGameBg, "field 'rlCommonCompleteGameBg'", RelativeLayout.class);
    target.tvGameCommonShowWC = Utils.findRequiredViewAsType(source, R.id.tvGameCommonShowWC, "field 'tvGameCommonShowWC'", TextView.class);
    target.rlCommonShowWechartBg = Utils.findRequiredViewAsType(source, R.id.rlCommonShowWechartBg, "field 'rlCommonShowWechartBg'", RelativeLayout.class);
    target.tvCommonCurrentRanking = Utils.findRequiredViewAsType(source, R.id.tvCommonCurrentRanking, "field 'tvCommonCurrentRanking'", TextView.class);
    target.ivShowGameClose = Utils.findRequiredViewAsType(source, R.id.ivShowGameClose, "field 'ivShowGameClose'", ImageView.class);
    target.tvCommonCurrentRankingTips = Utils.findRequiredViewAsType(source, R.id.tvCommonCurrentRankingTips, "field 'tvCommonCurrentRankingTips'", TextView.class);
    // The view with this id must be an XCRoundProgressBar or a subclass of it, or the type check
    // inside the lookup throws.
    target.xcpGameBallonProgress = Utils.findRequiredViewAsType(source, R.id.xcpGameBallonProgress, "field 'xcpGameBallonProgress'", XCRoundProgressBar.class);
    target.tvGameOnLResultScore = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultScore, "field 'tvGameOnLResultScore'", TextView.class);
    target.tvGameOnLResultPlayAgain = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultPlayAgain, "field 'tvGameOnLResultPlayAgain'", TextView.class);
    target.tvGameOnLResultQuit = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultQuit, "field 'tvGameOnLResultQuit'", TextView.class);
    target.llGameOnLResult = Utils.findRequiredViewAsType(source, R.id.llGameOnLResult, "field 'llGameOnLResult'", LinearLayout.class);
    target.lottieGameStarCommon = Utils.findRequiredViewAsType(source, R.id.lottieGameStarCommon, "field 'lottieGameStarCommon'", LottieAnimationView.class);
    target.llGameStarCommon = Utils.findRequiredViewAsType(source, R.id.llGameStarCommon, "field 'llGameStarCommon'", LinearLayout.class);
    target.llCommonShowshareFriend = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFriend, "field 'llCommonShowshareFriend'", LinearLayout.class);
    target.llCommonShowshareAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareAll, "field 'llCommonShowshareAll'", LinearLayout.class);
    target.llCommonShowshareFb = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFb, "field 'llCommonShowshareFb'", LinearLayout.class);
    // Last required lookup. Once it returns, every field unbind clears has a value, and unbind
    // relies on this because it dereferences the saved letter views without null checks.
    target.llCommonShowSaveAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowSaveAll, "field 'llCommonShowSaveAll'", LinearLayout.class);
  }

  /**
   * Releases references in both directions: the activity loses its view fields, and the views lose
   * listeners that capture the activity. It must be called at most once.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared at once while the rest of the method still
    // reaches the activity.
    GameBallonActivity target = this.target;
    // A second unbind fails loudly here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding object no longer keeps the activity reachable, and so a
    // repeated call hits the check above.
    this.target = null;

    // Only fields this binding assigned are cleared, in the constructor's order. After this, any
    // read of these fields in the activity yields null.
    target.ivGameBallonBack = null;
    target.ivGameBallReset = null;
    target.ctHWTime = null;
    target.llBtn = null;
    target.tvGameBallonNumb = null;
    target.tvGameBallContent = null;
    target.llShowTextAnswer = null;
    // Nulling the letter fields does not detach their listeners; that happens below through the
    // private copies.
    target.ivGameA = null;
    target.ivGameB = null;
    target.ivGameC = null;
    target.ivGameD = null;
    target.ivGameE = null;
    target.ivGameF = null;
    target.ivGameG = null;
    target.ivGameH = null;
    target.ivGameI = null;
    target.ivGameJ = null;
    target.ivGameK = null;
    target.ivGameL = null;
    target.ivGameM = null;
    target.ivGameN = null;
    target.ivGameO = null;
    target.ivGameP = null;
    target.ivGameQ = null;
    target.ivGameR = null;
    target.ivGameS = null;
    target.ivGameT = null;
    target.ivGameU = null;
    target.ivGameV = null;
    target.ivGameW = null;
    target.ivGameX = null;
    target.ivGameY = null;
    target.ivGameZ = null;
    target.gameottiePlaying = null;
    target.gameLottieSuccess = null;
    target.ivGameLottieBg = null;
    target.rlGameBallonLisenter = null;
    target.tvGameRegionAllRightName = null;
    target.tvGameCurrentRecord = null;
    target.tvGameBestRecord = null;
    target.llGameRegionAllRight = null;
    target.tvGameRegionSomeErrorName = null;
    target.rvShowGameRegionError = null;
    target.llGameRegionSomeError = null;
    target.llGameShowPicture = null;
    target.rvCommonCurrentRanking = null;
    target.tvCommonCurrentRankingNmb = null;
    target.tvCommonGameRegionPlayBtn = null;
    target.tvCommonGameRegionShowBtn = null;
    target.rlCommonCompleteGameBg = null;
    target.tvGameCommonShowWC = null;
    target.rlCommonShowWechartBg = null;
    target.tvCommonCurrentRanking = null;
    target.ivShowGameClose = null;
    target.tvCommonCurrentRankingTips = null;
    target.xcpGameBallonProgress = null;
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

    // Removing the listener breaks the link from the still-living view to the anonymous listener,
    // which holds the target captured in the constructor. Nulling the copy then drops this
    // binding's own reference to the view.
    ivGameAView.setOnClickListener(null);
    ivGameAView = null;
    ivGameBView.setOnClickListener(null);
    ivGameBView = null;
    ivGameCView.setOnClickListener(null);
    ivGameCView = null;
    ivGameDView.setOnClickListener(null);
    ivGameDView = null;
    ivGameEView.setOnClickListener(null);
    ivGameEView = null;
    ivGameFView.setOnClickListener(null);
    ivGameFView = null;
    ivGameGView.setOnClickListener(null);
    ivGameGView = null;
    ivGameHView.setOnClickListener(null);
    ivGameHView = null;
    ivGameIView.setOnClickListener(null);
    ivGameIView = null;
    ivGameJView.setOnClickListener(null);
    ivGameJView = null;
    ivGameKView.setOnClickListener(null);
    ivGameKView = null;
    ivGameLView.setOnClickListener(null);
    ivGameLView = null;
    ivGameMView.setOnClickListener(null);
    ivGameMView = null;
    ivGameNView.setOnClickListener(null);
    ivGameNView = null;
    ivGameOView.setOnClickListener(null);
    ivGameOView = null;
    ivGamePView.setOnClickListener(null);
    ivGamePView = null;
    ivGameQView.setOnClickListener(null);
    ivGameQView = null;
    ivGameRView.setOnClickListener(null);
    ivGameRView = null;
    ivGameSView.setOnClickListener(null);
    ivGameSView = null;
    ivGameTView.setOnClickListener(null);
    ivGameTView = null;
    ivGameUView.setOnClickListener(null);
    ivGameUView = null;
    ivGameVView.setOnClickListener(null);
    ivGameVView = null;
    ivGameWView.setOnClickListener(null);
    ivGameWView = null;
    ivGameXView.setOnClickListener(null);
    ivGameXView = null;
    ivGameYView.setOnClickListener(null);
    ivGameYView = null;
    // The last of the twenty-six pairs. A letter view left out of this list would keep its
    // listener, and with it a path back to the unbound activity through onViewClicked.
    ivGameZView.setOnClickListener(null);
    ivGameZView = null;
  }
}
