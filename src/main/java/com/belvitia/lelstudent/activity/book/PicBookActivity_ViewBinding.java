/*
 * Connects PicBookActivity's view fields to the views in its layout and clears them again. The
 * single-argument constructor searches the window's decor view, and the two-argument one searches
 * any given root. Each lookup fails with an exception naming the field when the id is missing or
 * the view has another type. unbind nulls every field and the stored target, so it may run only
 * once per binding.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.StrokeTextView;

public class PicBookActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the binding as cleared.
   */
  private PicBookActivity target;

  public PicBookActivity_ViewBinding(PicBookActivity target) {
    // The decor view covers the whole window, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PicBookActivity_ViewBinding(PicBookActivity target, View source) {
    this.target = target;

    // The description string appears only in the error raised when this view can't be found or
    // cast.
    target.ivPicBookBack = Utils.findRequiredViewAsType(source, R.id.ivPicBookBack, "field 'ivPicBookBack'", ImageView.class);
    target.tvPicBookName = Utils.findRequiredViewAsType(source, R.id.tvPicBookName, "field 'tvPicBookName'", StrokeTextView.class);
    target.tvPicBookCopyNotice = Utils.findRequiredViewAsType(source, R.id.tvPicBookCopyNotice, "field 'tvPicBookCopyNotice'", TextView.class);
    target.rvPicBookList = Utils.findRequiredViewAsType(source, R.id.rvPicBookList, "field 'rvPicBookList'", RecyclerView.class);
    target.tvPicBookDlogBg = Utils.findRequiredViewAsType(source, R.id.tvPicBookDlogBg, "field 'tvPicBookDlogBg'", TextView.class);
    target.ivPicBookDlogClose = Utils.findRequiredViewAsType(source, R.id.ivPicBookDlogClose, "field 'ivPicBookDlogClose'", ImageView.class);
    target.rvPicBookDlogList = Utils.findRequiredViewAsType(source, R.id.rvPicBookDlogList, "field 'rvPicBookDlogList'", RecyclerView.class);
    target.rlPicBookDlog = Utils.findRequiredViewAsType(source, R.id.rlPicBookDlog, "field 'rlPicBookDlog'", RelativeLayout.class);
    target.downProgressBar = Utils.findRequiredViewAsType(source, R.id.downProgressBar, "field 'downProgressBar'", ProgressBar.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.rlProNotId = Utils.findRequiredViewAsType(source, R.id.rlProNotId, "field 'rlProNotId'", RelativeLayout.class);
    target.ivCloseDown = Utils.findRequiredViewAsType(source, R.id.ivCloseDown, "field 'ivCloseDown'", ImageView.class);
    target.rlProgressAll = Utils.findRequiredViewAsType(source, R.id.rlProgressAll, "field 'rlProgressAll'", RelativeLayout.class);
    target.ivPicBookProjectionSBtn = Utils.findRequiredViewAsType(source, R.id.ivPicBookProjectionSBtn, "field 'ivPicBookProjectionSBtn'", ImageView.class);
    target.ivPicBookFunHelp = Utils.findRequiredViewAsType(source, R.id.ivPicBookFunHelp, "field 'ivPicBookFunHelp'", ImageView.class);
    target.lottiePicBookLeft = Utils.findRequiredViewAsType(source, R.id.lottiePicBookLeft, "field 'lottiePicBookLeft'", LottieAnimationView.class);
    target.lottiePicBookRight = Utils.findRequiredViewAsType(source, R.id.lottiePicBookRight, "field 'lottiePicBookRight'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    PicBookActivity target = this.target;
    // A second unbind call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code touching them must run before
    // unbind.
    target.ivPicBookBack = null;
    target.tvPicBookName = null;
    target.tvPicBookCopyNotice = null;
    target.rvPicBookList = null;
    target.tvPicBookDlogBg = null;
    target.ivPicBookDlogClose = null;
    target.rvPicBookDlogList = null;
    target.rlPicBookDlog = null;
    target.downProgressBar = null;
    target.rlProgress = null;
    target.tvProgress = null;
    target.rlProNotId = null;
    target.ivCloseDown = null;
    target.rlProgressAll = null;
    target.ivPicBookProjectionSBtn = null;
    target.ivPicBookFunHelp = null;
    target.lottiePicBookLeft = null;
    target.lottiePicBookRight = null;
  }
}
