/*
 * Lists seal devices for renewal, each with a checkbox, name, id, deadline shown without the day,
 * and a price. strOldPrice is the list price shown when a device has no discount.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RVRechargeDevicesAdapter extends BaseQuickAdapter<SealInfoBean, BaseViewHolder> {

    /**
     * Default list price; setOldPrice changes it only for rows bound afterwards, so call it before
     * setting data or refresh the list.
     */
    private String strOldPrice = "800";

    public RVRechargeDevicesAdapter() {
        super(R.layout.item_recharge_devices_list);
    }

    public void setOldPrice(String strOldPrice) {
        this.strOldPrice = strOldPrice;
    }

    @Override
    protected void convert(BaseViewHolder helper, SealInfoBean item) {
        // When strDiscount is "0", the row shows ¥ plus the list price and hides the
        // struck-through old price. Any other discount, e.g. "600", shows ¥600 beside a
        // struck-through ¥800. When hiddenPay is "1", the price block is hidden and the text names
        // renewal through the provider.
        helper.setVisible(R.id.cb_check, true)
                .setVisible(R.id.tv_recharge_introduce, true)
                .setChecked(R.id.cb_check, item.isChecked)
                .setText(R.id.tv_devices_name, item.strName)
                .setText(R.id.tv_devices_id, item.strSealid)
                .setText(R.id.tv_devices_deadline, MeUtils.getDateNoDay(Long.valueOf(item.strDeadline + "000")))
                .setText(R.id.tv_new_price, "¥" + ("0".equals(item.strDiscount) ? strOldPrice : item.strDiscount))
                .setGone(R.id.rl_price, !"1".equals(item.hiddenPay))
                .setGone(R.id.tv_old_price, !"0".equals(item.strDiscount))
                .setText(R.id.tv_old_price, "¥" + strOldPrice)
                .setText(R.id.tv_recharge_introduce,
                        "1".equals(item.hiddenPay) ?
                                mContext.getString(R.string.renewal_for_provider)
                                : mContext.getString(R.string.renewal_for_cloud_iot)
                );
        // Devices with hiddenPay "1" get a disabled checkbox, so they cannot be selected for
        // payment here.
        helper.getView(R.id.cb_check).setEnabled("1".equals(item.hiddenPay) ? false : true);
        ((TextView) helper.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
