/*
 * Looks up the views of a HyphenateWordsActivity by resource id, stores them in its fields, and
 * later clears them. The constructor fills twenty-one fields from the given source view, one
 * lookup per field, and sets no listeners. unbind then sets the same twenty-one fields to null and
 * drops its reference to the activity. The activity can use these fields only between the
 * constructor and unbind. After unbind they read as null.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.adapter.online.HyLSWordsAdapter;
import com.belvitia.lelstudent.adapter.online.HyWordsAdapter;
import com.belvitia.lelstudent.adapter.online.HyWordsAnserAdapter;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.LSWordOut;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.entity.online.WordsOut;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.BgAudioKt;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.view.dialog.HyphenateWordsDialog;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/** Written by hand in the style of the generated bindings: binds HyphenateWordsActivity's views and clicks. */
public class HyphenateWordsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. unbind sets it to null, and a null value marks
   * the binding as cleared.
   */
  private HyphenateWordsActivity target;


  /**
   * Must run on the main thread. Each lookup searches the tree under source for the id, casts the
   * view to the field's type and stores it in the activity. If an id is missing, ButterKnife
   * throws an IllegalStateException. So the layout behind source must contain all twenty-one ids,
   * each with a view of the listed type.
   */
  @UiThread
  public HyphenateWordsActivity_ViewBinding(final HyphenateWordsActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text is only the field description that ButterKnife puts into the error message.
    // It does not affect which view is found.
    target.ivHyphenateWordBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivHyphenateWordBack, "field 'ivHyphenateWordBack'", ImageView.class);
    target.tvHyphenateWordTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvHyphenateWordTitle, "field 'tvHyphenateWordTitle'", TextView.class);
    target.tvHWNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvHWNumber, "field 'tvHWNumber'", TextView.class);
    target.tvHWordsChoiced = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvHWordsChoiced, "field 'tvHWordsChoiced'", TextView.class);
    target.rvHWords = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvHWords, "field 'rvHWords'", RecyclerView.class);
    target.rvHWordsOsList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvHWordsOsList, "field 'rvHWordsOsList'", RecyclerView.class);
    target.tvHWordsOsShowAnser = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvHWordsOsShowAnser, "field 'tvHWordsOsShowAnser'", TextView.class);
    target.ivHWordsOsShowAnImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivHWordsOsShowAnImg, "field 'ivHWordsOsShowAnImg'", ImageView.class);
    target.rlHWordsOsShowAnswer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlHWordsOsShowAnswer, "field 'rlHWordsOsShowAnswer'", RelativeLayout.class);
    // llDrwaLinBg is looked up as a RelativeLayout, so its element in the layout must be a
    // RelativeLayout or a subclass of it. Otherwise the cast in this lookup fails.
    target.llDrwaLinBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llDrwaLinBg, "field 'llDrwaLinBg'", RelativeLayout.class);
    target.cmtTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cmtTime, "field 'cmtTime'", Chronometer.class);
    target.tvHWLSShowAnswerTotalTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvHWLSShowAnswerTotalTime, "field 'tvHWLSShowAnswerTotalTime'", TextView.class);
    target.rvHWLSShowAnswerAll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvHWLSShowAnswerAll, "field 'rvHWLSShowAnswerAll'", RecyclerView.class);
    target.tvHWLSShowPlayAgain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvHWLSShowPlayAgain, "field 'tvHWLSShowPlayAgain'", TextView.class);
    target.tvHWLSQuit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvHWLSQuit, "field 'tvHWLSQuit'", TextView.class);
    target.rlHWLSShowAnswerAll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlHWLSShowAnswerAll, "field 'rlHWLSShowAnswerAll'", RelativeLayout.class);
    target.tvHWordsOsShowAnswerbg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvHWordsOsShowAnswerbg, "field 'tvHWordsOsShowAnswerbg'", TextView.class);
    target.tvHWLSShowAnswerAllBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvHWLSShowAnswerAllBg, "field 'tvHWLSShowAnswerAllBg'", TextView.class);
    target.llGameStarCommon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llGameStarCommon, "field 'llGameStarCommon'", LinearLayout.class);
    target.lottieGameStarCommon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lottieGameStarCommon, "field 'lottieGameStarCommon'", LottieAnimationView.class);
    // The lookups do not depend on one another, so their order has no effect on the result. Only
    // the set of ids and types matters.
    target.iv_hint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'iv_hint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HyphenateWordsActivity target = this.target;
    // A second call finds target already null and throws. So each binding can be cleared only
    // once, and callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are cleared. The local copy keeps the
    // activity reachable only for the rest of this method.
    this.target = null;

    // Setting each view field to null lets the view tree be freed while the activity object may
    // still be alive. Any later use of these fields gets null, not a view.
    target.ivHyphenateWordBack = null;
    target.tvHyphenateWordTitle = null;
    target.tvHWNumber = null;
    target.tvHWordsChoiced = null;
    target.rvHWords = null;
    target.rvHWordsOsList = null;
    target.tvHWordsOsShowAnser = null;
    target.ivHWordsOsShowAnImg = null;
    target.rlHWordsOsShowAnswer = null;
    target.llDrwaLinBg = null;
    // Clearing the cmtTime field only drops the reference. If the chronometer is still counting,
    // this does not stop it.
    target.cmtTime = null;
    target.tvHWLSShowAnswerTotalTime = null;
    target.rvHWLSShowAnswerAll = null;
    target.tvHWLSShowPlayAgain = null;
    target.tvHWLSQuit = null;
    target.rlHWLSShowAnswerAll = null;
    target.tvHWordsOsShowAnswerbg = null;
    target.tvHWLSShowAnswerAllBg = null;
    target.llGameStarCommon = null;
    target.lottieGameStarCommon = null;
    // iv_hint is the last of the twenty-one fields. The list here must match the constructor's, or
    // a view stays referenced after unbind.
    target.iv_hint = null;
  }
}
