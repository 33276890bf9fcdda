/*
 * Binds and releases LocationSettingFragment's map view field for ButterKnife. The constructor
 * finds mv_remote in the inflated view and casts it. unbind clears both that field and the stored
 * target.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.devices;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.baidu.mapapi.map.MapView;

public class LocationSettingFragment_ViewBinding implements Unbinder {
  private LocationSettingFragment target;

  @UiThread
  public LocationSettingFragment_ViewBinding(LocationSettingFragment target, View source) {
    this.target = target;

    target.mvRemote = Utils.findRequiredViewAsType(source, R.id.mv_remote, "field 'mvRemote'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationSettingFragment target = this.target;
    // A second call to unbind fails here, because the target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvRemote = null;
  }
}
