/*
 * Binds two views of WordSortActivity in the Butter Knife manner. The constructor looks up the
 * exit ImageView and the grid by id inside the given source view and writes them into the target's
 * fields. unbind() clears the same fields and drops the target, so it can run only once. The
 * constructor must run before the activity touches either field.
 */
package com.belvitia.lelstudent.activity.practiceday;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.adapter.WordGridViewAdapter;
import com.belvitia.lelstudent.entity.lesson.TemplateOut;
import com.belvitia.lelstudent.entity.lesson.WordOut;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.MyGridView;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/** Written by hand in the style of the generated bindings: binds WordSortActivity's views and clicks. */
public class WordSortActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private WordSortActivity target;


  @UiThread
  public WordSortActivity_ViewBinding(final WordSortActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that message.
    target.radioExit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.radio_exit, "field 'radioExit'", ImageView.class);
    target.radioImageGridview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.radio_image_gridview, "field 'radioImageGridview'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordSortActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references once the bindings are undone.
    target.radioExit = null;
    target.radioImageGridview = null;
  }
}
