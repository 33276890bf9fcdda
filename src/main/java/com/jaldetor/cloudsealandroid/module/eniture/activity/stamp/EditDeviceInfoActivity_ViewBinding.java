/*
 * Binds EditDeviceInfoActivity's name field and row to the layout. A debouncing listener sends
 * taps on the top-bar message view to the activity's onClick. Only that clickable view is kept, so
 * unbind can remove its listener after clearing the two fields. A second unbind throws.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class EditDeviceInfoActivity_ViewBinding implements Unbinder {
  private EditDeviceInfoActivity target;

  private View tvTopBarMessageView;

  @UiThread
  public EditDeviceInfoActivity_ViewBinding(EditDeviceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDeviceInfoActivity_ViewBinding(final EditDeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etDevicesName = Utils.findRequiredViewAsType(source, R.id.et_devices_name, "field 'etDevicesName'", EditText.class);
    target.rlDeviceName = Utils.findRequiredViewAsType(source, R.id.rl_device_name, "field 'rlDeviceName'", RelativeLayout.class);
    // This view is not stored on the target; only its click is wired to onClick.
    view = Utils.findRequiredView(source, R.id.tv_top_bar_message, "method 'onClick'");
    tvTopBarMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDeviceInfoActivity target = this.target;
    // The first unbind clears the target, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDevicesName = null;
    target.rlDeviceName = null;

    tvTopBarMessageView.setOnClickListener(null);
    tvTopBarMessageView = null;
  }
}
