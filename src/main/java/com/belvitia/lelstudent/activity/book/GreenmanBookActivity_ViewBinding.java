/*
 * Binds the @BindView fields of GreenmanBookActivity to views in its layout and clears them again.
 * ButterKnife.bind(this) in the activity's onCreate, called after setContentView, reaches the
 * one-argument constructor with the window's decor view as the root. Each required lookup fails
 * with an exception naming the field if its id is absent or the view has another type.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.ObservableScrollView;
import com.belvitia.lelstudent.view.StrokeTextView;

public class GreenmanBookActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private GreenmanBookActivity target;

  public GreenmanBookActivity_ViewBinding(GreenmanBookActivity target) {
    // The content view must already be set, or none of the required ids can be found under the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GreenmanBookActivity_ViewBinding(GreenmanBookActivity target, View source) {
    this.target = target;

    // ivweekWordBg has to be bound here before the activity's initScreen changes its layout
    // params.
    target.ivweekWordBg = Utils.findRequiredViewAsType(source, R.id.ivweekWordBg, "field 'ivweekWordBg'", ImageView.class);
    target.weekWordSvBg = Utils.findRequiredViewAsType(source, R.id.weekWordSvBg, "field 'weekWordSvBg'", HorizontalScrollView.class);
    target.rvweekWordList = Utils.findRequiredViewAsType(source, R.id.rvweekWordList, "field 'rvweekWordList'", RecyclerView.class);
    target.weekWordContent = Utils.findRequiredViewAsType(source, R.id.weekWordContent, "field 'weekWordContent'", ObservableScrollView.class);
    target.ivweekWordBack = Utils.findRequiredViewAsType(source, R.id.ivweekWordBack, "field 'ivweekWordBack'", ImageView.class);
    target.tvWeekWordName = Utils.findRequiredViewAsType(source, R.id.tvWeekWordName, "field 'tvWeekWordName'", TextView.class);
    target.ivWeekWordListMore = Utils.findRequiredViewAsType(source, R.id.ivWeekWordListMore, "field 'ivWeekWordListMore'", ImageView.class);
    // setStopWeekVedioPlay later calls release on this player.
    target.plvTeachVedio = Utils.findRequiredViewAsType(source, R.id.plvTeachVedio, "field 'plvTeachVedio'", VideoView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", StrokeTextView.class);
    target.rlPlayVideoGuidBg = Utils.findRequiredViewAsType(source, R.id.rlPlayVideoGuidBg, "field 'rlPlayVideoGuidBg'", RelativeLayout.class);
    target.ivweekWordSBtn = Utils.findRequiredViewAsType(source, R.id.ivweekWordSBtn, "field 'ivweekWordSBtn'", ImageView.class);
    target.ivweekWordSHelp = Utils.findRequiredViewAsType(source, R.id.ivweekWordSHelp, "field 'ivweekWordSHelp'", ImageView.class);
  }

  @Override
  public void unbind() {
    GreenmanBookActivity target = this.target;
    // Thrown on a second call because the first one cleared target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets them be collected with the window even if this binding is
    // still held.
    target.ivweekWordBg = null;
    target.weekWordSvBg = null;
    target.rvweekWordList = null;
    target.weekWordContent = null;
    target.ivweekWordBack = null;
    target.tvWeekWordName = null;
    target.ivWeekWordListMore = null;
    target.plvTeachVedio = null;
    target.tvClose = null;
    target.rlPlayVideoGuidBg = null;
    target.ivweekWordSBtn = null;
    target.ivweekWordSHelp = null;
  }
}
