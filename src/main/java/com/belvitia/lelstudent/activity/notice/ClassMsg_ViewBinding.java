/*
 * Butter Knife binding that fills ClassMsg's @BindView fields from a view tree and clears them
 * again. The one-argument constructor searches the activity's decor view, and each lookup throws
 * an exception naming the field if the id is missing or the view has the wrong type. unbind nulls
 * every field and works only once; a second call throws IllegalStateException.
 */
package com.belvitia.lelstudent.activity.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class ClassMsg_ViewBinding implements Unbinder {
  private ClassMsg target;

  public ClassMsg_ViewBinding(ClassMsg target) {
    // The decor view holds the layout set by setContentView, so binding must come after it.
    this(target, target.getWindow().getDecorView());
  }

  public ClassMsg_ViewBinding(ClassMsg target, View source) {
    this.target = target;

    target.previewModifyHead = Utils.findRequiredViewAsType(source, R.id.preview_modify_head, "field 'previewModifyHead'", ImageView.class);
    target.templateName = Utils.findRequiredViewAsType(source, R.id.template_name, "field 'templateName'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.rvMyNotice = Utils.findRequiredViewAsType(source, R.id.rvMyNotice, "field 'rvMyNotice'", RecyclerView.class);
    target.swipeLayoutNotice = Utils.findRequiredViewAsType(source, R.id.swipeLayoutNotice, "field 'swipeLayoutNotice'", SwipeRefreshLayout.class);
    target.tvAllHaveRead = Utils.findRequiredViewAsType(source, R.id.tvAllHaveRead, "field 'tvAllHaveRead'", TextView.class);
    target.ivNoContent = Utils.findRequiredViewAsType(source, R.id.ivNoContent, "field 'ivNoContent'", ImageView.class);
    target.noContentShow = Utils.findRequiredViewAsType(source, R.id.noContentShow, "field 'noContentShow'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClassMsg target = this.target;
    // target is nulled right after this check, which is what makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewModifyHead = null;
    target.templateName = null;
    target.rlHead = null;
    target.rvMyNotice = null;
    target.swipeLayoutNotice = null;
    target.tvAllHaveRead = null;
    target.ivNoContent = null;
    target.noContentShow = null;
  }
}
