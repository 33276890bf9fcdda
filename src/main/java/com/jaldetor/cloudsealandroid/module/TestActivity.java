/*
 * Supplies the activity_test layout to the base activity and, in initUI, sets the toolbar title
 * text through the shared toolbar helper.
 */
package com.jaldetor.cloudsealandroid.module;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity;

public class TestActivity extends EnitureBaseActivity {
    @Override
    public void initUI() {
        mToolbarHelper.getToolbarTitle().setText("测试页");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test;
    }
}
