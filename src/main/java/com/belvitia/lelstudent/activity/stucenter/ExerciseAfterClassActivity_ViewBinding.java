/*
 * Connects ExerciseAfterClassActivity to its layout: each view is found by id and stored in the
 * activity's fields, and clicks on the back icon, the class label and the class button all go to
 * onViewClicked. The binding lives from construction until unbind, which may be called only once.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class ExerciseAfterClassActivity_ViewBinding implements Unbinder {
  private ExerciseAfterClassActivity target;

  private View ivEACBackView;

  private View tvEACChoiceClassView;

  private View ivEACChoiceClassBtnView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public ExerciseAfterClassActivity_ViewBinding(ExerciseAfterClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExerciseAfterClassActivity_ViewBinding(final ExerciseAfterClassActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.ivEACBack, "field 'ivEACBack' and method 'onViewClicked'");
    target.ivEACBack = Utils.castView(view, R.id.ivEACBack, "field 'ivEACBack'", ImageView.class);
    ivEACBackView = view;
    // Clicks pass through a debouncing listener, which drops rapid repeats, before reaching
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEACChoiceClass, "field 'tvEACChoiceClass' and method 'onViewClicked'");
    target.tvEACChoiceClass = Utils.castView(view, R.id.tvEACChoiceClass, "field 'tvEACChoiceClass'", TextView.class);
    tvEACChoiceClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvEACList = Utils.findRequiredViewAsType(source, R.id.rvEACList, "field 'rvEACList'", RecyclerView.class);
    target.tvNoEACList = Utils.findRequiredViewAsType(source, R.id.tvNoEACList, "field 'tvNoEACList'", TextView.class);
    // This button has no field; only its click is bound, and the view is kept so unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.ivEACChoiceClassBtn, "method 'onViewClicked'");
    ivEACChoiceClassBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExerciseAfterClassActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEACBack = null;
    target.tvEACChoiceClass = null;
    target.rvEACList = null;
    target.tvNoEACList = null;

    // Removing the listeners stops these views from holding the activity after unbind.
    ivEACBackView.setOnClickListener(null);
    ivEACBackView = null;
    tvEACChoiceClassView.setOnClickListener(null);
    tvEACChoiceClassView = null;
    ivEACChoiceClassBtnView.setOnClickListener(null);
    ivEACChoiceClassBtnView = null;
  }
}
