/*
 * Connects AboutFingerActivity's view fields to the views in its layout, and later clears them.
 * The one-argument constructor searches the activity window's decor view. The two-argument one
 * searches the given root and assigns each field by id, with a type check. unbind nulls the same
 * eight fields and may run only once.
 */
package com.belvitia.lelstudent.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class AboutFingerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private AboutFingerActivity target;

  public AboutFingerActivity_ViewBinding(AboutFingerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutFingerActivity_ViewBinding(AboutFingerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout lacking any of these ids stops construction.
    target.ivAboutFingerBack = Utils.findRequiredViewAsType(source, R.id.ivAboutFingerBack, "field 'ivAboutFingerBack'", ImageView.class);
    target.tvAboutfingerLocation = Utils.findRequiredViewAsType(source, R.id.tvAboutfingerLocation, "field 'tvAboutfingerLocation'", TextView.class);
    target.tvAboutfingerNew = Utils.findRequiredViewAsType(source, R.id.tvAboutfingerNew, "field 'tvAboutfingerNew'", TextView.class);
    target.tvAboutFingerName = Utils.findRequiredViewAsType(source, R.id.tvAboutFingerName, "field 'tvAboutFingerName'", TextView.class);
    target.ivAboutFingerLog = Utils.findRequiredViewAsType(source, R.id.ivAboutFingerLog, "field 'ivAboutFingerLog'", ImageView.class);
    target.llZz = Utils.findRequiredViewAsType(source, R.id.llZz, "field 'llZz'", LinearLayout.class);
    target.tvAboutHezuoName = Utils.findRequiredViewAsType(source, R.id.tvAboutHezuoName, "field 'tvAboutHezuoName'", TextView.class);
    target.tvKeFuTips = Utils.findRequiredViewAsType(source, R.id.tvKeFuTips, "field 'tvKeFuTips'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutFingerActivity target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; any later use of them in
    // the activity throws NullPointerException.
    target.ivAboutFingerBack = null;
    target.tvAboutfingerLocation = null;
    target.tvAboutfingerNew = null;
    target.tvAboutFingerName = null;
    target.ivAboutFingerLog = null;
    target.llZz = null;
    target.tvAboutHezuoName = null;
    target.tvKeFuTips = null;
  }
}
