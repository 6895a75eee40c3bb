/*
 * Looks up the views of NoticeDetailActivity by layout id, stores them in the activity's fields,
 * and clears those fields again on unbind. The one-argument constructor searches the window's
 * decor view. The two-argument constructor searches whatever root it is given. After the first
 * unbind, the target reference is null, so a second unbind throws.
 */
package com.belvitia.lelstudent.activity.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.MyGridView;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  /**
   * The decor view is the search root, so the activity must have set its content view before this
   * runs, or the required lookups below fail.
   */
  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required. If the id is absent under source, or the view has a different
    // class, ButterKnife throws, and the quoted field name appears in the message.
    target.ivNoticeBack = Utils.findRequiredViewAsType(source, R.id.ivNoticeBack, "field 'ivNoticeBack'", ImageView.class);
    target.tvNoticeDetailTitle = Utils.findRequiredViewAsType(source, R.id.tvNoticeDetailTitle, "field 'tvNoticeDetailTitle'", TextView.class);
    target.tvNoticeDetailTime = Utils.findRequiredViewAsType(source, R.id.tvNoticeDetailTime, "field 'tvNoticeDetailTime'", TextView.class);
    target.tvNoticeDetailContent = Utils.findRequiredViewAsType(source, R.id.tvNoticeDetailContent, "field 'tvNoticeDetailContent'", TextView.class);
    target.ivNoticeOnePicture = Utils.findRequiredViewAsType(source, R.id.ivNoticeOnePicture, "field 'ivNoticeOnePicture'", ImageView.class);
    target.gvNoticeDetailImgs = Utils.findRequiredViewAsType(source, R.id.gvNoticeDetailImgs, "field 'gvNoticeDetailImgs'", MyGridView.class);
    target.noticeTitleNotId = Utils.findRequiredViewAsType(source, R.id.noticeTitleNotId, "field 'noticeTitleNotId'", RelativeLayout.class);
    target.tvCreater = Utils.findRequiredViewAsType(source, R.id.tvCreater, "field 'tvCreater'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // The target is nulled before the fields, which makes unbinding one-shot: a repeated call
    // stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the inflated views.
    target.ivNoticeBack = null;
    target.tvNoticeDetailTitle = null;
    target.tvNoticeDetailTime = null;
    target.tvNoticeDetailContent = null;
    target.ivNoticeOnePicture = null;
    target.gvNoticeDetailImgs = null;
    target.noticeTitleNotId = null;
    target.tvCreater = null;
  }
}
