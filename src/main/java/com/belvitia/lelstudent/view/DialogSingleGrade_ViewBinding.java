/*
 * Assigns each view field of the dialog to a view found by id under a source view, and clears
 * those fields again on unbind. The one-argument constructor uses the dialog window's decor view
 * as the source, so the window must already exist. unbind nulls every field and then the target
 * itself.
 */
package com.belvitia.lelstudent.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class DialogSingleGrade_ViewBinding implements Unbinder {
  private DialogSingleGrade target;

  public DialogSingleGrade_ViewBinding(DialogSingleGrade target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogSingleGrade_ViewBinding(DialogSingleGrade target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the id is missing under the source
    // or the view there has the wrong class.
    target.ivSingleImg = Utils.findRequiredViewAsType(source, R.id.ivSingleImg, "field 'ivSingleImg'", ImageView.class);
    target.tvAnswerRes = Utils.findRequiredViewAsType(source, R.id.tvAnswerRes, "field 'tvAnswerRes'", TextView.class);
    target.tvAnswerSelect = Utils.findRequiredViewAsType(source, R.id.tvAnswerSelect, "field 'tvAnswerSelect'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rlSelect, "field 'rlSelect'", RelativeLayout.class);
    target.tvOkOrTry = Utils.findRequiredViewAsType(source, R.id.tvOkOrTry, "field 'tvOkOrTry'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogSingleGrade target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSingleImg = null;
    target.tvAnswerRes = null;
    target.tvAnswerSelect = null;
    target.tvTip = null;
    target.rlSelect = null;
    target.tvOkOrTry = null;
    target.tvRight = null;
  }
}
