/*
 * Connects SysMsg's annotated view fields to views in its layout by id and clears them again. The
 * one-argument constructor looks views up under the activity window's decor view; the two-argument
 * constructor takes any root view. Each lookup fails if the id is missing or has the wrong type.
 * unbind nulls every field and can run only once.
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

public class SysMsg_ViewBinding implements Unbinder {
  private SysMsg target;

  public SysMsg_ViewBinding(SysMsg target) {
    // Using the decor view means the lookups work only after the activity's content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SysMsg_ViewBinding(SysMsg target, View source) {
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
    SysMsg target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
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
