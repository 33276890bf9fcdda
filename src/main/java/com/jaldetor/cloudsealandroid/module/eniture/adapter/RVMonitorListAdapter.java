/*
 * Binds seal-usage monitor records into item_monitor_list rows. Each row shows the device name,
 * the time converted from a seconds timestamp, the location, a seal icon picked from the record's
 * order and flag strings, and a badge tied to the blockchain type.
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

public class RVMonitorListAdapter extends BaseQuickAdapter<MonitorResultListBean.DicSealapplyBean, BaseViewHolder> {
    private String mKey;
    private MyApproveBean mMyApproveBean;

    public RVMonitorListAdapter(String key) {
        super(R.layout.item_monitor_list);
        this.mKey = key;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MonitorResultListBean.DicSealapplyBean item) {
        // nCreattime is in seconds; appending "000" turns it into the milliseconds that getDate is
        // given. A null or empty location becomes an empty string.
        helper.setText(R.id.tv_device_name, item.strName)
                .setText(R.id.tv_monitor_time, MeUtils.getDate(Long.valueOf(item.nCreattime + "000")))
                .setText(R.id.tv_monitor_location, TextUtils.isEmpty(item.strLocation) ? "" : item.strLocation);
        // Order "8" selects the timeout icon and overrides the flag check below. imageOrder must
        // not be null here, since equals is called on it.
        if (item.imageOrder.equals("8")) {
            helper.setImageResource(R.id.iv_seal, R.drawable.using_time_out);
        } else {
            // A flag of exactly "1" gives the new seal icon; an empty, null or other flag falls
            // back to the plain seal icon.
            if (!TextUtils.isEmpty(item.StrQuantumFlag)) {
                if (item.StrQuantumFlag.equals("1")) {
                    helper.setImageResource(R.id.iv_seal, R.drawable.newseal);
                } else {
                    helper.setImageResource(R.id.iv_seal, R.drawable.seal);
                }
            } else {
                helper.setImageResource(R.id.iv_seal, R.drawable.seal);
            }
        }
        // The badge is shown only for type "1". It is set in every branch so a recycled row never
        // keeps the badge state of an earlier record.
        if (!TextUtils.isEmpty(item.strBlockchainType)) {
            helper.setVisible(R.id.imgLian, item.strBlockchainType.equals("1"));
        } else {
            helper.setVisible(R.id.imgLian, false);
        }
    }
}
