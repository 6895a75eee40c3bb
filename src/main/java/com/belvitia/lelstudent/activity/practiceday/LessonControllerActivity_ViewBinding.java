/*
 * Connects LessonControllerActivity to its layout: a guide area, a paging container that holds the
 * lesson's pages, a page label, a timer and title, a progress list, a title bar, a question image,
 * back, background, next and previous images, a middle area and a "can't play" label. The
 * constructor finds each of the fourteen views under source, checks its class, and stores it in
 * the activity's field. unbind nulls those same fields and drops the activity reference. A second
 * unbind throws, and the activity's views are null afterwards.
 */
package com.belvitia.lelstudent.activity.practiceday;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.onlinelesson.PracticeShareActivity;
import com.belvitia.lelstudent.adapter.book.LessonIntoData;
import com.belvitia.lelstudent.adapter.fragmentAdapter;
import com.belvitia.lelstudent.entity.PracticeShareData;
import com.belvitia.lelstudent.entity.RequestCommData;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.MyLesson;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.WorkErrorDetail;
import com.belvitia.lelstudent.entity.lesson.WorkErrorSaveDetail;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.entity.lesson.WorkSaveDetail;
import com.belvitia.lelstudent.fragment.lessonfragment.BaseFragment;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.PermissionInfo;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.UploadLearn;
import com.belvitia.lelstudent.utils.activityresult.GetCheckPermission;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.onlinelesson.ReportReadInfo;
import com.belvitia.lelstudent.view.NoScrollViewPage;
import com.belvitia.lelstudent.view.dialog.ComDialogGrade;
import com.belvitia.lelstudent.view.dialog.ComDialogPlayGuide;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

/** Written by hand in the style of the generated bindings: binds LessonControllerActivity's views and clicks. */
public class LessonControllerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private LessonControllerActivity target;


  /**
   * Every lookup runs in the constructor, so the fields are filled as soon as the binding is
   * created.
   */
  @UiThread
  public LessonControllerActivity_ViewBinding(final LessonControllerActivity target, View source) {
    this.target = target;

    View view;
    target.rlShowGuide = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlShowGuide, "field 'rlShowGuide'", RelativeLayout.class);
    // The id fragment_container fills fragmentContainer, and the view must be a NoScrollViewPage;
    // a plain container at that id fails the class check.
    target.fragmentContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", NoScrollViewPage.class);
    target.tvPageShow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPageShow, "field 'tvPageShow'", TextView.class);
    // ctHWTime must be a Chronometer, so the layout cannot swap it for a plain TextView.
    target.ctHWTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ctHWTime, "field 'ctHWTime'", Chronometer.class);
    target.rvProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvProgress, "field 'rvProgress'", RecyclerView.class);
    target.showTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.showTitle, "field 'showTitle'", LinearLayout.class);
    target.ctHWTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ctHWTitle, "field 'ctHWTitle'", TextView.class);
    // The id and field name match from here down, so each line pairs a layout id with a field of
    // the same name.
    target.ivQuestionImageShow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivQuestionImageShow, "field 'ivQuestionImageShow'", ImageView.class);
    target.ivLessonBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivLessonBack, "field 'ivLessonBack'", ImageView.class);
    target.ivLessonControllerBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivLessonControllerBg, "field 'ivLessonControllerBg'", ImageView.class);
    target.rlContentMid = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlContentMid, "field 'rlContentMid'", RelativeLayout.class);
    target.ivNext = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
    target.ivPrevious = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivPrevious, "field 'ivPrevious'", ImageView.class);
    // Any missing id or wrong class throws while binding, naming the field in the message.
    target.tvCantPlay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvCantPlay, "field 'tvCantPlay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is read into a local before the null check, so the clearing below works on
    // that local.
    LessonControllerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so a repeated unbind fails at the check above.
    this.target = null;

    // All fourteen fields are nulled in the constructor's order; code using them after unbind gets
    // a NullPointerException.
    target.rlShowGuide = null;
    target.fragmentContainer = null;
    target.tvPageShow = null;
    target.ctHWTime = null;
    target.rvProgress = null;
    target.showTitle = null;
    target.ctHWTitle = null;
    target.ivQuestionImageShow = null;
    target.ivLessonBack = null;
    target.ivLessonControllerBg = null;
    target.rlContentMid = null;
    target.ivNext = null;
    target.ivPrevious = null;
    // Adding a view means adding its lookup in the constructor and its clearing here.
    target.tvCantPlay = null;
  }
}
