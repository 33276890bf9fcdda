/*
 * Binds the recycler view and refresh layout to NewsCompanyFragment's two fields and clears them
 * in unbind. Construct it once the layout exists, and unbind once in onDestroyView, because a
 * repeated call throws.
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

public class NewsCompanyFragment_ViewBinding implements Unbinder {
  private NewsCompanyFragment target;

  @UiThread
  public NewsCompanyFragment_ViewBinding(NewsCompanyFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if either id is missing from source or has another view type.
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCompanyFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyclerview = null;
    target.srlRefresh = null;
  }
}
