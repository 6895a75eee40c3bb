/*
 * Attaches the views of a ReadDeilVerticalActivity layout to its fields and releases them again.
 * The constructor walks through 49 ids under a root view, which is the window's decor view when
 * only the activity is passed. It stores each view in the activity field of the same name, typed
 * as the layout widget it must be. That set covers page navigation, a video player, recording and
 * playback controls, score displays built from round progress bars and a rating bar, and sharing
 * rows. unbind() clears the same 49 fields exactly once. A repeat call throws instead of doing
 * nothing.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.utils.RatingBar;
import com.belvitia.lelstudent.view.LrcView;
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

public class ReadDeilVerticalActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the views. It is non-null while bound and null after unbind(), which is
   * what the repeat-call check reads.
   */
  private ReadDeilVerticalActivity target;

  public ReadDeilVerticalActivity_ViewBinding(ReadDeilVerticalActivity target) {
    // The search root is the whole window's decor view, so setContentView must already have run on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  public ReadDeilVerticalActivity_ViewBinding(ReadDeilVerticalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is missing from the tree
    // under source or has the wrong class. The quoted field name goes into that exception's
    // message.
    target.ivPreviewPage = Utils.findRequiredViewAsType(source, R.id.ivPreviewPage, "field 'ivPreviewPage'", ImageView.class);
    target.ivNextPage = Utils.findRequiredViewAsType(source, R.id.ivNextPage, "field 'ivNextPage'", ImageView.class);
    target.ivFllow = Utils.findRequiredViewAsType(source, R.id.ivFllow, "field 'ivFllow'", ImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    // The photoView field here is cast only to ImageView, so any ImageView subclass in the layout
    // satisfies it.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.rlScale = Utils.findRequiredViewAsType(source, R.id.rlScale, "field 'rlScale'", RelativeLayout.class);
    // The vvV id must be the external player library's VideoView for the cast to pass.
    target.vvV = Utils.findRequiredViewAsType(source, R.id.vvV, "field 'vvV'", VideoView.class);
    target.ivCloseFllowRecord = Utils.findRequiredViewAsType(source, R.id.ivCloseFllowRecord, "field 'ivCloseFllowRecord'", ImageView.class);
    target.tvFllowRecordNum = Utils.findRequiredViewAsType(source, R.id.tvFllowRecordNum, "field 'tvFllowRecordNum'", TextView.class);
    target.tvFllowRecordContent = Utils.findRequiredViewAsType(source, R.id.tvFllowRecordContent, "field 'tvFllowRecordContent'", TextView.class);
    target.ivFllowRecordPrevious = Utils.findRequiredViewAsType(source, R.id.ivFllowRecordPrevious, "field 'ivFllowRecordPrevious'", ImageView.class);
    // The voice-playback and record-playback progress rings are both RoundPro views with distinct
    // ids.
    target.rpFRProgressPlayVoice = Utils.findRequiredViewAsType(source, R.id.rpFRProgressPlayVoice, "field 'rpFRProgressPlayVoice'", RoundPro.class);
    target.ivFRPlayContent = Utils.findRequiredViewAsType(source, R.id.ivFRPlayContent, "field 'ivFRPlayContent'", ImageView.class);
    target.ivFRPlayRecord = Utils.findRequiredViewAsType(source, R.id.ivFRPlayRecord, "field 'ivFRPlayRecord'", ImageView.class);
    target.rpFRProgressPlayRecord = Utils.findRequiredViewAsType(source, R.id.rpFRProgressPlayRecord, "field 'rpFRProgressPlayRecord'", RoundPro.class);
    target.ivFRRecord = Utils.findRequiredViewAsType(source, R.id.ivFRRecord, "field 'ivFRRecord'", ImageView.class);
    target.ivFRNext = Utils.findRequiredViewAsType(source, R.id.ivFRNext, "field 'ivFRNext'", ImageView.class);
    target.rlFllowRecord = Utils.findRequiredViewAsType(source, R.id.rlFllowRecord, "field 'rlFllowRecord'", RelativeLayout.class);
    target.tvRecordingText = Utils.findRequiredViewAsType(source, R.id.tvRecordingText, "field 'tvRecordingText'", TextView.class);
    // This id is read from the com.lihang R class instead of the app's own R, so it is resolved in
    // that package's resources. line2 below uses the app's R.
    target.line1 = Utils.findRequiredViewAsType(source, com.lihang.R.id.line1, "field 'line1'", VoiceLineView.class);
    target.ivStopRecord = Utils.findRequiredViewAsType(source, R.id.ivStopRecord, "field 'ivStopRecord'", ImageView.class);
    // XCRoundProgressBar is the app's round progress view. The same class backs conProgress and
    // the three xcpRW bars below.
    target.conProgress = Utils.findRequiredViewAsType(source, R.id.conProgress, "field 'conProgress'", XCRoundProgressBar.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", VoiceLineView.class);
    target.rlRecording = Utils.findRequiredViewAsType(source, R.id.rlRecording, "field 'rlRecording'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    // RatingBar here is the app's own class from its utils package, not android.widget.RatingBar,
    // and the layout must use that class.
    target.rbStarResult = Utils.findRequiredViewAsType(source, R.id.rbStarResult, "field 'rbStarResult'", RatingBar.class);
    target.ivExtOrTry = Utils.findRequiredViewAsType(source, R.id.ivExtOrTry, "field 'ivExtOrTry'", ImageView.class);
    // The three xcpRW progress bars are independent required views and are each cast separately.
    target.xcpRWpreciseProgress = Utils.findRequiredViewAsType(source, R.id.xcpRWpreciseProgress, "field 'xcpRWpreciseProgress'", XCRoundProgressBar.class);
    target.xcpRWfluentProgress = Utils.findRequiredViewAsType(source, R.id.xcpRWfluentProgress, "field 'xcpRWfluentProgress'", XCRoundProgressBar.class);
    target.xcpRWcompProgress = Utils.findRequiredViewAsType(source, R.id.xcpRWcompProgress, "field 'xcpRWcompProgress'", XCRoundProgressBar.class);
    target.rlResult = Utils.findRequiredViewAsType(source, R.id.rlResult, "field 'rlResult'", RelativeLayout.class);
    target.playOri = Utils.findRequiredViewAsType(source, R.id.playOri, "field 'playOri'", ImageView.class);
    // svContent is cast to RelativeLayout, so the layout element with this id must be a
    // RelativeLayout or a subclass.
    target.svContent = Utils.findRequiredViewAsType(source, R.id.svContent, "field 'svContent'", RelativeLayout.class);
    target.llFllowRecordControlNotId = Utils.findRequiredViewAsType(source, R.id.llFllowRecordControlNotId, "field 'llFllowRecordControlNotId'", LinearLayout.class);
    target.rlScoreNotId = Utils.findRequiredViewAsType(source, R.id.rlScoreNotId, "field 'rlScoreNotId'", RelativeLayout.class);
    target.llReadWordRusltTipNotId = Utils.findRequiredViewAsType(source, R.id.llReadWordRusltTipNotId, "field 'llReadWordRusltTipNotId'", LinearLayout.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
    target.exoProgress = Utils.findRequiredViewAsType(source, R.id.exoProgress, "field 'exoProgress'", RoundPro.class);
    target.lrcView = Utils.findRequiredViewAsType(source, R.id.lrcView, "field 'lrcView'", LrcView.class);
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rlPlay, "field 'rlPlay'", RelativeLayout.class);
    target.ivRWfluentShare = Utils.findRequiredViewAsType(source, R.id.ivRWfluentShare, "field 'ivRWfluentShare'", ImageView.class);
    // The share and save rows from here to the end of the constructor are required as well. A
    // layout that omits the sharing panel therefore cannot be bound.
    target.tvGameCommonShowWC = Utils.findRequiredViewAsType(source, R.id.tvGameCommonShowWC, "field 'tvGameCommonShowWC'", TextView.class);
    target.rlCommonShowWechartBg = Utils.findRequiredViewAsType(source, R.id.rlCommonShowWechartBg, "field 'rlCommonShowWechartBg'", RelativeLayout.class);
    target.llCommonShowshareFriend = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFriend, "field 'llCommonShowshareFriend'", LinearLayout.class);
    target.llCommonShowshareAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareAll, "field 'llCommonShowshareAll'", LinearLayout.class);
    target.llCommonShowshareFb = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFb, "field 'llCommonShowshareFb'", LinearLayout.class);
    target.llCommonShowSaveAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowSaveAll, "field 'llCommonShowSaveAll'", LinearLayout.class);
    // Uses findRequiredView with no type argument. The view is found and checked for presence
    // only, and is assigned as a plain View with no cast.
    target.rlFllowRecordCoNotId = Utils.findRequiredView(source, R.id.rlFllowRecordCoNotId, "field 'rlFllowRecordCoNotId'");
  }

  @Override
  public void unbind() {
    ReadDeilVerticalActivity target = this.target;
    // Taken on any unbind() after the first, because target was nulled by the earlier call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binding drops its activity reference before clearing fields, so the next unbind() call
    // is rejected by the check above.
    this.target = null;

    // Clears all 49 fields set in the constructor. Every binding added there needs a matching null
    // assignment in this list.
    target.ivPreviewPage = null;
    target.ivNextPage = null;
    target.ivFllow = null;
    target.rlTop = null;
    target.photoView = null;
    target.ivBack = null;
    target.rlScale = null;
    target.vvV = null;
    target.ivCloseFllowRecord = null;
    target.tvFllowRecordNum = null;
    target.tvFllowRecordContent = null;
    target.ivFllowRecordPrevious = null;
    target.rpFRProgressPlayVoice = null;
    target.ivFRPlayContent = null;
    target.ivFRPlayRecord = null;
    target.rpFRProgressPlayRecord = null;
    target.ivFRRecord = null;
    target.ivFRNext = null;
    target.rlFllowRecord = null;
    target.tvRecordingText = null;
    target.line1 = null;
    target.ivStopRecord = null;
    target.conProgress = null;
    target.line2 = null;
    target.rlRecording = null;
    target.tvScore = null;
    target.rbStarResult = null;
    target.ivExtOrTry = null;
    target.xcpRWpreciseProgress = null;
    target.xcpRWfluentProgress = null;
    target.xcpRWcompProgress = null;
    target.rlResult = null;
    target.playOri = null;
    target.svContent = null;
    target.llFllowRecordControlNotId = null;
    target.rlScoreNotId = null;
    target.llReadWordRusltTipNotId = null;
    target.rlParent = null;
    target.exoProgress = null;
    target.lrcView = null;
    target.rlPlay = null;
    target.ivRWfluentShare = null;
    target.tvGameCommonShowWC = null;
    target.rlCommonShowWechartBg = null;
    target.llCommonShowshareFriend = null;
    target.llCommonShowshareAll = null;
    target.llCommonShowshareFb = null;
    target.llCommonShowSaveAll = null;
    // The final cleared field, which is also the one bound without a type cast.
    target.rlFllowRecordCoNotId = null;
  }
}
