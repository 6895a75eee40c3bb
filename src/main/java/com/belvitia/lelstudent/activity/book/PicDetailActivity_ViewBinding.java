/*
 * Binds PicDetailActivity's six view fields to their layout ids and clears them on unbind, working
 * the same way as PicBookActivity_ViewBinding: a lookup fails with the named field when a view is
 * absent or mistyped, and a second unbind throws.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.LrcView;

public class PicDetailActivity_ViewBinding implements Unbinder {
  private PicDetailActivity target;

  public PicDetailActivity_ViewBinding(PicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PicDetailActivity_ViewBinding(PicDetailActivity target, View source) {
    this.target = target;

    target.ivImageRead = Utils.findRequiredViewAsType(source, R.id.ivImageRead, "field 'ivImageRead'", ImageView.class);
    target.ivUnitBack = Utils.findRequiredViewAsType(source, R.id.iv_unit_back, "field 'ivUnitBack'", ImageView.class);
    target.picBookOnOrOff = Utils.findRequiredViewAsType(source, R.id.pic_book_on_or_off, "field 'picBookOnOrOff'", ImageView.class);
    // Field tvLyric receives the tv_lyric view as a RelativeLayout, so the layout must declare
    // that id with that type.
    target.tvLyric = Utils.findRequiredViewAsType(source, R.id.tv_lyric, "field 'tvLyric'", RelativeLayout.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    target.lrcView = Utils.findRequiredViewAsType(source, R.id.lrcView, "field 'lrcView'", LrcView.class);
  }

  @Override
  public void unbind() {
    PicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the IllegalStateException above.
    this.target = null;

    target.ivImageRead = null;
    target.ivUnitBack = null;
    target.picBookOnOrOff = null;
    target.tvLyric = null;
    target.rlAll = null;
    target.lrcView = null;
  }
}
