/*
 * Connects ChangePwdActivity's annotated fields and its click handler to views found by id under a
 * root view. Each view is looked up as required and cast to the type of its field. The four
 * clickable views get a DebouncingOnClickListener that forwards to onViewClicked. Those four views
 * are also kept in fields so that unbind can later detach their listeners and clear every
 * reference.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View view2131298500;

  private View view2131296936;

  private View view2131296930;

  private View view2131296931;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be attached
    // to its window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    // The description string names both the field and the method, so a failed lookup reports which
    // binding needed this view.
    view = Utils.findRequiredView(source, R.id.iv_old_type, "field 'ivOldType' and method 'onViewClicked'");
    target.ivOldType = Utils.castView(view, R.id.iv_old_type, "field 'ivOldType'", ImageView.class);
    view2131296936 = view;
    // Every click on a bound eye icon or on the confirm button ends in the same onViewClicked,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewPassword1 = Utils.findRequiredViewAsType(source, R.id.et_new_password_1, "field 'etNewPassword1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_type_1, "field 'ivNewType1' and method 'onViewClicked'");
    target.ivNewType1 = Utils.castView(view, R.id.iv_new_type_1, "field 'ivNewType1'", ImageView.class);
    view2131296930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewPassword2 = Utils.findRequiredViewAsType(source, R.id.et_new_password_2, "field 'etNewPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_type_2, "field 'ivNewType2' and method 'onViewClicked'");
    target.ivNewType2 = Utils.castView(view, R.id.iv_new_type_2, "field 'ivNewType2'", ImageView.class);
    view2131296931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPasswdType = Utils.findRequiredViewAsType(source, R.id.tv_passwd_type, "field 'tvPasswdType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_pwd, "field 'tvConfirmPwd' and method 'onViewClicked'");
    target.tvConfirmPwd = Utils.castView(view, R.id.tv_confirm_pwd, "field 'tvConfirmPwd'", TextView.class);
    view2131298500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once: the target is cleared first, and a second call finds null and
    // throws IllegalStateException.
    ChangePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWarn = null;
    target.etOldPassword = null;
    target.ivOldType = null;
    target.etNewPassword1 = null;
    target.ivNewType1 = null;
    target.etNewPassword2 = null;
    target.ivNewType2 = null;
    target.tvPasswdType = null;
    target.tvConfirmPwd = null;

    // Listeners are removed before the stored views are dropped, so later clicks no longer reach
    // the activity.
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131296930.setOnClickListener(null);
    view2131296930 = null;
    view2131296931.setOnClickListener(null);
    view2131296931 = null;
    view2131298500.setOnClickListener(null);
    view2131298500 = null;
  }
}
