/*
 * Binds the question fragment's six view fields by looking up their ids in the inflated view, and
 * clears them again on unbind. findRequiredViewAsType fails with an exception if a view is missing
 * or has the wrong type.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class QTEva2226Fragment_ViewBinding implements Unbinder {
  private QTEva2226Fragment target;

  @UiThread
  public QTEva2226Fragment_ViewBinding(QTEva2226Fragment target, View source) {
    this.target = target;

    target.tvQt2226Title = Utils.findRequiredViewAsType(source, R.id.tvQt2226Title, "field 'tvQt2226Title'", TextView.class);
    target.rvQt2226LeftList = Utils.findRequiredViewAsType(source, R.id.rvQt2226LeftList, "field 'rvQt2226LeftList'", RecyclerView.class);
    target.rvQt2226RightList = Utils.findRequiredViewAsType(source, R.id.rvQt2226RightList, "field 'rvQt2226RightList'", RecyclerView.class);
    target.llQt2226EnBg = Utils.findRequiredViewAsType(source, R.id.llQt2226EnBg, "field 'llQt2226EnBg'", LinearLayout.class);
    target.tvQt2226TextDrag = Utils.findRequiredViewAsType(source, R.id.tvQt2226TextDrag, "field 'tvQt2226TextDrag'", TextView.class);
    target.rlQt2226Bg = Utils.findRequiredViewAsType(source, R.id.rlQt2226Bg, "field 'rlQt2226Bg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QTEva2226Fragment target = this.target;
    // A second unbind throws, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the destroyed view hierarchy.
    target.tvQt2226Title = null;
    target.rvQt2226LeftList = null;
    target.rvQt2226RightList = null;
    target.llQt2226EnBg = null;
    target.tvQt2226TextDrag = null;
    target.rlQt2226Bg = null;
  }
}
