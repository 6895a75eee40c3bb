/*
 * Connects ParentWarActivity's view fields to the views in an inflated layout tree and releases
 * them again. The constructor looks up each of 32 ids under source, casts the view to the declared
 * class and stores it straight into the activity's field. unbind sets every one of those fields
 * back to null and drops its own reference to the activity. No click listeners are attached, so
 * unbind has nothing to detach. Construction must happen on the UI thread once the layout holding
 * these ids exists, and unbind may run only once per instance.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.adapter.online.ParentWarDiaAdapter;
import com.belvitia.lelstudent.entity.online.ParentWarDialog;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.utils.BgAudioKt;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.RatingBar;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayInterface;
import com.belvitia.lelstudent.utils.onlinelesson.CreatNewMediaUtils;
import com.belvitia.lelstudent.view.VerticalProgressBar;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIRecorderParam;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** Written by hand in the style of the generated bindings: binds ParentWarActivity's views and clicks. */
public class ParentWarActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind, and
   * unbind treats a null value here as proof that it has already run.
   */
  private ParentWarActivity target;


  /**
   * source must be the root of a tree that contains every id below. findRequiredViewAsType throws
   * IllegalStateException as soon as one id is absent, so a layout missing any of them fails here
   * instead of leaving a null field. Lookups run in the written order, so fields set before a
   * failing id keep their values when the exception escapes.
   */
  @UiThread
  public ParentWarActivity_ViewBinding(final ParentWarActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text, such as "field 'ivParentWarJinLeftbg'", is used only in the exception
    // message, so a failure names the activity field whose view was not found or could not be
    // cast.
    target.ivParentWarJinLeftbg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivParentWarJinLeftbg, "field 'ivParentWarJinLeftbg'", ImageView.class);
    target.ivParentWarJinRightbg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivParentWarJinRightbg, "field 'ivParentWarJinRightbg'", ImageView.class);
    // The left and right bars and their Gray counterparts are four distinct VerticalProgressBar
    // views, so the layout needs a separate id for each.
    target.vpbParentWarLeft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vpbParentWarLeft, "field 'vpbParentWarLeft'", VerticalProgressBar.class);
    target.vpbParentWarLeftGray = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vpbParentWarLeftGray, "field 'vpbParentWarLeftGray'", VerticalProgressBar.class);
    target.vpbParentWarRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vpbParentWarRight, "field 'vpbParentWarRight'", VerticalProgressBar.class);
    target.vpbParentWarRightGray = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vpbParentWarRightGray, "field 'vpbParentWarRightGray'", VerticalProgressBar.class);
    target.tvParentWarScore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvParentWarScore, "field 'tvParentWarScore'", TextView.class);
    // Only the RecyclerView itself is stored. No adapter or layout manager is set here.
    target.rvParentWarDialog = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvParentWarDialog, "field 'rvParentWarDialog'", RecyclerView.class);
    target.llGameStarCommon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llGameStarCommon, "field 'llGameStarCommon'", LinearLayout.class);
    // The same llGameStarCommon and lottieGameStarCommon ids, with the same LinearLayout and
    // LottieAnimationView classes, are bound by PicturemixWordsActivity's binding as well.
    target.lottieGameStarCommon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lottieGameStarCommon, "field 'lottieGameStarCommon'", LottieAnimationView.class);
    target.rlParentWarResult = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlParentWarResult, "field 'rlParentWarResult'", RelativeLayout.class);
    // The class argument decides the cast. If the view under this id is not the project's
    // RatingBar, the call throws IllegalStateException at bind time, not a ClassCastException
    // later at first use.
    target.rbParentWarAnser = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rbParentWarAnser, "field 'rbParentWarAnser'", RatingBar.class);
    target.ivParentWarExtOrTry = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivParentWarExtOrTry, "field 'ivParentWarExtOrTry'", ImageView.class);
    target.rlParentWarLeftRec = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlParentWarLeftRec, "field 'rlParentWarLeftRec'", RelativeLayout.class);
    target.ivParentWarLeftRecImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivParentWarLeftRecImg, "field 'ivParentWarLeftRecImg'", ImageView.class);
    target.xcpParentWarLeftRecPro = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.xcpParentWarLeftRecPro, "field 'xcpParentWarLeftRecPro'", XCRoundProgressBar.class);
    target.rlParentWarRightRec = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlParentWarRightRec, "field 'rlParentWarRightRec'", RelativeLayout.class);
    target.ivParentWarRightRecImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivParentWarRightRecImg, "field 'ivParentWarRightRecImg'", ImageView.class);
    target.xcpParentWarRightRecPro = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.xcpParentWarRightRecPro, "field 'xcpParentWarRightRecPro'", XCRoundProgressBar.class);
    target.llGameParentWarResult = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llGameParentWarResult, "field 'llGameParentWarResult'", LinearLayout.class);
    target.ivGameParentWarAnImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivGameParentWarAnImg, "field 'ivGameParentWarAnImg'", ImageView.class);
    target.tvGameParentWarAnser = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvGameParentWarAnser, "field 'tvGameParentWarAnser'", TextView.class);
    target.tvGameParentWarQuit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvGameParentWarQuit, "field 'tvGameParentWarQuit'", TextView.class);
    target.tvGameParentWarPlayAgain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvGameParentWarPlayAgain, "field 'tvGameParentWarPlayAgain'", TextView.class);
    target.rlParentWarJinLeft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlParentWarJinLeft, "field 'rlParentWarJinLeft'", RelativeLayout.class);
    target.ivParentWarWordImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivParentWarWordImg, "field 'ivParentWarWordImg'", ImageView.class);
    target.tvParentWarWord = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvParentWarWord, "field 'tvParentWarWord'", TextView.class);
    target.rlParentWarJinRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlParentWarJinRight, "field 'rlParentWarJinRight'", RelativeLayout.class);
    target.ivParentWarBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivParentWarBack, "field 'ivParentWarBack'", ImageView.class);
    target.tvParentWarTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvParentWarTitle, "field 'tvParentWarTitle'", TextView.class);
    target.tvParentWarClick = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvParentWarClick, "field 'tvParentWarClick'", TextView.class);
    // The view is cast to RelativeLayout whatever its field name, so the element under
    // llRecordingLoading must be a RelativeLayout or a subclass of it.
    target.llRecordingLoading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llRecordingLoading, "field 'llRecordingLoading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentWarActivity target = this.target;
    // A second call finds target already null and throws, which keeps each binding to exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The work below goes through the local copy, because the field is cleared first.
    this.target = null;

    // Every field assigned in the constructor is cleared here. A view added to the constructor
    // needs a matching line in this list, or the activity keeps referencing that view after
    // unbind.
    target.ivParentWarJinLeftbg = null;
    target.ivParentWarJinRightbg = null;
    target.vpbParentWarLeft = null;
    target.vpbParentWarLeftGray = null;
    target.vpbParentWarRight = null;
    target.vpbParentWarRightGray = null;
    target.tvParentWarScore = null;
    target.rvParentWarDialog = null;
    target.llGameStarCommon = null;
    target.lottieGameStarCommon = null;
    target.rlParentWarResult = null;
    target.rbParentWarAnser = null;
    target.ivParentWarExtOrTry = null;
    target.rlParentWarLeftRec = null;
    target.ivParentWarLeftRecImg = null;
    target.xcpParentWarLeftRecPro = null;
    target.rlParentWarRightRec = null;
    target.ivParentWarRightRecImg = null;
    target.xcpParentWarRightRecPro = null;
    target.llGameParentWarResult = null;
    target.ivGameParentWarAnImg = null;
    target.tvGameParentWarAnser = null;
    target.tvGameParentWarQuit = null;
    target.tvGameParentWarPlayAgain = null;
    target.rlParentWarJinLeft = null;
    target.ivParentWarWordImg = null;
    target.tvParentWarWord = null;
    target.rlParentWarJinRight = null;
    target.ivParentWarBack = null;
    target.tvParentWarTitle = null;
    target.tvParentWarClick = null;
    target.llRecordingLoading = null;
  }
}
