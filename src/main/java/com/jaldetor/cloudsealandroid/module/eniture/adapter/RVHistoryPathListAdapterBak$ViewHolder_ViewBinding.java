/*
 * Binds the time and location TextView fields of the older history list ViewHolder to the row's
 * views by id. unbind sets both fields to null so the holder drops its references to the views.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class RVHistoryPathListAdapterBak$ViewHolder_ViewBinding implements Unbinder {
  private RVHistoryPathListAdapterBak.ViewHolder target;

  @UiThread
  public RVHistoryPathListAdapterBak$ViewHolder_ViewBinding(RVHistoryPathListAdapterBak.ViewHolder target,
      View source) {
    this.target = target;

    // Throws when the row is bound if either id is absent or not a TextView, so a layout mismatch
    // shows up as soon as a row is created.
    target.tvMonitorTime = Utils.findRequiredViewAsType(source, R.id.tv_monitor_time, "field 'tvMonitorTime'", TextView.class);
    target.tvMonitorLocation = Utils.findRequiredViewAsType(source, R.id.tv_monitor_location, "field 'tvMonitorLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVHistoryPathListAdapterBak.ViewHolder target = this.target;
    // Stops a second unbind once target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonitorTime = null;
    target.tvMonitorLocation = null;
  }
}
