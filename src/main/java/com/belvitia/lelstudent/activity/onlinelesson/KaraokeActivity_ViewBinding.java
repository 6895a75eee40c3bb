/*
 * ButterKnife view binding for KaraokeActivity: the constructor looks up thirteen views by
 * resource id in a source view and stores them in the activity's package-visible fields, and
 * unbind() nulls them again. Utils.findRequiredViewAsType throws if an id is missing from the
 * layout or the view is not of the stated class, so a layout change that drops or retypes one of
 * these views fails at bind time rather than later. Binding must happen after the activity's
 * content view is set, and unbind is meant to run once.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.LrcView;
import com.belvitia.lelstudent.view.mprogress.RoundPro;

/**
 * Holds the bound activity only until unbind(); a null target marks the binding as already
 * cleared.
 */
public class KaraokeActivity_ViewBinding implements Unbinder {
  private KaraokeActivity target;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run or
   * every lookup fails.
   */
  public KaraokeActivity_ViewBinding(KaraokeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup passes a field description that ButterKnife puts in its exception message when the
   * view is missing or has the wrong class.
   */
  public KaraokeActivity_ViewBinding(KaraokeActivity target, View source) {
    this.target = target;

    // Assignment order matches the unbind order below; adding a bound field means adding a line in
    // both places.
    target.ivKaraokeBack = Utils.findRequiredViewAsType(source, R.id.ivKaraokeBack, "field 'ivKaraokeBack'", ImageView.class);
    // The play button is bound as a TextView despite its iv prefix; the class here must match the
    // field's declared type in the activity.
    target.ivKaraokePlayBtn = Utils.findRequiredViewAsType(source, R.id.ivKaraokePlayBtn, "field 'ivKaraokePlayBtn'", TextView.class);
    target.ivKaraokeSongBtn = Utils.findRequiredViewAsType(source, R.id.ivKaraokeSongBtn, "field 'ivKaraokeSongBtn'", ImageView.class);
    target.lvKaraokeText = Utils.findRequiredViewAsType(source, R.id.lvKaraokeText, "field 'lvKaraokeText'", LrcView.class);
    target.vvKaraokeVideo = Utils.findRequiredViewAsType(source, R.id.vvKaraokeVideo, "field 'vvKaraokeVideo'", VideoView.class);
    target.rpKaraokeProgress = Utils.findRequiredViewAsType(source, R.id.rpKaraokeProgress, "field 'rpKaraokeProgress'", RoundPro.class);
    target.ivKaraokeVideoThumb = Utils.findRequiredViewAsType(source, R.id.ivKaraokeVideoThumb, "field 'ivKaraokeVideoThumb'", ImageView.class);
    target.tvKaraokeTitle = Utils.findRequiredViewAsType(source, R.id.tvKaraokeTitle, "field 'tvKaraokeTitle'", TextView.class);
    target.rlKaraokeTextBg = Utils.findRequiredViewAsType(source, R.id.rlKaraokeTextBg, "field 'rlKaraokeTextBg'", RelativeLayout.class);
    target.downProgressBar = Utils.findRequiredViewAsType(source, R.id.downProgressBar, "field 'downProgressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.ivCloseDown = Utils.findRequiredViewAsType(source, R.id.ivCloseDown, "field 'ivCloseDown'", ImageView.class);
    target.rlProgressAll = Utils.findRequiredViewAsType(source, R.id.rlProgressAll, "field 'rlProgressAll'", RelativeLayout.class);
  }

  /**
   * Clears the stored target first and then nulls every bound field, so views are not kept alive
   * by the activity after unbinding.
   */
  @Override
  public void unbind() {
    KaraokeActivity target = this.target;
    // A second unbind call lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivKaraokeBack = null;
    target.ivKaraokePlayBtn = null;
    target.ivKaraokeSongBtn = null;
    target.lvKaraokeText = null;
    target.vvKaraokeVideo = null;
    target.rpKaraokeProgress = null;
    target.ivKaraokeVideoThumb = null;
    target.tvKaraokeTitle = null;
    target.rlKaraokeTextBg = null;
    target.downProgressBar = null;
    target.tvProgress = null;
    target.ivCloseDown = null;
    target.rlProgressAll = null;
  }
}
