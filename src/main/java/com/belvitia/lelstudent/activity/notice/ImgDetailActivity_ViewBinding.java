/*
 * Butter Knife binding for ImgDetailActivity: the constructors look up the back button, counter
 * and pager by id and assign them, using the decor view when no source is given. unbind clears the
 * three fields and throws IllegalStateException if it is called a second time.
 */
package com.belvitia.lelstudent.activity.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class ImgDetailActivity_ViewBinding implements Unbinder {
  private ImgDetailActivity target;

  public ImgDetailActivity_ViewBinding(ImgDetailActivity target) {
    // The decor view contains the content set by setContentView, so binding must follow it.
    this(target, target.getWindow().getDecorView());
  }

  public ImgDetailActivity_ViewBinding(ImgDetailActivity target, View source) {
    this.target = target;

    target.iv_imageDetail_back = Utils.findRequiredViewAsType(source, R.id.iv_imageDetail_back, "field 'iv_imageDetail_back'", ImageView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.vp_count, "field 'count'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ImgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_imageDetail_back = null;
    target.count = null;
    target.viewPager = null;
  }
}
