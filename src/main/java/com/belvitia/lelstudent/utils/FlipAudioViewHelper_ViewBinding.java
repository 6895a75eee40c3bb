/*
 * Fills the five @BindView fields of FlipAudioViewHelper from the bound view tree, and nulls them
 * again on unbind.
 */
package com.belvitia.lelstudent.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.mprogress.RoundPro;

public class FlipAudioViewHelper_ViewBinding implements Unbinder {
  private FlipAudioViewHelper target;

  public FlipAudioViewHelper_ViewBinding(FlipAudioViewHelper target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong view type. The field name
    // string is used only in that message.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rlPlay, "field 'rlPlay'", RelativeLayout.class);
    target.roundProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'roundProgress'", RoundPro.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    FlipAudioViewHelper target = this.target;
    // A second unbind throws, so FlipAudioViewHelper.recycle can be called only once per helper.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.rlPlay = null;
    target.roundProgress = null;
    target.tv = null;
    target.ivImg = null;
  }
}
