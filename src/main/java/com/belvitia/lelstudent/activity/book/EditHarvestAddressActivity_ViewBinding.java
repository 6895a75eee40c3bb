/*
 * Connects the view fields of EditHarvestAddressActivity to views in its layout and later clears
 * them again. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one accepts any root view. Each field is looked up by id and cast to its declared
 * type. A missing or mistyped view stops binding with an exception that names the field. unbind
 * may succeed only once, and after it every bound field of the activity is null.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.utils.ShadowContainer;

public class EditHarvestAddressActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Null marks the bindings as cleared, so a second unbind is rejected.
   */
  private EditHarvestAddressActivity target;

  public EditHarvestAddressActivity_ViewBinding(EditHarvestAddressActivity target) {
    // Using the decor view makes the search cover the whole window content. The activity must
    // already have its content view set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public EditHarvestAddressActivity_ViewBinding(EditHarvestAddressActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is not in the tree under source or the
    // view is not of the given class. The quoted field name goes into that message.
    target.backPreview = Utils.findRequiredViewAsType(source, R.id.backPreview, "field 'backPreview'", ImageView.class);
    target.templateName = Utils.findRequiredViewAsType(source, R.id.template_name, "field 'templateName'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'rlHead'", RelativeLayout.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rlName, "field 'rlName'", RelativeLayout.class);
    target.line1 = Utils.findRequiredViewAsType(source, com.lihang.R.id.line1, "field 'line1'", TextView.class);
    target.rlTel = Utils.findRequiredViewAsType(source, R.id.rlTel, "field 'rlTel'", RelativeLayout.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.tvChoiceArea = Utils.findRequiredViewAsType(source, R.id.tvChoiceArea, "field 'tvChoiceArea'", TextView.class);
    target.rlArea = Utils.findRequiredViewAsType(source, R.id.rlArea, "field 'rlArea'", RelativeLayout.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", TextView.class);
    target.llAdress = Utils.findRequiredViewAsType(source, R.id.llAdress, "field 'llAdress'", LinearLayout.class);
    target.rlAllAdress = Utils.findRequiredViewAsType(source, R.id.rlAllAdress, "field 'rlAllAdress'", RelativeLayout.class);
    target.scOrder = Utils.findRequiredViewAsType(source, R.id.scOrder, "field 'scOrder'", ShadowContainer.class);
    target.rlSetDeft = Utils.findRequiredViewAsType(source, R.id.rlSetDeft, "field 'rlSetDeft'", RelativeLayout.class);
    target.scDeft = Utils.findRequiredViewAsType(source, R.id.scDeft, "field 'scDeft'", ShadowContainer.class);
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rlDelete, "field 'rlDelete'", RelativeLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.etDetailAds = Utils.findRequiredViewAsType(source, R.id.etDetailAds, "field 'etDetailAds'", EditText.class);
    target.ivChoice = Utils.findRequiredViewAsType(source, R.id.ivChoice, "field 'ivChoice'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    EditHarvestAddressActivity target = this.target;
    // A repeated call lands here because the first call set the reference to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected with the window, even if this binding
    // object is still held.
    target.backPreview = null;
    target.templateName = null;
    target.rlHead = null;
    target.rlName = null;
    target.line1 = null;
    target.rlTel = null;
    target.line2 = null;
    target.tvChoiceArea = null;
    target.rlArea = null;
    target.line3 = null;
    target.llAdress = null;
    target.rlAllAdress = null;
    target.scOrder = null;
    target.rlSetDeft = null;
    target.scDeft = null;
    target.rlDelete = null;
    target.tvSave = null;
    target.etName = null;
    target.etTel = null;
    target.etDetailAds = null;
    target.ivChoice = null;
    target.tvError = null;
  }
}
