/*
 * Binds the two views of OperateDetailListActivity, its RecyclerView and SmartRefreshLayout, into
 * the activity's fields by id, and clears them again on unbind. Each lookup is required and
 * type-checked, so a missing view or a view of the wrong class fails at construction.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OperateDetailListActivity_ViewBinding implements Unbinder {
  private OperateDetailListActivity target;

  @UiThread
  public OperateDetailListActivity_ViewBinding(OperateDetailListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // in place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperateDetailListActivity_ViewBinding(OperateDetailListActivity target, View source) {
    this.target = target;

    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateDetailListActivity target = this.target;
    // Only the first unbind works: it nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyclerview = null;
    target.srlRefresh = null;
  }
}
