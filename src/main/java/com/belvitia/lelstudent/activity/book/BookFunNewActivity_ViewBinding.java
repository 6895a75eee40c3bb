/*
 * Wires the views of BookFunNewActivity's layout into that activity's fields and clears them again
 * later. The constructor looks up each view by resource id under a root view, checks its type and
 * stores it in the matching field. unbind nulls every one of those fields and drops the activity
 * reference. The object therefore goes through one bind followed by at most one unbind. The
 * activity must already have its layout inflated before binding.
 */
package com.belvitia.lelstudent.activity.book;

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
import com.dueeeke.videoplayer.player.VideoView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.ObservableScrollView;

/**
 * Implements ButterKnife's Unbinder, so the activity can hold the returned object and call unbind
 * once its views are no longer needed.
 */
public class BookFunNewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. A null value here is the only sign that bindings
   * were already cleared.
   */
  private BookFunNewActivity target;

  /**
   * Uses the window's decor view as the search root, so every id in the activity's content is
   * reachable. This needs setContentView to have run first, or every required lookup fails.
   */
  public BookFunNewActivity_ViewBinding(BookFunNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or the view is not of the stated class.
   * The quoted field name only feeds that error message. Fields are assigned directly, so none of
   * them may be private in the activity.
   */
  public BookFunNewActivity_ViewBinding(BookFunNewActivity target, View source) {
    this.target = target;

    // Background image and its horizontal scroller come first. Their order carries no meaning,
    // since each lookup is independent.
    target.ivNewBookFunBg = Utils.findRequiredViewAsType(source, R.id.ivNewBookFunBg, "field 'ivNewBookFunBg'", ImageView.class);
    target.NewBookFunSvBg = Utils.findRequiredViewAsType(source, R.id.NewBookFunSvBg, "field 'NewBookFunSvBg'", HorizontalScrollView.class);
    target.rvNewBookFunList = Utils.findRequiredViewAsType(source, R.id.rvNewBookFunList, "field 'rvNewBookFunList'", RecyclerView.class);
    target.NewBookFunContent = Utils.findRequiredViewAsType(source, R.id.NewBookFunContent, "field 'NewBookFunContent'", ObservableScrollView.class);
    target.ivNewBookFunBack = Utils.findRequiredViewAsType(source, R.id.ivNewBookFunBack, "field 'ivNewBookFunBack'", ImageView.class);
    target.tvNewBookFunName = Utils.findRequiredViewAsType(source, R.id.tvNewBookFunName, "field 'tvNewBookFunName'", TextView.class);
    target.ivNewBookFunLog = Utils.findRequiredViewAsType(source, R.id.ivNewBookFunLog, "field 'ivNewBookFunLog'", ImageView.class);
    target.ivNewBookFunEarth = Utils.findRequiredViewAsType(source, R.id.ivNewBookFunEarth, "field 'ivNewBookFunEarth'", ImageView.class);
    target.ivNewBookFunGrassBg = Utils.findRequiredViewAsType(source, R.id.ivNewBookFunGrassBg, "field 'ivNewBookFunGrassBg'", ImageView.class);
    target.NewBookFunGrassSvBg = Utils.findRequiredViewAsType(source, R.id.NewBookFunGrassSvBg, "field 'NewBookFunGrassSvBg'", HorizontalScrollView.class);
    // The Lottie views are bound here only. Loading and playing their animations is left to the
    // activity.
    target.lottieNewBookFunHulk = Utils.findRequiredViewAsType(source, R.id.lottieNewBookFunHulk, "field 'lottieNewBookFunHulk'", LottieAnimationView.class);
    target.lottieNewBookFunairplane = Utils.findRequiredViewAsType(source, R.id.lottieNewBookFunairplane, "field 'lottieNewBookFunairplane'", LottieAnimationView.class);
    target.lottieNewBookFuncoaster = Utils.findRequiredViewAsType(source, R.id.lottieNewBookFuncoaster, "field 'lottieNewBookFuncoaster'", LottieAnimationView.class);
    target.lottieNewBookFunLamp = Utils.findRequiredViewAsType(source, R.id.lottieNewBookFunLamp, "field 'lottieNewBookFunLamp'", LottieAnimationView.class);
    target.lottieNewBookFunDandelion = Utils.findRequiredViewAsType(source, R.id.lottieNewBookFunDandelion, "field 'lottieNewBookFunDandelion'", LottieAnimationView.class);
    target.lottieNewBookFunWindmill = Utils.findRequiredViewAsType(source, R.id.lottieNewBookFunWindmill, "field 'lottieNewBookFunWindmill'", LottieAnimationView.class);
    target.lottieNewBookFunDubble = Utils.findRequiredViewAsType(source, R.id.lottieNewBookFunDubble, "field 'lottieNewBookFunDubble'", LottieAnimationView.class);
    target.ivNewBookFunBgImg = Utils.findRequiredViewAsType(source, R.id.ivNewBookFunBgImg, "field 'ivNewBookFunBgImg'", ImageView.class);
    // The progress container, bar and label are bound as three separate fields so the activity can
    // show or hide the whole group and update the bar and text on their own.
    target.rlShowFaillingAn = Utils.findRequiredViewAsType(source, R.id.rlShowFaillingAn, "field 'rlShowFaillingAn'", RelativeLayout.class);
    target.downProgressBar = Utils.findRequiredViewAsType(source, R.id.downProgressBar, "field 'downProgressBar'", ProgressBar.class);
    target.rlProgressAll = Utils.findRequiredViewAsType(source, R.id.rlProgressAll, "field 'rlProgressAll'", RelativeLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.ivNewBookProjectionSBtn = Utils.findRequiredViewAsType(source, R.id.ivNewBookProjectionSBtn, "field 'ivNewBookProjectionSBtn'", ImageView.class);
    target.lottieNewBookFunseagulls = Utils.findRequiredViewAsType(source, R.id.lottieNewBookFunseagulls, "field 'lottieNewBookFunseagulls'", LottieAnimationView.class);
    target.ivNewBookFunHelp = Utils.findRequiredViewAsType(source, R.id.ivNewBookFunHelp, "field 'ivNewBookFunHelp'", ImageView.class);
    // Two distinct VideoView fields are bound, one for the guide and one for the video panel, each
    // from its own id.
    target.vvNewBookFunGuid = Utils.findRequiredViewAsType(source, R.id.vvNewBookFunGuid, "field 'vvNewBookFunGuid'", VideoView.class);
    target.tvNewBookFunClick = Utils.findRequiredViewAsType(source, R.id.tvNewBookFunClick, "field 'tvNewBookFunClick'", TextView.class);
    target.ivOpwBookGuidYun1 = Utils.findRequiredViewAsType(source, R.id.ivOpwBookGuidYun1, "field 'ivOpwBookGuidYun1'", ImageView.class);
    target.ivOpwBookGuidYun2 = Utils.findRequiredViewAsType(source, R.id.ivOpwBookGuidYun2, "field 'ivOpwBookGuidYun2'", ImageView.class);
    target.tvBookFunNewKuang = Utils.findRequiredViewAsType(source, R.id.tvBookFunNewKuang, "field 'tvBookFunNewKuang'", TextView.class);
    target.tvBookFunNewAdvTitle = Utils.findRequiredViewAsType(source, R.id.tvBookFunNewAdvTitle, "field 'tvBookFunNewAdvTitle'", TextView.class);
    target.ivBookFunNewAdvBg = Utils.findRequiredViewAsType(source, R.id.ivBookFunNewAdvBg, "field 'ivBookFunNewAdvBg'", ImageView.class);
    target.tvBookFunLevAdvVideo = Utils.findRequiredViewAsType(source, R.id.tvBookFunLevAdvVideo, "field 'tvBookFunLevAdvVideo'", TextView.class);
    target.tvBookFunNewAdvBuy = Utils.findRequiredViewAsType(source, R.id.tvBookFunNewAdvBuy, "field 'tvBookFunNewAdvBuy'", TextView.class);
    // The advert container and its title, background, video and buy views are bound individually,
    // so each can be changed without searching the container.
    target.rlBookFunNewAdvert = Utils.findRequiredViewAsType(source, R.id.rlBookFunNewAdvert, "field 'rlBookFunNewAdvert'", RelativeLayout.class);
    target.plvBookFunNewVideo = Utils.findRequiredViewAsType(source, R.id.plvBookFunNewVideo, "field 'plvBookFunNewVideo'", VideoView.class);
    target.ivBookFunNewVideoClose = Utils.findRequiredViewAsType(source, R.id.ivBookFunNewVideoClose, "field 'ivBookFunNewVideoClose'", ImageView.class);
    target.rlBookFunNewVideoBg = Utils.findRequiredViewAsType(source, R.id.rlBookFunNewVideoBg, "field 'rlBookFunNewVideoBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local first, so the reference can be cleared before the activity's
    // fields are touched.
    BookFunNewActivity target = this.target;
    // A second unbind call lands here and throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means this binder no longer keeps the activity reachable, even
    // while its fields are still being reset.
    this.target = null;

    // Every field set in the constructor is nulled in the same order. After this, activity code
    // that touches these views gets a NullPointerException instead of a stale view.
    target.ivNewBookFunBg = null;
    target.NewBookFunSvBg = null;
    target.rvNewBookFunList = null;
    target.NewBookFunContent = null;
    target.ivNewBookFunBack = null;
    target.tvNewBookFunName = null;
    target.ivNewBookFunLog = null;
    target.ivNewBookFunEarth = null;
    target.ivNewBookFunGrassBg = null;
    target.NewBookFunGrassSvBg = null;
    target.lottieNewBookFunHulk = null;
    target.lottieNewBookFunairplane = null;
    target.lottieNewBookFuncoaster = null;
    target.lottieNewBookFunLamp = null;
    target.lottieNewBookFunDandelion = null;
    target.lottieNewBookFunWindmill = null;
    target.lottieNewBookFunDubble = null;
    target.ivNewBookFunBgImg = null;
    target.rlShowFaillingAn = null;
    target.downProgressBar = null;
    target.rlProgressAll = null;
    target.tvProgress = null;
    target.ivNewBookProjectionSBtn = null;
    target.lottieNewBookFunseagulls = null;
    target.ivNewBookFunHelp = null;
    target.vvNewBookFunGuid = null;
    target.tvNewBookFunClick = null;
    target.ivOpwBookGuidYun1 = null;
    target.ivOpwBookGuidYun2 = null;
    target.tvBookFunNewKuang = null;
    target.tvBookFunNewAdvTitle = null;
    target.ivBookFunNewAdvBg = null;
    target.tvBookFunLevAdvVideo = null;
    target.tvBookFunNewAdvBuy = null;
    target.rlBookFunNewAdvert = null;
    target.plvBookFunNewVideo = null;
    target.ivBookFunNewVideoClose = null;
    target.rlBookFunNewVideoBg = null;
  }
}
