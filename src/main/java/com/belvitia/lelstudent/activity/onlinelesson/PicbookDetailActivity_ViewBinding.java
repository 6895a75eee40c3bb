/*
 * Connects PicbookDetailActivity's view fields to an inflated layout tree and sends taps on 13 of
 * those views to the activity's onViewClicked. For each clickable view the constructor finds it,
 * casts it into the activity's field, keeps its own copy in a private field and installs a
 * DebouncingOnClickListener. The other 16 views are only found and cast. unbind nulls all 29
 * activity fields, removes the 13 listeners through the private copies and then drops those
 * copies. Construction belongs on the UI thread after inflation, and unbind may be called only
 * once.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.alibaba.fastjson.JSONObject;
import com.dueeeke.videoplayer.player.VideoView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.practiceday.WordCardActivity;
import com.belvitia.lelstudent.demo.DemoActivity;
import com.belvitia.lelstudent.entity.lep.PBDetailChild;
import com.belvitia.lelstudent.entity.online.PBDetail;
import com.belvitia.lelstudent.entity.online.PBDetailInfo;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.StoryChildList;
import com.belvitia.lelstudent.entity.online.ZipPathInfo;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.Utils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.upload.UploadUtil;
import com.belvitia.lelstudent.utils.upload.UploadUtilKt;
import com.belvitia.lelstudent.view.NoScrollViewPage;
import com.belvitia.lelstudent.view.StrokeTextView;
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.course.TouchImageView;
import com.belvitia.lelstudent.view.linelrc_view.Lrc;
import com.belvitia.lelstudent.view.linelrc_view.SRTReader;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;
import com.belvitia.lelstudent.view.subtitle.runtime.AppTaskExecutor;
import com.belvitia.lelstudent.view.subtitle.widget.SimpleSubtitleView;
import com.belvitia.lelstudent.view.video_view.IjkVideoView;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationCallback;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIRecorderParam;
import com.youth.banner.transformer.StackTransformer;
import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** Written by hand in the style of the generated bindings: binds PicbookDetailActivity's views and clicks. */
public class PicbookDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null between the constructor and unbind, and unbind uses a
   * null value here to reject a second call.
   */
  private PicbookDetailActivity target;

  /**
   * Each of these private fields keeps a clickable view apart from the activity's own field.
   * unbind nulls the activity field first, and these copies let it still reach the view to remove
   * its listener.
   */
  private View viewivPicBDBtnHelp;
  private View viewivPicBDHelpKnow;
  private View viewivPicBDRBtnLrc;
  private View viewivPicBDBtnsLrc;
  private View viewivPicBDBtnScal;
  private View viewivPicBDBtnRec;
  private View viewivPicBDeatalBack;
  private View viewivPlayAudioBtn;
  private View viewstvPicBDPlayAudio;
  private View viewstvPicBDRecord;
  private View viewstvPicBDPlayRecord;
  private View viewrpPicBDRecordingBtn;
  private View viewrlPicBDResult;

  /**
   * Throws IllegalStateException at the first id that is missing under source or whose view has
   * the wrong class. Views bound before that point keep their assignments and listeners.
   */
  @UiThread
  public PicbookDetailActivity_ViewBinding(final PicbookDetailActivity target, View source) {
    this.target = target;

    // view is scratch space for each clickable lookup. The view is found untyped, cast into the
    // activity field, saved in a private field, then given its listener.
    View view;
    target.llPicBDRecordBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llPicBDRecordBtn, "field 'llPicBDRecordBtn'", LinearLayout.class);
    // findRequiredView returns a plain View, and castView applies the type afterwards. The
    // description mentions both the field and onViewClicked, but it only ever appears in an error
    // message.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivPicBDBtnHelp, "field 'ivPicBDBtnHelp' and method 'onViewClicked'");
    target.ivPicBDBtnHelp = butterknife.internal.Utils.castView(view, R.id.ivPicBDBtnHelp, "field 'ivPicBDBtnHelp'", ImageView.class);
    viewivPicBDBtnHelp = view;
    // DebouncingOnClickListener accepts a click only while its enabled flag, shared by all its
    // instances, is set. It then clears the flag until the main thread runs a re-enable task, so a
    // fast double tap, even across two buttons, reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class forwards the tapped view to the same onViewClicked, so that
        // method has to tell the 13 views apart, for example by id.
        target.onViewClicked(p0);
      }
    });
    // ivPicBDBtnsLrc and ivPicBDRBtnLrc, the latter bound further down, are separate ids with
    // separate listeners, though both lead to onViewClicked.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivPicBDBtnsLrc, "field 'ivPicBDBtnsLrc' and method 'onViewClicked'");
    target.ivPicBDBtnsLrc = butterknife.internal.Utils.castView(view, R.id.ivPicBDBtnsLrc, "field 'ivPicBDBtnsLrc'", ImageView.class);
    viewivPicBDBtnsLrc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivPicBDBtnScal, "field 'ivPicBDBtnScal' and method 'onViewClicked'");
    target.ivPicBDBtnScal = butterknife.internal.Utils.castView(view, R.id.ivPicBDBtnScal, "field 'ivPicBDBtnScal'", ImageView.class);
    viewivPicBDBtnScal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlPicBDHelpBg is cast to LinearLayout, so the view under that id must be a LinearLayout or a
    // subclass.
    target.rlPicBDHelpBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlPicBDHelpBg, "field 'rlPicBDHelpBg'", LinearLayout.class);
    target.llPicBDFirstBtns = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llPicBDFirstBtns, "field 'llPicBDFirstBtns'", LinearLayout.class);
    // The view under vvPicBDPlay must be an IjkVideoView or a subclass, or the lookup throws
    // IllegalStateException.
    target.vvPicBDPlay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vvPicBDPlay, "field 'vvPicBDPlay'", IjkVideoView.class);
    target.ssvPicBDetailLrc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ssvPicBDetailLrc, "field 'ssvPicBDetailLrc'", SimpleSubtitleView.class);
    // The cast requires a NoScrollViewPage or a subclass of it under vpPicBDetail.
    target.vpPicBDetail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vpPicBDetail, "field 'vpPicBDetail'", NoScrollViewPage.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivPlayAudioBtn, "field 'ivPlayAudioBtn' and method 'onViewClicked'");
    target.ivPlayAudioBtn = butterknife.internal.Utils.castView(view, R.id.ivPlayAudioBtn, "field 'ivPlayAudioBtn'", ImageView.class);
    viewivPlayAudioBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPicBDetailNumb = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPicBDetailNumb, "field 'tvPicBDetailNumb'", TextView.class);
    // The field type is StrokeTextView, so the view under this id must be one. Its click path is
    // the same as for the image buttons.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.stvPicBDPlayAudio, "field 'stvPicBDPlayAudio' and method 'onViewClicked'");
    target.stvPicBDPlayAudio = butterknife.internal.Utils.castView(view, R.id.stvPicBDPlayAudio, "field 'stvPicBDPlayAudio'", StrokeTextView.class);
    viewstvPicBDPlayAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.stvPicBDRecord, "field 'stvPicBDRecord' and method 'onViewClicked'");
    target.stvPicBDRecord = butterknife.internal.Utils.castView(view, R.id.stvPicBDRecord, "field 'stvPicBDRecord'", StrokeTextView.class);
    viewstvPicBDRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // stvPicBDPlayRecord and stvPicBDRecord are wired identically, so a tap on either calls
    // onViewClicked with the view that was tapped.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.stvPicBDPlayRecord, "field 'stvPicBDPlayRecord' and method 'onViewClicked'");
    target.stvPicBDPlayRecord = butterknife.internal.Utils.castView(view, R.id.stvPicBDPlayRecord, "field 'stvPicBDPlayRecord'", StrokeTextView.class);
    viewstvPicBDPlayRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivPicBDBtnRec, "field 'ivPicBDBtnRec' and method 'onViewClicked'");
    target.ivPicBDBtnRec = butterknife.internal.Utils.castView(view, R.id.ivPicBDBtnRec, "field 'ivPicBDBtnRec'", ImageView.class);
    viewivPicBDBtnRec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivPicBDeatalBack, "field 'ivPicBDeatalBack' and method 'onViewClicked'");
    target.ivPicBDeatalBack = butterknife.internal.Utils.castView(view, R.id.ivPicBDeatalBack, "field 'ivPicBDeatalBack'", ImageView.class);
    viewivPicBDeatalBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivPicBDRBtnLrc, "field 'ivPicBDRBtnLrc' and method 'onViewClicked'");
    target.ivPicBDRBtnLrc = butterknife.internal.Utils.castView(view, R.id.ivPicBDRBtnLrc, "field 'ivPicBDRBtnLrc'", ImageView.class);
    viewivPicBDRBtnLrc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivPicBDHelpKnow, "field 'ivPicBDHelpKnow' and method 'onViewClicked'");
    target.ivPicBDHelpKnow = butterknife.internal.Utils.castView(view, R.id.ivPicBDHelpKnow, "field 'ivPicBDHelpKnow'", ImageView.class);
    viewivPicBDHelpKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPicBDRecodingbg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlPicBDRecodingbg, "field 'rlPicBDRecodingbg'", RelativeLayout.class);
    // The RoundPro under rpPicBDRecordingBtn gets a listener like the plain buttons, so taps on it
    // also reach onViewClicked.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rpPicBDRecordingBtn, "field 'rpPicBDRecordingBtn' and method 'onViewClicked'");
    target.rpPicBDRecordingBtn = butterknife.internal.Utils.castView(view, R.id.rpPicBDRecordingBtn, "field 'rpPicBDRecordingBtn'", RoundPro.class);
    viewrpPicBDRecordingBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vlvPicBDline1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vlvPicBDline1, "field 'vlvPicBDline1'", VoiceLineView.class);
    target.vlvPicBDline2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vlvPicBDline2, "field 'vlvPicBDline2'", VoiceLineView.class);
    target.tvPicBDRecodingContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPicBDRecodingContent, "field 'tvPicBDRecodingContent'", TextView.class);
    // Setting an OnClickListener makes a view clickable. The whole rlPicBDResult panel therefore
    // becomes a tap target, and any tap that no clickable child consumes goes to onViewClicked.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rlPicBDResult, "field 'rlPicBDResult' and method 'onViewClicked'");
    target.rlPicBDResult = butterknife.internal.Utils.castView(view, R.id.rlPicBDResult, "field 'rlPicBDResult'", RelativeLayout.class);
    viewrlPicBDResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three XCRoundProgressBar fields and the two score views after them are only stored. No
    // listener is attached to them.
    target.xcpPicBDRescomp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.xcpPicBDRescomp, "field 'xcpPicBDRescomp'", XCRoundProgressBar.class);
    target.xcpPicBDResfluent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.xcpPicBDResfluent, "field 'xcpPicBDResfluent'", XCRoundProgressBar.class);
    target.xcpPicBDResprecise = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.xcpPicBDResprecise, "field 'xcpPicBDResprecise'", XCRoundProgressBar.class);
    target.stvPicBDResScore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.stvPicBDResScore, "field 'stvPicBDResScore'", StrokeTextView.class);
    target.tvPicBDResScoreTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPicBDResScoreTip, "field 'tvPicBDResScoreTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicbookDetailActivity target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails loudly instead of
    // touching views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are cleared first. This does not affect the listener removal below,
    // which works through this binding's private copies.
    target.llPicBDRecordBtn = null;
    target.ivPicBDBtnHelp = null;
    target.ivPicBDBtnsLrc = null;
    target.ivPicBDBtnScal = null;
    target.rlPicBDHelpBg = null;
    target.llPicBDFirstBtns = null;
    target.vvPicBDPlay = null;
    target.ssvPicBDetailLrc = null;
    target.vpPicBDetail = null;
    target.ivPlayAudioBtn = null;
    target.tvPicBDetailNumb = null;
    target.stvPicBDPlayAudio = null;
    target.stvPicBDRecord = null;
    target.stvPicBDPlayRecord = null;
    target.ivPicBDBtnRec = null;
    target.ivPicBDeatalBack = null;
    target.ivPicBDRBtnLrc = null;
    target.ivPicBDHelpKnow = null;
    target.rlPicBDRecodingbg = null;
    target.rpPicBDRecordingBtn = null;
    target.vlvPicBDline1 = null;
    target.vlvPicBDline2 = null;
    target.tvPicBDRecodingContent = null;
    target.rlPicBDResult = null;
    target.xcpPicBDRescomp = null;
    target.xcpPicBDResfluent = null;
    target.xcpPicBDResprecise = null;
    target.stvPicBDResScore = null;
    target.tvPicBDResScoreTip = null;
    // The listener is removed before the copy is dropped. Otherwise a tap on a view that outlives
    // the activity would still call onViewClicked on an activity whose view fields are now null.
    viewivPicBDBtnHelp.setOnClickListener(null);
    viewivPicBDBtnHelp = null;
    viewivPicBDHelpKnow.setOnClickListener(null);
    viewivPicBDHelpKnow = null;
    viewivPicBDRBtnLrc.setOnClickListener(null);
    viewivPicBDRBtnLrc = null;
    viewivPicBDBtnsLrc.setOnClickListener(null);
    viewivPicBDBtnsLrc = null;
    // Removal follows the declaration order, not the binding order. The order has no effect, but
    // each of the 13 private fields must appear here once, or its listener stays attached.
    viewivPicBDBtnScal.setOnClickListener(null);
    viewivPicBDBtnScal = null;
    viewivPicBDBtnRec.setOnClickListener(null);
    viewivPicBDBtnRec = null;
    viewivPicBDeatalBack.setOnClickListener(null);
    viewivPicBDeatalBack = null;
    viewivPlayAudioBtn.setOnClickListener(null);
    viewivPlayAudioBtn = null;
    viewstvPicBDPlayAudio.setOnClickListener(null);
    viewstvPicBDPlayAudio = null;
    viewstvPicBDRecord.setOnClickListener(null);
    viewstvPicBDRecord = null;
    viewstvPicBDPlayRecord.setOnClickListener(null);
    viewstvPicBDPlayRecord = null;
    viewrpPicBDRecordingBtn.setOnClickListener(null);
    viewrpPicBDRecordingBtn = null;
    // setOnClickListener(null) does not reset the clickable flag set at bind time. rlPicBDResult
    // still takes taps after this, but they no longer reach the activity.
    viewrlPicBDResult.setOnClickListener(null);
    viewrlPicBDResult = null;
  }
}
