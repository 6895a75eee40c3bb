/*
 * Looks up the five views of ModifierHeadActivity inside a root view and writes them into the
 * activity's fields, and unbind sets those fields back to null. The one-argument constructor uses
 * the activity window's decor view as the root.
 */
package com.belvitia.lelstudent.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class ModifierHeadActivity_ViewBinding implements Unbinder {
  private ModifierHeadActivity target;

  public ModifierHeadActivity_ViewBinding(ModifierHeadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifierHeadActivity_ViewBinding(ModifierHeadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the root or the view has the wrong
    // type, and the message names the field.
    target.previewModifyHead = Utils.findRequiredViewAsType(source, R.id.preview_modify_head, "field 'previewModifyHead'", ImageView.class);
    target.templateName = Utils.findRequiredViewAsType(source, R.id.template_name, "field 'templateName'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.rlSaveHead = Utils.findRequiredViewAsType(source, R.id.rl_save_head, "field 'rlSaveHead'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ModifierHeadActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewModifyHead = null;
    target.templateName = null;
    target.rlHead = null;
    target.rlSaveHead = null;
    target.recyclerView = null;
  }
}
