/*
 * Binds the activity's six view fields to views found under a root view and routes clicks on the
 * back, submit and get-code views to VerificationCodeActivity.onClick. The one-argument
 * constructor uses the window's decor view as that root. unbind nulls the fields, detaches the
 * click listeners and may be called once.
 */
package com.belvitia.lelstudent.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.main.MNPasswordEditText;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View ivVerifCodeBackView;

  private View tvVerifCodeSubmitView;

  private View tvVerifCodeGetCodeView;

  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
    // Uses the decor view, so every id must be present somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public VerificationCodeActivity_ViewBinding(final VerificationCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the root, so a layout without this view
    // fails at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.ivVerifCodeBack, "field 'ivVerifCodeBack' and method 'onClick'");
    target.ivVerifCodeBack = Utils.castView(view, R.id.ivVerifCodeBack, "field 'ivVerifCodeBack'", ImageView.class);
    ivVerifCodeBackView = view;
    // A debouncing listener ignores rapid repeat clicks, so a quick double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVerifCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvVerifCodeTitle, "field 'tvVerifCodeTitle'", TextView.class);
    target.tvVerifCodeTip = Utils.findRequiredViewAsType(source, R.id.tvVerifCodeTip, "field 'tvVerifCodeTip'", TextView.class);
    target.mnpetVerifCode = Utils.findRequiredViewAsType(source, R.id.mnpetVerifCode, "field 'mnpetVerifCode'", MNPasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.tvVerifCodeSubmit, "field 'tvVerifCodeSubmit' and method 'onClick'");
    target.tvVerifCodeSubmit = Utils.castView(view, R.id.tvVerifCodeSubmit, "field 'tvVerifCodeSubmit'", TextView.class);
    tvVerifCodeSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVerifCodeGetCode, "field 'tvVerifCodeGetCode' and method 'onClick'");
    target.tvVerifCodeGetCode = Utils.castView(view, R.id.tvVerifCodeGetCode, "field 'tvVerifCodeGetCode'", TextView.class);
    tvVerifCodeGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerificationCodeActivity target = this.target;
    // A second unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVerifCodeBack = null;
    target.tvVerifCodeTitle = null;
    target.tvVerifCodeTip = null;
    target.mnpetVerifCode = null;
    target.tvVerifCodeSubmit = null;
    target.tvVerifCodeGetCode = null;

    // Detaching the listeners stops later clicks from reaching an activity whose fields are
    // already null.
    ivVerifCodeBackView.setOnClickListener(null);
    ivVerifCodeBackView = null;
    tvVerifCodeSubmitView.setOnClickListener(null);
    tvVerifCodeSubmitView = null;
    tvVerifCodeGetCodeView.setOnClickListener(null);
    tvVerifCodeGetCodeView = null;
  }
}
