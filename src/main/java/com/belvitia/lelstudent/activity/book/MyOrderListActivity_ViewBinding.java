/*
 * Connects the order list screen's view fields to the views in its layout, and later releases
 * them. The one-argument constructor uses the activity window's decor view as the root. The
 * two-argument one looks up each id under that root and stores the cast view into the matching
 * activity field. unbind clears those fields again and may be called only once. The layout must
 * already be inflated before construction, since every lookup is required.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class MyOrderListActivity_ViewBinding implements Unbinder {
  private MyOrderListActivity target;

  /**
   * Binding from the window's decor view searches all the content the activity has set, so this
   * must run after setContentView.
   */
  public MyOrderListActivity_ViewBinding(MyOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below is required: ButterKnife's Utils throws if the id is absent under source or
   * the view is not of the given class, and the quoted text names the field in that error.
   */
  public MyOrderListActivity_ViewBinding(MyOrderListActivity target, View source) {
    this.target = target;

    target.previewModifyHead = Utils.findRequiredViewAsType(source, R.id.preview_modify_head, "field 'previewModifyHead'", ImageView.class);
    target.templateName = Utils.findRequiredViewAsType(source, R.id.template_name, "field 'templateName'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'rlHead'", RelativeLayout.class);
    target.llChoice = Utils.findRequiredViewAsType(source, R.id.llChoice, "field 'llChoice'", LinearLayout.class);
    target.rvOrderAllList = Utils.findRequiredViewAsType(source, R.id.rvOrderAllList, "field 'rvOrderAllList'", RecyclerView.class);
    target.swipeLayoutNotice = Utils.findRequiredViewAsType(source, R.id.swipeLayoutNotice, "field 'swipeLayoutNotice'", SwipeRefreshLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tvNeedPay, "field 'tvNeedPay'", TextView.class);
    target.tvHasClose = Utils.findRequiredViewAsType(source, R.id.tvHasClose, "field 'tvHasClose'", TextView.class);
    target.tvHasDone = Utils.findRequiredViewAsType(source, R.id.tvHasDone, "field 'tvHasDone'", TextView.class);
    target.rvOrderPayList = Utils.findRequiredViewAsType(source, R.id.rvOrderPayList, "field 'rvOrderPayList'", RecyclerView.class);
    target.rvOrderCloseList = Utils.findRequiredViewAsType(source, R.id.rvOrderCloseList, "field 'rvOrderCloseList'", RecyclerView.class);
    target.rvOrderDoneList = Utils.findRequiredViewAsType(source, R.id.rvOrderDoneList, "field 'rvOrderDoneList'", RecyclerView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'vpContent'", ViewPager.class);
    target.rlOrderAllList = Utils.findRequiredViewAsType(source, R.id.rlOrderAllList, "field 'rlOrderAllList'", RelativeLayout.class);
    target.rlOrderPayList = Utils.findRequiredViewAsType(source, R.id.rlOrderPayList, "field 'rlOrderPayList'", RelativeLayout.class);
    target.rlOrderCloseList = Utils.findRequiredViewAsType(source, R.id.rlOrderCloseList, "field 'rlOrderCloseList'", RelativeLayout.class);
    target.rlOrderDoneList = Utils.findRequiredViewAsType(source, R.id.rlOrderDoneList, "field 'rlOrderDoneList'", RelativeLayout.class);
    target.ivNoContent = Utils.findRequiredViewAsType(source, R.id.ivNoContent, "field 'ivNoContent'", ImageView.class);
    target.noContentShow = Utils.findRequiredViewAsType(source, R.id.noContentShow, "field 'noContentShow'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is cleared before the views are released, so
    // a second call finds null and fails instead of clearing again.
    MyOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the views bound above; code that
    // reads them after unbind sees null.
    target.previewModifyHead = null;
    target.templateName = null;
    target.rlHead = null;
    target.llChoice = null;
    target.rvOrderAllList = null;
    target.swipeLayoutNotice = null;
    target.tvTips = null;
    target.tvAll = null;
    target.tvNeedPay = null;
    target.tvHasClose = null;
    target.tvHasDone = null;
    target.rvOrderPayList = null;
    target.rvOrderCloseList = null;
    target.rvOrderDoneList = null;
    target.vpContent = null;
    target.rlOrderAllList = null;
    target.rlOrderPayList = null;
    target.rlOrderCloseList = null;
    target.rlOrderDoneList = null;
    target.ivNoContent = null;
    target.noContentShow = null;
  }
}
