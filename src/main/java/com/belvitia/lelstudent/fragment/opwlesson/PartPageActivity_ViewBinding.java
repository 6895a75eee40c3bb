/*
 * Binds the part-page screen's seven views to fields of a PartPageActivity by looking each id up
 * under a root view, and clears those fields again in unbind. Every lookup is required:
 * findRequiredViewAsType throws if an id is missing or the view has another type, so binding must
 * happen after the layout is set.
 */
package com.belvitia.lelstudent.fragment.opwlesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class PartPageActivity_ViewBinding implements Unbinder {
  private PartPageActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups cover the activity's whole content.
   */
  public PartPageActivity_ViewBinding(PartPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PartPageActivity_ViewBinding(PartPageActivity target, View source) {
    this.target = target;

    target.ivPartPageImage = Utils.findRequiredViewAsType(source, R.id.ivPartPageImage, "field 'ivPartPageImage'", ImageView.class);
    target.tvPartPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPartPageTitle, "field 'tvPartPageTitle'", TextView.class);
    target.tvPartPageOder = Utils.findRequiredViewAsType(source, R.id.tvPartPageOder, "field 'tvPartPageOder'", TextView.class);
    target.tvPartPageNext = Utils.findRequiredViewAsType(source, R.id.tvPartPageNext, "field 'tvPartPageNext'", TextView.class);
    target.ivPartPageResultBack = Utils.findRequiredViewAsType(source, R.id.ivPartPageResultBack, "field 'ivPartPageResultBack'", ImageView.class);
    target.rlPartPageResult = Utils.findRequiredViewAsType(source, R.id.rlPartPageResult, "field 'rlPartPageResult'", RelativeLayout.class);
    target.llPartPageImgBg = Utils.findRequiredViewAsType(source, R.id.llPartPageImgBg, "field 'llPartPageImgBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PartPageActivity target = this.target;
    // A second unbind call fails here rather than passing silently, since the first call already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.ivPartPageImage = null;
    target.tvPartPageTitle = null;
    target.tvPartPageOder = null;
    target.tvPartPageNext = null;
    target.ivPartPageResultBack = null;
    target.rlPartPageResult = null;
    target.llPartPageImgBg = null;
  }
}
