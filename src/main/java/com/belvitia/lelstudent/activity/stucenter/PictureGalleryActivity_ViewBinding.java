/*
 * Connects PictureGalleryActivity's fields to views in its layout and clears them again. The
 * constructors look up each id, cast the view to the field's type, and assign it straight onto the
 * activity. unbind() then nulls the same fields and drops the target, and it may run only once.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.ObservableScrollView;

public class PictureGalleryActivity_ViewBinding implements Unbinder {
  private PictureGalleryActivity target;

  /**
   * Uses the window's decor view as the root, which requires the layout to be set on the activity
   * before this runs.
   */
  public PictureGalleryActivity_ViewBinding(PictureGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PictureGalleryActivity_ViewBinding(PictureGalleryActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw IllegalStateException with
    // the quoted field description. Lookups stop there, leaving earlier fields assigned.
    target.ivPicBg = Utils.findRequiredViewAsType(source, R.id.ivPicBg, "field 'ivPicBg'", ImageView.class);
    target.ferWheel = Utils.findRequiredViewAsType(source, R.id.ferWheel, "field 'ferWheel'", LottieAnimationView.class);
    target.picSvBg = Utils.findRequiredViewAsType(source, R.id.picSvBg, "field 'picSvBg'", HorizontalScrollView.class);
    target.rvPicGallery = Utils.findRequiredViewAsType(source, R.id.rvPicGallery, "field 'rvPicGallery'", RecyclerView.class);
    // hsContent is cast to the app's ObservableScrollView, so the layout must declare that class
    // for this id, not a plain scroll view.
    target.hsContent = Utils.findRequiredViewAsType(source, R.id.hsContent, "field 'hsContent'", ObservableScrollView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivNextPic = Utils.findRequiredViewAsType(source, R.id.ivNextPic, "field 'ivNextPic'", ImageView.class);
    target.downProgressBar = Utils.findRequiredViewAsType(source, R.id.downProgressBar, "field 'downProgressBar'", ProgressBar.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.rlProNotId = Utils.findRequiredViewAsType(source, R.id.rlProNotId, "field 'rlProNotId'", RelativeLayout.class);
    target.ivCloseDown = Utils.findRequiredViewAsType(source, R.id.ivCloseDown, "field 'ivCloseDown'", ImageView.class);
    target.rlProgressAll = Utils.findRequiredViewAsType(source, R.id.rlProgressAll, "field 'rlProgressAll'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PictureGalleryActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind() throws rather
    // than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference set in the constructor, in the same order they were assigned.
    target.ivPicBg = null;
    target.ferWheel = null;
    target.picSvBg = null;
    target.rvPicGallery = null;
    target.hsContent = null;
    target.ivBack = null;
    target.ivNextPic = null;
    target.downProgressBar = null;
    target.rlProgress = null;
    target.tvProgress = null;
    target.rlProNotId = null;
    target.ivCloseDown = null;
    target.rlProgressAll = null;
  }
}
