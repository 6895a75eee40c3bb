/*
 * Connects each view field of TeacherPaintActivity to its view in a layout, and later disconnects
 * them. The constructor looks up every id in a root view and stores each result on the activity,
 * so the activity can use the fields. unbind is called once when the views are no longer needed
 * and sets every field back to null. The target field holds the activity between the two calls,
 * and its null value marks that unbinding has already happened.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.belvitia.lelstudent.view.paintduck.MyDrawing;

public class TeacherPaintActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, then null for good. That null is what makes
   * a second unbind throw.
   */
  private TeacherPaintActivity target;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole window
   * content. The activity's content view must already be set, or the lookups find nothing.
   */
  public TeacherPaintActivity_ViewBinding(TeacherPaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The assignments run top to bottom. If one required id is missing from the layout or has an
   * unexpected view type, the lookup throws. The fields assigned before it keep their views, and
   * the rest stay unset.
   */
  public TeacherPaintActivity_ViewBinding(TeacherPaintActivity target, View source) {
    this.target = target;

    // Each lookup passes a description of the field, which appears in the error message when the
    // view cannot be found.
    target.ivIEBack = Utils.findRequiredViewAsType(source, R.id.ivIEBack, "field 'ivIEBack'", ImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    // Typed as MyDrawing, so the layout entry for this id must be that view class, not a plain
    // View.
    target.handwrite = Utils.findRequiredViewAsType(source, R.id.handwrite, "field 'handwrite'", MyDrawing.class);
    target.ivBackPic = Utils.findRequiredViewAsType(source, R.id.ivBackPic, "field 'ivBackPic'", ImageView.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.ivPreview, "field 'ivPreview'", ImageView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.ivSave, "field 'ivSave'", ImageView.class);
    target.ivEraser = Utils.findRequiredViewAsType(source, R.id.ivEraser, "field 'ivEraser'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    // Twelve image fields follow in sequence, ivPicOne through ivPicTwele, named as they stand.
    // Each needs its own id in the layout.
    target.ivPicOne = Utils.findRequiredViewAsType(source, R.id.ivPicOne, "field 'ivPicOne'", ImageView.class);
    target.ivPicTwo = Utils.findRequiredViewAsType(source, R.id.ivPicTwo, "field 'ivPicTwo'", ImageView.class);
    target.ivPicThree = Utils.findRequiredViewAsType(source, R.id.ivPicThree, "field 'ivPicThree'", ImageView.class);
    target.ivPicFour = Utils.findRequiredViewAsType(source, R.id.ivPicFour, "field 'ivPicFour'", ImageView.class);
    target.ivPicFive = Utils.findRequiredViewAsType(source, R.id.ivPicFive, "field 'ivPicFive'", ImageView.class);
    target.ivPicSix = Utils.findRequiredViewAsType(source, R.id.ivPicSix, "field 'ivPicSix'", ImageView.class);
    target.ivPicSeven = Utils.findRequiredViewAsType(source, R.id.ivPicSeven, "field 'ivPicSeven'", ImageView.class);
    target.ivPicEight = Utils.findRequiredViewAsType(source, R.id.ivPicEight, "field 'ivPicEight'", ImageView.class);
    target.ivPicNine = Utils.findRequiredViewAsType(source, R.id.ivPicNine, "field 'ivPicNine'", ImageView.class);
    target.ivPicTen = Utils.findRequiredViewAsType(source, R.id.ivPicTen, "field 'ivPicTen'", ImageView.class);
    target.ivPicElen = Utils.findRequiredViewAsType(source, R.id.ivPicElen, "field 'ivPicElen'", ImageView.class);
    target.ivPicTwele = Utils.findRequiredViewAsType(source, R.id.ivPicTwele, "field 'ivPicTwele'", ImageView.class);
    // A Lottie animation view. Its id must refer to a LottieAnimationView in the layout.
    target.lavLong = Utils.findRequiredViewAsType(source, R.id.lavLong, "field 'lavLong'", LottieAnimationView.class);
    target.proBar = Utils.findRequiredViewAsType(source, R.id.proBar, "field 'proBar'", ProgressBar.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.ivDrawImgBg = Utils.findRequiredViewAsType(source, R.id.ivDrawImgBg, "field 'ivDrawImgBg'", ImageView.class);
    target.ivDrawImgTransp = Utils.findRequiredViewAsType(source, R.id.ivDrawImgTransp, "field 'ivDrawImgTransp'", ImageView.class);
    target.tvTexcherPaintTitle = Utils.findRequiredViewAsType(source, R.id.tvTexcherPaintTitle, "field 'tvTexcherPaintTitle'", TextView.class);
    target.rlDrawbleShow = Utils.findRequiredViewAsType(source, R.id.rlDrawbleShow, "field 'rlDrawbleShow'", RelativeLayout.class);
    target.tvGameCommonShowWC = Utils.findRequiredViewAsType(source, R.id.tvGameCommonShowWC, "field 'tvGameCommonShowWC'", TextView.class);
    target.rlCommonShowWechartBg = Utils.findRequiredViewAsType(source, R.id.rlCommonShowWechartBg, "field 'rlCommonShowWechartBg'", RelativeLayout.class);
    target.rlStell = Utils.findRequiredViewAsType(source, R.id.rlStell, "field 'rlStell'", RelativeLayout.class);
    target.ivPreviewPaint = Utils.findRequiredViewAsType(source, R.id.ivPreviewPaint, "field 'ivPreviewPaint'", ImageView.class);
    target.ivPaintNext = Utils.findRequiredViewAsType(source, R.id.ivPaintNext, "field 'ivPaintNext'", ImageView.class);
    target.tvPageNum = Utils.findRequiredViewAsType(source, R.id.tvPageNum, "field 'tvPageNum'", TextView.class);
    // Typed as RoundPro. As with MyDrawing, the id must refer to that exact class or a subclass.
    target.rpProgressPlayRecord = Utils.findRequiredViewAsType(source, R.id.rpProgressPlayRecord, "field 'rpProgressPlayRecord'", RoundPro.class);
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.ivRecord, "field 'ivRecord'", ImageView.class);
    target.rlPlayContent = Utils.findRequiredViewAsType(source, R.id.rlPlayContent, "field 'rlPlayContent'", RelativeLayout.class);
    target.llCommonShowshareFriend = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFriend, "field 'llCommonShowshareFriend'", LinearLayout.class);
    target.llCommonShowshareAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareAll, "field 'llCommonShowshareAll'", LinearLayout.class);
    target.llCommonShowshareFb = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFb, "field 'llCommonShowshareFb'", LinearLayout.class);
    target.llCommonShowSaveAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowSaveAll, "field 'llCommonShowSaveAll'", LinearLayout.class);
    // shade1 and shade2 use findRequiredView without a type, so any View subclass is accepted and
    // no cast can fail here.
    target.shade1 = Utils.findRequiredView(source, R.id.shade1, "field 'shade1'");
    target.shade2 = Utils.findRequiredView(source, R.id.shade2, "field 'shade2'");
  }

  @Override
  public void unbind() {
    // Copies target to a local variable before clearing the field, so the views can still be reset
    // through the copy.
    TeacherPaintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching the views means that a repeat call fails at the null check
    // above, never halfway through.
    this.target = null;

    // Each of the 42 fields assigned in the constructor is set to null here, in the same order. A
    // field added to the constructor needs a matching line here, or the activity keeps holding
    // that view after unbind.
    target.ivIEBack = null;
    target.rlContent = null;
    target.handwrite = null;
    target.ivBackPic = null;
    target.ivPreview = null;
    target.ivSave = null;
    target.ivEraser = null;
    target.ivDelete = null;
    target.ivPicOne = null;
    target.ivPicTwo = null;
    target.ivPicThree = null;
    target.ivPicFour = null;
    target.ivPicFive = null;
    target.ivPicSix = null;
    target.ivPicSeven = null;
    target.ivPicEight = null;
    target.ivPicNine = null;
    target.ivPicTen = null;
    target.ivPicElen = null;
    target.ivPicTwele = null;
    target.lavLong = null;
    target.proBar = null;
    target.seekbar = null;
    target.ivDrawImgBg = null;
    target.ivDrawImgTransp = null;
    target.tvTexcherPaintTitle = null;
    target.rlDrawbleShow = null;
    target.tvGameCommonShowWC = null;
    target.rlCommonShowWechartBg = null;
    target.rlStell = null;
    target.ivPreviewPaint = null;
    target.ivPaintNext = null;
    target.tvPageNum = null;
    target.rpProgressPlayRecord = null;
    target.ivRecord = null;
    target.rlPlayContent = null;
    target.llCommonShowshareFriend = null;
    target.llCommonShowshareAll = null;
    target.llCommonShowshareFb = null;
    target.llCommonShowSaveAll = null;
    // The two untyped shade views are cleared like the rest. After this, any access to these
    // fields from the activity yields null.
    target.shade1 = null;
    target.shade2 = null;
  }
}
