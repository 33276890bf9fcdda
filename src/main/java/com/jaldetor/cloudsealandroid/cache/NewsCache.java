/*
 * Caches NewsBean responses in files named "news" plus the page number.
 */
package com.jaldetor.cloudsealandroid.cache;

import androidx.annotation.NonNull;

import com.jaldetor.cloudsealandroid.module.eniture.model.net.NewsBean;

public class NewsCache extends BaseCache<NewsBean> {

    @NonNull
    @Override
    public String getInterfaceKey() {
        return "news";
    }

}
