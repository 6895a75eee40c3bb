/*
 * Binds the practice-share screen's views onto fields of a PracticeShareActivity and later clears
 * them. The two-argument constructor looks up twenty-three views by resource id inside a root view
 * and assigns each one to the matching activity field. unbind sets those same fields back to null.
 * The binding keeps the activity as its target between the two calls, and unbind works only once
 * per binding.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class PracticeShareActivity_ViewBinding implements Unbinder{
  /**
   * Holds the activity whose fields were filled. The two-argument constructor sets it and unbind
   * clears it, so null means the bindings are already cleared.
   */
  private PracticeShareActivity target;

  /**
   * Uses the window's decor view as the lookup root, so ids anywhere in the activity's content are
   * found. The layout must already be set (after setContentView), or the required lookups below
   * fail.
   */
  @UiThread
  public PracticeShareActivity_ViewBinding(PracticeShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils.findRequiredViewAsType call throws if the id is absent from source or the view is
   * not of the given class. Its description string names the field, so the error points at the
   * field. The layout must therefore contain every id listed here, with the matching view type.
   */
  @UiThread
  public PracticeShareActivity_ViewBinding(PracticeShareActivity target, View source) {
    this.target = target;
    target.ivPracticeShareLogo = Utils.findRequiredViewAsType(source, R.id.ivPracticeShareLogo, "field 'ivPracticeShareLogo'", ImageView.class);
    target.tvPracticeShareStuName = Utils.findRequiredViewAsType(source, R.id.tvPracticeShareStuName, "field 'tvPracticeShareStuName'", TextView.class);
    target.tvPracticeShareBookName = Utils.findRequiredViewAsType(source, R.id.tvPracticeShareBookName, "field 'tvPracticeShareBookName'", TextView.class);
    target.tvPracticeShareTime = Utils.findRequiredViewAsType(source, R.id.tvPracticeShareTime, "field 'tvPracticeShareTime'", TextView.class);
    target.tvPracticeShareTotal = Utils.findRequiredViewAsType(source, R.id.tvPracticeShareTotal, "field 'tvPracticeShareTotal'", TextView.class);
    target.tvPracticeShareScore = Utils.findRequiredViewAsType(source, R.id.tvPracticeShareScore, "field 'tvPracticeShareScore'", TextView.class);
    target.tvPracticeShareYes = Utils.findRequiredViewAsType(source, R.id.tvPracticeShareYes, "field 'tvPracticeShareYes'", TextView.class);
    target.tvPracticeShareCancle = Utils.findRequiredViewAsType(source, R.id.tvPracticeShareCancle, "field 'tvPracticeShareCancle'", TextView.class);
    target.llPracticeShareBtnBg = Utils.findRequiredViewAsType(source, R.id.llPracticeShareBtnBg, "field 'llPracticeShareBtnBg'", LinearLayout.class);
    target.llPracticeSharePicture = Utils.findRequiredViewAsType(source, R.id.llPracticeSharePicture, "field 'llPracticeSharePicture'", LinearLayout.class);
    target.tvGameCommonShowWC = Utils.findRequiredViewAsType(source, R.id.tvGameCommonShowWC, "field 'tvGameCommonShowWC'", TextView.class);
    target.rlCommonShowWechartBg = Utils.findRequiredViewAsType(source, R.id.rlCommonShowWechartBg, "field 'rlCommonShowWechartBg'", RelativeLayout.class);
    target.ivViewSchoolLog = Utils.findRequiredViewAsType(source, R.id.ivViewSchoolLog, "field 'ivViewSchoolLog'", ImageView.class);
    target.tvViewSchoolName = Utils.findRequiredViewAsType(source, R.id.tvViewSchoolName, "field 'tvViewSchoolName'", TextView.class);
    target.tvViewSchoolPhone = Utils.findRequiredViewAsType(source, R.id.tvViewSchoolPhone, "field 'tvViewSchoolPhone'", TextView.class);
    target.tvViewSchoolAddree = Utils.findRequiredViewAsType(source, R.id.tvViewSchoolAddree, "field 'tvViewSchoolAddree'", TextView.class);
    target.ivViewSchoolCode = Utils.findRequiredViewAsType(source, R.id.ivViewSchoolCode, "field 'ivViewSchoolCode'", ImageView.class);
    target.tvViewSchoolShowIntvite = Utils.findRequiredViewAsType(source, R.id.tvViewSchoolShowIntvite, "field 'tvViewSchoolShowIntvite'", TextView.class);
    // The fields are assigned one by one in this order. If any lookup throws, the fields already
    // assigned stay set on the activity.
    target.ivPracticeShareBg = Utils.findRequiredViewAsType(source, R.id.ivPracticeShareBg, "field 'ivPracticeShareBg'", ImageView.class);
    target.llCommonShowshareFriend = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFriend, "field 'llCommonShowshareFriend'", LinearLayout.class);
    target.llCommonShowshareAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareAll, "field 'llCommonShowshareAll'", LinearLayout.class);
    target.llCommonShowshareFb = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFb, "field 'llCommonShowshareFb'", LinearLayout.class);
    target.llCommonShowSaveAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowSaveAll, "field 'llCommonShowSaveAll'", LinearLayout.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must still call this method to clear the
   * fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    PracticeShareActivity target = this.target;
    // A second call throws instead of doing nothing, so each binding may be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding itself stops referencing the
    // activity even though it nulls the fields through a local copy.
    this.target = null;

    // Nulling every bound field drops the activity's references to views of the torn-down
    // hierarchy.
    target.ivPracticeShareLogo = null;
    target.tvPracticeShareStuName = null;
    target.tvPracticeShareBookName = null;
    target.tvPracticeShareTime = null;
    target.tvPracticeShareTotal = null;
    target.tvPracticeShareScore = null;
    target.tvPracticeShareYes = null;
    target.tvPracticeShareCancle = null;
    target.llPracticeShareBtnBg = null;
    target.llPracticeSharePicture = null;
    target.tvGameCommonShowWC = null;
    target.rlCommonShowWechartBg = null;
    target.ivViewSchoolLog = null;
    target.tvViewSchoolName = null;
    target.tvViewSchoolPhone = null;
    target.tvViewSchoolAddree = null;
    target.ivViewSchoolCode = null;
    target.tvViewSchoolShowIntvite = null;
    target.ivPracticeShareBg = null;
    target.llCommonShowshareFriend = null;
    target.llCommonShowshareAll = null;
    target.llCommonShowshareFb = null;
    target.llCommonShowSaveAll = null;
  }
}
