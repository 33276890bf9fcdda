/*
 * Binds RecordSearchFragment's tab layout, search text, search container and pager from the
 * inflated view, and routes clicks on the search container to onViewClicked through a debouncing
 * listener. unbind nulls those fields and detaches the click listener.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public class RecordSearchFragment_ViewBinding implements Unbinder {
  private RecordSearchFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View llSearchView;

  @UiThread
  public RecordSearchFragment_ViewBinding(final RecordSearchFragment target, View source) {
    this.target = target;

    target.tblCheck = Utils.findRequiredViewAsType(source, R.id.tbl_check, "field 'tblCheck'", TabLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vpRecord = Utils.findRequiredViewAsType(source, R.id.vp_record, "field 'vpRecord'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw above rather than clear the fields again.
    this.target = null;

    target.tblCheck = null;
    target.etSearch = null;
    target.llSearch = null;
    target.vpRecord = null;

    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
