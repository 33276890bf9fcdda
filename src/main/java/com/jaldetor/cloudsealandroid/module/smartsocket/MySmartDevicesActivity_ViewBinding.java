/*
 * Connects MySmartDevicesActivity's two annotated view fields to views in its layout and clears
 * them again. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails if an id is missing or the view has the wrong type. unbind nulls
 * both fields and works only once: a second call throws IllegalStateException.
 */
package com.jaldetor.cloudsealandroid.module.smartsocket;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySmartDevicesActivity_ViewBinding implements Unbinder {
  private MySmartDevicesActivity target;

  @UiThread
  public MySmartDevicesActivity_ViewBinding(MySmartDevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySmartDevicesActivity_ViewBinding(MySmartDevicesActivity target, View source) {
    this.target = target;

    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySmartDevicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyclerview = null;
    target.srlRefresh = null;
  }
}
