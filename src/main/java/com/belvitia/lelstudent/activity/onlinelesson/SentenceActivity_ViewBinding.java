/*
 * Links the view fields of SentenceActivity to the views with matching ids in its content layout,
 * and sets every field back to null on unbind. Lookups run top to bottom inside the constructor,
 * so the activity may use these fields only after construction returns. unbind clears the same
 * fields in the same order and may run only once. The last six ids are the share panel ids that
 * SeeandDoPreviewActivity also binds, so both layouts must declare those ids with the same view
 * types.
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

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.StrokeTextView;
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

public class SentenceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. A null value means the bindings were
   * already cleared.
   */
  private SentenceActivity target;

  /**
   * Searches the activity's window decor view, so the content layout must already be set.
   * Otherwise every required lookup fails.
   */
  public SentenceActivity_ViewBinding(SentenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets a caller choose the root view. Only views inside that tree can be found.
   */
  public SentenceActivity_ViewBinding(SentenceActivity target, View source) {
    this.target = target;

    // Each call throws when the id is missing or the view cannot be cast to the given class.
    // Because lookups run in order, a failure leaves fields above it assigned and fields below it
    // null.
    target.ivSentBack = Utils.findRequiredViewAsType(source, R.id.ivSentBack, "field 'ivSentBack'", ImageView.class);
    target.tvSentTitle = Utils.findRequiredViewAsType(source, R.id.tvSentTitle, "field 'tvSentTitle'", TextView.class);
    target.tvSentHelp = Utils.findRequiredViewAsType(source, R.id.tvSentHelp, "field 'tvSentHelp'", TextView.class);
    target.tvSentNumber = Utils.findRequiredViewAsType(source, R.id.tvSentNumber, "field 'tvSentNumber'", TextView.class);
    // The layout view must be a Chronometer or a subclass of it, or the cast in this lookup fails.
    target.ctSentTime = Utils.findRequiredViewAsType(source, R.id.ctSentTime, "field 'ctSentTime'", Chronometer.class);
    target.tvSentContent = Utils.findRequiredViewAsType(source, R.id.tvSentContent, "field 'tvSentContent'", TextView.class);
    // StrokeTextView comes from the app's own view package, so the layout must declare that class
    // or one derived from it for this id.
    target.stvSentResScore = Utils.findRequiredViewAsType(source, R.id.stvSentResScore, "field 'stvSentResScore'", StrokeTextView.class);
    target.tvSentResScoreTip = Utils.findRequiredViewAsType(source, R.id.tvSentResScoreTip, "field 'tvSentResScoreTip'", TextView.class);
    target.tvSentResContent = Utils.findRequiredViewAsType(source, R.id.tvSentResContent, "field 'tvSentResContent'", TextView.class);
    // Three fields bound in a row to XCRoundProgressBar. Changing the class in the layout for any
    // one of them breaks only that lookup.
    target.xcpSentResprecise = Utils.findRequiredViewAsType(source, R.id.xcpSentResprecise, "field 'xcpSentResprecise'", XCRoundProgressBar.class);
    target.xcpSentResfluent = Utils.findRequiredViewAsType(source, R.id.xcpSentResfluent, "field 'xcpSentResfluent'", XCRoundProgressBar.class);
    target.xcpSentRescomp = Utils.findRequiredViewAsType(source, R.id.xcpSentRescomp, "field 'xcpSentRescomp'", XCRoundProgressBar.class);
    target.rlSentResult = Utils.findRequiredViewAsType(source, R.id.rlSentResult, "field 'rlSentResult'", RelativeLayout.class);
    target.ivSentLast = Utils.findRequiredViewAsType(source, R.id.ivSentLast, "field 'ivSentLast'", ImageView.class);
    target.ivSentNext = Utils.findRequiredViewAsType(source, R.id.ivSentNext, "field 'ivSentNext'", ImageView.class);
    target.tvSentSubmit = Utils.findRequiredViewAsType(source, R.id.tvSentSubmit, "field 'tvSentSubmit'", TextView.class);
    // RoundPro is the type for three separate ids: rpSentPlayAudio, rpSentPlayRecord and
    // rpStenRecordingBtn. Each id is looked up independently.
    target.rpSentPlayAudio = Utils.findRequiredViewAsType(source, R.id.rpSentPlayAudio, "field 'rpSentPlayAudio'", RoundPro.class);
    target.rlSentPlayAudio = Utils.findRequiredViewAsType(source, R.id.rlSentPlayAudio, "field 'rlSentPlayAudio'", RelativeLayout.class);
    target.ivSentRecord = Utils.findRequiredViewAsType(source, R.id.ivSentRecord, "field 'ivSentRecord'", ImageView.class);
    target.rpSentPlayRecord = Utils.findRequiredViewAsType(source, R.id.rpSentPlayRecord, "field 'rpSentPlayRecord'", RoundPro.class);
    target.rlSentPlayRecord = Utils.findRequiredViewAsType(source, R.id.rlSentPlayRecord, "field 'rlSentPlayRecord'", RelativeLayout.class);
    // Only the view itself is bound here. No adapter or layout manager is attached during binding,
    // and the same holds for rvSentSubmitList below.
    target.rvSentOrder = Utils.findRequiredViewAsType(source, R.id.rvSentOrder, "field 'rvSentOrder'", RecyclerView.class);
    target.rlSentOrder = Utils.findRequiredViewAsType(source, R.id.rlSentOrder, "field 'rlSentOrder'", RelativeLayout.class);
    target.tvSentRecodingContent = Utils.findRequiredViewAsType(source, R.id.tvSentRecodingContent, "field 'tvSentRecodingContent'", TextView.class);
    target.ivStopRecord = Utils.findRequiredViewAsType(source, R.id.ivStopRecord, "field 'ivStopRecord'", ImageView.class);
    target.rlSentRecodingTipImg = Utils.findRequiredViewAsType(source, R.id.rlSentRecodingTipImg, "field 'rlSentRecodingTipImg'", RelativeLayout.class);
    target.rpStenRecordingBtn = Utils.findRequiredViewAsType(source, R.id.rpStenRecordingBtn, "field 'rpStenRecordingBtn'", RoundPro.class);
    // Two fields bound to separate ids that both use VoiceLineView.
    target.vlvStenline1 = Utils.findRequiredViewAsType(source, R.id.vlvStenline1, "field 'vlvStenline1'", VoiceLineView.class);
    target.vlvStenline2 = Utils.findRequiredViewAsType(source, R.id.vlvStenline2, "field 'vlvStenline2'", VoiceLineView.class);
    target.rlSentRecodingbg = Utils.findRequiredViewAsType(source, R.id.rlSentRecodingbg, "field 'rlSentRecodingbg'", RelativeLayout.class);
    target.tvSentTryAgain = Utils.findRequiredViewAsType(source, R.id.tvSentTryAgain, "field 'tvSentTryAgain'", TextView.class);
    target.tvSentShare = Utils.findRequiredViewAsType(source, R.id.tvSentShare, "field 'tvSentShare'", TextView.class);
    target.tvSentClose = Utils.findRequiredViewAsType(source, R.id.tvSentClose, "field 'tvSentClose'", TextView.class);
    target.tvSentAverageScore = Utils.findRequiredViewAsType(source, R.id.tvSentAverageScore, "field 'tvSentAverageScore'", TextView.class);
    target.tvSentDuration = Utils.findRequiredViewAsType(source, R.id.tvSentDuration, "field 'tvSentDuration'", TextView.class);
    target.rvSentSubmitList = Utils.findRequiredViewAsType(source, R.id.rvSentSubmitList, "field 'rvSentSubmitList'", RecyclerView.class);
    target.rlSentSubmit = Utils.findRequiredViewAsType(source, R.id.rlSentSubmit, "field 'rlSentSubmit'", RelativeLayout.class);
    target.ivSentHelpClose = Utils.findRequiredViewAsType(source, R.id.ivSentHelpClose, "field 'ivSentHelpClose'", ImageView.class);
    target.rlSentHelpContent = Utils.findRequiredViewAsType(source, R.id.rlSentHelpContent, "field 'rlSentHelpContent'", RelativeLayout.class);
    // Share panel ids matching those bound for the preview screen. Renaming one in a shared layout
    // requires changing both binding classes.
    target.tvGameCommonShowWC = Utils.findRequiredViewAsType(source, R.id.tvGameCommonShowWC, "field 'tvGameCommonShowWC'", TextView.class);
    target.rlCommonShowWechartBg = Utils.findRequiredViewAsType(source, R.id.rlCommonShowWechartBg, "field 'rlCommonShowWechartBg'", RelativeLayout.class);
    target.llCommonShowshareFriend = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFriend, "field 'llCommonShowshareFriend'", LinearLayout.class);
    target.llCommonShowshareAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareAll, "field 'llCommonShowshareAll'", LinearLayout.class);
    target.llCommonShowshareFb = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFb, "field 'llCommonShowshareFb'", LinearLayout.class);
    target.llCommonShowSaveAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowSaveAll, "field 'llCommonShowSaveAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable while its fields are cleared after the binding
    // drops its own reference.
    SentenceActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor needs a matching line here. Otherwise that field
    // keeps its view after unbind.
    target.ivSentBack = null;
    target.tvSentTitle = null;
    target.tvSentHelp = null;
    target.tvSentNumber = null;
    target.ctSentTime = null;
    target.tvSentContent = null;
    target.stvSentResScore = null;
    target.tvSentResScoreTip = null;
    target.tvSentResContent = null;
    target.xcpSentResprecise = null;
    target.xcpSentResfluent = null;
    target.xcpSentRescomp = null;
    target.rlSentResult = null;
    target.ivSentLast = null;
    target.ivSentNext = null;
    target.tvSentSubmit = null;
    target.rpSentPlayAudio = null;
    target.rlSentPlayAudio = null;
    target.ivSentRecord = null;
    target.rpSentPlayRecord = null;
    target.rlSentPlayRecord = null;
    target.rvSentOrder = null;
    target.rlSentOrder = null;
    target.tvSentRecodingContent = null;
    target.ivStopRecord = null;
    target.rlSentRecodingTipImg = null;
    target.rpStenRecordingBtn = null;
    target.vlvStenline1 = null;
    target.vlvStenline2 = null;
    target.rlSentRecodingbg = null;
    target.tvSentTryAgain = null;
    target.tvSentShare = null;
    target.tvSentClose = null;
    target.tvSentAverageScore = null;
    target.tvSentDuration = null;
    target.rvSentSubmitList = null;
    target.rlSentSubmit = null;
    target.ivSentHelpClose = null;
    target.rlSentHelpContent = null;
    target.tvGameCommonShowWC = null;
    target.rlCommonShowWechartBg = null;
    target.llCommonShowshareFriend = null;
    target.llCommonShowshareAll = null;
    target.llCommonShowshareFb = null;
    target.llCommonShowSaveAll = null;
  }
}
