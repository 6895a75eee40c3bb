/*
 * Fills QTEva2218Fragment's title, background, left and right column and image fields from its
 * root view, and clears them again. The constructor resolves each id with findRequiredViewAsType,
 * so the fragment's fields are set before the constructor returns. unbind may run once per
 * binding. After it runs, the fragment's view fields are all null, so the fragment must not touch
 * them until a new binding is made.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.lesson.ConnectionDetail;
import com.belvitia.lelstudent.entity.lesson.DragDraw;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.question.QTDrag;
import com.belvitia.lelstudent.fragment.opwlesson.ContrallLessonActivity;
import com.belvitia.lelstudent.utils.LogUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Written by hand in the style of the generated bindings: binds QTEva2218Fragment's views and clicks. */
public class QTEva2218Fragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null here marks the binding as cleared.
   */
  private QTEva2218Fragment target;


  @UiThread
  public QTEva2218Fragment_ViewBinding(final QTEva2218Fragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the view or the view is of another type, with
    // the field name in the message.
    target.tv2218MatchTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv2218MatchTitle, "field 'tv2218MatchTitle'", TextView.class);
    target.rl2218MatchBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl2218MatchBg, "field 'rl2218MatchBg'", RelativeLayout.class);
    target.ll2218MatchLeft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll2218MatchLeft, "field 'll2218MatchLeft'", LinearLayout.class);
    target.ll2218MatchRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll2218MatchRight, "field 'll2218MatchRight'", LinearLayout.class);
    target.iv2218MatchImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv2218MatchImg, "field 'iv2218MatchImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QTEva2218Fragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its views once the view is torn down.
    target.tv2218MatchTitle = null;
    target.rl2218MatchBg = null;
    target.ll2218MatchLeft = null;
    target.ll2218MatchRight = null;
    target.iv2218MatchImg = null;
  }
}
