/*
 * Connects TeachPoint2Activity to its layout. The constructor looks up five views by id inside the
 * given root view, checks each against the expected class, and stores it in the activity's
 * matching field. unbind later sets those same five fields back to null. The activity reference is
 * the only state the binding holds, so one instance binds once and unbinds once, and the
 * activity's view fields are usable only between the two calls.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseUploadActivity;
import com.belvitia.lelstudent.adapter.TeaPointAdapter;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.onlinelesson.ReportReadInfo;
import com.belvitia.lelstudent.view.FullyLinearLayoutManager;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/** Written by hand in the style of the generated bindings: binds TeachPoint2Activity's views and clicks. */
public class TeachPoint2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null here means the bindings have already been
   * cleared.
   */
  private TeachPoint2Activity target;


  @UiThread
  public TeachPoint2Activity_ViewBinding(final TeachPoint2Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception quoting the field text if the id is missing under source or
    // the view is not of the given class, so a layout lacking any of these ids cannot be bound.
    target.ivTeachPoint2Back = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivTeachPoint2Back, "field 'ivTeachPoint2Back'", ImageView.class);
    target.tvTeachPoint2Title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTeachPoint2Title, "field 'tvTeachPoint2Title'", TextView.class);
    target.rvTeachPoint2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvTeachPoint2, "field 'rvTeachPoint2'", RecyclerView.class);
    target.ivTeachPoint2TipImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivTeachPoint2TipImg, "field 'ivTeachPoint2TipImg'", ImageView.class);
    target.rlTeachPoint2Content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlTeachPoint2Content, "field 'rlTeachPoint2Content'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachPoint2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second unbind hits the null
    // check above and throws instead of clearing twice.
    this.target = null;

    // From here on the activity's view fields are null, and code that still touches them after
    // unbind fails with a NullPointerException.
    target.ivTeachPoint2Back = null;
    target.tvTeachPoint2Title = null;
    target.rvTeachPoint2 = null;
    target.ivTeachPoint2TipImg = null;
    target.rlTeachPoint2Content = null;
  }
}
