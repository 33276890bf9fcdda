/*
 * Binds ApproverRecordFragment's tab layout, search text, search row and pager fields to the views
 * in its layout by id. The search row also gets a click listener that forwards clicks to
 * onViewClicked. unbind clears the fields and the listener, and works once per binding.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.google.android.material.tabs.TabLayout;

public class ApproverRecordFragment_ViewBinding implements Unbinder {
  private ApproverRecordFragment target;

  /**
   * Keeps the search row so unbind can remove the click listener it was given.
   */
  private View view7f09059b;

  @UiThread
  public ApproverRecordFragment_ViewBinding(final ApproverRecordFragment target, View source) {
    this.target = target;

    target.tblCheckStamp = Utils.findRequiredViewAsType(source, R.id.tbl_check_stamp, "field 'tblCheckStamp'", TabLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    View view;
    // The search row is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view7f09059b = view;
    // The debouncing listener forwards a click to onViewClicked and drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpCheckStamp = Utils.findRequiredViewAsType(source, R.id.vp_check_stamp, "field 'vpCheckStamp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproverRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tblCheckStamp = null;
    target.etSearch = null;
    target.llSearch = null;
    target.vpCheckStamp = null;

    // Removing the listener drops the link from the row to the fragment.
    view7f09059b.setOnClickListener(null);
    view7f09059b = null;
  }
}
