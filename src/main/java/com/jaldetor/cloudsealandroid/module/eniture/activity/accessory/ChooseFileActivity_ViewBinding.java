/*
 * Connects a ChooseFileActivity to its layout: the constructor looks up six views by id and stores
 * them in the activity's fields, and sends clicks on the ensure row to onViewClicked through a
 * debouncing listener. unbind undoes this by nulling the same fields and detaching the listener,
 * and it may be called only once.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.accessory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseFileActivity_ViewBinding implements Unbinder {
  private ChooseFileActivity target;

  private View llEnsureView;

  @UiThread
  public ChooseFileActivity_ViewBinding(ChooseFileActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseFileActivity_ViewBinding(final ChooseFileActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, so a layout edit shows up as a crash at bind time.
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.tvChooseCount = Utils.findRequiredViewAsType(source, R.id.tv_choose_count, "field 'tvChooseCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_ensure, "field 'llEnsure' and method 'onViewClicked'");
    target.llEnsure = Utils.castView(view, R.id.ll_ensure, "field 'llEnsure'", LinearLayout.class);
    // Kept so unbind can remove the click listener later.
    llEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llChooseContainer = Utils.findRequiredViewAsType(source, R.id.ll_choose_container, "field 'llChooseContainer'", LinearLayout.class);
    target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvTotalSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFileActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyclerview = null;
    target.srlRefresh = null;
    target.tvChooseCount = null;
    target.llEnsure = null;
    target.llChooseContainer = null;
    target.tvTotalSize = null;

    llEnsureView.setOnClickListener(null);
    llEnsureView = null;
  }
}
