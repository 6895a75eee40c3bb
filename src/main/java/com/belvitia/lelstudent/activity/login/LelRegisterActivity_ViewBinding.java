/*
 * Connects LelRegisterActivity to its layout. The constructor looks up each required view by id
 * under the given root, checks its type and stores it in the activity's fields. Clicks on eleven
 * of these views all go to the activity's single onClick(View), which tells them apart by view id.
 * The clicked views are also kept in this object so that unbind can detach their listeners.
 * Construction needs the content view to be set already, and unbind may run only once; after it,
 * the activity's bound fields are null.
 */
package com.belvitia.lelstudent.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class LelRegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private LelRegisterActivity target;

  /**
   * Each ...ClickView field keeps the view that got a click listener, so unbind can remove that
   * listener after the activity's own field is cleared. ivRegCustomerClickView is the only one
   * with no matching activity field.
   */
  private View ivRegBackClickView;

  private View llRegChoiceRegionClickView;

  private View ivRegDelPhoneClickView;

  private View ivRegDelEmailClickView;

  private View ivLoginChoiceReCloseClickView;

  private View llLoginChReChinaClickView;

  private View llLoginChReHKClickView;

  private View llLoginChReAMClickView;

  private View tvRegChangeBtnClickView;

  private View tvRegSubmitClickView;

  private View ivRegCustomerClickView;

  /**
   * Uses the window's decor view as the search root, so the whole activity hierarchy is searched.
   * The lookups below fail unless setContentView has already run.
   */
  public LelRegisterActivity_ViewBinding(LelRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LelRegisterActivity_ViewBinding(final LelRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description if the id is not in
    // the hierarchy. A missing layout view therefore fails here, not later as a
    // NullPointerException.
    view = Utils.findRequiredView(source, R.id.ivRegBack, "field 'ivRegBack' and method 'onClick'");
    // castView checks that the found view is an ImageView and throws with the field name if the
    // layout declares another type.
    target.ivRegBack = Utils.castView(view, R.id.ivRegBack, "field 'ivRegBack'", ImageView.class);
    ivRegBackClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's handling
    // has been reset, so two taps landing together reach target.onClick once. Every listener in
    // this constructor forwards to that same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and type-checked in one step and need no ClickView
    // field.
    target.tvRegChoiceRegion = Utils.findRequiredViewAsType(source, R.id.tvRegChoiceRegion, "field 'tvRegChoiceRegion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRegChoiceRegion, "field 'llRegChoiceRegion' and method 'onClick'");
    target.llRegChoiceRegion = Utils.castView(view, R.id.llRegChoiceRegion, "field 'llRegChoiceRegion'", LinearLayout.class);
    llRegChoiceRegionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRegPhone = Utils.findRequiredViewAsType(source, R.id.etRegPhone, "field 'etRegPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivRegDelPhone, "field 'ivRegDelPhone' and method 'onClick'");
    target.ivRegDelPhone = Utils.castView(view, R.id.ivRegDelPhone, "field 'ivRegDelPhone'", ImageView.class);
    ivRegDelPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cast to LinearLayout, as is rlRegHM below. Changing either view's type in the layout makes
    // this lookup throw.
    target.rlRegMainland = Utils.findRequiredViewAsType(source, R.id.rlRegMainland, "field 'rlRegMainland'", LinearLayout.class);
    target.etRegEmail = Utils.findRequiredViewAsType(source, R.id.etRegEmail, "field 'etRegEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivRegDelEmail, "field 'ivRegDelEmail' and method 'onClick'");
    target.ivRegDelEmail = Utils.castView(view, R.id.ivRegDelEmail, "field 'ivRegDelEmail'", ImageView.class);
    ivRegDelEmailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRegTips = Utils.findRequiredViewAsType(source, R.id.tvRegTips, "field 'tvRegTips'", TextView.class);
    target.rlRegHM = Utils.findRequiredViewAsType(source, R.id.rlRegHM, "field 'rlRegHM'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivLoginChoiceReClose, "field 'ivLoginChoiceReClose' and method 'onClick'");
    target.ivLoginChoiceReClose = Utils.castView(view, R.id.ivLoginChoiceReClose, "field 'ivLoginChoiceReClose'", ImageView.class);
    ivLoginChoiceReCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoginChReChina, "field 'llLoginChReChina' and method 'onClick'");
    target.llLoginChReChina = Utils.castView(view, R.id.llLoginChReChina, "field 'llLoginChReChina'", LinearLayout.class);
    llLoginChReChinaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoginChReHK, "field 'llLoginChReHK' and method 'onClick'");
    target.llLoginChReHK = Utils.castView(view, R.id.llLoginChReHK, "field 'llLoginChReHK'", LinearLayout.class);
    llLoginChReHKClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoginChReAM, "field 'llLoginChReAM' and method 'onClick'");
    target.llLoginChReAM = Utils.castView(view, R.id.llLoginChReAM, "field 'llLoginChReAM'", LinearLayout.class);
    llLoginChReAMClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlLoginChoiceReBg = Utils.findRequiredViewAsType(source, R.id.rlLoginChoiceReBg, "field 'rlLoginChoiceReBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvRegChangeBtn, "field 'tvRegChangeBtn' and method 'onClick'");
    target.tvRegChangeBtn = Utils.castView(view, R.id.tvRegChangeBtn, "field 'tvRegChangeBtn'", TextView.class);
    tvRegChangeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegSubmit, "field 'tvRegSubmit' and method 'onClick'");
    target.tvRegSubmit = Utils.castView(view, R.id.tvRegSubmit, "field 'tvRegSubmit'", TextView.class);
    tvRegSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRegPhoneFirst = Utils.findRequiredViewAsType(source, R.id.tvRegPhoneFirst, "field 'tvRegPhoneFirst'", TextView.class);
    // Only a listener is attached here. The description names a method but no field, so the
    // activity keeps no reference to this view.
    view = Utils.findRequiredView(source, R.id.ivRegCustomer, "method 'onClick'");
    ivRegCustomerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LelRegisterActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout. Any code that reads
    // these fields after unbind gets null.
    target.ivRegBack = null;
    target.tvRegChoiceRegion = null;
    target.llRegChoiceRegion = null;
    target.etRegPhone = null;
    target.ivRegDelPhone = null;
    target.rlRegMainland = null;
    target.etRegEmail = null;
    target.ivRegDelEmail = null;
    target.tvRegTips = null;
    target.rlRegHM = null;
    target.ivLoginChoiceReClose = null;
    target.llLoginChReChina = null;
    target.llLoginChReHK = null;
    target.llLoginChReAM = null;
    target.rlLoginChoiceReBg = null;
    target.tvRegChangeBtn = null;
    target.tvRegSubmit = null;
    target.tvRegPhoneFirst = null;

    // Each anonymous listener captures the activity. Removing the listeners stops a view that
    // outlives the binding from keeping the activity reachable.
    ivRegBackClickView.setOnClickListener(null);
    ivRegBackClickView = null;
    llRegChoiceRegionClickView.setOnClickListener(null);
    llRegChoiceRegionClickView = null;
    ivRegDelPhoneClickView.setOnClickListener(null);
    ivRegDelPhoneClickView = null;
    ivRegDelEmailClickView.setOnClickListener(null);
    ivRegDelEmailClickView = null;
    ivLoginChoiceReCloseClickView.setOnClickListener(null);
    ivLoginChoiceReCloseClickView = null;
    llLoginChReChinaClickView.setOnClickListener(null);
    llLoginChReChinaClickView = null;
    llLoginChReHKClickView.setOnClickListener(null);
    llLoginChReHKClickView = null;
    llLoginChReAMClickView.setOnClickListener(null);
    llLoginChReAMClickView = null;
    tvRegChangeBtnClickView.setOnClickListener(null);
    tvRegChangeBtnClickView = null;
    tvRegSubmitClickView.setOnClickListener(null);
    tvRegSubmitClickView = null;
    ivRegCustomerClickView.setOnClickListener(null);
    ivRegCustomerClickView = null;
  }
}
