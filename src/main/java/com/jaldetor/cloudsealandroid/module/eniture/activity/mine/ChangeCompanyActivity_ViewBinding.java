/*
 * Connects ChangeCompanyActivity's list and refresh-layout fields to views found by id in the
 * window. It has no click listeners, and unbind clears the two fields and may run only once.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChangeCompanyActivity_ViewBinding implements Unbinder {
  private ChangeCompanyActivity target;

  @UiThread
  public ChangeCompanyActivity_ViewBinding(ChangeCompanyActivity target) {
    // Binding from the decor view searches the whole window for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCompanyActivity_ViewBinding(ChangeCompanyActivity target, View source) {
    this.target = target;

    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    // The lookup throws if either id is missing or of another type, so the activity never runs
    // with these fields unset.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCompanyActivity target = this.target;
    // A null target marks bindings that are already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyclerview = null;
    target.srlRefresh = null;
  }
}
