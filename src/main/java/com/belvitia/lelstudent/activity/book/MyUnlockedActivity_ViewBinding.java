/*
 * Binds the unlocked-books screen's fields to the views under a root and clears them on unbind,
 * using the same ids as the BindView annotations on the activity.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class MyUnlockedActivity_ViewBinding implements Unbinder {
  private MyUnlockedActivity target;

  /**
   * Using the decor view as root means the activity's content must already be set, which is why
   * the activity calls ButterKnife.bind right after setContentView.
   */
  public MyUnlockedActivity_ViewBinding(MyUnlockedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required and typed; a missing id or a view of another class throws, so the
   * layout must contain all seven views.
   */
  public MyUnlockedActivity_ViewBinding(MyUnlockedActivity target, View source) {
    this.target = target;

    target.ivMyUnLockedBack = Utils.findRequiredViewAsType(source, R.id.ivMyUnLockedBack, "field 'ivMyUnLockedBack'", ImageView.class);
    target.rvMyUnloacked = Utils.findRequiredViewAsType(source, R.id.rvMyUnloacked, "field 'rvMyUnloacked'", RecyclerView.class);
    target.srfMyUnloacked = Utils.findRequiredViewAsType(source, R.id.srfMyUnloacked, "field 'srfMyUnloacked'", SwipeRefreshLayout.class);
    target.tvunlockbooktipCancleBtn = Utils.findRequiredViewAsType(source, R.id.tvunlockbooktipCancleBtn, "field 'tvunlockbooktipCancleBtn'", TextView.class);
    target.tvunlockbooktipTrueBtn = Utils.findRequiredViewAsType(source, R.id.tvunlockbooktipTrueBtn, "field 'tvunlockbooktipTrueBtn'", TextView.class);
    target.rlunlockbooktip = Utils.findRequiredViewAsType(source, R.id.rlunlockbooktip, "field 'rlunlockbooktip'", RelativeLayout.class);
    target.llunlockbookNoData = Utils.findRequiredViewAsType(source, R.id.llunlockbookNoData, "field 'llunlockbookNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing the stored target first makes a repeated unbind throw instead of nulling the fields
    // twice.
    MyUnlockedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, listeners and callbacks in the activity that reach these fields would find null.
    target.ivMyUnLockedBack = null;
    target.rvMyUnloacked = null;
    target.srfMyUnloacked = null;
    target.tvunlockbooktipCancleBtn = null;
    target.tvunlockbooktipTrueBtn = null;
    target.rlunlockbooktip = null;
    target.llunlockbookNoData = null;
  }
}
