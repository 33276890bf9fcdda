/*
 * Binds monitor search results into the same item_monitor_list rows as the monitor list, with the
 * seal name as the title. The icon depends only on whether the order is "8", and the null-safe
 * comparison accepts a null order.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MonitorResultListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MyApproveBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RVMonitorSearchListAdapter extends BaseQuickAdapter<MonitorResultListBean.DicSealapplyBean, BaseViewHolder> {
    private String mKey;
    private MyApproveBean mMyApproveBean;

    public RVMonitorSearchListAdapter(String key) {
        super(R.layout.item_monitor_list);
        this.mKey = key;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MonitorResultListBean.DicSealapplyBean item) {
        // The timestamp is in seconds and gets "000" appended for milliseconds. A null or empty
        // location is shown as an empty string.
        helper.setImageResource(R.id.iv_seal, "8".equals(item.imageOrder) ? R.drawable.using_time_out : R.drawable.seal)
                .setText(R.id.tv_device_name, item.strSealname)
                .setText(R.id.tv_monitor_time, MeUtils.getDate(Long.valueOf(item.nCreattime + "000")))
                .setText(R.id.tv_monitor_location, TextUtils.isEmpty(item.strLocation) ? "" : item.strLocation);
        // The badge is visible only for blockchain type "1" and is reset otherwise, so recycled
        // rows do not carry it over.
        if (!TextUtils.isEmpty(item.strBlockchainType)) {
            helper.setVisible(R.id.imgLian, item.strBlockchainType.equals("1"));
        } else {
            helper.setVisible(R.id.imgLian, false);
        }
    }
}
