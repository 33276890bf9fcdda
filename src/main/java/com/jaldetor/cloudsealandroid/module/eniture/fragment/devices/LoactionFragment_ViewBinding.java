/*
 * Binds the location fragment's map view: the constructor finds mvRemote by ID, failing at once if
 * it is missing or is not a MapView. unbind clears it once and throws on a second call.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.devices;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.baidu.mapapi.map.MapView;

public class LoactionFragment_ViewBinding implements Unbinder {
  private LoactionFragment target;

  @UiThread
  public LoactionFragment_ViewBinding(LoactionFragment target, View source) {
    this.target = target;

    target.mvRemote = Utils.findRequiredViewAsType(source, R.id.mv_remote, "field 'mvRemote'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoactionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvRemote = null;
  }
}
