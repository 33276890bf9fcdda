/*
 * Looks up DepartManagerActivity's recycler view and refresh layout by id in the given source,
 * which defaults to the window's decor view, and stores them in its fields. Both lookups throw if
 * a view is missing or of the wrong class. unbind nulls both fields and clears target, so a second
 * call throws IllegalStateException.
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

public class DepartManagerActivity_ViewBinding implements Unbinder {
  private DepartManagerActivity target;

  @UiThread
  public DepartManagerActivity_ViewBinding(DepartManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartManagerActivity_ViewBinding(DepartManagerActivity target, View source) {
    this.target = target;

    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyclerview = null;
    target.srlRefresh = null;
  }
}
