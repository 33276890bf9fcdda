/*
 * Connects BindingDeviceFragment's four annotated fields to views looked up by id in the given
 * root view. Taps on the QR image and the bind button are routed to target.onClick through
 * ButterKnife's DebouncingOnClickListener. The two clickable views are kept in fields so unbind
 * can remove their listeners and clear every reference.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.devices;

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

public class BindingDeviceFragment_ViewBinding implements Unbinder {
  private BindingDeviceFragment target;

  private View ivChooseQrcodeView;

  private View tvActivateBindView;

  @UiThread
  public BindingDeviceFragment_ViewBinding(final BindingDeviceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description text names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_choose_qrcode, "field 'ivChooseQrcode' and method 'onClick'");
    target.ivChooseQrcode = Utils.castView(view, R.id.iv_choose_qrcode, "field 'ivChooseQrcode'", ImageView.class);
    ivChooseQrcodeView = view;
    // DebouncingOnClickListener drops a click that arrives right after another; the fragment's
    // onClick also applies its own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etThingsNum = Utils.findRequiredViewAsType(source, R.id.et_things_num, "field 'etThingsNum'", EditText.class);
    target.etProductId = Utils.findRequiredViewAsType(source, R.id.et_product_id, "field 'etProductId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_activate_bind, "field 'tvActivateBind' and method 'onClick'");
    target.tvActivateBind = Utils.castView(view, R.id.tv_activate_bind, "field 'tvActivateBind'", TextView.class);
    tvActivateBindView = view;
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
    BindingDeviceFragment target = this.target;
    // Unbinding works only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChooseQrcode = null;
    target.etThingsNum = null;
    target.etProductId = null;
    target.tvActivateBind = null;

    // Removing the listeners drops the anonymous listeners' reference to the fragment held by the
    // views.
    ivChooseQrcodeView.setOnClickListener(null);
    ivChooseQrcodeView = null;
    tvActivateBindView.setOnClickListener(null);
    tvActivateBindView = null;
  }
}
