/*
 * Shows the online payment menu, which has three rows. One row opens the stamp recharge list, one
 * the order list and one the bill info screen. The rows reach onViewClicked through the binding
 * set up by ButterKnife.bind in onCreate, so taps are only handled after that call.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.NewRechargeStampListActivity;

/**
 * @des:在线支付
 */
public class OnlinePayActivity extends BaseActivity {

    @BindView(R.id.rl_pay_onlne)
    RelativeLayout rePayOnline;
    @BindView(R.id.rl_my_order)
    RelativeLayout reMyOrder;
    @BindView(R.id.rl_bill_info)
    RelativeLayout reBillInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTopBar();
    }

    @Override
    public void initChildView(FrameLayout flBaseBinding) {
        flBaseBinding.addView(View.inflate(this, R.layout.activity_online_pay, null));
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText(R.string.online_pay);
    }

    /**
     * All three row ids share this handler and are told apart only by view id; the bound fields
     * are not read here.
     */
    @OnClick({R.id.rl_bill_info, R.id.rl_my_order, R.id.rl_pay_onlne})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pay_onlne:
                startActivity(new Intent(OnlinePayActivity.this, NewRechargeStampListActivity.class));
                break;
            case R.id.rl_my_order:
                startActivity(new Intent(OnlinePayActivity.this, MyOrderListActivity.class));
                break;
            case R.id.rl_bill_info:
                startActivity(new Intent(OnlinePayActivity.this, BillInfoActivity.class));
                break;
        }
    }
}
