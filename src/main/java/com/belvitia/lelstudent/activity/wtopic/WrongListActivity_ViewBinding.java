/*
 * Links each view field of WrongListActivity to its view by id inside a given root view, and
 * clears the fields again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root, and unbind may run only once.
 */
package com.belvitia.lelstudent.activity.wtopic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class WrongListActivity_ViewBinding implements Unbinder {
  private WrongListActivity target;

  public WrongListActivity_ViewBinding(WrongListActivity target) {
    // The decor view covers the whole window, so every id from the content layout can be found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public WrongListActivity_ViewBinding(WrongListActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or has the wrong type, and the quoted field name
    // appears in that error.
    target.rlChoseBook = Utils.findRequiredViewAsType(source, R.id.rlChoseBook, "field 'rlChoseBook'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'rlHead'", RelativeLayout.class);
    target.rvTopicList = Utils.findRequiredViewAsType(source, R.id.rvTopicList, "field 'rvTopicList'", RecyclerView.class);
    target.srTopicList = Utils.findRequiredViewAsType(source, R.id.srTopicList, "field 'srTopicList'", SwipeRefreshLayout.class);
    target.rlWrongExercise = Utils.findRequiredViewAsType(source, R.id.rlWrongExercise, "field 'rlWrongExercise'", RelativeLayout.class);
    target.tvTopicBookName = Utils.findRequiredViewAsType(source, R.id.tvTopicBookName, "field 'tvTopicBookName'", TextView.class);
    target.rlNoTopic = Utils.findRequiredViewAsType(source, R.id.rlNoTopic, "field 'rlNoTopic'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WrongListActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChoseBook = null;
    target.ivBack = null;
    target.rlHead = null;
    target.rvTopicList = null;
    target.srTopicList = null;
    target.rlWrongExercise = null;
    target.tvTopicBookName = null;
    target.rlNoTopic = null;
  }
}
