/*
 * Renders seal devices as item_devices_list rows and picks icons and labels from string state
 * codes in each SealInfoBean. The constructor key controls which parts show. An empty or null key
 * hides the introduce underline, the deadline and the state icon, and shows the right arrow. A
 * non-empty key does the reverse, except that "open_lock" also hides the state icon.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RVDevicesAdapter extends BaseQuickAdapter<SealInfoBean, BaseViewHolder> {
    private final String key;

    public RVDevicesAdapter(String key) {
        super(R.layout.item_devices_list);
        this.key = key;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SealInfoBean item) {
        // strDeadline holds seconds, so appending "000" gives milliseconds, e.g. "1600000000"
        // becomes 1600000000000; a non-numeric value throws NumberFormatException. For the mode
        // icon and label, offline ("2" in strNoNetingWorking) takes priority, then "1" in
        // nUsagetype means accredit, and anything else means monitor. The state icon is online
        // only for nRunningstate "3".
        holder.setText(R.id.tv_devices, item.strSealname)
                .setGone(R.id.rl_underline_introduce, TextUtils.isEmpty(key))
                .setGone(R.id.ll_deadline, TextUtils.isEmpty(key))
                .setGone(R.id.iv_seal_state, TextUtils.isEmpty(key) || ("open_lock".equals(key)))
                .setGone(R.id.iv_right, !TextUtils.isEmpty(key))
                .setGone(R.id.iv_pelion_list, false)
                .setVisible(R.id.iv_firmware_version, "1".equals(item.upgrade))
                .setImageResource(R.id.iv_seal_state, "3".equals(item.nRunningstate) ? R.drawable.online : R.drawable.offline)
                .setImageResource(R.id.iv_device_mode, "2".equals(item.strNoNetingWorking) ? R.drawable.offine_mode : "1".equals(item.nUsagetype) ? R.drawable.accredit_mode : R.drawable.monitor_mode)
                .setText(R.id.tv_devices_deadline, TextUtils.isEmpty(item.strDeadline) ? "" : MeUtils.getDateNoDay(Long.valueOf(item.strDeadline + "000")))
                .setText(R.id.tv_device_mode, "2".equals(item.strNoNetingWorking) ? mContext.getString(R.string.mode_offline) : "1".equals(item.nUsagetype) ? mContext.getString(R.string.mode_accredit) : mContext.getString(R.string.mode_monitor))
                .setText(R.id.tv_firmware_version, item.strFirmwareVer)
                .setText(R.id.tv_devices_code, item.strSealid);

        // State "3" always shows the forbidden icon whatever StrQuantumFlag holds; otherwise a
        // flag of "1" shows the new seal icon, and any other value, including empty or null, shows
        // the plain one.
        if ("3".equals(item.nState)) {
            holder.setImageResource(R.id.iv_seal, R.drawable.seal_forbid);
        } else {
            if (!TextUtils.isEmpty(item.StrQuantumFlag)) {
                if (item.StrQuantumFlag.equals("1")) {
                    holder.setImageResource(R.id.iv_seal, R.drawable.newseal);

                } else {
                    holder.setImageResource(R.id.iv_seal, R.drawable.seal);

                }
            } else {
                holder.setImageResource(R.id.iv_seal, R.drawable.seal);

            }
        }
    }
}
