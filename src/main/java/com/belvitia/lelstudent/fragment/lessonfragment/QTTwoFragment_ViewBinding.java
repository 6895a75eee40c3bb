/*
 * Connects the inflated layout of QTTwoFragment to its fields: an image, a question text, and four
 * option rows, each with a text view and a LinearLayout. The image and the four option text views
 * forward taps to target.onViewClicked, which receives the tapped view and must tell the five
 * apart itself. The clickable views are also kept in this object's own fields, because unbind
 * clears the target's fields first and still needs them to remove the listeners. Create it once
 * per inflated view and call unbind once; a second unbind throws.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.bumptech.glide.Glide;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.entity.QuestionBankDetailOutList;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.entity.lesson.apiQuestion;
import com.belvitia.lelstudent.utils.fragmentCommonUtils;
import java.util.List;

/** Written by hand in the style of the generated bindings: binds QTTwoFragment's views and clicks. */
public class QTTwoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private QTTwoFragment target;

  /**
   * Second references to the five clickable views, separate from the fragment's fields, so unbind
   * can detach their listeners after nulling those fields.
   */
  private View viewtvQtTextA;
  private View viewtvQtTextB;
  private View viewtvQtTextC;
  private View viewtvQtTextD;
  private View viewivQTTopLImageShow;

  @UiThread
  public QTTwoFragment_ViewBinding(final QTTwoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the description string, if source
    // lacks this id; castView then throws if the view is not an ImageView, so a layout change of
    // the wrong kind fails at bind time rather than later.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivQTTopLImageShow, "field 'ivQTTopLImageShow' and method 'onViewClicked'");
    target.ivQTTopLImageShow = butterknife.internal.Utils.castView(view, R.id.ivQTTopLImageShow, "field 'ivQTTopLImageShow'", ImageView.class);
    viewivQTTopLImageShow = view;
    // The library's debouncing listener ignores clicks until a posted runnable re-enables them,
    // and that flag is shared by every such listener, so two taps that land before the main thread
    // runs it, even on different options, call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQTTopLQuestionText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvQTTopLQuestionText, "field 'tvQTTopLQuestionText'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvQtTextA, "field 'tvQtTextA' and method 'onViewClicked'");
    target.tvQtTextA = butterknife.internal.Utils.castView(view, R.id.tvQtTextA, "field 'tvQtTextA'", TextView.class);
    viewtvQtTextA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The option row layouts are bound for the fragment to use but get no listener here; only the
    // text views are clickable through this binding.
    target.llQtTextA = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llQtTextA, "field 'llQtTextA'", LinearLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvQtTextB, "field 'tvQtTextB' and method 'onViewClicked'");
    target.tvQtTextB = butterknife.internal.Utils.castView(view, R.id.tvQtTextB, "field 'tvQtTextB'", TextView.class);
    viewtvQtTextB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQtTextB = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llQtTextB, "field 'llQtTextB'", LinearLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvQtTextC, "field 'tvQtTextC' and method 'onViewClicked'");
    target.tvQtTextC = butterknife.internal.Utils.castView(view, R.id.tvQtTextC, "field 'tvQtTextC'", TextView.class);
    viewtvQtTextC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQtTextC = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llQtTextC, "field 'llQtTextC'", LinearLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvQtTextD, "field 'tvQtTextD' and method 'onViewClicked'");
    target.tvQtTextD = butterknife.internal.Utils.castView(view, R.id.tvQtTextD, "field 'tvQtTextD'", TextView.class);
    viewtvQtTextD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQtTextD = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llQtTextD, "field 'llQtTextD'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QTTwoFragment target = this.target;
    // Reading target into a local and nulling the field before clearing anything makes a second
    // call throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQTTopLImageShow = null;
    target.tvQTTopLQuestionText = null;
    target.tvQtTextA = null;
    target.llQtTextA = null;
    target.tvQtTextB = null;
    target.llQtTextB = null;
    target.tvQtTextC = null;
    target.llQtTextC = null;
    target.tvQtTextD = null;
    target.llQtTextD = null;
    // Listeners are removed so these views stop referencing the anonymous listeners, each of which
    // captures the fragment.
    viewtvQtTextA.setOnClickListener(null);
    viewtvQtTextA = null;
    viewtvQtTextB.setOnClickListener(null);
    viewtvQtTextB = null;
    viewtvQtTextC.setOnClickListener(null);
    viewtvQtTextC = null;
    viewtvQtTextD.setOnClickListener(null);
    viewtvQtTextD = null;
    viewivQTTopLImageShow.setOnClickListener(null);
    viewivQTTopLImageShow = null;
  }
}
