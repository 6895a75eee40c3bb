/*
 * Finds the ImageView with id ivOssImage in a view tree and stores it in an OssImageActivity's
 * field. unbind nulls that field again. The one-argument constructor searches the activity
 * window's decor view, and a binding can be unbound only once.
 */
package com.belvitia.lelstudent.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class OssImageActivity_ViewBinding implements Unbinder {
  private OssImageActivity target;

  public OssImageActivity_ViewBinding(OssImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OssImageActivity_ViewBinding(OssImageActivity target, View source) {
    this.target = target;

    // The quoted field name is only descriptive text passed to the lookup for its error message.
    target.ivOssImage = Utils.findRequiredViewAsType(source, R.id.ivOssImage, "field 'ivOssImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    OssImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOssImage = null;
  }
}
