/*
 * Binds ApproveAllRecordFragment's list and refresh views from the inflated layout and clears them
 * on unbind; no click handlers are attached.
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

public class ApproveAllRecordFragment_ViewBinding implements Unbinder {
  private ApproveAllRecordFragment target;

  @UiThread
  public ApproveAllRecordFragment_ViewBinding(ApproveAllRecordFragment target, View source) {
    this.target = target;

    // Both lookups fail at bind time if the layout lacks the id or the view has another type.
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveAllRecordFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the fragment's srlRefresh checks rely on once the view is gone.
    target.rvRecyclerview = null;
    target.srlRefresh = null;
  }
}
