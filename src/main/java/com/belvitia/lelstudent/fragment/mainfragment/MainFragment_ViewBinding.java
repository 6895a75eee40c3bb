/*
 * Fills MainFragment's view fields from an inflated layout: a banner, a ViewPager, header and
 * popup views, top entry tiles, share panel views, and a list named tabs holding four text views.
 * Ten views get a debouncing listener that forwards the tapped view to target.onViewClicked, which
 * must tell them apart by the view it receives. Those ten are also kept in this object's own
 * fields, because unbind first nulls every target field and then uses these copies to remove the
 * listeners. Construct once per inflated view and call unbind once; a second call throws.
 */
package com.belvitia.lelstudent.fragment.mainfragment;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MainActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.SweepAddActivity;
import com.belvitia.lelstudent.activity.base.WebActivity;
import com.belvitia.lelstudent.activity.book.BookDetailActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherPaintActivity;
import com.belvitia.lelstudent.activity.practiceday.HearSongActivity;
import com.belvitia.lelstudent.activity.practiceday.WatchsVideoActivity;
import com.belvitia.lelstudent.activity.practiceday.WordCardActivity;
import com.belvitia.lelstudent.activity.stucenter.GamesCenterActivity;
import com.belvitia.lelstudent.activity.stucenter.PictureGalleryActivity;
import com.belvitia.lelstudent.activity.wtopic.WrongListActivity;
import com.belvitia.lelstudent.entity.VersionInfo;
import com.belvitia.lelstudent.entity.lesson.DailyPractice;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.entity.main.BannerInfo;
import com.belvitia.lelstudent.entity.main.OldBtnInfo;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.fragment.main_bottomFragment.ClassDynamicsFragment;
import com.belvitia.lelstudent.fragment.main_bottomFragment.LearningAchievementFragment;
import com.belvitia.lelstudent.fragment.main_bottomFragment.UnlockBookFragment;
import com.belvitia.lelstudent.fragment.opwlesson.OpwRecordActivity;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.CommonCheckVerson;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.StringGradeAndYearsOldFormatUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.activityresult.GetCheckPermission;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.CommomDialog;
import com.belvitia.lelstudent.view.dialog.MainTestDialog;
import com.belvitia.lelstudent.view.dialog.VerificationDialogKt;
import com.belvitia.lelstudent.view.online.GlideImageLoaders;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

/** Written by hand in the style of the generated bindings: binds MainFragment's views and clicks. */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private MainFragment target;

  /**
   * Own references to the ten clickable views, one per listener set in the constructor and
   * detached in unbind.
   */
  private View viewivMainFEditOld;
  /**
   * The four tab views have no single target field; they sit in target.tabs, so these fields are
   * the only direct handles used to remove their listeners.
   */
  private View viewtvBtnUnLockBook;
  private View viewtvBtnExBook;
  private View viewtvBtnClassDy;
  private View viewtvBtnLeaAchieve;
  private View viewtvTopLooKVideo;
  private View viewtvTopMorEar;
  private View viewtvTopRemberWord;
  private View viewivPopupClose;
  private View viewtvPopupChoiceBtn;

  /**
   * Every lookup throws IllegalStateException, naming its description string, if source lacks the
   * id or the view has another type, so a layout without any of these ids fails here rather than
   * on first use.
   */
  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // listFilteringNull builds a list in argument order and skips nulls, but each lookup throws
    // rather than returning null, so tabs always holds four views: index 0 is tvBtnUnLockBook, 1
    // tvBtnExBook, 2 tvBtnClassDy and 3 tvBtnLeaAchieve. Reordering these arguments changes which
    // view each index refers to.
    target.tabs = butterknife.internal.Utils.listFilteringNull(
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvBtnUnLockBook, "field 'tabs'", TextView.class),
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvBtnExBook, "field 'tabs'", TextView.class),
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvBtnClassDy, "field 'tabs'", TextView.class),
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvBtnLeaAchieve, "field 'tabs'", TextView.class));
    // The cast checks that the layout element is the Banner type.
    target.bannerMainF = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bannerMainF, "field 'bannerMainF'", Banner.class);
    // This image is both a field and a click target, so it is found once and cast, and the same
    // View is kept for unbind.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivMainFEditOld, "field 'ivMainFEditOld' and method 'onViewClicked'");
    target.ivMainFEditOld = butterknife.internal.Utils.castView(view, R.id.ivMainFEditOld, "field 'ivMainFEditOld'", ImageView.class);
    viewivMainFEditOld = view;
    // The library's debouncing listener ignores clicks until a posted runnable re-enables them,
    // and that flag is shared by every such listener, so taps on two of these views before the
    // main thread runs it reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view itself, not its id; every listener in this binding calls this
        // same method.
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener; only ten views are made clickable by this binding.
    target.tvMainFOld = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvMainFOld, "field 'tvMainFOld'", TextView.class);
    target.ivMainFScan = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivMainFScan, "field 'ivMainFScan'", ImageView.class);
    // The ViewPager is only bound here; its pages and adapter are not set by this binding.
    target.vpChildrenContain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vpChildrenContain, "field 'vpChildrenContain'", ViewPager.class);
    target.rlPopupBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlPopupBg, "field 'rlPopupBg'", RelativeLayout.class);
    target.llMainFBtnsBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llMainFBtnsBg, "field 'llMainFBtnsBg'", LinearLayout.class);
    // The tvTop ids are cast to RelativeLayout, so the layout must declare each on a
    // RelativeLayout or binding throws; of these nine tiles only tvTopMorEar, tvTopLooKVideo and
    // tvTopRemberWord get a listener below.
    target.tvTopLearn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTopLearn, "field 'tvTopLearn'", RelativeLayout.class);
    target.tvTopReadPBook = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTopReadPBook, "field 'tvTopReadPBook'", RelativeLayout.class);
    target.tvTopWrongQuestion = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTopWrongQuestion, "field 'tvTopWrongQuestion'", RelativeLayout.class);
    target.tvTopPlayEinglish = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTopPlayEinglish, "field 'tvTopPlayEinglish'", RelativeLayout.class);
    target.tvTopDraw = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTopDraw, "field 'tvTopDraw'", RelativeLayout.class);
    target.tvTopTest = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTopTest, "field 'tvTopTest'", RelativeLayout.class);
    // The popup's text choices, three tvPopupMidle, six tvPopupGrade and five tvPopupOld, are
    // bound as plain fields with no listener here.
    target.tvPopupMidle1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPopupMidle1, "field 'tvPopupMidle1'", TextView.class);
    target.tvPopupMidle2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPopupMidle2, "field 'tvPopupMidle2'", TextView.class);
    target.tvPopupMidle3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPopupMidle3, "field 'tvPopupMidle3'", TextView.class);
    target.tvPopupGrade1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPopupGrade1, "field 'tvPopupGrade1'", TextView.class);
    target.tvPopupGrade2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPopupGrade2, "field 'tvPopupGrade2'", TextView.class);
    target.tvPopupGrade3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPopupGrade3, "field 'tvPopupGrade3'", TextView.class);
    target.tvPopupGrade4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPopupGrade4, "field 'tvPopupGrade4'", TextView.class);
    target.tvPopupGrade5 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPopupGrade5, "field 'tvPopupGrade5'", TextView.class);
    target.tvPopupGrade6 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPopupGrade6, "field 'tvPopupGrade6'", TextView.class);
    target.tvPopupOld3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPopupOld3, "field 'tvPopupOld3'", TextView.class);
    target.tvPopupOld4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPopupOld4, "field 'tvPopupOld4'", TextView.class);
    target.tvPopupOld5 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPopupOld5, "field 'tvPopupOld5'", TextView.class);
    target.tvPopupOld6 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPopupOld6, "field 'tvPopupOld6'", TextView.class);
    target.tvPopupOld7 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPopupOld7, "field 'tvPopupOld7'", TextView.class);
    // Of the popup, only this button and the close image are clickable through this binding.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPopupChoiceBtn, "field 'tvPopupChoiceBtn' and method 'onViewClicked'");
    target.tvPopupChoiceBtn = butterknife.internal.Utils.castView(view, R.id.tvPopupChoiceBtn, "field 'tvPopupChoiceBtn'", TextView.class);
    viewtvPopupChoiceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The popup's close image goes through the same find, cast and listener steps as the button
    // above.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivPopupClose, "field 'ivPopupClose' and method 'onViewClicked'");
    target.ivPopupClose = butterknife.internal.Utils.castView(view, R.id.ivPopupClose, "field 'ivPopupClose'", ImageView.class);
    viewivPopupClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field only, no listener.
    target.ivPpupbgNotId = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivPpupbgNotId, "field 'ivPpupbgNotId'", ImageView.class);
    // Found as a View for the listener and cast to RelativeLayout for the field; both refer to the
    // same object.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvTopMorEar, "field 'tvTopMorEar' and method 'onViewClicked'");
    target.tvTopMorEar = butterknife.internal.Utils.castView(view, R.id.tvTopMorEar, "field 'tvTopMorEar'", RelativeLayout.class);
    viewtvTopMorEar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvTopLooKVideo, "field 'tvTopLooKVideo' and method 'onViewClicked'");
    target.tvTopLooKVideo = butterknife.internal.Utils.castView(view, R.id.tvTopLooKVideo, "field 'tvTopLooKVideo'", RelativeLayout.class);
    viewtvTopLooKVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvTopRemberWord, "field 'tvTopRemberWord' and method 'onViewClicked'");
    target.tvTopRemberWord = butterknife.internal.Utils.castView(view, R.id.tvTopRemberWord, "field 'tvTopRemberWord'", RelativeLayout.class);
    viewtvTopRemberWord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUpdate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivUpdate, "field 'ivUpdate'", ImageView.class);
    // Here field names do not follow the ids: ll_common_show_share_FB fills llCommonShowshareFb
    // and ll_common_show_share_FBLAND fills llCommonShowshareFriend. The pairing is set only by
    // these lines, so renaming either side means editing them.
    target.llCommonShowshareFb = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_common_show_share_FB, "field 'llCommonShowshareFb'", LinearLayout.class);
    target.llCommonShowshareFriend = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_common_show_share_FBLAND, "field 'llCommonShowshareFriend'", LinearLayout.class);
    target.llCommonShowshareAll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_common_show_share_all, "field 'llCommonShowshareAll'", LinearLayout.class);
    target.llCommonShowSaveAll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_common_show_save_all, "field 'llCommonShowSaveAll'", LinearLayout.class);
    // The share panel's container, title text and save row are fields only, with no listener.
    target.rlCommonShowWechartBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_common_show_wechart_bg, "field 'rlCommonShowWechartBg'", RelativeLayout.class);
    target.tvGameCommonShowWC = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_game_common_show_wc, "field 'tvGameCommonShowWC'", TextView.class);
    // The tab views are looked up again and return the same View objects already in tabs; here
    // they only get listeners, and the description string matters only for the error message.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvBtnUnLockBook, "method 'onViewClicked'");
    viewtvBtnUnLockBook = view;
    // All four tabs share onViewClicked with the other clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvBtnExBook, "method 'onViewClicked'");
    viewtvBtnExBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvBtnClassDy, "method 'onViewClicked'");
    viewtvBtnClassDy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvBtnLeaAchieve, "method 'onViewClicked'");
    viewtvBtnLeaAchieve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of running again.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the list reference is dropped; the tab views stay reachable through the listener fields
    // until those are cleared below.
    target.tabs = null;
    target.bannerMainF = null;
    target.ivMainFEditOld = null;
    target.tvMainFOld = null;
    target.ivMainFScan = null;
    target.vpChildrenContain = null;
    target.rlPopupBg = null;
    target.llMainFBtnsBg = null;
    target.tvTopLearn = null;
    target.tvTopReadPBook = null;
    target.tvTopWrongQuestion = null;
    target.tvTopPlayEinglish = null;
    target.tvTopDraw = null;
    target.tvTopTest = null;
    target.tvPopupMidle1 = null;
    target.tvPopupMidle2 = null;
    target.tvPopupMidle3 = null;
    target.tvPopupGrade1 = null;
    target.tvPopupGrade2 = null;
    target.tvPopupGrade3 = null;
    target.tvPopupGrade4 = null;
    target.tvPopupGrade5 = null;
    target.tvPopupGrade6 = null;
    target.tvPopupOld3 = null;
    target.tvPopupOld4 = null;
    target.tvPopupOld5 = null;
    target.tvPopupOld6 = null;
    target.tvPopupOld7 = null;
    target.tvPopupChoiceBtn = null;
    target.ivPopupClose = null;
    target.ivPpupbgNotId = null;
    target.tvTopMorEar = null;
    target.tvTopLooKVideo = null;
    target.tvTopRemberWord = null;
    target.ivUpdate = null;
    target.llCommonShowshareFb = null;
    target.llCommonShowshareFriend = null;
    target.llCommonShowshareAll = null;
    target.llCommonShowSaveAll = null;
    target.rlCommonShowWechartBg = null;
    target.tvGameCommonShowWC = null;
    // Listeners are detached after the target fields are cleared, which is why the clickable views
    // are also held in this object's own fields; each listener captures the fragment, so removing
    // them stops the views from keeping it.
    viewivMainFEditOld.setOnClickListener(null);
    viewivMainFEditOld = null;
    // The tab views are reached here through their own fields, since target.tabs is already null.
    viewtvBtnUnLockBook.setOnClickListener(null);
    viewtvBtnUnLockBook = null;
    viewtvBtnExBook.setOnClickListener(null);
    viewtvBtnExBook = null;
    viewtvBtnClassDy.setOnClickListener(null);
    viewtvBtnClassDy = null;
    viewtvBtnLeaAchieve.setOnClickListener(null);
    viewtvBtnLeaAchieve = null;
    viewtvTopLooKVideo.setOnClickListener(null);
    viewtvTopLooKVideo = null;
    viewtvTopMorEar.setOnClickListener(null);
    viewtvTopMorEar = null;
    viewtvTopRemberWord.setOnClickListener(null);
    viewtvTopRemberWord = null;
    viewivPopupClose.setOnClickListener(null);
    viewivPopupClose = null;
    viewtvPopupChoiceBtn.setOnClickListener(null);
    viewtvPopupChoiceBtn = null;
  }
}
