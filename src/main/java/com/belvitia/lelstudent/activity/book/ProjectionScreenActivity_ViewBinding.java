/*
 * Wires the projection screen's views into the fields of a ProjectionScreenActivity and later
 * detaches them. The constructor looks up thirteen views by resource id under a root view and
 * assigns each one, cast to its declared type, to the matching activity field. unbind() reverses
 * this by setting the same thirteen fields to null. The activity's layout has to be inflated
 * before binding. unbind() may run only once per binding.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.StrokeTextView;

public class ProjectionScreenActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled in. It stays non-null from construction until the
   * first unbind(), which uses a null value here to detect a repeated call.
   */
  private ProjectionScreenActivity target;

  public ProjectionScreenActivity_ViewBinding(ProjectionScreenActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's window can
    // be found. If the content view has not been set yet, the lookups below find nothing and
    // binding fails.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectionScreenActivity_ViewBinding(ProjectionScreenActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the result to the given class.
    // It throws IllegalStateException, using the quoted field description in its message, when the
    // id is absent or the view has a different type.
    target.tvProjectionScBack = Utils.findRequiredViewAsType(source, R.id.tvProjectionScBack, "field 'tvProjectionScBack'", ImageView.class);
    target.stvProjectionScName = Utils.findRequiredViewAsType(source, R.id.stvProjectionScName, "field 'stvProjectionScName'", StrokeTextView.class);
    target.tvProjectionScClose = Utils.findRequiredViewAsType(source, R.id.tvProjectionScClose, "field 'tvProjectionScClose'", ImageView.class);
    target.ivProjectionScIsVoice = Utils.findRequiredViewAsType(source, R.id.ivProjectionScIsVoice, "field 'ivProjectionScIsVoice'", ImageView.class);
    target.llProjectionScIsVoice = Utils.findRequiredViewAsType(source, R.id.llProjectionScIsVoice, "field 'llProjectionScIsVoice'", LinearLayout.class);
    target.tvprojectionscHelpBtn = Utils.findRequiredViewAsType(source, R.id.tvprojectionscHelpBtn, "field 'tvprojectionscHelpBtn'", TextView.class);
    target.tvProjectionscSeach = Utils.findRequiredViewAsType(source, R.id.tvProjectionscSeach, "field 'tvProjectionscSeach'", TextView.class);
    target.rvProjectionscList = Utils.findRequiredViewAsType(source, R.id.rvProjectionscList, "field 'rvProjectionscList'", RecyclerView.class);
    target.etProjectionscCode = Utils.findRequiredViewAsType(source, R.id.etProjectionscCode, "field 'etProjectionscCode'", EditText.class);
    target.tvProjectionscLink = Utils.findRequiredViewAsType(source, R.id.tvProjectionscLink, "field 'tvProjectionscLink'", TextView.class);
    target.tvProjectionscScan = Utils.findRequiredViewAsType(source, R.id.tvProjectionscScan, "field 'tvProjectionscScan'", TextView.class);
    target.ivProjectionscProductor = Utils.findRequiredViewAsType(source, R.id.ivProjectionscProductor, "field 'ivProjectionscProductor'", ImageView.class);
    target.svProjectionsc = Utils.findRequiredViewAsType(source, R.id.svProjectionsc, "field 'svProjectionsc'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ProjectionScreenActivity target = this.target;
    // A second unbind() on the same binding takes this branch, because the first call already
    // cleared the target field.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binding's reference is cleared before the views, so the activity is released even though
    // the field assignments below follow.
    this.target = null;

    // Every field assigned in the constructor is cleared here. A view field added to the
    // constructor needs a matching line in this list.
    target.tvProjectionScBack = null;
    target.stvProjectionScName = null;
    target.tvProjectionScClose = null;
    target.ivProjectionScIsVoice = null;
    target.llProjectionScIsVoice = null;
    target.tvprojectionscHelpBtn = null;
    target.tvProjectionscSeach = null;
    target.rvProjectionscList = null;
    target.etProjectionscCode = null;
    target.tvProjectionscLink = null;
    target.tvProjectionscScan = null;
    target.ivProjectionscProductor = null;
    target.svProjectionsc = null;
  }
}
