/*
 * Connects the activity to its layout. It finds the RecyclerView and the SmartRefreshLayout by id
 * and assigns them to the activity's fields. It also routes clicks on the top-bar refresh view to
 * the activity's onClick through a listener that ignores rapid repeat clicks. unbind undoes all of
 * this.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChangeStampDetailActivity_ViewBinding implements Unbinder {
  private ChangeStampDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view2131298711;

  @UiThread
  public ChangeStampDetailActivity_ViewBinding(ChangeStampDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeStampDetailActivity_ViewBinding(final ChangeStampDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_top_bar_message, "method 'onClick'");
    view2131298711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeStampDetailActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyclerview = null;
    target.srlRefresh = null;

    view2131298711.setOnClickListener(null);
    view2131298711 = null;
  }
}
