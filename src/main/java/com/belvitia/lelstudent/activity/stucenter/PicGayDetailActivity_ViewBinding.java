/*
 * Binds the activity's pager and back button by looking them up by id in a source view and
 * assigning them to its fields. unbind nulls those fields and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.MyLimitViewPage;

public class PicGayDetailActivity_ViewBinding implements Unbinder {
  private PicGayDetailActivity target;

  public PicGayDetailActivity_ViewBinding(PicGayDetailActivity target) {
    // By default the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PicGayDetailActivity_ViewBinding(PicGayDetailActivity target, View source) {
    this.target = target;

    target.vpPicPage = Utils.findRequiredViewAsType(source, R.id.vpPicPage, "field 'vpPicPage'", MyLimitViewPage.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    PicGayDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPicPage = null;
    target.ivBack = null;
  }
}
