/*
 * Resolves the five SystemNotific views by id from a view tree: the header image, the title, the
 * header layout, the notice RecyclerView and the SwipeRefreshLayout. It assigns each to the
 * activity field of the same name, and these are the fields the activity uses for its list and
 * refresh spinner. The single-argument constructor uses the window's decor view as the tree.
 * unbind nulls those same fields and throws if it is called a second time.
 */
package com.belvitia.lelstudent.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class SystemNotific_ViewBinding implements Unbinder {
  private SystemNotific target;

  public SystemNotific_ViewBinding(SystemNotific target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemNotific_ViewBinding(SystemNotific target, View source) {
    this.target = target;

    // Each lookup expects its id to be present with the stated view type; the quoted field name is
    // only text for the lookup's error message.
    target.previewModifyHead = Utils.findRequiredViewAsType(source, R.id.preview_modify_head, "field 'previewModifyHead'", ImageView.class);
    target.templateName = Utils.findRequiredViewAsType(source, R.id.template_name, "field 'templateName'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.rvMyNotice = Utils.findRequiredViewAsType(source, R.id.rvMyNotice, "field 'rvMyNotice'", RecyclerView.class);
    target.swipeLayoutNotice = Utils.findRequiredViewAsType(source, R.id.swipeLayoutNotice, "field 'swipeLayoutNotice'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SystemNotific target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind stops at the check above.
    this.target = null;

    target.previewModifyHead = null;
    target.templateName = null;
    target.rlHead = null;
    target.rvMyNotice = null;
    target.swipeLayoutNotice = null;
  }
}
