/*
 * Binds the three rows of the online payment screen. Each row is found by id, cast into its
 * activity field, and given a click listener that forwards the tapped view to onViewClicked. The
 * views are also kept here, so that unbind can remove the listeners after it has cleared the
 * activity's fields.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class OnlinePayActivity_ViewBinding implements Unbinder {
  private OnlinePayActivity target;

  /**
   * Kept apart from the activity field so the listener can still be removed after that field is
   * nulled.
   */
  private View rePayOnlineView;

  private View reMyOrderView;

  private View reBillInfoView;

  @UiThread
  public OnlinePayActivity_ViewBinding(OnlinePayActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlinePayActivity_ViewBinding(final OnlinePayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_pay_onlne, "field 'rePayOnline' and method 'onViewClicked'");
    target.rePayOnline = Utils.castView(view, R.id.rl_pay_onlne, "field 'rePayOnline'", RelativeLayout.class);
    rePayOnlineView = view;
    // A debouncing listener ignores a repeat click that comes before the previous one has been
    // handled, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_order, "field 'reMyOrder' and method 'onViewClicked'");
    target.reMyOrder = Utils.castView(view, R.id.rl_my_order, "field 'reMyOrder'", RelativeLayout.class);
    reMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bill_info, "field 'reBillInfo' and method 'onViewClicked'");
    target.reBillInfo = Utils.castView(view, R.id.rl_bill_info, "field 'reBillInfo'", RelativeLayout.class);
    reBillInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlinePayActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rePayOnline = null;
    target.reMyOrder = null;
    target.reBillInfo = null;

    // Removing the listeners drops their reference to the activity, which each handler holds in
    // order to call onViewClicked.
    rePayOnlineView.setOnClickListener(null);
    rePayOnlineView = null;
    reMyOrderView.setOnClickListener(null);
    reMyOrderView = null;
    reBillInfoView.setOnClickListener(null);
    reBillInfoView = null;
  }
}
