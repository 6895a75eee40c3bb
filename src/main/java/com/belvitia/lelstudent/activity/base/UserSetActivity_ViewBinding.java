/*
 * Binds the four fields of UserSetActivity and sends clicks on the back, password and cancellation
 * views to its onClick, which tells them apart by id. Each clickable view is also kept in a field
 * of this class, so unbind can remove its listener. DebouncingOnClickListener drops a click that
 * comes while an earlier one is still being handled, so a quick double tap does not open two
 * screens. Missing or wrongly typed views make the constructor throw.
 */
package com.belvitia.lelstudent.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class UserSetActivity_ViewBinding implements Unbinder {
  private UserSetActivity target;

  private View ivUserSetBackView;
  private View rlUserSetPwdEditView;
  private View rlUserSetCancellationView;

  public UserSetActivity_ViewBinding(UserSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserSetActivity_ViewBinding(final UserSetActivity target, View source) {
    this.target = target;

    View view;
    // The view is found untyped first so the same reference can be cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.ivUserSetBack, "field 'ivUserSetBack' and method 'onClick'");
    target.ivUserSetBack = Utils.castView(view, R.id.ivUserSetBack, "field 'ivUserSetBack'", ImageView.class);
    ivUserSetBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUserSetPwdEdit, "field 'rlUserSetPwdEdit' and method 'onClick'");
    target.rlUserSetPwdEdit = Utils.castView(view, R.id.rlUserSetPwdEdit, "field 'rlUserSetPwdEdit'", LinearLayout.class);
    rlUserSetPwdEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUserSetCancellation, "field 'rlUserSetCancellation' and method 'onClick'");
    target.rlUserSetCancellation = Utils.castView(view, R.id.rlUserSetCancellation, "field 'rlUserSetCancellation'", LinearLayout.class);
    rlUserSetCancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The switch gets no generated listener; its change listener is set in initData.
    target.swhChoose = Utils.findRequiredViewAsType(source, R.id.swhChoose, "field 'swhChoose'", Switch.class);
  }

  @Override
  public void unbind() {
    UserSetActivity target = this.target;
    // Clearing target makes unbind a one-time call, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserSetBack = null;
    target.rlUserSetPwdEdit = null;
    target.rlUserSetCancellation = null;
    target.swhChoose = null;

    // Removing the listeners ends the views' references to the anonymous listeners, which capture
    // the activity.
    ivUserSetBackView.setOnClickListener(null);
    ivUserSetBackView = null;
    rlUserSetPwdEditView.setOnClickListener(null);
    rlUserSetPwdEditView = null;
    rlUserSetCancellationView.setOnClickListener(null);
    rlUserSetCancellationView = null;
  }
}
