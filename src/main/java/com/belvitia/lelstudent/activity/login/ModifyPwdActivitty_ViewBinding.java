/*
 * Connects ModifyPwdActivitty to its layout. It finds the back button, three password fields and
 * the submit button by id under the given root, type-checks them and stores them in the activity.
 * Clicks on the back and submit views go to the activity's onClick. The two clicked views are also
 * kept here, so unbind can remove their listeners after clearing the activity's fields. unbind may
 * run only once.
 */
package com.belvitia.lelstudent.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class ModifyPwdActivitty_ViewBinding implements Unbinder {
  private ModifyPwdActivitty target;

  private View ivModifyPwdBackClickView;

  private View tvModifyPwdSubmitClickView;

  /**
   * Searches the activity's decor view, so the content view must already be set.
   */
  public ModifyPwdActivitty_ViewBinding(ModifyPwdActivitty target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPwdActivitty_ViewBinding(final ModifyPwdActivitty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivModifyPwdBack, "field 'ivModifyPwdBack' and method 'onClick'");
    target.ivModifyPwdBack = Utils.castView(view, R.id.ivModifyPwdBack, "field 'ivModifyPwdBack'", ImageView.class);
    ivModifyPwdBackClickView = view;
    // Debounced, so two taps landing together on back or submit call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etModifyPwdOldPwd = Utils.findRequiredViewAsType(source, R.id.etModifyPwdOldPwd, "field 'etModifyPwdOldPwd'", EditText.class);
    target.etModifyPwdNewPwd = Utils.findRequiredViewAsType(source, R.id.etModifyPwdNewPwd, "field 'etModifyPwdNewPwd'", EditText.class);
    target.etModifyPwdNewAgainPwd = Utils.findRequiredViewAsType(source, R.id.etModifyPwdNewAgainPwd, "field 'etModifyPwdNewAgainPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvModifyPwdSubmit, "field 'tvModifyPwdSubmit' and method 'onClick'");
    target.tvModifyPwdSubmit = Utils.castView(view, R.id.tvModifyPwdSubmit, "field 'tvModifyPwdSubmit'", TextView.class);
    tvModifyPwdSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdActivitty target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivModifyPwdBack = null;
    target.etModifyPwdOldPwd = null;
    target.etModifyPwdNewPwd = null;
    target.etModifyPwdNewAgainPwd = null;
    target.tvModifyPwdSubmit = null;

    // Removing the listeners drops their captured activity reference from views that may outlive
    // this binding.
    ivModifyPwdBackClickView.setOnClickListener(null);
    ivModifyPwdBackClickView = null;
    tvModifyPwdSubmitClickView.setOnClickListener(null);
    tvModifyPwdSubmitClickView = null;
  }
}
