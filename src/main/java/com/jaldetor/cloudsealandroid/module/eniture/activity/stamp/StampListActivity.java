/*
 * Hosts the device list fragment and forwards only the caller's "key" extra in a fresh bundle; a
 * missing key is passed on as null. initTopBar does nothing here.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.factory.FragmentInstanceManager;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce.DevicesFragment;

public class StampListActivity extends BaseActivity {
    private String mKey;

    @Override
    public void initChildView(FrameLayout flParent) {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("key", intent.getStringExtra("key"));
        switchFragment(FragmentInstanceManager.getInstance().getFragment(DevicesFragment.class), bundle);
    }

    @Override
    public void initTopBar() {
    }

}
