/*
 * Binds payment orders into item_pay_order rows, showing the order number, the amount, the
 * creation time converted from seconds to milliseconds, and a status label.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.OrderListBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RVOrderListAdapter extends BaseQuickAdapter<OrderListBean.PayinfoBean, BaseViewHolder> {
    public RVOrderListAdapter() {
        super(R.layout.item_pay_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.PayinfoBean item) {
        // In the status chain, "0" is paying, "1" is success, "2" is failure and "3" is cancelled.
        // Any other value, including null, falls to the order-failure label, because the
        // string-first equals calls return false for it.
        helper.setText(R.id.tv_pay_sealid, item.strOrdernum)
                .setText(R.id.tv_pay_count, item.strPaymoney)
                .setText(R.id.tv_pay_time, MeUtils.getDate(Long.valueOf(item.strCreatetime + "000")))
                .setText(R.id.tv_pay_type,
                        "0".equals(item.strPaystatus) ?
                                mContext.getString(R.string.pay_state_paying) :
                                "1".equals(item.strPaystatus) ?
                                        mContext.getString(R.string.pay_state_success) :
                                        "2".equals(item.strPaystatus) ?
                                                mContext.getString(R.string.pay_state_failure) :
                                                "3".equals(item.strPaystatus) ?
                                                        mContext.getString(R.string.pay_state_order_cancel) :
                                                        mContext.getString(R.string.pay_state_order_failure)
                );
    }
}
