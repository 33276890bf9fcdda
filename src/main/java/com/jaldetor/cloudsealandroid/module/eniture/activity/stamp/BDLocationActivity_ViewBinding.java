/*
 * Connects BDLocationActivity to its layout by looking up the map view, the place list and the
 * root layout by id into the activity's fields; unbind clears them and may run only once.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.baidu.mapapi.map.MapView;

public class BDLocationActivity_ViewBinding implements Unbinder {
  private BDLocationActivity target;

  @UiThread
  public BDLocationActivity_ViewBinding(BDLocationActivity target) {
    // With no explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BDLocationActivity_ViewBinding(BDLocationActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.rvPoiList = Utils.findRequiredViewAsType(source, R.id.rv_poiList, "field 'rvPoiList'", RecyclerView.class);
    target.activitySelectLocation = Utils.findRequiredViewAsType(source, R.id.activity_select_location, "field 'activitySelectLocation'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BDLocationActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.rvPoiList = null;
    target.activitySelectLocation = null;
  }
}
