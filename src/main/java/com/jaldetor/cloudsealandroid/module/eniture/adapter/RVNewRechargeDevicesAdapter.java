/*
 * Binds rows for devices being renewed, each offering two price options that can be ticked on
 * their own. The checked state lives on each SealInfoBean (isCheckedLeft, isCheckedRight), so
 * convert redraws it from the model when rows are recycled. Tapping a price flips both the view
 * and the model flag, then passes the row position to the CheckCallBack set through
 * setCheckCallBack so its owner can react. A price of "-" cannot be selected and shows a
 * contact-service prompt instead.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.CheckCallBack;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RVNewRechargeDevicesAdapter extends BaseQuickAdapter<SealInfoBean, BaseViewHolder> {

    /**
     * Starts as "800" until setOldPrice replaces it.
     */
    private String strOldPrice = "800";//原价
    private CheckCallBack clickCallBack;

    public RVNewRechargeDevicesAdapter() {
        super(R.layout.item_new_recharge_devices_list);
    }

    public void setOldPrice(String oldPrice) {
        this.strOldPrice = oldPrice;
    }

    public void setCheckCallBack(CheckCallBack callback) {
        this.clickCallBack = callback;
    }


    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final SealInfoBean item) {
        // Checked states come from the bean so a recycled view shows this item's selection.
        // strDeadline is a seconds timestamp made into milliseconds by appending "000".
        helper.setChecked(R.id.tv_old_price1, item.isCheckedLeft)
                .setChecked(R.id.tv_old_price, item.isCheckedRight)
                .setText(R.id.tv_devices_name, item.strName)
                .setText(R.id.tv_devices_id, item.strSealid)
                .setText(R.id.tv_devices_deadline, MeUtils.getDateNoDay(Long.valueOf(item.strDeadline + "000")))
                .setText(R.id.tv_old_price1, "¥" + item.strDiscount)
                .setText(R.id.tv_old_price, "¥" + item.StoragePrice);
        mContext.getString(R.string.renewal_for_cloud_iot);
        // The storage-paid line is hidden when StorageDeadline is null or empty; otherwise it
        // shows that value followed by the year suffix.
        if (TextUtils.isEmpty(item.StorageDeadline)) {
            helper.setVisible(R.id.tv_recharge_introduce, false);
        } else {
            helper.setVisible(R.id.tv_recharge_introduce, true)
                    .setText(R.id.tv_recharge_introduce, "数据存储已缴纳至 " + item.StorageDeadline + "年");
        }

        // Both price views are re-enabled on every bind, so a recycled row starts out clickable.
        helper.getView(R.id.tv_old_price1).setEnabled(true);
        helper.getView(R.id.tv_old_price).setEnabled(true);

        // The two label areas only show explanatory toasts and do not change any selection.
        helper.getView(R.id.rel_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showInfo("包含近三年存储服务及当期物联网卡服务");
            }
        });
        helper.getView(R.id.rel_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showInfo("历史数据长期留存费用/年");
            }
        });
        helper.getView(R.id.tv_old_price1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A discount of "-" forces the left option off in both model and view and returns
                // before the callback, so the owner is not told. strDiscount must not be null,
                // since equals is called on it.
                if (item.strDiscount.equals("-")) {
                    item.isCheckedLeft = false;
                    helper.setChecked(R.id.tv_old_price1, false);
                    ToastUtils.showInfo("请联系客服");
                    return;
                }
                // The view is set to the opposite of the current flag, and then the flag flips,
                // keeping the two in step. For example, an unchecked item becomes checked and its
                // flag becomes true.
                if (item.isCheckedLeft) {
                    helper.setChecked(R.id.tv_old_price1, false);
                } else {
                    helper.setChecked(R.id.tv_old_price1, true);
                }
                item.isCheckedLeft = !item.isCheckedLeft;

                // Passes the row's layout position so the owner can find the changed item and
                // recompute its totals.
                if (clickCallBack != null) {
                    clickCallBack.notice(helper.getLayoutPosition());
                }
            }
        });
        helper.getView(R.id.tv_old_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the left option: a storage price of "-" forces the right option
                // off and skips the callback. StoragePrice must not be null.
                if (item.StoragePrice.equals("-")) {
                    item.isCheckedRight = false;
                    helper.setChecked(R.id.tv_old_price, false);
                    ToastUtils.showInfo("请联系客服");
                    return;
                }
                if (item.isCheckedRight) {
                    helper.setChecked(R.id.tv_old_price, false);
                } else {
                    helper.setChecked(R.id.tv_old_price, true);
                }
                // Flips the model flag after the view, matching the left option's toggle order.
                item.isCheckedRight = !item.isCheckedRight;

                if (clickCallBack != null) {
                    clickCallBack.notice(helper.getLayoutPosition());
                }
            }
        });
    }
}
