/*
 * Binds the registration screen's views from a root view into the activity's fields, and sends
 * clicks from six of them to the activity's single onClick handler. The constructor looks up each
 * view by resource id. It fails with a message naming the field if a view is missing or of the
 * wrong type, and it keeps its own reference to each clickable view. unbind undoes this: it clears
 * the activity's fields, removes the listeners and drops those references, and it may run only
 * once per binding.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.login;

import android.view.View;
import android.widget.CheckBox;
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private RegisterActivity target;

  /**
   * Clickable views are also held here, apart from the activity's fields, so unbind can still
   * remove their listeners after it has nulled the target's fields.
   */
  private View etRegisterVerificationView;

  private View ivChangePasswordTypeView;

  private View tvRegisterView;

  private View tvRegisterGetVerificationView;

  private View tvModifyView;

  private View tvAddView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before binding, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not an EditText. The quoted
    // string is used only in that error message.
    target.etRegiserPhone = Utils.findRequiredViewAsType(source, R.id.et_regiser_phone, "field 'etRegiserPhone'", EditText.class);
    View view;
    // Clickable views are fetched untyped first, so the same View object can be cast into the
    // activity field and also given a listener.
    view = Utils.findRequiredView(source, R.id.et_register_verification, "field 'etRegisterVerification' and method 'onClick'");
    target.etRegisterVerification = Utils.castView(view, R.id.et_register_verification, "field 'etRegisterVerification'", EditText.class);
    etRegisterVerificationView = view;
    // Every clickable view shares the activity's one onClick, which must tell them apart by the
    // view passed in. The debouncing listener ignores a repeat click that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etRegisterPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_change_password_type, "field 'ivChangePasswordType' and method 'onClick'");
    target.ivChangePasswordType = Utils.castView(view, R.id.iv_change_password_type, "field 'ivChangePasswordType'", ImageView.class);
    ivChangePasswordTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRegisterAgreement = Utils.findRequiredViewAsType(source, R.id.tv_register_agreement, "field 'tvRegisterAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_get_verification, "field 'tvRegisterGetVerification' and method 'onClick'");
    target.tvRegisterGetVerification = Utils.castView(view, R.id.tv_register_get_verification, "field 'tvRegisterGetVerification'", TextView.class);
    tvRegisterGetVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tvModify' and method 'onClick'");
    target.tvModify = Utils.castView(view, R.id.tv_modify, "field 'tvModify'", TextView.class);
    tvModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four company views get no listener; only references to them are stored.
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.llCompanyName = Utils.findRequiredViewAsType(source, R.id.ll_company_name, "field 'llCompanyName'", LinearLayout.class);
    target.etCompanyCode = Utils.findRequiredViewAsType(source, R.id.et_company_code, "field 'etCompanyCode'", EditText.class);
    target.llCompanyCode = Utils.findRequiredViewAsType(source, R.id.ll_company_code, "field 'llCompanyCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPasswdType = Utils.findRequiredViewAsType(source, R.id.tv_passwd_type, "field 'tvPasswdType'", TextView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    // Like every lookup above it, this must succeed, because a missing id throws before the
    // constructor finishes.
    target.llRegisterAgreement = Utils.findRequiredViewAsType(source, R.id.ll_register_agreement, "field 'llRegisterAgreement'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws here instead of doing nothing, because target is already null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so any later call trips the check above.
    this.target = null;

    target.etRegiserPhone = null;
    target.etRegisterVerification = null;
    target.etRegisterPassword = null;
    target.ivChangePasswordType = null;
    target.tvRegisterAgreement = null;
    target.tvRegister = null;
    target.tvRegisterGetVerification = null;
    target.tvModify = null;
    target.etCompanyName = null;
    target.llCompanyName = null;
    target.etCompanyCode = null;
    target.llCompanyCode = null;
    target.tvAdd = null;
    target.tvPasswdType = null;
    target.cbCheck = null;
    target.llRegisterAgreement = null;

    // Listeners are detached before the references are dropped, so the views stop holding
    // anonymous listeners that capture the activity.
    etRegisterVerificationView.setOnClickListener(null);
    etRegisterVerificationView = null;
    ivChangePasswordTypeView.setOnClickListener(null);
    ivChangePasswordTypeView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvRegisterGetVerificationView.setOnClickListener(null);
    tvRegisterGetVerificationView = null;
    tvModifyView.setOnClickListener(null);
    tvModifyView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
