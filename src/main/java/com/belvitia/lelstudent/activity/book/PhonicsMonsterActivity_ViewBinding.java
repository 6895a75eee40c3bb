/*
 * Connects the phonics monster screen to its layout by finding twenty-four views by id and storing
 * each in a field of the activity, then nulls the same fields in unbind. Lookups use ButterKnife's
 * required-view helper, which throws when an id is absent or the view has another type, so the
 * activity's layout must contain all of these views with matching classes. The one-argument
 * constructor searches the activity's decor view and the two-argument one searches any given view.
 * unbind clears the fields in the same order they were bound and can run only once per instance.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.ObservableScrollView;

public class PhonicsMonsterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check there relies on this.
   */
  private PhonicsMonsterActivity target;

  @UiThread
  public PhonicsMonsterActivity_ViewBinding(PhonicsMonsterActivity target) {
    // Used when the activity binds itself, after its content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhonicsMonsterActivity_ViewBinding(PhonicsMonsterActivity target, View source) {
    // Set before the lookups, so the target is already recorded if one of them throws.
    this.target = target;

    // Each lookup casts to the class given as the last argument, and the quoted field name appears
    // in the error message if the view cannot be found.
    target.ivPHMonsterBg = Utils.findRequiredViewAsType(source, R.id.ivPHMonsterBg, "field 'ivPHMonsterBg'", ImageView.class);
    // Fields starting with an upper-case letter are bound the same way as the others; the binding
    // only copies the names the activity uses.
    target.PHMonsterSvBg = Utils.findRequiredViewAsType(source, R.id.PHMonsterSvBg, "field 'PHMonsterSvBg'", HorizontalScrollView.class);
    target.rvPHMonsterList = Utils.findRequiredViewAsType(source, R.id.rvPHMonsterList, "field 'rvPHMonsterList'", RecyclerView.class);
    // Bound as the app's ObservableScrollView, so the view with this id in the layout must be of
    // that class.
    target.PHMonsterContent = Utils.findRequiredViewAsType(source, R.id.PHMonsterContent, "field 'PHMonsterContent'", ObservableScrollView.class);
    target.ivPHMonsterBack = Utils.findRequiredViewAsType(source, R.id.ivPHMonsterBack, "field 'ivPHMonsterBack'", ImageView.class);
    target.tvPHMonsterName = Utils.findRequiredViewAsType(source, R.id.tvPHMonsterName, "field 'tvPHMonsterName'", TextView.class);
    target.rvPhmChildList = Utils.findRequiredViewAsType(source, R.id.rvPhmChildList, "field 'rvPhmChildList'", RecyclerView.class);
    target.rlPhmChildBg = Utils.findRequiredViewAsType(source, R.id.rlPhmChildBg, "field 'rlPhmChildBg'", RelativeLayout.class);
    // The animation views here and on the next line, plus the third one bound last, all need
    // LottieAnimationView in the layout.
    target.lavPHMonsterOne = Utils.findRequiredViewAsType(source, R.id.lavPHMonsterOne, "field 'lavPHMonsterOne'", LottieAnimationView.class);
    target.lavPHMonsterTwo = Utils.findRequiredViewAsType(source, R.id.lavPHMonsterTwo, "field 'lavPHMonsterTwo'", LottieAnimationView.class);
    // The progress bar, its text and the two layouts after it are found like every other view and
    // are not shown or hidden here.
    target.downProgressBar = Utils.findRequiredViewAsType(source, R.id.downProgressBar, "field 'downProgressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.rlProgressAll = Utils.findRequiredViewAsType(source, R.id.rlProgressAll, "field 'rlProgressAll'", RelativeLayout.class);
    target.rlPhmChildBgAll = Utils.findRequiredViewAsType(source, R.id.rlPhmChildBgAll, "field 'rlPhmChildBgAll'", RelativeLayout.class);
    target.tvPhmChildRVBg = Utils.findRequiredViewAsType(source, R.id.tvPhmChildRVBg, "field 'tvPhmChildRVBg'", TextView.class);
    target.tvPhmChildBackBg = Utils.findRequiredViewAsType(source, R.id.tvPhmChildBackBg, "field 'tvPhmChildBackBg'", TextView.class);
    target.ivPhmChildBackImg = Utils.findRequiredViewAsType(source, R.id.ivPhmChildBackImg, "field 'ivPhmChildBackImg'", ImageView.class);
    target.ivPHMonsterSBtn = Utils.findRequiredViewAsType(source, R.id.ivPHMonsterSBtn, "field 'ivPHMonsterSBtn'", ImageView.class);
    target.ivPHMonsterSHelp = Utils.findRequiredViewAsType(source, R.id.ivPHMonsterSHelp, "field 'ivPHMonsterSHelp'", ImageView.class);
    target.rlPhmChildList = Utils.findRequiredViewAsType(source, R.id.rlPhmChildList, "field 'rlPhmChildList'", RelativeLayout.class);
    target.rlProNotId = Utils.findRequiredViewAsType(source, R.id.rlProNotId, "field 'rlProNotId'", RelativeLayout.class);
    target.ivCloseDown = Utils.findRequiredViewAsType(source, R.id.ivCloseDown, "field 'ivCloseDown'", ImageView.class);
    // The last lookup; if any earlier id is missing, the exception stops the constructor before
    // this line.
    target.lavPHMonsterThree = Utils.findRequiredViewAsType(source, R.id.lavPHMonsterThree, "field 'lavPHMonsterThree'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhonicsMonsterActivity target = this.target;
    // Throws on a second call, so the owning code must call unbind at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released first so the binding keeps no reference to the activity afterwards.
    this.target = null;

    // Each field bound in the constructor is set to null here, in the same order, so the activity
    // stops referencing the old views.
    target.ivPHMonsterBg = null;
    target.PHMonsterSvBg = null;
    target.rvPHMonsterList = null;
    target.PHMonsterContent = null;
    target.ivPHMonsterBack = null;
    target.tvPHMonsterName = null;
    target.rvPhmChildList = null;
    target.rlPhmChildBg = null;
    target.lavPHMonsterOne = null;
    target.lavPHMonsterTwo = null;
    target.downProgressBar = null;
    target.tvProgress = null;
    target.rlProgress = null;
    target.rlProgressAll = null;
    target.rlPhmChildBgAll = null;
    target.tvPhmChildRVBg = null;
    target.tvPhmChildBackBg = null;
    target.ivPhmChildBackImg = null;
    target.ivPHMonsterSBtn = null;
    target.ivPHMonsterSHelp = null;
    target.rlPhmChildList = null;
    target.rlProNotId = null;
    target.ivCloseDown = null;
    target.lavPHMonsterThree = null;
  }
}
