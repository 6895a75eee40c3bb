/*
 * Links the single VideoView field of TeachVideosActivity to R.id.plvTeachVedio, found in the
 * given root view or by default in the window's decor view. unbind sets the field back to null and
 * throws if it is called a second time.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.belvitia.lelstudent.R;

public class TeachVideosActivity_ViewBinding implements Unbinder {
  private TeachVideosActivity target;

  public TeachVideosActivity_ViewBinding(TeachVideosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeachVideosActivity_ViewBinding(TeachVideosActivity target, View source) {
    this.target = target;

    target.plvTeachVedio = Utils.findRequiredViewAsType(source, R.id.plvTeachVedio, "field 'plvTeachVedio'", VideoView.class);
  }

  @Override
  public void unbind() {
    TeachVideosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plvTeachVedio = null;
  }
}
