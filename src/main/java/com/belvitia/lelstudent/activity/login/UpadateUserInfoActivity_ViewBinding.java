/*
 * Connects UpadateUserInfoActivity's annotated view fields to the views of its layout and later
 * clears them. The constructors look up each id under a root view and assign the result to the
 * matching field, so they must run after setContentView. unbind drops the activity reference and
 * nulls every field, and that reference also serves as the flag that rejects a second unbind.
 */
package com.belvitia.lelstudent.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class UpadateUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; unbind checks it to reject a repeated call.
   */
  private UpadateUserInfoActivity target;

  public UpadateUserInfoActivity_ViewBinding(UpadateUserInfoActivity target) {
    // The one-argument form searches from the window's decor view, which holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public UpadateUserInfoActivity_ViewBinding(UpadateUserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view has another
    // type; the quoted text names the field in that error.
    target.tvMidName = Utils.findRequiredViewAsType(source, R.id.tvMidName, "field 'tvMidName'", TextView.class);
    target.tvSaveRegistInfo = Utils.findRequiredViewAsType(source, R.id.tvSaveRegistInfo, "field 'tvSaveRegistInfo'", TextView.class);
    target.llComRegistBack = Utils.findRequiredViewAsType(source, R.id.llComRegistBack, "field 'llComRegistBack'", RelativeLayout.class);
    target.etInputName = Utils.findRequiredViewAsType(source, R.id.etInputName, "field 'etInputName'", EditText.class);
    target.tvInputBirthday = Utils.findRequiredViewAsType(source, R.id.tvInputBirthday, "field 'tvInputBirthday'", TextView.class);
    target.rbBoy = Utils.findRequiredViewAsType(source, R.id.rbBoy, "field 'rbBoy'", RadioButton.class);
    target.rbGirl = Utils.findRequiredViewAsType(source, R.id.rbGirl, "field 'rbGirl'", RadioButton.class);
    target.rgSexChose = Utils.findRequiredViewAsType(source, R.id.rgSexChose, "field 'rgSexChose'", RadioGroup.class);
    target.tvComSexError = Utils.findRequiredViewAsType(source, R.id.tvComSexError, "field 'tvComSexError'", TextView.class);
    target.rlInputBirthday = Utils.findRequiredViewAsType(source, R.id.rlInputBirthday, "field 'rlInputBirthday'", RelativeLayout.class);
    target.tvInputSex = Utils.findRequiredViewAsType(source, R.id.tvInputSex, "field 'tvInputSex'", TextView.class);
    target.rlInputSex = Utils.findRequiredViewAsType(source, R.id.rlInputSex, "field 'rlInputSex'", RelativeLayout.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.llUserInfo, "field 'llUserInfo'", LinearLayout.class);
    target.tvBoy = Utils.findRequiredViewAsType(source, R.id.tvBoy, "field 'tvBoy'", TextView.class);
    target.tvGirl = Utils.findRequiredViewAsType(source, R.id.tvGirl, "field 'tvGirl'", TextView.class);
    target.rlCheckSex = Utils.findRequiredViewAsType(source, R.id.rlCheckSex, "field 'rlCheckSex'", RelativeLayout.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rlAll, "field 'rlAll'", RelativeLayout.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tvCancle, "field 'tvCancle'", TextView.class);
  }

  @Override
  public void unbind() {
    UpadateUserInfoActivity target = this.target;
    // A second call throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the activity.
    this.target = null;

    // After these assignments the activity's listeners and methods must not touch the bound views.
    target.tvMidName = null;
    target.tvSaveRegistInfo = null;
    target.llComRegistBack = null;
    target.etInputName = null;
    target.tvInputBirthday = null;
    target.rbBoy = null;
    target.rbGirl = null;
    target.rgSexChose = null;
    target.tvComSexError = null;
    target.rlInputBirthday = null;
    target.tvInputSex = null;
    target.rlInputSex = null;
    target.llUserInfo = null;
    target.tvBoy = null;
    target.tvGirl = null;
    target.rlCheckSex = null;
    target.rlAll = null;
    target.tvCancle = null;
  }
}
