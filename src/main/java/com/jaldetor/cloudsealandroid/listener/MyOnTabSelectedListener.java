package com.jaldetor.cloudsealandroid.listener;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout listener with empty bodies; subclasses override only what they need.
 */
public class MyOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
