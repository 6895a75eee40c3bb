/*
 * Fills the 28 view fields of BookFunModuleActivity from a root view by resource id and type, and
 * clears those same 28 fields in unbind. All ids come from the app package's R class. Three fields
 * are bound as Lottie animation views, and the rest are ordinary platform views and a
 * RecyclerView. The binding assigns fields directly, so any field renamed or made private in the
 * activity must be renamed here too, in both the constructor and unbind.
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
import com.belvitia.lelstudent.R;

public class BookFunModuleActivity_ViewBinding implements Unbinder {
  private BookFunModuleActivity target;

  public BookFunModuleActivity_ViewBinding(BookFunModuleActivity target) {
    // The decor view is the default search root, so binding must happen after the activity's
    // layout is set or each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public BookFunModuleActivity_ViewBinding(BookFunModuleActivity target, View source) {
    this.target = target;

    // Each lookup fails right away with the quoted field name if the id is absent from the
    // inflated layout or the view is not an instance of the given class.
    target.ivGuideBook = Utils.findRequiredViewAsType(source, R.id.ivGuideBook, "field 'ivGuideBook'", ImageView.class);
    target.ivGuideExit = Utils.findRequiredViewAsType(source, R.id.ivGuideExit, "field 'ivGuideExit'", ImageView.class);
    target.rlGuideBook = Utils.findRequiredViewAsType(source, R.id.rlGuideBook, "field 'rlGuideBook'", RelativeLayout.class);
    // The type passed here must match the layout element, so the view has to be a Lottie view in
    // the layout for this cast check to pass.
    target.lottieAirplane = Utils.findRequiredViewAsType(source, R.id.lottie_airplane, "field 'lottieAirplane'", LottieAnimationView.class);
    target.lottieRollerCoaster = Utils.findRequiredViewAsType(source, R.id.lottie_roller_coaster, "field 'lottieRollerCoaster'", LottieAnimationView.class);
    target.bookfunBack = Utils.findRequiredViewAsType(source, R.id.bookfun_back, "field 'bookfunBack'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.bookTypleName = Utils.findRequiredViewAsType(source, R.id.bookTypleName, "field 'bookTypleName'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.rlDate = Utils.findRequiredViewAsType(source, R.id.rlDate, "field 'rlDate'", RelativeLayout.class);
    target.bookDetailEnter = Utils.findRequiredViewAsType(source, R.id.bookDetailEnter, "field 'bookDetailEnter'", ImageView.class);
    target.moduleRecyclerview = Utils.findRequiredViewAsType(source, R.id.moduleRecyclerview, "field 'moduleRecyclerview'", RecyclerView.class);
    // The explicit type argument gives the same result as the inferred calls above; the class
    // argument still does the runtime type check.
    target.rlBookFunction = Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.rlBookFunction, "field 'rlBookFunction'", RelativeLayout.class);
    target.guideView = Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", RelativeLayout.class);
    target.horBg = Utils.<ImageView>findRequiredViewAsType(source, R.id.horBg, "field 'horBg'", ImageView.class);
    // hSvBg and horSv are two separate HorizontalScrollViews, each looked up by its own id.
    target.hSvBg = Utils.<HorizontalScrollView>findRequiredViewAsType(source, R.id.hSvBg, "field 'hSvBg'", HorizontalScrollView.class);
    target.horSv = Utils.<HorizontalScrollView>findRequiredViewAsType(source, R.id.horSv, "field 'horSv'", HorizontalScrollView.class);
    target.ivEarth = Utils.<ImageView>findRequiredViewAsType(source, R.id.ivEarth, "field 'ivEarth'", ImageView.class);
    target.lottieHulk = Utils.findRequiredViewAsType(source, R.id.lottieHulk, "field 'lottieHulk'", LottieAnimationView.class);
    target.ivBookFunModBgImg = Utils.findRequiredViewAsType(source, R.id.ivBookFunModBgImg, "field 'ivBookFunModBgImg'", ImageView.class);
    target.rlShowFaillingAn = Utils.findRequiredViewAsType(source, R.id.rlShowFaillingAn, "field 'rlShowFaillingAn'", RelativeLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.downProgressBar = Utils.findRequiredViewAsType(source, R.id.downProgressBar, "field 'downProgressBar'", ProgressBar.class);
    target.ivCloseDown = Utils.findRequiredViewAsType(source, R.id.ivCloseDown, "field 'ivCloseDown'", ImageView.class);
    target.rlProgressAll = Utils.findRequiredViewAsType(source, R.id.rlProgressAll, "field 'rlProgressAll'", RelativeLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    // The last two lookups complete the 28 bindings, and each has a matching null assignment in
    // unbind.
    target.ivBookFunProjectionSBtn = Utils.findRequiredViewAsType(source, R.id.ivBookFunProjectionSBtn, "field 'ivBookFunProjectionSBtn'", ImageView.class);
    target.ivBookFunProjectionSHelp = Utils.findRequiredViewAsType(source, R.id.ivBookFunProjectionSHelp, "field 'ivBookFunProjectionSHelp'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookFunModuleActivity target = this.target;
    // Guards against double release: target is null after the first unbind, so a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. After this, any code still
    // using these fields in the activity sees null.
    target.ivGuideBook = null;
    target.ivGuideExit = null;
    target.rlGuideBook = null;
    target.lottieAirplane = null;
    target.lottieRollerCoaster = null;
    target.bookfunBack = null;
    target.tvBookName = null;
    target.bookTypleName = null;
    target.tvDate = null;
    target.rlDate = null;
    target.bookDetailEnter = null;
    target.moduleRecyclerview = null;
    target.rlBookFunction = null;
    target.guideView = null;
    target.horBg = null;
    target.hSvBg = null;
    target.horSv = null;
    target.ivEarth = null;
    target.lottieHulk = null;
    target.ivBookFunModBgImg = null;
    target.rlShowFaillingAn = null;
    target.tvTips = null;
    target.downProgressBar = null;
    target.ivCloseDown = null;
    target.rlProgressAll = null;
    target.tvProgress = null;
    target.ivBookFunProjectionSBtn = null;
    // This must stay the last of the 28 clears, in step with the constructor's list; a field bound
    // but not cleared here stays set after unbind.
    target.ivBookFunProjectionSHelp = null;
  }
}
