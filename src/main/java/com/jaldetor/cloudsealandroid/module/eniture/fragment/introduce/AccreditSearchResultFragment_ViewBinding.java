/*
 * Connects the fragment's list and refresh-layout fields to the views with those ids in the
 * inflated layout, and clears them again. findRequiredViewAsType fails if a view is missing or has
 * another type.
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

public class AccreditSearchResultFragment_ViewBinding implements Unbinder {
  private AccreditSearchResultFragment target;

  @UiThread
  public AccreditSearchResultFragment_ViewBinding(AccreditSearchResultFragment target, View source) {
    this.target = target;

    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccreditSearchResultFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's callbacks test srlRefresh for null, so clearing it here stops their work on a
    // torn-down view.
    target.rvRecyclerview = null;
    target.srlRefresh = null;
  }
}
