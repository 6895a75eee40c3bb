/*
 * Fills QTEva2222Fragment's fields from its root view: the background, title, top and bottom text
 * lists, end area and its background, tip, drag text and image. The constructor resolves each id
 * with findRequiredViewAsType, so all nine fields are set, or an exception is thrown, before the
 * fragment uses them. unbind reverses this once: it clears the binding's own reference, then sets
 * every field back to null. The fragment must not read these fields after unbind until a new
 * binding is made.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.adapter.lep.Eva2222BAdapter;
import com.belvitia.lelstudent.entity.lesson.ApiDragChildQuestion;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.question.QTEval;
import com.belvitia.lelstudent.entity.online.TextViewInfo;
import com.belvitia.lelstudent.fragment.opwlesson.ContrallLessonActivity;
import com.belvitia.lelstudent.utils.ExtKt;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.spark.WindowUtil;
import com.belvitia.lelstudent.view.online.FlowLayoutManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Written by hand in the style of the generated bindings: binds QTEva2222Fragment's views and clicks. */
public class QTEva2222Fragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind; null marks the binding as cleared.
   */
  private QTEva2222Fragment target;


  @UiThread
  public QTEva2222Fragment_ViewBinding(final QTEva2222Fragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the view or the view has another class, with
    // the field name in the message.
    target.rlQt2222sBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlQt2222sBg, "field 'rlQt2222sBg'", RelativeLayout.class);
    target.tvQt2222sTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvQt2222sTitle, "field 'tvQt2222sTitle'", TextView.class);
    target.rvTopTextList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvTopTextList, "field 'rvTopTextList'", RecyclerView.class);
    target.rvBottomTextList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvBottomTextList, "field 'rvBottomTextList'", RecyclerView.class);
    // The cast follows the class named here, not the field's prefix. rlQt2222sEndBg must be a
    // LinearLayout and llQt2222sEnd a RelativeLayout in the layout, or binding throws.
    target.rlQt2222sEndBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlQt2222sEndBg, "field 'rlQt2222sEndBg'", LinearLayout.class);
    target.llQt2222sEnd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llQt2222sEnd, "field 'llQt2222sEnd'", RelativeLayout.class);
    target.tvTopTextTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTopTextTip, "field 'tvTopTextTip'", TextView.class);
    target.tvQt2222TextDrag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvQt2222TextDrag, "field 'tvQt2222TextDrag'", TextView.class);
    target.ivQt2222sImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivQt2222sImg, "field 'ivQt2222sImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QTEva2222Fragment target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields null, the fragment keeps no reference to a destroyed view tree.
    target.rlQt2222sBg = null;
    target.tvQt2222sTitle = null;
    target.rvTopTextList = null;
    target.rvBottomTextList = null;
    target.rlQt2222sEndBg = null;
    target.llQt2222sEnd = null;
    target.tvTopTextTip = null;
    target.tvQt2222TextDrag = null;
    target.ivQt2222sImg = null;
  }
}
