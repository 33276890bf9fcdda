/*
 * Caches StampListBean responses in files named "device" plus the page number.
 */
package com.jaldetor.cloudsealandroid.cache;

import androidx.annotation.NonNull;

import com.jaldetor.cloudsealandroid.module.eniture.model.net.StampListBean;

public class DeviceCache extends BaseCache<StampListBean> {

    @NonNull
    @Override
    public String getInterfaceKey() {
        return "device";
    }

}
