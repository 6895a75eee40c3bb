/*
 * Connects TeacherVideo3Activity to its layout. The constructor looks up six views by id under the
 * given source view and casts each one into its field on the target. unbind clears the stored
 * target first and then nulls those same six fields. The target can be unbound only once.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.danikula.videocache.HttpProxyCacheServer;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.player.VideoView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseUploadActivity;
import com.belvitia.lelstudent.adapter.online.TeachVedio3Adapter;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.onlinelesson.VodControlView;
import com.belvitia.lelstudent.utils.onlinelesson.VolumeChangeObserver;
import com.belvitia.lelstudent.utils.onlinelesson.cache.ProxyVideoCacheManager;
import com.belvitia.lelstudent.view.lifecycle.LifeExoVideoView;
import com.belvitia.lelstudent.view.video_view.LrcVideoView;
import com.belvitia.lelstudent.view.video_view.ShandardVideoContralls;
import java.util.List;

/** Written by hand in the style of the generated bindings: binds TeacherVideo3Activity's views and clicks. */
public class TeacherVideo3Activity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a second call.
   */
  private TeacherVideo3Activity target;


  @UiThread
  public TeacherVideo3Activity_ViewBinding(final TeacherVideo3Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent under source, so a layout missing any of
    // these six ids fails at bind time rather than at first use.
    target.ivTeachVedio3Back = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivTeachVedio3Back, "field 'ivTeachVedio3Back'", ImageView.class);
    target.tvTeachVedio3Name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTeachVedio3Name, "field 'tvTeachVedio3Name'", TextView.class);
    target.plvTeachVedio3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.plvTeachVedio3, "field 'plvTeachVedio3'", LifeExoVideoView.class);
    target.rvTeachVedio3List = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvTeachVedio3List, "field 'rvTeachVedio3List'", RecyclerView.class);
    target.ivTeachVedio3Img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivTeachVedio3Img, "field 'ivTeachVedio3Img'", ImageView.class);
    target.cvCPlvTeachVedio3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cvCPlvTeachVedio3, "field 'cvCPlvTeachVedio3'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fields below can still
    // be nulled after the field is reset.
    TeacherVideo3Activity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; after this the activity
    // must not touch them.
    target.ivTeachVedio3Back = null;
    target.tvTeachVedio3Name = null;
    target.plvTeachVedio3 = null;
    target.rvTeachVedio3List = null;
    target.ivTeachVedio3Img = null;
    target.cvCPlvTeachVedio3 = null;
  }
}
