/*
 * Binds the order-detail screen's views into the fields of OrderDetailActivity and routes taps on
 * two of those views to its onClick, then undoes all of it in unbind. The constructor looks up
 * each id under a root view and casts it to the expected widget type, so a missing id or a
 * mismatched type fails at bind time rather than later. The binding keeps its own references to
 * the two clickable views so that unbind can still detach their listeners after the activity's
 * fields are nulled. unbind may run only once per binding.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Kept here because unbind nulls target.tvCancelPay before detaching the listener, so the
   * binding needs its own reference to the view.
   */
  private View cancelPayView;

  private View topBarMessageView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel_pay, "field 'tvCancelPay' and method 'onClick'");
    target.tvCancelPay = Utils.castView(view, R.id.tv_cancel_pay, "field 'tvCancelPay'", TextView.class);
    cancelPayView = view;
    // Both listeners forward to the same target.onClick, so that method has to tell the cancel-pay
    // and top-bar views apart by id; the debouncing base class drops a second tap that arrives
    // right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTopPayState = Utils.findRequiredViewAsType(source, R.id.iv_top_pay_state, "field 'ivTopPayState'", ImageView.class);
    target.tvTopPayState = Utils.findRequiredViewAsType(source, R.id.tv_top_pay_state, "field 'tvTopPayState'", TextView.class);
    target.llPayingdeviceContainer = Utils.findRequiredViewAsType(source, R.id.ll_payingdevice_container, "field 'llPayingdeviceContainer'", LinearLayout.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPayPeriod = Utils.findRequiredViewAsType(source, R.id.tv_pay_period, "field 'tvPayPeriod'", TextView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvCreatetime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'tvCreatetime'", TextView.class);
    target.osOrderDetail = Utils.findRequiredViewAsType(source, R.id.os_order_detail, "field 'osOrderDetail'", NestedScrollView.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    // This view is bound for its click only and has no field on the activity, which is why the
    // lookup description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_top_bar_message, "method 'onClick'");
    topBarMessageView = view;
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
    OrderDetailActivity target = this.target;
    // A second unbind throws here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancelPay = null;
    target.ivTopPayState = null;
    target.tvTopPayState = null;
    target.llPayingdeviceContainer = null;
    target.tvPayType = null;
    target.tvPayPeriod = null;
    target.tvPayStatus = null;
    target.tvTotalMoney = null;
    target.tvCreatetime = null;
    target.osOrderDetail = null;
    target.rlDetail = null;
    target.srlRefresh = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    cancelPayView.setOnClickListener(null);
    cancelPayView = null;
    topBarMessageView.setOnClickListener(null);
    topBarMessageView = null;
  }
}
