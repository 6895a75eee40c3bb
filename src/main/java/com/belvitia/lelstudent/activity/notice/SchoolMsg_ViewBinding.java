/*
 * Connects the views of a SchoolMsg screen to that screen's fields by resource id, and later
 * clears them, in the shape ButterKnife gives its binding classes. The constructor looks up eight
 * views under a root view and stores each one in a field of the target. unbind then sets those
 * same eight fields and the stored target to null, so each binding can be undone only once.
 */
package com.belvitia.lelstudent.activity.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class SchoolMsg_ViewBinding implements Unbinder {
  private SchoolMsg target;

  @UiThread
  public SchoolMsg_ViewBinding(SchoolMsg target) {
    // This form searches the activity's whole decor view, so it must run after the content view
    // has been set or the lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolMsg_ViewBinding(SchoolMsg target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found under source or the view is not of the
    // given class, and the quoted string names the field in that error.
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
  @CallSuper
  public void unbind() {
    SchoolMsg target = this.target;
    // A second call to unbind stops here because the first call cleared target just below.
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
