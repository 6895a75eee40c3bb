/*
 * Connects the reading screen's views to the fields of a ReadDeilFunActivity and disconnects them
 * on unbind(). The two-argument constructor resolves 46 resource ids under a root view and stores
 * each view, cast to its declared class, in the activity field of the same name. The one-argument
 * form makes the window's decor view that root. unbind() then nulls those same 46 fields and
 * refuses to run a second time. Several field types are app or library widgets, such as a video
 * player, a drawing surface, a zoomable image and a lyric view. The layout must therefore use
 * exactly those classes for the casts to succeed.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.LrcView;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.belvitia.lelstudent.view.paintduck.MyDrawing;
import com.belvitia.lelstudent.view.photoview.PhotoView;

public class ReadDeilFunActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound. A non-null value here means the bindings are live, and
   * unbind() sets it to null.
   */
  private ReadDeilFunActivity target;

  public ReadDeilFunActivity_ViewBinding(ReadDeilFunActivity target) {
    // The decor view covers the whole window, so this constructor works only after the activity
    // has inflated its layout.
    this(target, target.getWindow().getDecorView());
  }

  public ReadDeilFunActivity_ViewBinding(ReadDeilFunActivity target, View source) {
    this.target = target;

    // The cast class comes from the external video player library, so the element with id vvV must
    // be that player's VideoView. Any other type makes findRequiredViewAsType throw
    // IllegalStateException.
    target.vvV = Utils.findRequiredViewAsType(source, R.id.vvV, "field 'vvV'", VideoView.class);
    target.ivUnitBack = Utils.findRequiredViewAsType(source, R.id.iv_unit_back, "field 'ivUnitBack'", ImageView.class);
    // ivGuide, ivPlay, ivClickLight, ivTypeText and ivSpeef are all cast to RelativeLayout. A
    // layout that declares any of them as another view type fails at bind time, not when the field
    // is later used.
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.ivGuide, "field 'ivGuide'", RelativeLayout.class);
    // RoundPro is an app view from the mprogress package, and the exoProgress id must be declared
    // with that class.
    target.exoProgress = Utils.findRequiredViewAsType(source, R.id.exoProgress, "field 'exoProgress'", RoundPro.class);
    target.ivPlayContent = Utils.findRequiredViewAsType(source, R.id.ivPlayContent, "field 'ivPlayContent'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", RelativeLayout.class);
    target.ivClickLight = Utils.findRequiredViewAsType(source, R.id.iv_click_light, "field 'ivClickLight'", RelativeLayout.class);
    target.ivTypeText = Utils.findRequiredViewAsType(source, R.id.ivTypeText, "field 'ivTypeText'", RelativeLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.llRight, "field 'llRight'", RelativeLayout.class);
    target.install = Utils.findRequiredViewAsType(source, R.id.install, "field 'install'", RelativeLayout.class);
    target.ivSpeef = Utils.findRequiredViewAsType(source, R.id.ivSpeef, "field 'ivSpeef'", RelativeLayout.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.llLeft, "field 'llLeft'", LinearLayout.class);
    target.ivImageRead = Utils.findRequiredViewAsType(source, R.id.ivImageRead, "field 'ivImageRead'", ImageView.class);
    // The page_fragment container is bound as a FrameLayout. Ids written with underscores in the
    // layout, such as page_fragment and iv_unit_back, map to camel-case field names.
    target.pageFragment = Utils.findRequiredViewAsType(source, R.id.page_fragment, "field 'pageFragment'", FrameLayout.class);
    // Binds the handwriting surface to the app's MyDrawing class. The lookup fails unless the
    // layout element uses that exact class or a subclass.
    target.handwrite = Utils.findRequiredViewAsType(source, R.id.handwrite, "field 'handwrite'", MyDrawing.class);
    target.rlClickpage = Utils.findRequiredViewAsType(source, R.id.rl_clickpage, "field 'rlClickpage'", RelativeLayout.class);
    // Binds photo_view as the app's PhotoView, which is distinct from any other image field bound
    // here.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rlMiddle, "field 'rlMiddle'", RelativeLayout.class);
    target.showLead = Utils.findRequiredViewAsType(source, R.id.showLead, "field 'showLead'", ImageView.class);
    target.ivUnitNext = Utils.findRequiredViewAsType(source, R.id.iv_unit_next, "field 'ivUnitNext'", ImageView.class);
    target.ivUnitPreview = Utils.findRequiredViewAsType(source, R.id.iv_unit_preview, "field 'ivUnitPreview'", ImageView.class);
    target.ivUnitWhite = Utils.findRequiredViewAsType(source, R.id.iv_unit_white, "field 'ivUnitWhite'", ImageView.class);
    target.ivUnitEraser = Utils.findRequiredViewAsType(source, R.id.iv_unit_eraser, "field 'ivUnitEraser'", ImageView.class);
    target.ivUnitDelete = Utils.findRequiredViewAsType(source, R.id.iv_unit_delete, "field 'ivUnitDelete'", ImageView.class);
    target.ivUnitRecordfile = Utils.findRequiredViewAsType(source, R.id.iv_unit_recordfile, "field 'ivUnitRecordfile'", ImageView.class);
    target.ivMagnifier = Utils.findRequiredViewAsType(source, R.id.iv_magnifier, "field 'ivMagnifier'", ImageView.class);
    target.ivScale = Utils.findRequiredViewAsType(source, R.id.iv_scale, "field 'ivScale'", ImageView.class);
    target.ivSpotLight = Utils.findRequiredViewAsType(source, R.id.ivSpotLight, "field 'ivSpotLight'", ImageView.class);
    target.ivMaskView = Utils.findRequiredViewAsType(source, R.id.ivMaskView, "field 'ivMaskView'", ImageView.class);
    target.topInstall = Utils.findRequiredViewAsType(source, R.id.topInstall, "field 'topInstall'", LinearLayout.class);
    // tvLyric is cast to RelativeLayout, while the lyric text itself is bound separately through
    // lrcView as an LrcView.
    target.tvLyric = Utils.findRequiredViewAsType(source, R.id.tv_lyric, "field 'tvLyric'", RelativeLayout.class);
    target.lrcView = Utils.findRequiredViewAsType(source, R.id.lrcView, "field 'lrcView'", LrcView.class);
    target.rlAllContent = Utils.findRequiredViewAsType(source, R.id.rlAllContent, "field 'rlAllContent'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The speed SeekBar and the five speed labels below are separate required views. Removing any
    // one of them from the layout breaks the whole binding.
    target.speedSeekbar = Utils.findRequiredViewAsType(source, R.id.speedSeekbar, "field 'speedSeekbar'", SeekBar.class);
    target.tvSpeedOne = Utils.findRequiredViewAsType(source, R.id.tvSpeedOne, "field 'tvSpeedOne'", TextView.class);
    target.tvSpeedTwo = Utils.findRequiredViewAsType(source, R.id.tvSpeedTwo, "field 'tvSpeedTwo'", TextView.class);
    target.tvSpeedThree = Utils.findRequiredViewAsType(source, R.id.tvSpeedThree, "field 'tvSpeedThree'", TextView.class);
    target.tvSpeedFour = Utils.findRequiredViewAsType(source, R.id.tvSpeedFour, "field 'tvSpeedFour'", TextView.class);
    target.tvSpeedFive = Utils.findRequiredViewAsType(source, R.id.tvSpeedFive, "field 'tvSpeedFive'", TextView.class);
    target.tvReRead = Utils.findRequiredViewAsType(source, R.id.tvReRead, "field 'tvReRead'", TextView.class);
    target.repeatBtn = Utils.findRequiredViewAsType(source, R.id.repeatBtn, "field 'repeatBtn'", ImageView.class);
    target.topSpeedSetting = Utils.findRequiredViewAsType(source, R.id.topSpeedSetting, "field 'topSpeedSetting'", RelativeLayout.class);
    target.rlSpeedBg = Utils.findRequiredViewAsType(source, R.id.rlSpeedBg, "field 'rlSpeedBg'", RelativeLayout.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    // The last of the 46 lookups. Because each lookup is required, one missing id stops the
    // constructor with an exception, and later fields stay unassigned.
    target.rlSkipVer = Utils.findRequiredViewAsType(source, R.id.rlSkipVer, "field 'rlSkipVer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReadDeilFunActivity target = this.target;
    // Reached when unbind() is called again after a successful unbind, because target was already
    // cleared then.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the binding's own reference first makes a repeated unbind() hit the exception
    // above, instead of nulling an already-cleared activity again.
    this.target = null;

    // Each of the 46 fields assigned in the constructor is reset here, in the same order. Adding
    // or removing a binding means changing both lists.
    target.vvV = null;
    target.ivUnitBack = null;
    target.ivGuide = null;
    target.exoProgress = null;
    target.ivPlayContent = null;
    target.ivPlay = null;
    target.ivClickLight = null;
    target.ivTypeText = null;
    target.llRight = null;
    target.install = null;
    target.ivSpeef = null;
    target.llLeft = null;
    target.ivImageRead = null;
    target.pageFragment = null;
    target.handwrite = null;
    target.rlClickpage = null;
    target.photoView = null;
    target.rlMiddle = null;
    target.showLead = null;
    target.ivUnitNext = null;
    target.ivUnitPreview = null;
    target.ivUnitWhite = null;
    target.ivUnitEraser = null;
    target.ivUnitDelete = null;
    target.ivUnitRecordfile = null;
    target.ivMagnifier = null;
    target.ivScale = null;
    target.ivSpotLight = null;
    target.ivMaskView = null;
    target.topInstall = null;
    target.tvLyric = null;
    target.lrcView = null;
    target.rlAllContent = null;
    target.tvName = null;
    target.speedSeekbar = null;
    target.tvSpeedOne = null;
    target.tvSpeedTwo = null;
    target.tvSpeedThree = null;
    target.tvSpeedFour = null;
    target.tvSpeedFive = null;
    target.tvReRead = null;
    target.repeatBtn = null;
    target.topSpeedSetting = null;
    target.rlSpeedBg = null;
    target.rlAll = null;
    target.rlSkipVer = null;
  }
}
