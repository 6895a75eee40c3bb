/*
 * Looks up the five views of QTThirtySevenFragment in an inflated layout, stores them in its
 * fields, and clears them again on unbind. Each lookup is required, so a layout missing one of
 * these ids, or holding a view of another type, fails when the binding is built rather than later
 * with a null field.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.MyGridView;
import com.belvitia.lelstudent.view.mprogress.RoundPro;

public class QTThirtySevenFragment_ViewBinding implements Unbinder {
  private QTThirtySevenFragment target;

  public QTThirtySevenFragment_ViewBinding(QTThirtySevenFragment target, View source) {
    this.target = target;

    target.gvDragList = Utils.findRequiredViewAsType(source, R.id.gvDragList, "field 'gvDragList'", MyGridView.class);
    target.rvleftList = Utils.findRequiredViewAsType(source, R.id.rvleftList, "field 'rvleftList'", RecyclerView.class);
    target.ivPlayContent = Utils.findRequiredViewAsType(source, R.id.ivPlayContent, "field 'ivPlayContent'", ImageView.class);
    target.exoProgress = Utils.findRequiredViewAsType(source, R.id.exoProgress, "field 'exoProgress'", RoundPro.class);
    target.ivShowMediaLisenter = Utils.findRequiredViewAsType(source, R.id.ivShowMediaLisenter, "field 'ivShowMediaLisenter'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QTThirtySevenFragment target = this.target;
    // unbind works only once: it nulls the stored target first, so a second call finds null and
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvDragList = null;
    target.rvleftList = null;
    target.ivPlayContent = null;
    target.exoProgress = null;
    target.ivShowMediaLisenter = null;
  }
}
