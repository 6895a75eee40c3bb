/*
 * Binds views from PicGayFollowActivity's layout to the activity's fields, and later releases
 * them. A constructor looks up each id under a root view, casts the view to the field's declared
 * type, and stores it directly on the activity. Because of this, every bound field on the activity
 * must be visible to this package. unbind() is the counterpart: it may run only once, and
 * afterwards the target reference is dropped and every field set here is null again.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.LrcView;
import com.belvitia.lelstudent.view.MyLimitViewPage;
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

public class PicGayFollowActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind(). A null value is what marks the bindings
   * as cleared, and unbind() checks it before touching any field.
   */
  private PicGayFollowActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   * Otherwise the first required lookup fails and this constructor throws IllegalStateException.
   */
  public PicGayFollowActivity_ViewBinding(PicGayFollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view whose subtree contains every id below. Lookups run in order and stop at
   * the first missing or mistyped view. Fields assigned before that point stay set on the target,
   * and because the exception leaves the constructor, no Unbinder is returned to clear them.
   */
  public PicGayFollowActivity_ViewBinding(PicGayFollowActivity target, View source) {
    this.target = target;

    // Each call throws IllegalStateException, quoting the description string, when the id is
    // absent under source or the view is not of the given class. The description should therefore
    // keep matching the field name it reports.
    target.myLimitViewPage = Utils.findRequiredViewAsType(source, R.id.myLimitViewPage, "field 'myLimitViewPage'", MyLimitViewPage.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    target.ivPonun = Utils.findRequiredViewAsType(source, R.id.ivPonun, "field 'ivPonun'", ImageView.class);
    target.ivPlayRecord = Utils.findRequiredViewAsType(source, R.id.ivPlayRecord, "field 'ivPlayRecord'", ImageView.class);
    target.starOne = Utils.findRequiredViewAsType(source, R.id.starOne, "field 'starOne'", ImageView.class);
    target.starTwo = Utils.findRequiredViewAsType(source, R.id.starTwo, "field 'starTwo'", ImageView.class);
    target.starThree = Utils.findRequiredViewAsType(source, R.id.starThree, "field 'starThree'", ImageView.class);
    target.rlResult = Utils.findRequiredViewAsType(source, R.id.rlResult, "field 'rlResult'", RelativeLayout.class);
    target.lrcView = Utils.findRequiredViewAsType(source, R.id.lrcView, "field 'lrcView'", LrcView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.ivShowAllPassBack = Utils.findRequiredViewAsType(source, R.id.ivShowAllPassBack, "field 'ivShowAllPassBack'", ImageView.class);
    target.tvShowPic = Utils.findRequiredViewAsType(source, R.id.tvShowPic, "field 'tvShowPic'", TextView.class);
    target.rlShowAllPass = Utils.findRequiredViewAsType(source, R.id.rlShowAllPass, "field 'rlShowAllPass'", RelativeLayout.class);
    target.tvGameCommonShowWC = Utils.findRequiredViewAsType(source, R.id.tvGameCommonShowWC, "field 'tvGameCommonShowWC'", TextView.class);
    target.rlCommonShowWechartBg = Utils.findRequiredViewAsType(source, R.id.rlCommonShowWechartBg, "field 'rlCommonShowWechartBg'", RelativeLayout.class);
    target.tvFallowAtuoAgain = Utils.findRequiredViewAsType(source, R.id.tvFallowAtuoAgain, "field 'tvFallowAtuoAgain'", TextView.class);
    // This id constant comes from com.lihang.R rather than the app's own R, so the layout's
    // VoiceLineView must carry that package's id value. line2 below uses the app's R.
    target.line1 = Utils.findRequiredViewAsType(source, com.lihang.R.id.line1, "field 'line1'", VoiceLineView.class);
    target.ivStopRecord = Utils.findRequiredViewAsType(source, R.id.ivStopRecord, "field 'ivStopRecord'", ImageView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", VoiceLineView.class);
    target.rlRecordIng = Utils.findRequiredViewAsType(source, R.id.rlRecordIng, "field 'rlRecordIng'", RelativeLayout.class);
    target.rlSRecord = Utils.findRequiredViewAsType(source, R.id.rlSRecord, "field 'rlSRecord'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.rlScore = Utils.findRequiredViewAsType(source, R.id.rlScore, "field 'rlScore'", RelativeLayout.class);
    target.ivExtOrTry = Utils.findRequiredViewAsType(source, R.id.ivExtOrTry, "field 'ivExtOrTry'", ImageView.class);
    target.tvLineRed = Utils.findRequiredViewAsType(source, R.id.tvLineRed, "field 'tvLineRed'", TextView.class);
    target.tvLineBlue = Utils.findRequiredViewAsType(source, R.id.tvLineBlue, "field 'tvLineBlue'", TextView.class);
    target.tvLineOrange = Utils.findRequiredViewAsType(source, R.id.tvLineOrange, "field 'tvLineOrange'", TextView.class);
    target.preciseProgress = Utils.findRequiredViewAsType(source, R.id.preciseProgress, "field 'preciseProgress'", XCRoundProgressBar.class);
    target.fluentProgress = Utils.findRequiredViewAsType(source, R.id.fluentProgress, "field 'fluentProgress'", XCRoundProgressBar.class);
    target.compProgress = Utils.findRequiredViewAsType(source, R.id.compProgress, "field 'compProgress'", XCRoundProgressBar.class);
    target.conProgress = Utils.findRequiredViewAsType(source, R.id.conProgress, "field 'conProgress'", XCRoundProgressBar.class);
    // The field type, not the name prefix, decides the cast. llControl is bound as a
    // RelativeLayout, so if the layout's llControl view were a LinearLayout, this line would throw
    // IllegalStateException naming field 'llControl'.
    target.llControl = Utils.findRequiredViewAsType(source, R.id.llControl, "field 'llControl'", RelativeLayout.class);
    target.rlRes = Utils.findRequiredViewAsType(source, R.id.rlRes, "field 'rlRes'", RelativeLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.ivRes = Utils.findRequiredViewAsType(source, R.id.ivRes, "field 'ivRes'", ImageView.class);
    target.aniMonster = Utils.findRequiredViewAsType(source, R.id.aniMonster, "field 'aniMonster'", LottieAnimationView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.llCommonShowshareFriend = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFriend, "field 'llCommonShowshareFriend'", LinearLayout.class);
    target.llCommonShowshareAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareAll, "field 'llCommonShowshareAll'", LinearLayout.class);
    target.llCommonShowshareFb = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFb, "field 'llCommonShowshareFb'", LinearLayout.class);
    target.llCommonShowSaveAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowSaveAll, "field 'llCommonShowSaveAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local so the instance field can be cleared before the views are
    // released. A second call finds null and throws instead of touching the activity again.
    PicGayFollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree. Any activity code that
    // runs after unbind() and reads one of these fields will see null.
    target.myLimitViewPage = null;
    target.ivBack = null;
    target.ivPlay = null;
    target.ivPonun = null;
    target.ivPlayRecord = null;
    target.starOne = null;
    target.starTwo = null;
    target.starThree = null;
    target.rlResult = null;
    target.lrcView = null;
    target.rootView = null;
    target.ivShowAllPassBack = null;
    target.tvShowPic = null;
    target.rlShowAllPass = null;
    target.tvGameCommonShowWC = null;
    target.rlCommonShowWechartBg = null;
    target.tvFallowAtuoAgain = null;
    target.line1 = null;
    target.ivStopRecord = null;
    target.line2 = null;
    target.rlRecordIng = null;
    target.rlSRecord = null;
    target.tvScore = null;
    target.rlScore = null;
    target.ivExtOrTry = null;
    target.tvLineRed = null;
    target.tvLineBlue = null;
    target.tvLineOrange = null;
    target.preciseProgress = null;
    target.fluentProgress = null;
    target.compProgress = null;
    target.conProgress = null;
    target.llControl = null;
    target.rlRes = null;
    target.tvTips = null;
    target.ivRes = null;
    target.aniMonster = null;
    target.ivShare = null;
    target.llCommonShowshareFriend = null;
    target.llCommonShowshareAll = null;
    target.llCommonShowshareFb = null;
    target.llCommonShowSaveAll = null;
  }
}
