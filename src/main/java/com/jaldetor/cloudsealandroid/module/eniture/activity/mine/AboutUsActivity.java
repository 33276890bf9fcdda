/*
 * Fills the about screen with the toolbar title, the app's name and its version with a leading V.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.widget.TextView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity;
import com.jaldetor.mybase.utils.PackageUtils;

/**
 * About screen: the app's name, its version and a short description.
 */
public class AboutUsActivity extends EnitureBaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initUI() {
        // The version is read from the installed package at runtime, so a version name of 1.2.0 is
        // shown as V1.2.0.
        mToolbarHelper.getToolbarTitle().setText(R.string.mine_about_us);
        ((TextView) findViewById(R.id.tv_about_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_about_version)).setText("V" + PackageUtils.getVersionName(this));
    }
}
