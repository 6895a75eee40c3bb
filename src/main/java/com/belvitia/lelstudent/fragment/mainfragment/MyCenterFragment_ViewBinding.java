/*
 * Binds the views of the fragment's inflated layout to its fields and later releases them. The
 * constructor looks up each id in the given root view, checks its type and assigns it straight
 * into a field of the fragment, so those fields must be reachable from this class and the layout
 * must contain every id listed. unbind reverses this by nulling the same fields, and it can
 * succeed only once per instance. No click listeners are attached here, so there is nothing else
 * to undo.
 */
package com.belvitia.lelstudent.fragment.mainfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class MyCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is what marks the bindings as
   * already released.
   */
  private MyCenterFragment target;

  /**
   * Runs all lookups eagerly and searches only inside source, which is expected to be the
   * fragment's root view. If any id is absent, or the view found is not of the requested class,
   * ButterKnife throws an IllegalStateException whose message includes the quoted field
   * description, and fields assigned before the failure stay set.
   */
  public MyCenterFragment_ViewBinding(MyCenterFragment target, View source) {
    this.target = target;

    // For example, if R.id.my were missing, the error would name "field 'my'", which points
    // straight to the fragment field to check.
    target.my = Utils.findRequiredViewAsType(source, R.id.my, "field 'my'", TextView.class);
    target.editInfo = Utils.findRequiredViewAsType(source, R.id.edit_info, "field 'editInfo'", ImageView.class);
    target.ivShowImg = Utils.findRequiredViewAsType(source, R.id.iv_show_img, "field 'ivShowImg'", ImageView.class);
    target.ivMySet = Utils.findRequiredViewAsType(source, R.id.ivMySet, "field 'ivMySet'", ImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvCenterName = Utils.findRequiredViewAsType(source, R.id.tv_center_name, "field 'tvCenterName'", TextView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TextView.class);
    target.rlHeadAll = Utils.findRequiredViewAsType(source, R.id.rlHeadAll, "field 'rlHeadAll'", RelativeLayout.class);
    target.llAllOrder = Utils.findRequiredViewAsType(source, R.id.llAllOrder, "field 'llAllOrder'", LinearLayout.class);
    target.llNeedPay = Utils.findRequiredViewAsType(source, R.id.llNeedPay, "field 'llNeedPay'", LinearLayout.class);
    target.llHasCloseOrder = Utils.findRequiredViewAsType(source, R.id.llHasCloseOrder, "field 'llHasCloseOrder'", LinearLayout.class);
    target.llDoneOrder = Utils.findRequiredViewAsType(source, R.id.llDoneOrder, "field 'llDoneOrder'", LinearLayout.class);
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rlOrder, "field 'rlOrder'", RelativeLayout.class);
    // The class argument decides the cast, not the name. rlMyLockedBook, like the other
    // rl-prefixed rows further down that pass LinearLayout.class, must be declared as a
    // LinearLayout in the layout, or binding fails.
    target.rlMyLockedBook = Utils.findRequiredViewAsType(source, R.id.rlMyLockedBook, "field 'rlMyLockedBook'", LinearLayout.class);
    target.clearCache = Utils.findRequiredViewAsType(source, R.id.clear_cache, "field 'clearCache'", RelativeLayout.class);
    target.tvUseHelp = Utils.findRequiredViewAsType(source, R.id.tv_use_help, "field 'tvUseHelp'", TextView.class);
    target.useHelp = Utils.findRequiredViewAsType(source, R.id.use_help, "field 'useHelp'", RelativeLayout.class);
    target.rlFeedBack = Utils.findRequiredViewAsType(source, R.id.rlFeedBack, "field 'rlFeedBack'", RelativeLayout.class);
    target.tvIsUpdata = Utils.findRequiredViewAsType(source, R.id.tvIsUpdata, "field 'tvIsUpdata'", TextView.class);
    target.rlAboutFinger = Utils.findRequiredViewAsType(source, R.id.rlAboutFinger, "field 'rlAboutFinger'", LinearLayout.class);
    target.tvTvQuit = Utils.findRequiredViewAsType(source, R.id.tv_tvQuit, "field 'tvTvQuit'", TextView.class);
    target.ivTvQuit = Utils.findRequiredViewAsType(source, R.id.iv_tvQuit, "field 'ivTvQuit'", ImageView.class);
    target.tvQuit = Utils.findRequiredViewAsType(source, R.id.tvQuit, "field 'tvQuit'", LinearLayout.class);
    target.rlChangeLanguage = Utils.findRequiredViewAsType(source, R.id.rlChangeLanguage, "field 'rlChangeLanguage'", LinearLayout.class);
    target.tvRegistAgreement = Utils.findRequiredViewAsType(source, R.id.tvRegistAgreement, "field 'tvRegistAgreement'", TextView.class);
    target.tvMid = Utils.findRequiredViewAsType(source, R.id.tvMid, "field 'tvMid'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
    // llGet is the reverse case and is bound as a RelativeLayout, so changing its layout tag to
    // LinearLayout would make this lookup throw.
    target.llGet = Utils.findRequiredViewAsType(source, R.id.llGet, "field 'llGet'", RelativeLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.harvestAddress = Utils.findRequiredViewAsType(source, R.id.harvestAddress, "field 'harvestAddress'", RelativeLayout.class);
    target.noticeImg = Utils.findRequiredViewAsType(source, R.id.noticeImg, "field 'noticeImg'", ImageView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", ImageView.class);
    target.noticeCount = Utils.findRequiredViewAsType(source, R.id.noticeCount, "field 'noticeCount'", TextView.class);
    target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rlMsg, "field 'rlMsg'", RelativeLayout.class);
    target.tvAboutFinger = Utils.findRequiredViewAsType(source, R.id.tvAboutFinger, "field 'tvAboutFinger'", TextView.class);
    target.rlPutOnFile = Utils.findRequiredViewAsType(source, R.id.rlPutOnFile, "field 'rlPutOnFile'", LinearLayout.class);
    target.rlMyExamList = Utils.findRequiredViewAsType(source, R.id.rlMyExamList, "field 'rlMyExamList'", LinearLayout.class);
    target.rlMyErrorList = Utils.findRequiredViewAsType(source, R.id.rlMyErrorList, "field 'rlMyErrorList'", LinearLayout.class);
    target.rlCopyrightNotice = Utils.findRequiredViewAsType(source, R.id.rlCopyrightNotice, "field 'rlCopyrightNotice'", RelativeLayout.class);
    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.rlCoupon, "field 'rlCoupon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the destroyed view hierarchy be collected while the fragment
    // instance lives on. Any fragment code that touches these fields after unbind sees null, so it
    // must check for that or run only between binding and unbind.
    target.my = null;
    target.editInfo = null;
    target.ivShowImg = null;
    target.ivMySet = null;
    target.rlHead = null;
    target.tvCenterName = null;
    target.userInfo = null;
    target.rlHeadAll = null;
    target.llAllOrder = null;
    target.llNeedPay = null;
    target.llHasCloseOrder = null;
    target.llDoneOrder = null;
    target.rlOrder = null;
    target.rlMyLockedBook = null;
    target.clearCache = null;
    target.tvUseHelp = null;
    target.useHelp = null;
    target.rlFeedBack = null;
    target.tvIsUpdata = null;
    target.rlAboutFinger = null;
    target.tvTvQuit = null;
    target.ivTvQuit = null;
    target.tvQuit = null;
    target.rlChangeLanguage = null;
    target.tvRegistAgreement = null;
    target.tvMid = null;
    target.tvPrivacyPolicy = null;
    target.llGet = null;
    target.version = null;
    target.harvestAddress = null;
    target.noticeImg = null;
    target.userImg = null;
    target.noticeCount = null;
    target.rlMsg = null;
    target.tvAboutFinger = null;
    target.rlPutOnFile = null;
    target.rlMyExamList = null;
    target.rlMyErrorList = null;
    target.rlCopyrightNotice = null;
    target.rlCoupon = null;
  }
}
