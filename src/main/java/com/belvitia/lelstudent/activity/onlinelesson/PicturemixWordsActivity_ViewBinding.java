/*
 * Connects PicturemixWordsActivity's view fields to an inflated layout tree and sends taps on the
 * 26 letter views, tvPMWord_A through tvPMWord_Z, to the activity's onViewClicked. Each letter
 * view is found, cast to TextView into its field, kept in a private field of this binding and
 * given a DebouncingOnClickListener. The other 19 views are only found and cast; they include the
 * back image, the chronometer, the answer panels and the star animation. unbind nulls all 45
 * activity fields, then uses the 26 private copies to remove the letter listeners. The constructor
 * runs on the UI thread after inflation, and unbind may be called only once.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.adapter.online.HyWordsAnserAdapter;
import com.belvitia.lelstudent.entity.online.LSWordOut;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.view.dialog.ComDialogPlayGuide;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/** Written by hand in the style of the generated bindings: binds PicturemixWordsActivity's views and clicks. */
public class PicturemixWordsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null until unbind, which treats a null value here as a
   * second call and throws.
   */
  private PicturemixWordsActivity target;

  /**
   * One private reference per letter view. unbind nulls the activity's tvPMWordA to tvPMWordZ
   * fields before it touches listeners, so these copies are what let it reach each view to detach
   * it.
   */
  private View viewtvPMWord_A;
  private View viewtvPMWord_B;
  private View viewtvPMWord_C;
  private View viewtvPMWord_D;
  private View viewtvPMWord_E;
  private View viewtvPMWord_F;
  private View viewtvPMWord_G;
  private View viewtvPMWord_H;
  private View viewtvPMWord_I;
  private View viewtvPMWord_J;
  private View viewtvPMWord_K;
  private View viewtvPMWord_L;
  private View viewtvPMWord_M;
  private View viewtvPMWord_N;
  private View viewtvPMWord_O;
  private View viewtvPMWord_P;
  private View viewtvPMWord_Q;
  private View viewtvPMWord_R;
  private View viewtvPMWord_S;
  private View viewtvPMWord_T;
  private View viewtvPMWord_U;
  private View viewtvPMWord_V;
  private View viewtvPMWord_W;
  private View viewtvPMWord_X;
  private View viewtvPMWord_Y;
  private View viewtvPMWord_Z;

  /**
   * The constructor throws IllegalStateException partway through if any id is missing under source
   * or its view has a class that does not match. Fields and listeners set before that point stay
   * set.
   */
  @UiThread
  public PicturemixWordsActivity_ViewBinding(final PicturemixWordsActivity target, View source) {
    this.target = target;

    // view is scratch space reused by each of the 26 letter blocks. It holds the untyped lookup
    // result until it is cast, saved and given its listener.
    View view;
    // ivPMWordBack gets no click listener here, so this binding sends no taps on it to the
    // activity.
    target.ivPMWordBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivPMWordBack, "field 'ivPMWordBack'", ImageView.class);
    target.tvPMWordTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPMWordTitle, "field 'tvPMWordTitle'", TextView.class);
    // ivPMWordImg is only stored. This binding loads no image into it.
    target.ivPMWordImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivPMWordImg, "field 'ivPMWordImg'", ImageView.class);
    target.tvPMWordNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPMWordNumber, "field 'tvPMWordNumber'", TextView.class);
    // The view under cmtPMWordTime must be a Chronometer. This binding only stores it and neither
    // starts nor resets it.
    target.cmtPMWordTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cmtPMWordTime, "field 'cmtPMWordTime'", Chronometer.class);
    target.llPMWordTextAnswer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llPMWordTextAnswer, "field 'llPMWordTextAnswer'", LinearLayout.class);
    // Resource ids use an underscore (tvPMWord_A) while the activity fields do not (tvPMWordA).
    // The quoted text names the field and the method, so an error message points at the activity
    // member.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_A, "field 'tvPMWordA' and method 'onViewClicked'");
    target.tvPMWordA = butterknife.internal.Utils.castView(view, R.id.tvPMWord_A, "field 'tvPMWordA'", TextView.class);
    viewtvPMWord_A = view;
    // The tapped view is passed through unchanged, so onViewClicked must tell the 26 letters apart
    // by the View it receives, such as its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each letter is cast to TextView. A layout that puts a widget not derived from TextView under
    // one of these ids fails at this cast.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_B, "field 'tvPMWordB' and method 'onViewClicked'");
    target.tvPMWordB = butterknife.internal.Utils.castView(view, R.id.tvPMWord_B, "field 'tvPMWordB'", TextView.class);
    viewtvPMWord_B = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_C, "field 'tvPMWordC' and method 'onViewClicked'");
    target.tvPMWordC = butterknife.internal.Utils.castView(view, R.id.tvPMWord_C, "field 'tvPMWordC'", TextView.class);
    viewtvPMWord_C = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The debounce flag is shared by every DebouncingOnClickListener. Two different letters tapped
    // before the main thread re-enables it deliver only the first tap.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_D, "field 'tvPMWordD' and method 'onViewClicked'");
    target.tvPMWordD = butterknife.internal.Utils.castView(view, R.id.tvPMWord_D, "field 'tvPMWordD'", TextView.class);
    viewtvPMWord_D = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each letter gets its own anonymous listener that captures the constructor's final target
    // parameter. The final modifier is what allows that capture.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_E, "field 'tvPMWordE' and method 'onViewClicked'");
    target.tvPMWordE = butterknife.internal.Utils.castView(view, R.id.tvPMWord_E, "field 'tvPMWordE'", TextView.class);
    viewtvPMWord_E = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_F, "field 'tvPMWordF' and method 'onViewClicked'");
    target.tvPMWordF = butterknife.internal.Utils.castView(view, R.id.tvPMWord_F, "field 'tvPMWordF'", TextView.class);
    viewtvPMWord_F = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_G, "field 'tvPMWordG' and method 'onViewClicked'");
    target.tvPMWordG = butterknife.internal.Utils.castView(view, R.id.tvPMWord_G, "field 'tvPMWordG'", TextView.class);
    viewtvPMWord_G = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Letters are bound in alphabetical order. If the id for a middle letter is missing, the
    // constructor throws with the earlier letters bound and listening and the later ones still
    // null.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_H, "field 'tvPMWordH' and method 'onViewClicked'");
    target.tvPMWordH = butterknife.internal.Utils.castView(view, R.id.tvPMWord_H, "field 'tvPMWordH'", TextView.class);
    viewtvPMWord_H = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_I, "field 'tvPMWordI' and method 'onViewClicked'");
    target.tvPMWordI = butterknife.internal.Utils.castView(view, R.id.tvPMWord_I, "field 'tvPMWordI'", TextView.class);
    viewtvPMWord_I = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_J, "field 'tvPMWordJ' and method 'onViewClicked'");
    target.tvPMWordJ = butterknife.internal.Utils.castView(view, R.id.tvPMWord_J, "field 'tvPMWordJ'", TextView.class);
    viewtvPMWord_J = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_K, "field 'tvPMWordK' and method 'onViewClicked'");
    target.tvPMWordK = butterknife.internal.Utils.castView(view, R.id.tvPMWord_K, "field 'tvPMWordK'", TextView.class);
    viewtvPMWord_K = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_L, "field 'tvPMWordL' and method 'onViewClicked'");
    target.tvPMWordL = butterknife.internal.Utils.castView(view, R.id.tvPMWord_L, "field 'tvPMWordL'", TextView.class);
    viewtvPMWord_L = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_M, "field 'tvPMWordM' and method 'onViewClicked'");
    target.tvPMWordM = butterknife.internal.Utils.castView(view, R.id.tvPMWord_M, "field 'tvPMWordM'", TextView.class);
    viewtvPMWord_M = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Adding or removing a letter means changing its private field, its block here, its null
    // assignment and its listener removal in unbind; all four must stay in step.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_N, "field 'tvPMWordN' and method 'onViewClicked'");
    target.tvPMWordN = butterknife.internal.Utils.castView(view, R.id.tvPMWord_N, "field 'tvPMWordN'", TextView.class);
    viewtvPMWord_N = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_O, "field 'tvPMWordO' and method 'onViewClicked'");
    target.tvPMWordO = butterknife.internal.Utils.castView(view, R.id.tvPMWord_O, "field 'tvPMWordO'", TextView.class);
    viewtvPMWord_O = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_P, "field 'tvPMWordP' and method 'onViewClicked'");
    target.tvPMWordP = butterknife.internal.Utils.castView(view, R.id.tvPMWord_P, "field 'tvPMWordP'", TextView.class);
    viewtvPMWord_P = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_Q, "field 'tvPMWordQ' and method 'onViewClicked'");
    target.tvPMWordQ = butterknife.internal.Utils.castView(view, R.id.tvPMWord_Q, "field 'tvPMWordQ'", TextView.class);
    viewtvPMWord_Q = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_R, "field 'tvPMWordR' and method 'onViewClicked'");
    target.tvPMWordR = butterknife.internal.Utils.castView(view, R.id.tvPMWord_R, "field 'tvPMWordR'", TextView.class);
    viewtvPMWord_R = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All 26 blocks forward to one method with only the View as argument, so any difference
    // between letters must be worked out inside onViewClicked from that View.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_S, "field 'tvPMWordS' and method 'onViewClicked'");
    target.tvPMWordS = butterknife.internal.Utils.castView(view, R.id.tvPMWord_S, "field 'tvPMWordS'", TextView.class);
    viewtvPMWord_S = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_T, "field 'tvPMWordT' and method 'onViewClicked'");
    target.tvPMWordT = butterknife.internal.Utils.castView(view, R.id.tvPMWord_T, "field 'tvPMWordT'", TextView.class);
    viewtvPMWord_T = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_U, "field 'tvPMWordU' and method 'onViewClicked'");
    target.tvPMWordU = butterknife.internal.Utils.castView(view, R.id.tvPMWord_U, "field 'tvPMWordU'", TextView.class);
    viewtvPMWord_U = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_V, "field 'tvPMWordV' and method 'onViewClicked'");
    target.tvPMWordV = butterknife.internal.Utils.castView(view, R.id.tvPMWord_V, "field 'tvPMWordV'", TextView.class);
    viewtvPMWord_V = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_W, "field 'tvPMWordW' and method 'onViewClicked'");
    target.tvPMWordW = butterknife.internal.Utils.castView(view, R.id.tvPMWord_W, "field 'tvPMWordW'", TextView.class);
    viewtvPMWord_W = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_X, "field 'tvPMWordX' and method 'onViewClicked'");
    target.tvPMWordX = butterknife.internal.Utils.castView(view, R.id.tvPMWord_X, "field 'tvPMWordX'", TextView.class);
    viewtvPMWord_X = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_Y, "field 'tvPMWordY' and method 'onViewClicked'");
    target.tvPMWordY = butterknife.internal.Utils.castView(view, R.id.tvPMWord_Y, "field 'tvPMWordY'", TextView.class);
    viewtvPMWord_Y = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Z closes the letter run. Everything bound after this block is display-only and gets no
    // listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPMWord_Z, "field 'tvPMWordZ' and method 'onViewClicked'");
    target.tvPMWordZ = butterknife.internal.Utils.castView(view, R.id.tvPMWord_Z, "field 'tvPMWordZ'", TextView.class);
    viewtvPMWord_Z = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The show-answer views are stored for the activity to use. Their classes must match the
    // layout: RelativeLayout, TextView, ImageView and TextView.
    target.rlHWordsOsShowAnswer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlHWordsOsShowAnswer, "field 'rlHWordsOsShowAnswer'", RelativeLayout.class);
    target.tvHWordsOsShowAnswerbg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvHWordsOsShowAnswerbg, "field 'tvHWordsOsShowAnswerbg'", TextView.class);
    target.ivHWordsOsShowAnImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivHWordsOsShowAnImg, "field 'ivHWordsOsShowAnImg'", ImageView.class);
    target.tvHWordsOsShowAnser = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvHWordsOsShowAnser, "field 'tvHWordsOsShowAnser'", TextView.class);
    // rvHWLSShowAnswerAll is stored without an adapter or layout manager.
    target.rvHWLSShowAnswerAll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvHWLSShowAnswerAll, "field 'rvHWLSShowAnswerAll'", RecyclerView.class);
    target.tvHWLSShowAnswerTotalTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvHWLSShowAnswerTotalTime, "field 'tvHWLSShowAnswerTotalTime'", TextView.class);
    // tvHWLSShowPlayAgain and tvHWLSQuit are bound as plain TextViews with no listener, so this
    // binding does not send their taps to onViewClicked.
    target.tvHWLSShowPlayAgain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvHWLSShowPlayAgain, "field 'tvHWLSShowPlayAgain'", TextView.class);
    target.tvHWLSQuit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvHWLSQuit, "field 'tvHWLSQuit'", TextView.class);
    target.ivHWLSShowAnswerAllNotId = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivHWLSShowAnswerAllNotId, "field 'ivHWLSShowAnswerAllNotId'", ImageView.class);
    target.tvHWLSShowAnswerAllBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvHWLSShowAnswerAllBg, "field 'tvHWLSShowAnswerAllBg'", TextView.class);
    target.rlHWLSShowAnswerAll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlHWLSShowAnswerAll, "field 'rlHWLSShowAnswerAll'", RelativeLayout.class);
    // These two ids and classes match the ones ParentWarActivity's binding uses, so a layout for
    // either activity must supply a LinearLayout and a LottieAnimationView under them.
    target.llGameStarCommon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llGameStarCommon, "field 'llGameStarCommon'", LinearLayout.class);
    target.lottieGameStarCommon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lottieGameStarCommon, "field 'lottieGameStarCommon'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicturemixWordsActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in binding order. The listener removal further down does not depend
    // on them, because it uses this binding's own copies.
    target.ivPMWordBack = null;
    target.tvPMWordTitle = null;
    target.ivPMWordImg = null;
    target.tvPMWordNumber = null;
    target.cmtPMWordTime = null;
    target.llPMWordTextAnswer = null;
    // The letter fields are nulled here, but the views still carry listeners until the block below
    // removes them.
    target.tvPMWordA = null;
    target.tvPMWordB = null;
    target.tvPMWordC = null;
    target.tvPMWordD = null;
    target.tvPMWordE = null;
    target.tvPMWordF = null;
    target.tvPMWordG = null;
    target.tvPMWordH = null;
    target.tvPMWordI = null;
    target.tvPMWordJ = null;
    target.tvPMWordK = null;
    target.tvPMWordL = null;
    target.tvPMWordM = null;
    target.tvPMWordN = null;
    target.tvPMWordO = null;
    target.tvPMWordP = null;
    target.tvPMWordQ = null;
    target.tvPMWordR = null;
    target.tvPMWordS = null;
    target.tvPMWordT = null;
    target.tvPMWordU = null;
    target.tvPMWordV = null;
    target.tvPMWordW = null;
    target.tvPMWordX = null;
    target.tvPMWordY = null;
    target.tvPMWordZ = null;
    // Each display-only field must be nulled as well, or the activity keeps a reference to that
    // view after unbind.
    target.rlHWordsOsShowAnswer = null;
    target.tvHWordsOsShowAnswerbg = null;
    target.ivHWordsOsShowAnImg = null;
    target.tvHWordsOsShowAnser = null;
    target.rvHWLSShowAnswerAll = null;
    target.tvHWLSShowAnswerTotalTime = null;
    target.tvHWLSShowPlayAgain = null;
    target.tvHWLSQuit = null;
    target.ivHWLSShowAnswerAllNotId = null;
    target.tvHWLSShowAnswerAllBg = null;
    target.rlHWLSShowAnswerAll = null;
    target.llGameStarCommon = null;
    target.lottieGameStarCommon = null;
    // The listener is removed before the copy is dropped. Otherwise a tap on a view that outlives
    // the activity would reach onViewClicked after every field has been nulled.
    viewtvPMWord_A.setOnClickListener(null);
    viewtvPMWord_A = null;
    viewtvPMWord_B.setOnClickListener(null);
    viewtvPMWord_B = null;
    viewtvPMWord_C.setOnClickListener(null);
    viewtvPMWord_C = null;
    viewtvPMWord_D.setOnClickListener(null);
    viewtvPMWord_D = null;
    viewtvPMWord_E.setOnClickListener(null);
    viewtvPMWord_E = null;
    viewtvPMWord_F.setOnClickListener(null);
    viewtvPMWord_F = null;
    viewtvPMWord_G.setOnClickListener(null);
    viewtvPMWord_G = null;
    viewtvPMWord_H.setOnClickListener(null);
    viewtvPMWord_H = null;
    viewtvPMWord_I.setOnClickListener(null);
    viewtvPMWord_I = null;
    viewtvPMWord_J.setOnClickListener(null);
    viewtvPMWord_J = null;
    viewtvPMWord_K.setOnClickListener(null);
    viewtvPMWord_K = null;
    viewtvPMWord_L.setOnClickListener(null);
    viewtvPMWord_L = null;
    viewtvPMWord_M.setOnClickListener(null);
    viewtvPMWord_M = null;
    // The removals run from A to Z, one pair per letter. Skipping a letter would leave its
    // listener forwarding to an unbound activity.
    viewtvPMWord_N.setOnClickListener(null);
    viewtvPMWord_N = null;
    viewtvPMWord_O.setOnClickListener(null);
    viewtvPMWord_O = null;
    viewtvPMWord_P.setOnClickListener(null);
    viewtvPMWord_P = null;
    viewtvPMWord_Q.setOnClickListener(null);
    viewtvPMWord_Q = null;
    viewtvPMWord_R.setOnClickListener(null);
    viewtvPMWord_R = null;
    viewtvPMWord_S.setOnClickListener(null);
    viewtvPMWord_S = null;
    viewtvPMWord_T.setOnClickListener(null);
    viewtvPMWord_T = null;
    viewtvPMWord_U.setOnClickListener(null);
    viewtvPMWord_U = null;
    viewtvPMWord_V.setOnClickListener(null);
    viewtvPMWord_V = null;
    viewtvPMWord_W.setOnClickListener(null);
    viewtvPMWord_W = null;
    viewtvPMWord_X.setOnClickListener(null);
    viewtvPMWord_X = null;
    viewtvPMWord_Y.setOnClickListener(null);
    viewtvPMWord_Y = null;
    // With Z detached, the binding holds no view or activity references. Binding the activity
    // again takes a new instance.
    viewtvPMWord_Z.setOnClickListener(null);
    viewtvPMWord_Z = null;
  }
}
