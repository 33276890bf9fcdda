/*
 * Caches HeadBean responses under the "home" key, which is also the key HomeCache returns, so both
 * map each page to the same file.
 */
package com.jaldetor.cloudsealandroid.cache;

import androidx.annotation.NonNull;

import com.jaldetor.cloudsealandroid.module.eniture.model.net.HeadBean;

public class HeadCache extends BaseCache<HeadBean> {

    @NonNull
    @Override
    public String getInterfaceKey() {
        return "home";
    }

}
