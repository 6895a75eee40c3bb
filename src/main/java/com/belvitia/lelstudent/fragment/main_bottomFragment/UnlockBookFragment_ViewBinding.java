/*
 * Fills UnlockBookFragment's two view fields, a RecyclerView and a SwipeRefreshLayout, from an
 * inflated layout, and clears them again in unbind. No click listeners are set, so unbind has
 * nothing to detach. unbind may run only once; a second call throws.
 */
package com.belvitia.lelstudent.fragment.main_bottomFragment;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.SweepAddActivity;
import com.belvitia.lelstudent.adapter.main.UnlockBookAdapter;
import com.belvitia.lelstudent.adapter.main.UnlockBookRecommendAdapter;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.fragment.spark.BasisFragment;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.ExtKt;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.RequestUtilsKt;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.book.GetBookCommon;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.main.EventBusMsgs;
import com.belvitia.lelstudent.view.dialog.VerificationDialogKt;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/** Written by hand in the style of the generated bindings: binds UnlockBookFragment's views and clicks. */
public class UnlockBookFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private UnlockBookFragment target;


  @UiThread
  public UnlockBookFragment_ViewBinding(final UnlockBookFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, with the description string in its message, if
    // source lacks the id or the view has another type.
    target.rvUnlockBoList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvUnlockBoList, "field 'rvUnlockBoList'", RecyclerView.class);
    target.srfBook = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srfBook, "field 'srfBook'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockBookFragment target = this.target;
    // Nulling the field before clearing makes a repeated unbind fail at once rather than run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views, so the views can be
    // released while the fragment itself lives on.
    target.rvUnlockBoList = null;
    target.srfBook = null;
  }
}
