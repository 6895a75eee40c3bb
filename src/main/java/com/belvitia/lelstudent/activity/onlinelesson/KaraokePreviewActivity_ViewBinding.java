/*
 * ButterKnife view binding for KaraokePreviewActivity: it finds twelve views by resource id under
 * a root view and writes them into the activity's @BindView fields, and unbind() later sets each
 * of those fields back to null. findRequiredViewAsType throws when an id is missing or the found
 * view does not match the requested class, which covers the ExoVideoView player and the share
 * panel rows. The activity binds itself in onCreate right after setContentView, so the
 * one-argument constructor, which searches the decor view, finds a filled layout.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.video_view.ExoVideoView;

/**
 * A null target field means unbind() has already run.
 */
public class KaraokePreviewActivity_ViewBinding implements Unbinder {
  private KaraokePreviewActivity target;

  /**
   * Delegates with the window's decor view, which holds the content layout once it has been set.
   */
  public KaraokePreviewActivity_ViewBinding(KaraokePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The class passed for each lookup must equal the declared type of the matching field in the
   * activity.
   */
  public KaraokePreviewActivity_ViewBinding(KaraokePreviewActivity target, View source) {
    this.target = target;

    target.ivKaraokePBack = Utils.findRequiredViewAsType(source, R.id.ivKaraokePBack, "field 'ivKaraokePBack'", ImageView.class);
    // The player is looked up as ExoVideoView, so the layout must use that view class for this id.
    target.vvKaraokePVideo = Utils.findRequiredViewAsType(source, R.id.vvKaraokePVideo, "field 'vvKaraokePVideo'", ExoVideoView.class);
    target.tvKaraokePSaveBtn = Utils.findRequiredViewAsType(source, R.id.tvKaraokePSaveBtn, "field 'tvKaraokePSaveBtn'", TextView.class);
    target.tvKaraokePShowBtn = Utils.findRequiredViewAsType(source, R.id.tvKaraokePShowBtn, "field 'tvKaraokePShowBtn'", TextView.class);
    target.ivKaraokePTitle = Utils.findRequiredViewAsType(source, R.id.ivKaraokePTitle, "field 'ivKaraokePTitle'", TextView.class);
    target.ivKaraokePVideoThumb = Utils.findRequiredViewAsType(source, R.id.ivKaraokePVideoThumb, "field 'ivKaraokePVideoThumb'", ImageView.class);
    // The share panel views (close text, background, three share rows and the save row) are bound
    // here along with the main screen views.
    target.tvGameCommonShowWC = Utils.findRequiredViewAsType(source, R.id.tvGameCommonShowWC, "field 'tvGameCommonShowWC'", TextView.class);
    target.rlCommonShowWechartBg = Utils.findRequiredViewAsType(source, R.id.rlCommonShowWechartBg, "field 'rlCommonShowWechartBg'", RelativeLayout.class);
    target.llCommonShowshareFriend = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFriend, "field 'llCommonShowshareFriend'", LinearLayout.class);
    target.llCommonShowshareAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareAll, "field 'llCommonShowshareAll'", LinearLayout.class);
    target.llCommonShowshareFb = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFb, "field 'llCommonShowshareFb'", LinearLayout.class);
    target.llCommonShowSaveAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowSaveAll, "field 'llCommonShowSaveAll'", LinearLayout.class);
  }

  /**
   * Nulls every bound field so the views are not held through the activity after unbinding; the
   * order mirrors the constructor.
   */
  @Override
  public void unbind() {
    KaraokePreviewActivity target = this.target;
    // Calling unbind twice throws here instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivKaraokePBack = null;
    target.vvKaraokePVideo = null;
    target.tvKaraokePSaveBtn = null;
    target.tvKaraokePShowBtn = null;
    target.ivKaraokePTitle = null;
    target.ivKaraokePVideoThumb = null;
    target.tvGameCommonShowWC = null;
    target.rlCommonShowWechartBg = null;
    target.llCommonShowshareFriend = null;
    target.llCommonShowshareAll = null;
    target.llCommonShowshareFb = null;
    target.llCommonShowSaveAll = null;
  }
}
