/*
 * Binds a ChooseSingleFileActivity to its layout by writing six looked-up views into its fields.
 * It routes clicks on the ensure row to onViewClicked through a debouncing listener, so quick
 * repeated taps trigger it once. unbind clears the same fields and the listener; after that the
 * activity's view fields are null, which the activity checks before finishing a refresh.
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

public class ChooseSingleFileActivity_ViewBinding implements Unbinder {
  private ChooseSingleFileActivity target;

  private View llEnsureView;

  @UiThread
  public ChooseSingleFileActivity_ViewBinding(ChooseSingleFileActivity target) {
    // The decor view covers the whole window, so every id in the content layout can be reached
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSingleFileActivity_ViewBinding(final ChooseSingleFileActivity target, View source) {
    this.target = target;

    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.tvChooseCount = Utils.findRequiredViewAsType(source, R.id.tv_choose_count, "field 'tvChooseCount'", TextView.class);
    View view;
    // The description names both the field and the method, and it appears in the exception message
    // if the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_ensure, "field 'llEnsure' and method 'onViewClicked'");
    target.llEnsure = Utils.castView(view, R.id.ll_ensure, "field 'llEnsure'", LinearLayout.class);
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
    ChooseSingleFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.rvRecyclerview = null;
    target.srlRefresh = null;
    target.tvChooseCount = null;
    target.llEnsure = null;
    target.llChooseContainer = null;
    target.tvTotalSize = null;

    // Detaching the listener drops the anonymous listener's hold on the activity.
    llEnsureView.setOnClickListener(null);
    llEnsureView = null;
  }
}
