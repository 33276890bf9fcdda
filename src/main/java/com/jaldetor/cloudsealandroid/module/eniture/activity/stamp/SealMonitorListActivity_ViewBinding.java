/*
 * Binds the list activity's recycler view and refresh layout by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view. findRequiredViewAsType
 * looks up each id and casts the view to the field's type.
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

public class SealMonitorListActivity_ViewBinding implements Unbinder {
  private SealMonitorListActivity target;

  @UiThread
  public SealMonitorListActivity_ViewBinding(SealMonitorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SealMonitorListActivity_ViewBinding(SealMonitorListActivity target, View source) {
    this.target = target;

    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SealMonitorListActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind fails at the check
    // above.
    this.target = null;

    target.rvRecyclerview = null;
    target.srlRefresh = null;
  }
}
