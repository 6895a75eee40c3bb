/*
 * Looks up four views of the payment success screen and assigns them to the activity's bound
 * fields, then clears those fields in unbind. The views are found by id in a given tree, which
 * defaults to the activity window's decor view.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class PaySuccessfulActivity_ViewBinding implements Unbinder {
  private PaySuccessfulActivity target;

  @UiThread
  public PaySuccessfulActivity_ViewBinding(PaySuccessfulActivity target) {
    // The window's decor view holds the content view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessfulActivity_ViewBinding(PaySuccessfulActivity target, View source) {
    this.target = target;

    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tvOne, "field 'tvOne'", TextView.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.ivOne, "field 'ivOne'", ImageView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tvTwo, "field 'tvTwo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessfulActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOne = null;
    target.ivOne = null;
    target.tvTwo = null;
    target.tvTime = null;
  }
}
