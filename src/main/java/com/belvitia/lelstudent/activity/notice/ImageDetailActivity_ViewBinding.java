package com.belvitia.lelstudent.activity.notice;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.course.TouchImageView;
import java.util.ArrayList;
import java.util.List;

/** Written by hand in the style of the generated bindings: binds ImageDetailActivity's views and clicks. */
public class ImageDetailActivity_ViewBinding implements Unbinder {
  private ImageDetailActivity target;


  @UiThread
  public ImageDetailActivity_ViewBinding(final ImageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'viewPager'", ViewPager.class);
    target.count = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vp_count, "field 'count'", TextView.class);
    target.iv_imageDetail_back = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_imageDetail_back, "field 'iv_imageDetail_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.count = null;
    target.iv_imageDetail_back = null;
  }
}
