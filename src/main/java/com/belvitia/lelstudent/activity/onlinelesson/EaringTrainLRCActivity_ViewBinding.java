/*
 * Binds the views of an EaringTrainLRCActivity layout to the activity's fields by resource id and
 * later releases them. The constructor resolves every id in order against a source view, which by
 * default is the window's decor view. unbind reverses that by nulling the same fields and dropping
 * the stored activity. Calling unbind a second time throws, so each binding object supports one
 * bind and at most one unbind.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.lrcview.widget.ManyLyricsView;

/**
 * Holding this object is enough to undo every assignment the constructor made, through the single
 * unbind method.
 */
public class EaringTrainLRCActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null between construction and the first unbind; null marks the bindings as already
   * cleared.
   */
  private EaringTrainLRCActivity target;

  /**
   * Uses the decor view as the search root, so this form works only after the activity's content
   * view has been set.
   */
  public EaringTrainLRCActivity_ViewBinding(EaringTrainLRCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another type makes ButterKnife throw and
   * abort construction, leaving earlier fields assigned.
   */
  public EaringTrainLRCActivity_ViewBinding(EaringTrainLRCActivity target, View source) {
    this.target = target;

    target.ivEarTrainBack = Utils.findRequiredViewAsType(source, R.id.ivEarTrainBack, "field 'ivEarTrainBack'", ImageView.class);
    target.ivPicGlyPlayCd = Utils.findRequiredViewAsType(source, R.id.ivPicGlyPlayCd, "field 'ivPicGlyPlayCd'", ImageView.class);
    target.ivPicGlyPlayOrPause = Utils.findRequiredViewAsType(source, R.id.ivPicGlyPlayOrPause, "field 'ivPicGlyPlayOrPause'", ImageView.class);
    target.ivPicGlyPlayNodls = Utils.findRequiredViewAsType(source, R.id.ivPicGlyPlayNodls, "field 'ivPicGlyPlayNodls'", ImageView.class);
    target.rlPicGlyPlayNodls = Utils.findRequiredViewAsType(source, R.id.rlPicGlyPlayNodls, "field 'rlPicGlyPlayNodls'", RelativeLayout.class);
    target.rveartrainList = Utils.findRequiredViewAsType(source, R.id.rveartrainList, "field 'rveartrainList'", RecyclerView.class);
    target.tveartrainNoData = Utils.findRequiredViewAsType(source, R.id.tveartrainNoData, "field 'tveartrainNoData'", TextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.musicSeekBar, "field 'musicSeekBar'", SeekBar.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
    // The layout element must be a LottieAnimationView, since the type check is made against that
    // class.
    target.lavLong = Utils.findRequiredViewAsType(source, R.id.lavLong, "field 'lavLong'", LottieAnimationView.class);
    target.tvEarTrainTitle = Utils.findRequiredViewAsType(source, R.id.tvEarTrainTitle, "field 'tvEarTrainTitle'", TextView.class);
    // Although the field name starts with tv, the lookup casts to ManyLyricsView, so the layout
    // must declare that lyrics view under this id.
    target.tvEarTrainLrc = Utils.findRequiredViewAsType(source, R.id.tvEarTrainLrc, "field 'tvEarTrainLrc'", ManyLyricsView.class);
    target.downProgressBar = Utils.findRequiredViewAsType(source, R.id.downProgressBar, "field 'downProgressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.ivCloseDown = Utils.findRequiredViewAsType(source, R.id.ivCloseDown, "field 'ivCloseDown'", ImageView.class);
    target.rlProgressAll = Utils.findRequiredViewAsType(source, R.id.rlProgressAll, "field 'rlProgressAll'", RelativeLayout.class);
    target.llEarTrainTitleNotId = Utils.findRequiredViewAsType(source, R.id.llEarTrainTitleNotId, "field 'llEarTrainTitleNotId'", LinearLayout.class);
    // Uses the untyped lookup because the field is a plain View, so any view class under this id
    // is accepted and only its presence is checked.
    target.viewNotId = Utils.findRequiredView(source, R.id.viewNotId, "field 'viewNotId'");
    target.rlPlayContrallNotId = Utils.findRequiredViewAsType(source, R.id.rlPlayContrallNotId, "field 'rlPlayContrallNotId'", RelativeLayout.class);
    target.tipEarTrainLrc = Utils.findRequiredViewAsType(source, R.id.tipEarTrainLrc, "field 'tipEarTrainLrc'", TextView.class);
    target.rlEarTrainContentNotId = Utils.findRequiredViewAsType(source, R.id.rlEarTrainContentNotId, "field 'rlEarTrainContentNotId'", RelativeLayout.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.rlProNotId = Utils.findRequiredViewAsType(source, R.id.rlProNotId, "field 'rlProNotId'", RelativeLayout.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tvPlay, "field 'tvPlay'", TextView.class);
    // Bound as an ImageView despite the tv prefix; replacing it with a TextView in the layout
    // would fail the type check here.
    target.tvMagic = Utils.findRequiredViewAsType(source, R.id.tvMagic, "field 'tvMagic'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the member can be cleared first and the fields still reached afterwards.
    EaringTrainLRCActivity target = this.target;
    // A second call finds the member already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the view fields ensures that repeat calls are detected by the
    // guard.
    this.target = null;

    // Each assignment removes the activity's reference to a view, so the old view tree is not kept
    // reachable through these fields after unbind.
    target.ivEarTrainBack = null;
    target.ivPicGlyPlayCd = null;
    target.ivPicGlyPlayOrPause = null;
    target.ivPicGlyPlayNodls = null;
    target.rlPicGlyPlayNodls = null;
    target.rveartrainList = null;
    target.tveartrainNoData = null;
    target.tvCurrentTime = null;
    target.musicSeekBar = null;
    target.tvTotalTime = null;
    target.lavLong = null;
    target.tvEarTrainTitle = null;
    target.tvEarTrainLrc = null;
    target.downProgressBar = null;
    target.tvProgress = null;
    target.ivCloseDown = null;
    target.rlProgressAll = null;
    target.llEarTrainTitleNotId = null;
    target.viewNotId = null;
    target.rlPlayContrallNotId = null;
    target.tipEarTrainLrc = null;
    target.rlEarTrainContentNotId = null;
    target.rlProgress = null;
    target.rlProNotId = null;
    target.tvPlay = null;
    target.tvMagic = null;
  }
}
