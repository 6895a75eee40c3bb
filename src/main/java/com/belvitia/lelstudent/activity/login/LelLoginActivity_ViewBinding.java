/*
 * Connects a LelLoginActivity to the views of its login layout. The constructor finds each view by
 * id under a source view, stores it in the matching activity field, and, for twelve of them, adds
 * a click listener that forwards the clicked view to the activity's single onClick method. unbind
 * reverses this by clearing the activity's fields and detaching those listeners. The constructor
 * must run after the layout is in place, and unbind may be called only once.
 */
package com.belvitia.lelstudent.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class LelLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this object fills. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private LelLoginActivity target;

  /**
   * Each of these *View fields keeps a view that received a click listener. unbind can then detach
   * the listener even after the activity's own field for that view has been cleared.
   */
  private View ivCloseLoginView;

  private View rlLoginChoiceRegionView;

  private View tvLoginSumbitView;

  private View tvRegistrationView;

  private View tvForgetPasswordView;

  private View loginWechatView;

  private View ivLoginChoiceReCloseView;

  private View llLoginChReChinaView;

  private View llLoginChReHKView;

  private View llLoginChReAMView;

  private View loginPesonView;

  private View ivCustomerView;

  /**
   * Searches the activity's window decor view, so every id below must already be present. This
   * constructor therefore belongs after setContentView, because a missing view throws.
   */
  public LelLoginActivity_ViewBinding(LelLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws IllegalStateException if an id is absent, and puts the description
   * string in the message. castView throws if the found view is not of the given class. A view
   * that is both a field and a click source is looked up once and reused for both.
   */
  public LelLoginActivity_ViewBinding(final LelLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivCloseLogin, "field 'ivCloseLogin' and method 'onClick'");
    target.ivCloseLogin = Utils.castView(view, R.id.ivCloseLogin, "field 'ivCloseLogin'", TextView.class);
    ivCloseLoginView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous debounced click has
    // been released on the main thread. All listeners here call the same target.onClick, so the
    // activity must tell views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLoginChoiceRegion, "field 'rlLoginChoiceRegion' and method 'onClick'");
    target.rlLoginChoiceRegion = Utils.castView(view, R.id.rlLoginChoiceRegion, "field 'rlLoginChoiceRegion'", LinearLayout.class);
    rlLoginChoiceRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.etLoginPwd, "field 'etLoginPwd'", EditText.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvLoginSumbit, "field 'tvLoginSumbit' and method 'onClick'");
    target.tvLoginSumbit = Utils.castView(view, R.id.tvLoginSumbit, "field 'tvLoginSumbit'", TextView.class);
    tvLoginSumbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegistration, "field 'tvRegistration' and method 'onClick'");
    target.tvRegistration = Utils.castView(view, R.id.tvRegistration, "field 'tvRegistration'", TextView.class);
    tvRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLoginChoiceRegion = Utils.findRequiredViewAsType(source, R.id.tvLoginChoiceRegion, "field 'tvLoginChoiceRegion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvForgetPassword, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tvForgetPassword, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginWechat, "field 'loginWechat' and method 'onClick'");
    target.loginWechat = Utils.castView(view, R.id.loginWechat, "field 'loginWechat'", ImageView.class);
    loginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLoginProyAgre = Utils.findRequiredViewAsType(source, R.id.tvLoginProyAgre, "field 'tvLoginProyAgre'", TextView.class);
    target.tvLoginVersion = Utils.findRequiredViewAsType(source, R.id.tvLoginVersion, "field 'tvLoginVersion'", TextView.class);
    target.tvloginOtherType = Utils.findRequiredViewAsType(source, R.id.tvloginOtherType, "field 'tvloginOtherType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLoginChoiceReClose, "field 'ivLoginChoiceReClose' and method 'onClick'");
    target.ivLoginChoiceReClose = Utils.castView(view, R.id.ivLoginChoiceReClose, "field 'ivLoginChoiceReClose'", ImageView.class);
    ivLoginChoiceReCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoginChReChina, "field 'llLoginChReChina' and method 'onClick'");
    target.llLoginChReChina = Utils.castView(view, R.id.llLoginChReChina, "field 'llLoginChReChina'", LinearLayout.class);
    llLoginChReChinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoginChReHK, "field 'llLoginChReHK' and method 'onClick'");
    target.llLoginChReHK = Utils.castView(view, R.id.llLoginChReHK, "field 'llLoginChReHK'", LinearLayout.class);
    llLoginChReHKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoginChReAM, "field 'llLoginChReAM' and method 'onClick'");
    target.llLoginChReAM = Utils.castView(view, R.id.llLoginChReAM, "field 'llLoginChReAM'", LinearLayout.class);
    llLoginChReAMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlLoginChoiceReBg = Utils.findRequiredViewAsType(source, R.id.rlLoginChoiceReBg, "field 'rlLoginChoiceReBg'", RelativeLayout.class);
    target.etLoginUser = Utils.findRequiredViewAsType(source, R.id.etLoginUser, "field 'etLoginUser'", EditText.class);
    target.llLoginByUserBg = Utils.findRequiredViewAsType(source, R.id.llLoginByUserBg, "field 'llLoginByUserBg'", LinearLayout.class);
    target.ivLoginIcon = Utils.findRequiredViewAsType(source, R.id.ivLoginIcon, "field 'ivLoginIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.loginPeson, "field 'loginPeson' and method 'onClick'");
    target.loginPeson = Utils.castView(view, R.id.loginPeson, "field 'loginPeson'", ImageView.class);
    loginPesonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is wired only for clicks and has no field on the activity. For that reason unbind
    // only detaches its listener.
    view = Utils.findRequiredView(source, R.id.ivCustomer, "method 'onClick'");
    ivCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LelLoginActivity target = this.target;
    // A repeated call finds target already null and throws, rather than running the clearing steps
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCloseLogin = null;
    target.rlLoginChoiceRegion = null;
    target.etLoginPwd = null;
    target.cbAgree = null;
    target.tvLoginSumbit = null;
    target.tvRegistration = null;
    target.tvLoginChoiceRegion = null;
    target.tvForgetPassword = null;
    target.loginWechat = null;
    target.tvLoginProyAgre = null;
    target.tvLoginVersion = null;
    target.tvloginOtherType = null;
    target.ivLoginChoiceReClose = null;
    target.llLoginChReChina = null;
    target.llLoginChReHK = null;
    target.llLoginChReAM = null;
    target.rlLoginChoiceReBg = null;
    target.etLoginUser = null;
    target.llLoginByUserBg = null;
    target.ivLoginIcon = null;
    target.loginPeson = null;

    // Listeners are removed through the saved views because the activity's fields were set to null
    // just above.
    ivCloseLoginView.setOnClickListener(null);
    ivCloseLoginView = null;
    rlLoginChoiceRegionView.setOnClickListener(null);
    rlLoginChoiceRegionView = null;
    tvLoginSumbitView.setOnClickListener(null);
    tvLoginSumbitView = null;
    tvRegistrationView.setOnClickListener(null);
    tvRegistrationView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    loginWechatView.setOnClickListener(null);
    loginWechatView = null;
    ivLoginChoiceReCloseView.setOnClickListener(null);
    ivLoginChoiceReCloseView = null;
    llLoginChReChinaView.setOnClickListener(null);
    llLoginChReChinaView = null;
    llLoginChReHKView.setOnClickListener(null);
    llLoginChReHKView = null;
    llLoginChReAMView.setOnClickListener(null);
    llLoginChReAMView = null;
    loginPesonView.setOnClickListener(null);
    loginPesonView = null;
    ivCustomerView.setOnClickListener(null);
    ivCustomerView = null;
  }
}
