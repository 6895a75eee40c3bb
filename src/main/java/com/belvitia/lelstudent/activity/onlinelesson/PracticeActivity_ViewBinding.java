/*
 * Connects PracticeActivity's fields to views in the inflated layout. The constructor looks up
 * fourteen views by id and stores them on the activity, and unbind clears the same fourteen
 * fields. The constructor needs the layout to be in place under source when it runs. unbind works
 * only once, because it drops its activity reference on the first call. Both methods are meant for
 * the UI thread.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.adapter.fragmentAdapter;
import com.belvitia.lelstudent.adapter.spark.SparkPraResultAdapter;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.fragment.lessonfragment.BaseFragment;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.upload.UploadUtil;
import com.belvitia.lelstudent.utils.upload.UploadUtilKt;
import com.belvitia.lelstudent.view.NoScrollViewPage;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

/** Written by hand in the style of the generated bindings: binds PracticeActivity's views and clicks. */
public class PracticeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, and that null is how a
   * second unbind call is detected.
   */
  private PracticeActivity target;


  /**
   * Every id below must exist under source with the named class. Otherwise the lookup throws
   * IllegalStateException naming the field, so a layout mismatch fails here at bind time rather
   * than later as a null field.
   */
  @UiThread
  public PracticeActivity_ViewBinding(final PracticeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the view by id and casts it to the given class, and the quoted string is
    // used only in the error message. The lookups are independent of one another, so their order
    // does not matter.
    target.ctSparkPraTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ctSparkPraTime, "field 'ctSparkPraTime'", Chronometer.class);
    target.tvSparkPraName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvSparkPraName, "field 'tvSparkPraName'", TextView.class);
    target.nsvpSparkPraContain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nsvpSparkPraContain, "field 'nsvpSparkPraContain'", NoScrollViewPage.class);
    target.ivSparkPraLast = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivSparkPraLast, "field 'ivSparkPraLast'", ImageView.class);
    target.ivSparkPraNext = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivSparkPraNext, "field 'ivSparkPraNext'", ImageView.class);
    target.ivSparkPraBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivSparkPraBack, "field 'ivSparkPraBack'", ImageView.class);
    target.tvSparkPraNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvSparkPraNumber, "field 'tvSparkPraNumber'", TextView.class);
    // The result panel's views (container, close icon, list, right and wrong counts, error list,
    // close text) are required too, so they must be present in the layout even while the panel is
    // not shown.
    target.rlSparkPraResult = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlSparkPraResult, "field 'rlSparkPraResult'", RelativeLayout.class);
    target.ivSparkPraResultClose = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivSparkPraResultClose, "field 'ivSparkPraResultClose'", ImageView.class);
    target.rvSparkPraResultList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvSparkPraResultList, "field 'rvSparkPraResultList'", RecyclerView.class);
    target.tvSparkPraResultTure = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvSparkPraResultTure, "field 'tvSparkPraResultTure'", TextView.class);
    target.tvSparkPraResultError = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvSparkPraResultError, "field 'tvSparkPraResultError'", TextView.class);
    target.llPraResultErrorList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llPraResultErrorList, "field 'llPraResultErrorList'", LinearLayout.class);
    target.tvPraResultClose = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPraResultClose, "field 'tvPraResultClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before clearing the field lets the rest of the method null the
    // activity's views after the binding has already forgotten the activity.
    PracticeActivity target = this.target;
    // A second call finds null here and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity with no references into the view hierarchy;
    // any code that touches these fields after unbind sees null.
    target.ctSparkPraTime = null;
    target.tvSparkPraName = null;
    target.nsvpSparkPraContain = null;
    target.ivSparkPraLast = null;
    target.ivSparkPraNext = null;
    target.ivSparkPraBack = null;
    target.tvSparkPraNumber = null;
    target.rlSparkPraResult = null;
    target.ivSparkPraResultClose = null;
    target.rvSparkPraResultList = null;
    target.tvSparkPraResultTure = null;
    target.tvSparkPraResultError = null;
    target.llPraResultErrorList = null;
    target.tvPraResultClose = null;
  }
}
