/*
 * Renders each SmartSocketBean as a row of the device list. convert shows the product name and
 * shows the tv_title header only on the first row. It maps status to an icon and label: "1" gets
 * the online icon and the online label, "0" is inactive, "3" is offline, and anything else is
 * disabled; every status but "1" uses the offline icon. Glide loads the category image with a
 * placeholder.
 */
package com.jaldetor.cloudsealandroid.module.smartsocket;

import android.widget.ImageView;

import com.jaldetor.cloudsealandroid.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RVSmartDeviceListAdapter extends BaseQuickAdapter<SmartSocketBean, BaseViewHolder> {

    public RVSmartDeviceListAdapter() {
        super(R.layout.item_smart_devices);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartSocketBean item) {
        helper.setText(R.id.tv_devices, item.productName)
                .setGone(R.id.tv_title, helper.getLayoutPosition() == 0)
                .setGone(R.id.iv_right, false)
                .setImageResource(R.id.iv_seal_state, "1".equals(item.status) ? R.drawable.online : R.drawable.offline)
                .setText(R.id.tv_devices_code, "0".equals(item.status) ? "未激活" :
                        ("1".equals(item.status) ? "在线" : ("3".equals(item.status) ? "离线" : "禁用")));
        Glide.with(mContext).asBitmap().load(item.categoryImage)
                .placeholder(R.drawable.error_square).into(((ImageView) helper.getView(R.id.iv_seal)));
    }
}
