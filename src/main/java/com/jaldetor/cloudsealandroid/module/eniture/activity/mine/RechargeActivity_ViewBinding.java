/*
 * Connects RechargeActivity to its layout. The constructor finds each view by id under the source
 * view, which defaults to the window's decor view, and stores it in the matching activity field.
 * The two pay buttons and the agreement text get debouncing listeners that forward to
 * target.onClick, so all three share one switch. A required view missing from the layout makes its
 * lookup fail. unbind clears every field and listener and can run once only: a second call throws
 * because target is already null.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    private View viewWxPay;
    private View viewZfbPay;
    private View viewRechargeContent;

    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity target) {
        // Uses the whole window as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        View view;
        target.llSealinfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_sealinfo_container, "field 'llSealinfoContainer'", LinearLayout.class);
        target.llChooseTimeContainer = Utils.findRequiredViewAsType(source, R.id.ll_choose_time_container, "field 'llChooseTimeContainer'", LinearLayout.class);
        target.tvRechargeDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_device_count, "field 'tvRechargeDeviceCount'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.llPayMoney = Utils.findRequiredViewAsType(source, R.id.ll_pay_money, "field 'llPayMoney'", LinearLayout.class);
        // This view gets both a field and the shared onClick, so it is kept here for unbind to
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_wx_pay, "field 'ivWxPay' and method 'onClick'");
        target.ivWxPay = Utils.castView(view, R.id.iv_wx_pay, "field 'ivWxPay'", ImageView.class);
        viewWxPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_zfb_pay, "field 'ivZfbPay' and method 'onClick'");
        target.ivZfbPay = Utils.castView(view, R.id.iv_zfb_pay, "field 'ivZfbPay'", ImageView.class);
        viewZfbPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recharge_content, "field 'tvRechargeContent' and method 'onClick'");
        target.tvRechargeContent = Utils.castView(view, R.id.tv_recharge_content, "field 'tvRechargeContent'", TextView.class);
        viewRechargeContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeActivity target = this.target;
        // target doubles as the bound flag, so a repeated unbind fails here instead of touching
        // null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llSealinfoContainer = null;
        target.llChooseTimeContainer = null;
        target.tvRechargeDeviceCount = null;
        target.tvDiscount = null;
        target.tvPayMoney = null;
        target.llPayMoney = null;
        target.ivWxPay = null;
        target.ivZfbPay = null;
        target.tvRechargeContent = null;

        // Removing the listeners stops clicks reaching the activity after it is released.
        viewWxPay.setOnClickListener(null);
        viewWxPay = null;
        viewZfbPay.setOnClickListener(null);
        viewZfbPay = null;
        viewRechargeContent.setOnClickListener(null);
        viewRechargeContent = null;
    }
}
