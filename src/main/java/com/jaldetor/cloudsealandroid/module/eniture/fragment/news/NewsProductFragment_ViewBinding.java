/*
 * Looks up NewsProductFragment's list and refresh layout by id and assigns them to its fields, and
 * unbind clears them again.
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

public class NewsProductFragment_ViewBinding implements Unbinder {
  private NewsProductFragment target;

  @UiThread
  public NewsProductFragment_ViewBinding(NewsProductFragment target, View source) {
    this.target = target;

    // Missing or wrongly typed views throw, and the message names this field.
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsProductFragment target = this.target;
    // Calling unbind twice fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's network callbacks rely on these nulls to detect a destroyed view.
    target.rvRecyclerview = null;
    target.srlRefresh = null;
  }
}
