/*
 * Wires StudyCenterActivity's fields to the views of its layout and later releases them. The
 * constructor that takes a root view does the work: for each id it finds the view under that root,
 * checks its class, and assigns it to the activity's matching field, so those fields must not be
 * private. The single-argument constructor only supplies the window's decor view as that root.
 * unbind() reverses the constructor by dropping the stored activity and setting the same fields
 * back to null, and calling it twice throws.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.ObservableScrollView;

public class StudyCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which reads and clears it. It is the only state
   * this binding keeps.
   */
  private StudyCenterActivity target;

  public StudyCenterActivity_ViewBinding(StudyCenterActivity target) {
    // getWindow().getDecorView() is used as the search root, so the activity's content view has to
    // be set first. Otherwise the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout variant that omits any of these ids cannot be bound with
   * this class. The constructor throws at the first missing id and returns no Unbinder, although
   * fields already assigned stay set on the activity.
   */
  public StudyCenterActivity_ViewBinding(StudyCenterActivity target, View source) {
    // Set before any lookup, so the binding holds its target even if a later lookup throws.
    // unbind() depends on this field to find the activity.
    this.target = target;

    // Views are found by id under source and cast to the class given as the last argument. The
    // quoted string only labels the field in the IllegalStateException message raised on a missing
    // id or wrong type.
    target.horBg = Utils.findRequiredViewAsType(source, R.id.horBg, "field 'horBg'", ImageView.class);
    // hSvBg and hSvBgGrass must be HorizontalScrollView instances, while horSv below must be the
    // app's ObservableScrollView. A mismatch fails at this lookup rather than later inside the
    // activity.
    target.hSvBg = Utils.findRequiredViewAsType(source, R.id.hSvBg, "field 'hSvBg'", HorizontalScrollView.class);
    target.horBgGrass = Utils.findRequiredViewAsType(source, R.id.horBgGrass, "field 'horBgGrass'", ImageView.class);
    target.hSvBgGrass = Utils.findRequiredViewAsType(source, R.id.hSvBgGrass, "field 'hSvBgGrass'", HorizontalScrollView.class);
    target.ivNoBook = Utils.findRequiredViewAsType(source, R.id.ivNoBook, "field 'ivNoBook'", ImageView.class);
    target.newReadBook = Utils.findRequiredViewAsType(source, R.id.newReadBook, "field 'newReadBook'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.bookName, "field 'bookName'", TextView.class);
    target.ivCheckOrGetBook = Utils.findRequiredViewAsType(source, R.id.ivCheckOrGetBook, "field 'ivCheckOrGetBook'", ImageView.class);
    target.timeImg = Utils.findRequiredViewAsType(source, R.id.timeImg, "field 'timeImg'", ImageView.class);
    target.tvTimeUse = Utils.findRequiredViewAsType(source, R.id.tvTimeUse, "field 'tvTimeUse'", TextView.class);
    target.rlTimeStop = Utils.findRequiredViewAsType(source, R.id.rlTimeStop, "field 'rlTimeStop'", RelativeLayout.class);
    target.tvNoBook = Utils.findRequiredViewAsType(source, R.id.tvNoBook, "field 'tvNoBook'", TextView.class);
    target.iVContentNo = Utils.findRequiredViewAsType(source, R.id.iVContentNo, "field 'iVContentNo'", ImageView.class);
    target.rlNoBookContent = Utils.findRequiredViewAsType(source, R.id.rlNoBookContent, "field 'rlNoBookContent'", RelativeLayout.class);
    target.bookContent = Utils.findRequiredViewAsType(source, R.id.bookContent, "field 'bookContent'", ImageView.class);
    target.rlNoBook = Utils.findRequiredViewAsType(source, R.id.rlNoBook, "field 'rlNoBook'", RelativeLayout.class);
    // rvMyBook and rvMyTodayCourse are bound as the androidx RecyclerView, so the layout must use
    // that class, not another RecyclerView implementation, for these ids.
    target.rvMyBook = Utils.findRequiredViewAsType(source, R.id.rvMyBook, "field 'rvMyBook'", RecyclerView.class);
    target.rlRecentBook = Utils.findRequiredViewAsType(source, R.id.rlRecentBook, "field 'rlRecentBook'", RelativeLayout.class);
    target.ivMoreOrLess = Utils.findRequiredViewAsType(source, R.id.ivMoreOrLess, "field 'ivMoreOrLess'", ImageView.class);
    target.tvMoreOrLess = Utils.findRequiredViewAsType(source, R.id.tvMoreOrLess, "field 'tvMoreOrLess'", TextView.class);
    target.rlMoreOrClose = Utils.findRequiredViewAsType(source, R.id.rlMoreOrClose, "field 'rlMoreOrClose'", RelativeLayout.class);
    target.ivPictureGallery = Utils.findRequiredViewAsType(source, R.id.ivPictureGallery, "field 'ivPictureGallery'", ImageView.class);
    target.ivGetMorePicture = Utils.findRequiredViewAsType(source, R.id.ivGetMorePicture, "field 'ivGetMorePicture'", ImageView.class);
    target.rlPictureGallery = Utils.findRequiredViewAsType(source, R.id.rlPictureGallery, "field 'rlPictureGallery'", RelativeLayout.class);
    target.ivGameCenter = Utils.findRequiredViewAsType(source, R.id.ivGameCenter, "field 'ivGameCenter'", ImageView.class);
    target.ivGetMoreGame = Utils.findRequiredViewAsType(source, R.id.ivGetMoreGame, "field 'ivGetMoreGame'", ImageView.class);
    target.rlGameCenter = Utils.findRequiredViewAsType(source, R.id.rlGameCenter, "field 'rlGameCenter'", RelativeLayout.class);
    target.newTodayClass = Utils.findRequiredViewAsType(source, R.id.newTodayClass, "field 'newTodayClass'", ImageView.class);
    target.ivGetMoreClass = Utils.findRequiredViewAsType(source, R.id.ivGetMoreClass, "field 'ivGetMoreClass'", ImageView.class);
    // llNoClassContent and llNoClass are cast to LinearLayout, while most containers here are
    // RelativeLayout. Changing a container's type in the layout means changing the field type and
    // the class named here to match.
    target.llNoClassContent = Utils.findRequiredViewAsType(source, R.id.llNoClassContent, "field 'llNoClassContent'", LinearLayout.class);
    target.tvClassDetail = Utils.findRequiredViewAsType(source, R.id.tvClassDetail, "field 'tvClassDetail'", TextView.class);
    target.llNoClass = Utils.findRequiredViewAsType(source, R.id.llNoClass, "field 'llNoClass'", LinearLayout.class);
    target.rlTodayClass = Utils.findRequiredViewAsType(source, R.id.rlTodayClass, "field 'rlTodayClass'", RelativeLayout.class);
    target.rvMyTodayCourse = Utils.findRequiredViewAsType(source, R.id.rvMyTodayCourse, "field 'rvMyTodayCourse'", RecyclerView.class);
    target.rlHasClass = Utils.findRequiredViewAsType(source, R.id.rlHasClass, "field 'rlHasClass'", RelativeLayout.class);
    target.rlCourse = Utils.findRequiredViewAsType(source, R.id.rlCourse, "field 'rlCourse'", RelativeLayout.class);
    target.ivWrongPrac = Utils.findRequiredViewAsType(source, R.id.ivWrongPrac, "field 'ivWrongPrac'", ImageView.class);
    target.ivAssesInter = Utils.findRequiredViewAsType(source, R.id.ivAssesInter, "field 'ivAssesInter'", ImageView.class);
    target.ivAssesHomework = Utils.findRequiredViewAsType(source, R.id.ivAssesHomework, "field 'ivAssesHomework'", ImageView.class);
    target.ivPractice = Utils.findRequiredViewAsType(source, R.id.ivPractice, "field 'ivPractice'", ImageView.class);
    target.ivInteractive = Utils.findRequiredViewAsType(source, R.id.ivInteractive, "field 'ivInteractive'", ImageView.class);
    target.rlWorkCenter = Utils.findRequiredViewAsType(source, R.id.rlWorkCenter, "field 'rlWorkCenter'", RelativeLayout.class);
    target.tvClosePage = Utils.findRequiredViewAsType(source, R.id.tvClosePage, "field 'tvClosePage'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.horSv = Utils.findRequiredViewAsType(source, R.id.horSv, "field 'horSv'", ObservableScrollView.class);
    target.changeStyle = Utils.findRequiredViewAsType(source, R.id.changeStyle, "field 'changeStyle'", ImageView.class);
    target.parentalContrl = Utils.findRequiredViewAsType(source, R.id.parentalContrl, "field 'parentalContrl'", ImageView.class);
    target.backHome = Utils.findRequiredViewAsType(source, R.id.backHome, "field 'backHome'", ImageView.class);
    target.rlMidFun = Utils.findRequiredViewAsType(source, R.id.rlMidFun, "field 'rlMidFun'", RelativeLayout.class);
    // The user details at the end are bound only as TextView and ImageView references; this class
    // sets no text or images on them.
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userCorp = Utils.findRequiredViewAsType(source, R.id.userCorp, "field 'userCorp'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the instance field be cleared before the views are released. A null here
    // means unbind() already ran, so it throws IllegalStateException instead of repeating the
    // work.
    StudyCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code reading one of these fields gets null, so view
    // access must not happen after unbind().
    target.horBg = null;
    target.hSvBg = null;
    target.horBgGrass = null;
    target.hSvBgGrass = null;
    target.ivNoBook = null;
    target.newReadBook = null;
    target.bookName = null;
    target.ivCheckOrGetBook = null;
    target.timeImg = null;
    target.tvTimeUse = null;
    target.rlTimeStop = null;
    target.tvNoBook = null;
    target.iVContentNo = null;
    target.rlNoBookContent = null;
    target.bookContent = null;
    target.rlNoBook = null;
    target.rvMyBook = null;
    target.rlRecentBook = null;
    target.ivMoreOrLess = null;
    target.tvMoreOrLess = null;
    target.rlMoreOrClose = null;
    target.ivPictureGallery = null;
    target.ivGetMorePicture = null;
    target.rlPictureGallery = null;
    target.ivGameCenter = null;
    target.ivGetMoreGame = null;
    target.rlGameCenter = null;
    target.newTodayClass = null;
    target.ivGetMoreClass = null;
    target.llNoClassContent = null;
    target.tvClassDetail = null;
    target.llNoClass = null;
    target.rlTodayClass = null;
    target.rvMyTodayCourse = null;
    target.rlHasClass = null;
    target.rlCourse = null;
    target.ivWrongPrac = null;
    target.ivAssesInter = null;
    target.ivAssesHomework = null;
    target.ivPractice = null;
    target.ivInteractive = null;
    target.rlWorkCenter = null;
    target.tvClosePage = null;
    target.rlContent = null;
    target.horSv = null;
    target.changeStyle = null;
    target.parentalContrl = null;
    target.backHome = null;
    target.rlMidFun = null;
    target.userName = null;
    target.userCorp = null;
    target.headImg = null;
  }
}
