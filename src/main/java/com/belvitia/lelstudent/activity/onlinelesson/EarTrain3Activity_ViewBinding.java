/*
 * Looks up each view of an EarTrain3Activity layout by resource id and stores it in the matching
 * field of the activity, then clears those fields again on unbind. The constructor fills every
 * field in a fixed order and unbind sets them back to null. The pair therefore has to be used as
 * construct once, then unbind at most once. A second unbind throws because the stored target
 * reference has already been cleared.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.linelrc_view.LrcView;

/**
 * Implements the ButterKnife Unbinder contract, so the owner only needs to keep this object and
 * call unbind to release all view references at once.
 */
public class EarTrain3Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here as the sign that
   * clearing has already happened.
   */
  private EarTrain3Activity target;

  /**
   * Searches the window's decor view, so every id in the whole window can be found; the content
   * view must already be set or the first lookup fails.
   */
  public EarTrain3Activity_ViewBinding(EarTrain3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup needs the id to be present under source and the view to be of the stated type,
   * otherwise ButterKnife throws and names the quoted field in the message.
   */
  public EarTrain3Activity_ViewBinding(EarTrain3Activity target, View source) {
    this.target = target;

    // Lookups run in this order; if one id is missing, the fields assigned before it stay set and
    // the rest stay untouched.
    target.ivEarTrain3BookBg = Utils.findRequiredViewAsType(source, R.id.ivEarTrain3BookBg, "field 'ivEarTrain3BookBg'", ImageView.class);
    target.tvEarTrain3BookName = Utils.findRequiredViewAsType(source, R.id.tvEarTrain3BookName, "field 'tvEarTrain3BookName'", TextView.class);
    // Bound as the app's LrcView type, so the layout element with this id must be that class or a
    // subclass for the cast to succeed.
    target.mlvEarTrain3Lrc = Utils.findRequiredViewAsType(source, R.id.mlvEarTrain3Lrc, "field 'mlvEarTrain3Lrc'", LrcView.class);
    target.tvEarTrain3Lrc = Utils.findRequiredViewAsType(source, R.id.tvEarTrain3Lrc, "field 'tvEarTrain3Lrc'", TextView.class);
    target.sbEarTrainSeekBar = Utils.findRequiredViewAsType(source, R.id.sbEarTrainSeekBar, "field 'sbEarTrainSeekBar'", SeekBar.class);
    target.rlEarTrain3bg1 = Utils.findRequiredViewAsType(source, R.id.rlEarTrain3bg1, "field 'rlEarTrain3bg1'", RelativeLayout.class);
    target.rvEartrain3List = Utils.findRequiredViewAsType(source, R.id.rvEartrain3List, "field 'rvEartrain3List'", RecyclerView.class);
    target.ivEarTrainLogClick = Utils.findRequiredViewAsType(source, R.id.ivEarTrainLogClick, "field 'ivEarTrainLogClick'", ImageView.class);
    target.ivEarTrain3Back = Utils.findRequiredViewAsType(source, R.id.ivEarTrain3Back, "field 'ivEarTrain3Back'", ImageView.class);
    target.tvEarTrain3Title = Utils.findRequiredViewAsType(source, R.id.tvEarTrain3Title, "field 'tvEarTrain3Title'", TextView.class);
    target.downProgressBar = Utils.findRequiredViewAsType(source, R.id.downProgressBar, "field 'downProgressBar'", ProgressBar.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.rlProNotId = Utils.findRequiredViewAsType(source, R.id.rlProNotId, "field 'rlProNotId'", RelativeLayout.class);
    target.ivCloseDown = Utils.findRequiredViewAsType(source, R.id.ivCloseDown, "field 'ivCloseDown'", ImageView.class);
    target.rlProgressAll = Utils.findRequiredViewAsType(source, R.id.rlProgressAll, "field 'rlProgressAll'", RelativeLayout.class);
    target.tvEarTrain3Curr = Utils.findRequiredViewAsType(source, R.id.tvEarTrain3Curr, "field 'tvEarTrain3Curr'", TextView.class);
    target.tvEarTrain3Total = Utils.findRequiredViewAsType(source, R.id.tvEarTrain3Total, "field 'tvEarTrain3Total'", TextView.class);
    target.tvEarTrain3BookUnit = Utils.findRequiredViewAsType(source, R.id.tvEarTrain3BookUnit, "field 'tvEarTrain3BookUnit'", TextView.class);
    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.rlEarTrainAllNotId = Utils.findRequiredViewAsType(source, R.id.rlEarTrainAllNotId, "field 'rlEarTrainAllNotId'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be cleared before the activity's fields are nulled.
    EarTrain3Activity target = this.target;
    // Guards against a double unbind, for example a second call from a teardown path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the views makes any later unbind call hit the guard above.
    this.target = null;

    // Nulling each field drops the activity's hold on the view tree, so the views can be released
    // even while the activity object lives on.
    target.ivEarTrain3BookBg = null;
    target.tvEarTrain3BookName = null;
    target.mlvEarTrain3Lrc = null;
    target.tvEarTrain3Lrc = null;
    target.sbEarTrainSeekBar = null;
    target.rlEarTrain3bg1 = null;
    target.rvEartrain3List = null;
    target.ivEarTrainLogClick = null;
    target.ivEarTrain3Back = null;
    target.tvEarTrain3Title = null;
    target.downProgressBar = null;
    target.rlProgress = null;
    target.tvProgress = null;
    target.rlProNotId = null;
    target.ivCloseDown = null;
    target.rlProgressAll = null;
    target.tvEarTrain3Curr = null;
    target.tvEarTrain3Total = null;
    target.tvEarTrain3BookUnit = null;
    target.rl_select = null;
    target.tv_select = null;
    target.rlEarTrainAllNotId = null;
  }
}
