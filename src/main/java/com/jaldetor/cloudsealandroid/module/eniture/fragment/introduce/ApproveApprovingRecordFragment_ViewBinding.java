/*
 * Connects ApproveApprovingRecordFragment to its layout. The constructor looks up rv_recyclerview
 * and srl_refresh in the given view and stores them in the fragment's fields, failing if either id
 * is missing or has another type. unbind later sets both fields back to null.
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

public class ApproveApprovingRecordFragment_ViewBinding implements Unbinder {
  private ApproveApprovingRecordFragment target;

  @UiThread
  public ApproveApprovingRecordFragment_ViewBinding(ApproveApprovingRecordFragment target,
      View source) {
    this.target = target;

    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveApprovingRecordFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyclerview = null;
    target.srlRefresh = null;
  }
}
