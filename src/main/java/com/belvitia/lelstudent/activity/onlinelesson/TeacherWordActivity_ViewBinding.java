/*
 * Connects a TeacherWordActivity to the widgets of its layout. The constructor finds each required
 * view under a root view, checks that it has the expected widget type, and stores it in a field of
 * the activity. Nine of those views also get a debouncing click listener that sends every click to
 * the activity's single onViewClicked method. This binding keeps its own reference to those nine
 * views so unbind can remove their listeners later. Binding needs the layout to be in place
 * already, unbind may run only once, and after it every bound field of the activity is null.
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
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release the bindings without
 * knowing the activity type.
 */
public class TeacherWordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which is how unbind recognises a second
   * call.
   */
  private TeacherWordActivity target;

  /**
   * Holds the back button so unbind can remove its click listener. The other eight View fields
   * below do the same for the other clickable views.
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

  public TeacherWordActivity_ViewBinding(TeacherWordActivity target) {
    // Searches the window's decor view, which covers the whole window hierarchy. If setContentView
    // has not run yet, the required views are missing and the lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The explicit source root lets a caller bind against a view other than the decor view. Every
   * lookup below searches only under that root.
   */
  public TeacherWordActivity_ViewBinding(final TeacherWordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once when the id is absent. The description names both the field
    // and the method, so the error says which binding broke. castView then checks separately that
    // the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_teacher_word_back, "field 'ivTeacherWordBack' and method 'onViewClicked'");
    target.ivTeacherWordBack = Utils.castView(view, R.id.iv_teacher_word_back, "field 'ivTeacherWordBack'", ImageView.class);
    view2131231806 = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // current click has gone through the main thread, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along unchanged, so the one shared handler has to tell the
        // nine sources apart by itself.
        target.onViewClicked(p0);
      }
    });
    // For views without a listener, the lookup and the type check are combined into one call, and
    // the View is not kept in this binding.
    target.tvTeacherWordTitles = Utils.findRequiredViewAsType(source, R.id.tv_teacher_word_titles, "field 'tvTeacherWordTitles'", TextView.class);
    target.ivFinger = Utils.findRequiredViewAsType(source, R.id.ivFinger, "field 'ivFinger'", ImageView.class);
    target.ivContentImg = Utils.findRequiredViewAsType(source, R.id.iv_content_img, "field 'ivContentImg'", ImageView.class);
    target.tvContentEng = Utils.findRequiredViewAsType(source, R.id.tv_content_eng, "field 'tvContentEng'", TextView.class);
    target.tvContentChi = Utils.findRequiredViewAsType(source, R.id.tv_content_chi, "field 'tvContentChi'", TextView.class);
    target.rlContentWord = Utils.findRequiredViewAsType(source, R.id.rl_content_word, "field 'rlContentWord'", RelativeLayout.class);
    // The whole content area is clickable as well as the back button. A tap anywhere on it goes to
    // the same handler as the other eight views.
    view = Utils.findRequiredView(source, R.id.rl_content_all, "field 'rlContentAll' and method 'onViewClicked'");
    target.rlContentAll = Utils.castView(view, R.id.rl_content_all, "field 'rlContentAll'", RelativeLayout.class);
    view2131232573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the com.lihang package's R class, not the app's own R. The layout must
    // still contain a view carrying that id, or the lookup fails like any other.
    target.line1 = Utils.findRequiredViewAsType(source, com.lihang.R.id.line1, "field 'line1'", VoiceLineView.class);
    target.conProgress = Utils.findRequiredViewAsType(source, R.id.con_progress, "field 'conProgress'", XCRoundProgressBar.class);
    // The stop-record button is bound with a listener, while the recording container and the
    // second voice line around it are bound only as fields.
    view = Utils.findRequiredView(source, R.id.iv_stop_record, "field 'ivStopRecord' and method 'onViewClicked'");
    target.ivStopRecord = Utils.castView(view, R.id.iv_stop_record, "field 'ivStopRecord'", ImageView.class);
    view2131231794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", VoiceLineView.class);
    target.rlRecording = Utils.findRequiredViewAsType(source, R.id.rl_recording, "field 'rlRecording'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.rlScore = Utils.findRequiredViewAsType(source, R.id.rlScore, "field 'rlScore'", RelativeLayout.class);
    target.starOne = Utils.findRequiredViewAsType(source, R.id.star_one, "field 'starOne'", ImageView.class);
    target.starTwo = Utils.findRequiredViewAsType(source, R.id.star_two, "field 'starTwo'", ImageView.class);
    target.starThree = Utils.findRequiredViewAsType(source, R.id.star_three, "field 'starThree'", ImageView.class);
    target.ivExtOrTry = Utils.findRequiredViewAsType(source, R.id.iv_ext_or_try, "field 'ivExtOrTry'", ImageView.class);
    // The result area is clickable as a whole. The score text, the three star images and the extra
    // image bound just above sit inside the activity's fields without listeners.
    view = Utils.findRequiredView(source, R.id.rl_result, "field 'rlResult' and method 'onViewClicked'");
    target.rlResult = Utils.castView(view, R.id.rl_result, "field 'rlResult'", RelativeLayout.class);
    view2131232772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    // The previous and next buttons (the latter bound further down) both go to onViewClicked, like
    // every other clickable view here.
    view = Utils.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious' and method 'onViewClicked'");
    target.ivPrevious = Utils.castView(view, R.id.iv_previous, "field 'ivPrevious'", ImageView.class);
    view2131231660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rpProgressPlayVoice = Utils.findRequiredViewAsType(source, R.id.rp_progress_play_voice, "field 'rpProgressPlayVoice'", RoundPro.class);
    // Each play button is bound with a listener, and its round progress view is bound without one.
    // The activity's handler is left to pair them up.
    view = Utils.findRequiredView(source, R.id.iv_play_content, "field 'ivPlayContent' and method 'onViewClicked'");
    target.ivPlayContent = Utils.castView(view, R.id.iv_play_content, "field 'ivPlayContent'", ImageView.class);
    view2131231644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_record, "field 'ivPlayRecord' and method 'onViewClicked'");
    target.ivPlayRecord = Utils.castView(view, R.id.iv_play_record, "field 'ivPlayRecord'", ImageView.class);
    view2131231646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rpProgressPlayRecord = Utils.findRequiredViewAsType(source, R.id.rp_progress_play_record, "field 'rpProgressPlayRecord'", RoundPro.class);
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onViewClicked'");
    target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    view2131231701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    view2131231511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.control = Utils.findRequiredViewAsType(source, R.id.control, "field 'control'", LinearLayout.class);
    // The share and save widgets that follow are found only as fields. None of them gets a click
    // listener from this binding.
    target.ivTeacherWordShare = Utils.findRequiredViewAsType(source, R.id.iv_teacher_word_share, "field 'ivTeacherWordShare'", ImageView.class);
    target.tvGameCommonShowWC = Utils.findRequiredViewAsType(source, R.id.tvGameCommonShowWC, "field 'tvGameCommonShowWC'", TextView.class);
    target.rlCommonShowWechartBg = Utils.findRequiredViewAsType(source, R.id.rl_common_show_wechart_bg, "field 'rlCommonShowWechartBg'", RelativeLayout.class);
    target.llCommonShowshareFriend = Utils.findRequiredViewAsType(source, R.id.ll_common_showshare_friend, "field 'llCommonShowshareFriend'", LinearLayout.class);
    target.llCommonShowshareAll = Utils.findRequiredViewAsType(source, R.id.ll_common_showshare_all, "field 'llCommonShowshareAll'", LinearLayout.class);
    target.llCommonShowshareFb = Utils.findRequiredViewAsType(source, R.id.ll_common_showshare_fb, "field 'llCommonShowshareFb'", LinearLayout.class);
    target.llCommonShowSaveAll = Utils.findRequiredViewAsType(source, R.id.ll_common_show_save_all, "field 'llCommonShowSaveAll'", LinearLayout.class);
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TeacherWordActivity target = this.target;
    // A second unbind call fails here instead of dereferencing null fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so even a call that re-enters during unbind
    // sees null and throws.
    this.target = null;

    // From here on, the activity's view fields are null, and any later access to them by the
    // activity finds null instead of a widget.
    target.ivTeacherWordBack = null;
    target.tvTeacherWordTitles = null;
    target.ivFinger = null;
    target.ivContentImg = null;
    target.tvContentEng = null;
    target.tvContentChi = null;
    target.rlContentWord = null;
    target.rlContentAll = null;
    target.line1 = null;
    target.conProgress = null;
    target.ivStopRecord = null;
    target.line2 = null;
    target.rlRecording = null;
    target.tvScore = null;
    target.rlScore = null;
    target.starOne = null;
    target.starTwo = null;
    target.starThree = null;
    target.ivExtOrTry = null;
    target.rlResult = null;
    target.tvPage = null;
    target.ivPrevious = null;
    target.rpProgressPlayVoice = null;
    target.ivPlayContent = null;
    target.ivPlayRecord = null;
    target.rpProgressPlayRecord = null;
    target.ivRecord = null;
    target.ivNext = null;
    target.control = null;
    target.ivTeacherWordShare = null;
    target.tvGameCommonShowWC = null;
    target.rlCommonShowWechartBg = null;
    target.llCommonShowshareFriend = null;
    target.llCommonShowshareAll = null;
    target.llCommonShowshareFb = null;
    target.llCommonShowSaveAll = null;
    target.rl_parent = null;

    // Each anonymous listener holds the final target. Removing it from the view breaks the path
    // from the view back to the activity, so the activity is not kept reachable through its
    // widgets.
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
    // This is the last of the nine clickable views. After this line the binding holds no
    // references at all.
    view2131231511 = null;
  }
}
