/*
 * Finds the RecyclerView and SmartRefreshLayout in the root view and assigns them to
 * HistoryPathFragment's fields. unbind nulls both fields, and HistoryPathFragment's request
 * callbacks test srlRefresh to detect this.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.devices;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryPathFragment_ViewBinding implements Unbinder {
  private HistoryPathFragment target;

  @UiThread
  public HistoryPathFragment_ViewBinding(HistoryPathFragment target, View source) {
    this.target = target;

    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryPathFragment target = this.target;
    // Unbinding works only once; a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyclerview = null;
    target.srlRefresh = null;
  }
}
