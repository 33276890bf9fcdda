/*
 * Connects ApplyRecordFragment's annotated view fields and its search click handler to views in
 * the inflated layout, and undoes that on unbind. The constructor fills five fields and puts a
 * debouncing listener on ll_search that forwards to onViewClicked. unbind clears the fields and
 * the listener, and can succeed only once.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApplyRecordFragment_ViewBinding implements Unbinder {
  private ApplyRecordFragment target;

  private View view7f09059b;

  @UiThread
  public ApplyRecordFragment_ViewBinding(final ApplyRecordFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or has another type; the quoted text
    // names the field in that failure.
    target.llRecordChoose = Utils.findRequiredViewAsType(source, R.id.ll_record_choose, "field 'llRecordChoose'", LinearLayout.class);
    target.llRecordSearch = Utils.findRequiredViewAsType(source, R.id.ll_record_search, "field 'llRecordSearch'", LinearLayout.class);
    target.llRecordControl = Utils.findRequiredViewAsType(source, R.id.ll_record_control, "field 'llRecordControl'", LinearLayout.class);
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    // The clicked view is kept in view7f09059b only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    view7f09059b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRecordFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRecordChoose = null;
    target.llRecordSearch = null;
    target.llRecordControl = null;
    target.rvRecyclerview = null;
    target.srlRefresh = null;

    // Removing the listener stops later clicks from reaching a fragment whose view fields are now
    // null.
    view7f09059b.setOnClickListener(null);
    view7f09059b = null;
  }
}
