/*
 * Binds the recycler view and refresh layout of the news layout to NewsAllFragment's two fields,
 * and clears them in unbind. The constructor is used once the layout exists, and unbind runs once
 * in onDestroyView, because a second call throws.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsAllFragment_ViewBinding implements Unbinder {
  private NewsAllFragment target;

  @UiThread
  public NewsAllFragment_ViewBinding(NewsAllFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if either id is missing from source or has another view type.
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAllFragment target = this.target;
    // Guards against a repeated unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyclerview = null;
    target.srlRefresh = null;
  }
}
