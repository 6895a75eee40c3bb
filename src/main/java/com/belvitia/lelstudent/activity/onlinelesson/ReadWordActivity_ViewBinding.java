/*
 * Looks up the views of the read-word screen by id inside a source view and stores them into
 * fields of the ReadWordActivity target. Nine of them also get a click listener that forwards to
 * target.onViewClicked, and each of those nine views is kept in a private field of its own. unbind
 * reverses both steps: it nulls the target's fields and detaches the nine listeners. The
 * constructor must run after the layout is in place, because every lookup is required, and unbind
 * may be called only once.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.utils.RatingBar;
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

public class ReadWordActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ReadWordActivity target;

  /**
   * Each of these View fields holds one clickable view found in the constructor. It exists only so
   * unbind can clear that view's listener. The pairing follows the assignments below; this one,
   * for example, holds ivTeacherWordBack.
   */
  private View view2131231806;

  private View view2131232573;

  private View view2131231794;

  private View view2131232772;

  private View view2131231660;

  private View view2131231644;

  private View view2131231646;

  private View view2131231701;

  private View view2131231511;

  /**
   * Binds against the window's decor view, so lookups cover the whole window content. The
   * activity's layout must already be set when this is called.
   */
  public ReadWordActivity_ViewBinding(ReadWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views that need a click handler are fetched with findRequiredView and then castView, so the
   * untyped view can be kept for the listener; the rest use findRequiredViewAsType. The quoted
   * descriptions appear in the exception thrown when an id is missing or has the wrong type.
   * Binding then stops partway, leaving the fields assigned before that point set.
   */
  public ReadWordActivity_ViewBinding(final ReadWordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivTeacherWordBack, "field 'ivTeacherWordBack' and method 'onViewClicked'");
    target.ivTeacherWordBack = Utils.castView(view, R.id.ivTeacherWordBack, "field 'ivTeacherWordBack'", ImageView.class);
    view2131231806 = view;
    // DebouncingOnClickListener drops clicks that follow an accepted click before it is
    // re-enabled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine clickable views share this one handler, so onViewClicked has to tell them apart
        // by v.getId().
        target.onViewClicked(v);
      }
    });
    // Views that are not clickable need only the typed lookup: no listener and no extra field.
    target.ivFinger = Utils.findRequiredViewAsType(source, R.id.ivFinger, "field 'ivFinger'", ImageView.class);
    target.tvContentEng = Utils.findRequiredViewAsType(source, R.id.tvContentEng, "field 'tvContentEng'", TextView.class);
    // rlContentAll is a container layout, but it is clickable too, so a tap anywhere in it reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rlContentAll, "field 'rlContentAll' and method 'onViewClicked'");
    target.rlContentAll = Utils.castView(view, R.id.rlContentAll, "field 'rlContentAll'", RelativeLayout.class);
    view2131232573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRecordingText = Utils.findRequiredViewAsType(source, R.id.tvRecordingText, "field 'tvRecordingText'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", VoiceLineView.class);
    view = Utils.findRequiredView(source, R.id.ivStopRecord, "field 'ivStopRecord' and method 'onViewClicked'");
    target.ivStopRecord = Utils.castView(view, R.id.ivStopRecord, "field 'ivStopRecord'", ImageView.class);
    view2131231794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.conProgress = Utils.findRequiredViewAsType(source, R.id.conProgress, "field 'conProgress'", XCRoundProgressBar.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", VoiceLineView.class);
    target.rlRecording = Utils.findRequiredViewAsType(source, R.id.rlRecording, "field 'rlRecording'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.ivExtOrTry = Utils.findRequiredViewAsType(source, R.id.ivExtOrTry, "field 'ivExtOrTry'", ImageView.class);
    // The result container is clickable as a whole, like rlContentAll, so a tap on any part of the
    // result area is forwarded.
    view = Utils.findRequiredView(source, R.id.rlResult, "field 'rlResult' and method 'onViewClicked'");
    target.rlResult = Utils.castView(view, R.id.rlResult, "field 'rlResult'", RelativeLayout.class);
    view2131232772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tvPage, "field 'tvPage'", TextView.class);
    target.ivReadWordTips = Utils.findRequiredViewAsType(source, R.id.ivReadWordTips, "field 'ivReadWordTips'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivPrevious, "field 'ivPrevious' and method 'onViewClicked'");
    target.ivPrevious = Utils.castView(view, R.id.ivPrevious, "field 'ivPrevious'", ImageView.class);
    view2131231660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rpProgressPlayVoice = Utils.findRequiredViewAsType(source, R.id.rpProgressPlayVoice, "field 'rpProgressPlayVoice'", RoundPro.class);
    view = Utils.findRequiredView(source, R.id.ivPlayContent, "field 'ivPlayContent' and method 'onViewClicked'");
    target.ivPlayContent = Utils.castView(view, R.id.ivPlayContent, "field 'ivPlayContent'", ImageView.class);
    view2131231644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayRecord, "field 'ivPlayRecord' and method 'onViewClicked'");
    target.ivPlayRecord = Utils.castView(view, R.id.ivPlayRecord, "field 'ivPlayRecord'", ImageView.class);
    view2131231646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rpProgressPlayRecord = Utils.findRequiredViewAsType(source, R.id.rpProgressPlayRecord, "field 'rpProgressPlayRecord'", RoundPro.class);
    view = Utils.findRequiredView(source, R.id.ivRecord, "field 'ivRecord' and method 'onViewClicked'");
    target.ivRecord = Utils.castView(view, R.id.ivRecord, "field 'ivRecord'", ImageView.class);
    view2131231701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.ivNext, "field 'ivNext'", ImageView.class);
    view2131231511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here to the end of the constructor the views are only looked up; none of them gets a
    // listener from this binding.
    target.control = Utils.findRequiredViewAsType(source, R.id.control, "field 'control'", LinearLayout.class);
    target.tvGameCommonShowWC = Utils.findRequiredViewAsType(source, R.id.tvGameCommonShowWC, "field 'tvGameCommonShowWC'", TextView.class);
    target.rlCommonShowWechartBg = Utils.findRequiredViewAsType(source, R.id.rlCommonShowWechartBg, "field 'rlCommonShowWechartBg'", RelativeLayout.class);
    target.ivReadWordShare = Utils.findRequiredViewAsType(source, R.id.ivReadWordShare, "field 'ivReadWordShare'", ImageView.class);
    target.rbStarResult = Utils.findRequiredViewAsType(source, R.id.rbStarResult, "field 'rbStarResult'", RatingBar.class);
    target.xcpRWpreciseProgress = Utils.findRequiredViewAsType(source, R.id.xcpRWpreciseProgress, "field 'xcpRWpreciseProgress'", XCRoundProgressBar.class);
    target.xcpRWfluentProgress = Utils.findRequiredViewAsType(source, R.id.xcpRWfluentProgress, "field 'xcpRWfluentProgress'", XCRoundProgressBar.class);
    target.xcpRWcompProgress = Utils.findRequiredViewAsType(source, R.id.xcpRWcompProgress, "field 'xcpRWcompProgress'", XCRoundProgressBar.class);
    target.llCommonShowshareFriend = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFriend, "field 'llCommonShowshareFriend'", LinearLayout.class);
    target.llCommonShowshareAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareAll, "field 'llCommonShowshareAll'", LinearLayout.class);
    target.llCommonShowshareFb = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFb, "field 'llCommonShowshareFb'", LinearLayout.class);
    target.llCommonShowSaveAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowSaveAll, "field 'llCommonShowSaveAll'", LinearLayout.class);
  }

  /**
   * Undoes the constructor: it drops the activity's view references and the listeners that hold
   * the activity.
   */
  @Override
  public void unbind() {
    ReadWordActivity target = this.target;
    // A second call finds target already null and throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer holds the activity even while the remaining steps
    // run.
    this.target = null;

    // After this, any use of these fields in the activity sees null, so code running after unbind
    // must not touch them.
    target.ivTeacherWordBack = null;
    target.ivFinger = null;
    target.tvContentEng = null;
    target.rlContentAll = null;
    target.tvRecordingText = null;
    target.line1 = null;
    target.ivStopRecord = null;
    target.conProgress = null;
    target.line2 = null;
    target.rlRecording = null;
    target.tvScore = null;
    target.ivExtOrTry = null;
    target.rlResult = null;
    target.tvPage = null;
    target.ivReadWordTips = null;
    target.ivPrevious = null;
    target.rpProgressPlayVoice = null;
    target.ivPlayContent = null;
    target.ivPlayRecord = null;
    target.rpProgressPlayRecord = null;
    target.ivRecord = null;
    target.ivNext = null;
    target.control = null;
    target.tvGameCommonShowWC = null;
    target.rlCommonShowWechartBg = null;
    target.ivReadWordShare = null;
    target.rbStarResult = null;
    target.xcpRWpreciseProgress = null;
    target.xcpRWfluentProgress = null;
    target.xcpRWcompProgress = null;
    target.llCommonShowshareFriend = null;
    target.llCommonShowshareAll = null;
    target.llCommonShowshareFb = null;
    target.llCommonShowSaveAll = null;

    // Each anonymous listener captured target, so detaching it drops the last reference that the
    // views held to the activity. The stored field is cleared after its listener.
    view2131231806.setOnClickListener(null);
    view2131231806 = null;
    view2131232573.setOnClickListener(null);
    view2131232573 = null;
    view2131231794.setOnClickListener(null);
    view2131231794 = null;
    view2131232772.setOnClickListener(null);
    view2131232772 = null;
    view2131231660.setOnClickListener(null);
    view2131231660 = null;
    view2131231644.setOnClickListener(null);
    view2131231644 = null;
    view2131231646.setOnClickListener(null);
    view2131231646 = null;
    view2131231701.setOnClickListener(null);
    view2131231701 = null;
    view2131231511.setOnClickListener(null);
    view2131231511 = null;
  }
}
