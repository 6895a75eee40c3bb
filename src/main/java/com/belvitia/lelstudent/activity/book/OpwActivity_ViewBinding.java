/*
 * Looks up twenty-two views by id under the given root and assigns each one, cast to its declared
 * type, to the matching field of OpwActivity. unbind sets every one of those fields back to null.
 * The constructor must run once the activity's layout is set. unbind works once only, because it
 * drops the held activity reference and a second call throws. Each lookup is required: an absent
 * id or a view of another class makes ButterKnife throw during construction instead of leaving a
 * field null. The bound views mix image, text, list, layout, scroll, Lottie and video views, so
 * the layout's classes must match these casts.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.base.JurisdictionActivity;
import com.belvitia.lelstudent.adapter.book.OpwBookAdapter;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.NewBookFun;
import com.belvitia.lelstudent.entity.book.UnitModules;
import com.belvitia.lelstudent.event.ClosePetYlEvent;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.BgAudioKt;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.book.GetBookCommon;
import com.belvitia.lelstudent.utils.fallinganimal.CherryView;
import com.belvitia.lelstudent.utils.fallinganimal.TreeView;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.ObservableScrollView;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/** Written by hand in the style of the generated bindings: binds OpwActivity's views and clicks. */
public class OpwActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only from construction until unbind. Null afterwards signals cleared bindings.
   */
  private OpwActivity target;


  /**
   * source is the view tree searched for each id, and target receives the views. Each quoted field
   * name appears only in the exception message for a failed lookup.
   */
  @UiThread
  public OpwActivity_ViewBinding(final OpwActivity target, View source) {
    this.target = target;

    View view;
    target.ivOpwBookBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivOpwBookBack, "field 'ivOpwBookBack'", ImageView.class);
    target.ivOpwLanghua = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivOpwLanghua, "field 'ivOpwLanghua'", ImageView.class);
    target.ivOpwDongHua = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivOpwDongHua, "field 'ivOpwDongHua'", ImageView.class);
    target.ivOpwBookTips = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivOpwBookTips, "field 'ivOpwBookTips'", ImageView.class);
    target.ivOpwBookLog = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivOpwBookLog, "field 'ivOpwBookLog'", ImageView.class);
    target.tvOpwBookName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvOpwBookName, "field 'tvOpwBookName'", TextView.class);
    target.rvOpwBookList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvOpwBookList, "field 'rvOpwBookList'", RecyclerView.class);
    target.ivOpwBookGuidYun1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivOpwBookGuidYun1, "field 'ivOpwBookGuidYun1'", ImageView.class);
    target.ivOpwBookGuidYun2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivOpwBookGuidYun2, "field 'ivOpwBookGuidYun2'", ImageView.class);
    target.ivOpwBookTipsLin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivOpwBookTipsLin, "field 'ivOpwBookTipsLin'", ImageView.class);
    // This view must be the player library's VideoView class. A plain Android VideoView with this
    // id would fail the type check.
    target.vvOpwGuid = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vvOpwGuid, "field 'vvOpwGuid'", VideoView.class);
    target.llOpwBookRVGuid = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llOpwBookRVGuid, "field 'llOpwBookRVGuid'", LinearLayout.class);
    // The field is typed RelativeLayout, so the view with this id must be a RelativeLayout, or the
    // cast check throws.
    target.llOpwBookRVGuidSec = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llOpwBookRVGuidSec, "field 'llOpwBookRVGuidSec'", RelativeLayout.class);
    target.ivOpwSecondBookTipsNotId = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivOpwSecondBookTipsNotId, "field 'ivOpwSecondBookTipsNotId'", ImageView.class);
    // This is the one binding whose resource id, rl_show_failling_an, is written differently from
    // the field name. The lookup goes by the id.
    target.rlShowFaillingAn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_show_failling_an, "field 'rlShowFaillingAn'", RelativeLayout.class);
    target.ivOpwBookProjectionSBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivOpwBookProjectionSBtn, "field 'ivOpwBookProjectionSBtn'", ImageView.class);
    target.lottitOpwAnim1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lottitOpwAnim1, "field 'lottitOpwAnim1'", LottieAnimationView.class);
    target.tvOpwClick = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvOpwClick, "field 'tvOpwClick'", TextView.class);
    target.ivOpwBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivOpwBg, "field 'ivOpwBg'", ImageView.class);
    // Binds the project's ObservableScrollView here and a HorizontalScrollView on the next line.
    // Swapping the two ids in the layout would make one of the casts fail.
    target.obsOpwContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.obsOpwContent, "field 'obsOpwContent'", ObservableScrollView.class);
    target.OpwSvBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.OpwSvBg, "field 'OpwSvBg'", HorizontalScrollView.class);
    target.ivOpwBookHelp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivOpwBookHelp, "field 'ivOpwBookHelp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable after the field is cleared, so its views can
    // then be nulled.
    OpwActivity target = this.target;
    // Any call after the first finds the reference cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null the activity holds none of its views, and later use of any of these
    // fields throws a NullPointerException.
    target.ivOpwBookBack = null;
    target.ivOpwLanghua = null;
    target.ivOpwDongHua = null;
    target.ivOpwBookTips = null;
    target.ivOpwBookLog = null;
    target.tvOpwBookName = null;
    target.rvOpwBookList = null;
    target.ivOpwBookGuidYun1 = null;
    target.ivOpwBookGuidYun2 = null;
    target.ivOpwBookTipsLin = null;
    target.vvOpwGuid = null;
    target.llOpwBookRVGuid = null;
    target.llOpwBookRVGuidSec = null;
    target.ivOpwSecondBookTipsNotId = null;
    target.rlShowFaillingAn = null;
    target.ivOpwBookProjectionSBtn = null;
    target.lottitOpwAnim1 = null;
    target.tvOpwClick = null;
    target.ivOpwBg = null;
    target.obsOpwContent = null;
    target.OpwSvBg = null;
    target.ivOpwBookHelp = null;
  }
}
