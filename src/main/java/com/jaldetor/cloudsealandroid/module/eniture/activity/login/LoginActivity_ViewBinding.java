/*
 * Binds the login screen's layout views to fields of a LoginActivity and routes their clicks to
 * it, using ButterKnife's runtime helpers. The constructor looks up each view by resource id,
 * stores it on the activity, and gives seven of them a debouncing click listener that forwards to
 * the activity's single onClick method. Those seven views are also kept here, so that unbind can
 * later detach the listeners and clear every field it set. Bindings exist only between
 * construction and one call to unbind.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null to mark the bindings as
   * cleared.
   */
  private LoginActivity target;

  /**
   * Only the seven clickable views are kept here, because unbind needs them to remove the
   * listeners that were attached in the constructor.
   */
  private View ivDefaultDomainView;
  private View ivLoginClearUsernameView;
  private View ivChangePasswordTypeView;
  private View ivLoginVerificationView;
  private View tvLoginForgetPasswordView;
  private View tvLoginView;
  private View tvRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout;
    // the content view must already be set, or the required lookups will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has the
    // wrong type, and uses the quoted description in the message.
    target.etLoginDomain = Utils.findRequiredViewAsType(source, R.id.et_login_domain, "field 'etLoginDomain'", EditText.class);
    // Clickable views are found first and cast afterwards, so the untyped reference can be saved
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_default_domain, "field 'ivDefaultDomain' and method 'onClick'");
    target.ivDefaultDomain = Utils.castView(view, R.id.iv_default_domain, "field 'ivDefaultDomain'", ImageView.class);
    ivDefaultDomainView = view;
    // DebouncingOnClickListener ignores extra clicks that arrive before the pending one is
    // handled. Every bound view forwards to the same target.onClick, so that method must tell the
    // views apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlDomain = Utils.findRequiredViewAsType(source, R.id.rl_domain, "field 'rlDomain'", LinearLayout.class);
    target.etLoginUsername = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etLoginUsername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_clear_username, "field 'ivLoginClearUsername' and method 'onClick'");
    target.ivLoginClearUsername = Utils.castView(view, R.id.iv_login_clear_username, "field 'ivLoginClearUsername'", ImageView.class);
    ivLoginClearUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_change_password_type, "field 'ivChangePasswordType' and method 'onClick'");
    target.ivChangePasswordType = Utils.castView(view, R.id.iv_change_password_type, "field 'ivChangePasswordType'", ImageView.class);
    ivChangePasswordTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etLoginVerification = Utils.findRequiredViewAsType(source, R.id.et_login_verification, "field 'etLoginVerification'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_verification, "field 'ivLoginVerification' and method 'onClick'");
    target.ivLoginVerification = Utils.castView(view, R.id.iv_login_verification, "field 'ivLoginVerification'", ImageView.class);
    ivLoginVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget_password, "field 'tvLoginForgetPassword' and method 'onClick'");
    target.tvLoginForgetPassword = Utils.castView(view, R.id.tv_login_forget_password, "field 'tvLoginForgetPassword'", TextView.class);
    tvLoginForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    // The view with this id must be a Button or a subclass of it, or castView throws.
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", Button.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before the field is cleared, so its view fields can still be
    // nulled below.
    LoginActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the nulled fields further down, so
    // callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, so the activity no longer refers to the bound
    // views after unbinding.
    target.etLoginDomain = null;
    target.ivDefaultDomain = null;
    target.rlDomain = null;
    target.etLoginUsername = null;
    target.ivLoginClearUsername = null;
    target.etLoginPassword = null;
    target.ivChangePasswordType = null;
    target.etLoginVerification = null;
    target.ivLoginVerification = null;
    target.tvLoginForgetPassword = null;
    target.tvLogin = null;
    target.tvRegister = null;

    // Each anonymous listener captures the target activity, so removing it breaks the reference
    // from the view back to the activity before the stored view is dropped.
    ivDefaultDomainView.setOnClickListener(null);
    ivDefaultDomainView = null;
    ivLoginClearUsernameView.setOnClickListener(null);
    ivLoginClearUsernameView = null;
    ivChangePasswordTypeView.setOnClickListener(null);
    ivChangePasswordTypeView = null;
    ivLoginVerificationView.setOnClickListener(null);
    ivLoginVerificationView = null;
    tvLoginForgetPasswordView.setOnClickListener(null);
    tvLoginForgetPasswordView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
