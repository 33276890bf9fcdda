/*
 * Cache keyed by "home" that declares no type argument for BaseCache.
 */
package com.jaldetor.cloudsealandroid.cache;

import androidx.annotation.NonNull;

public class HomeCache extends BaseCache {

    @NonNull
    @Override
    public String getInterfaceKey() {
        return "home";
    }

}
