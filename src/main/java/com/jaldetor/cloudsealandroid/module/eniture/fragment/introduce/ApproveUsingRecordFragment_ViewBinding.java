/*
 * Binds ApproveUsingRecordFragment's RecyclerView and SmartRefreshLayout fields to the views with
 * matching ids in the inflated layout. unbind sets both fields back to null and works once per
 * binding.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApproveUsingRecordFragment_ViewBinding implements Unbinder {
  private ApproveUsingRecordFragment target;

  @UiThread
  public ApproveUsingRecordFragment_ViewBinding(ApproveUsingRecordFragment target, View source) {
    this.target = target;

    // Fails if no view with this id exists or it is not a RecyclerView.
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveUsingRecordFragment target = this.target;
    // A second unbind call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyclerview = null;
    target.srlRefresh = null;
  }
}
