/*
 * Finds the back button, title, PDF pager and save text in OpenPdfActivity's view tree and fills
 * the activity's fields with them. unbind nulls those fields again. Each lookup throws if the id
 * is absent or the view is of another class.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

import es.voghdev.pdfviewpager.library.PDFViewPager;

public class OpenPdfActivity_ViewBinding implements Unbinder {
  private OpenPdfActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * binding is created.
   */
  public OpenPdfActivity_ViewBinding(OpenPdfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenPdfActivity_ViewBinding(OpenPdfActivity target, View source) {
    this.target = target;

    target.ivOpenPDFBack = Utils.findRequiredViewAsType(source, R.id.ivOpenPDFBack, "field 'ivOpenPDFBack'", ImageView.class);
    target.tvOpenPDFTitle = Utils.findRequiredViewAsType(source, R.id.tvOpenPDFTitle, "field 'tvOpenPDFTitle'", TextView.class);
    target.pdfOpenPage = Utils.findRequiredViewAsType(source, R.id.pdfOpenPage, "field 'pdfOpenPage'", PDFViewPager.class);
    target.tvOpenPDFSave = Utils.findRequiredViewAsType(source, R.id.tvOpenPDFSave, "field 'tvOpenPDFSave'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenPdfActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOpenPDFBack = null;
    target.tvOpenPDFTitle = null;
    target.pdfOpenPage = null;
    target.tvOpenPDFSave = null;
  }
}
