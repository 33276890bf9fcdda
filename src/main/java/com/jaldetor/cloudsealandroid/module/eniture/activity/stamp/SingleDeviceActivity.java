/*
 * Picks which device fragment fills the activity from the "key" extra. "add" shows the binding
 * fragment with every incoming extra, and "edit" shows the info-editing fragment with the seal
 * info. For any other key, including a missing one, no fragment is switched in. Fragment instances
 * come from a shared manager, and initTopBar does nothing here.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.factory.FragmentInstanceManager;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.devices.BindingDeviceFragment;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.devices.ImproveDeviceInfoFragment;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;

public class SingleDeviceActivity extends BaseActivity {

    @Override
    public void initChildView(FrameLayout flParent) {
        Intent intent = getIntent();
        String key = intent.getStringExtra("key");
        if ("add".equals(key)) {
            switchFragment(FragmentInstanceManager.getInstance().getFragment(BindingDeviceFragment.class), intent.getExtras());
        } else if ("edit".equals(key)) {
//            进入设备编辑
            SealInfoBean bean = (SealInfoBean) intent.getSerializableExtra("sealInfo");
            // Only the seal info and a fixed "edit" key are passed on; every other extra of the
            // intent is dropped.
            Bundle bundle = new Bundle();
            bundle.putSerializable("sealInfo", bean);
            bundle.putString("key", "edit");
            switchFragment(FragmentInstanceManager.getInstance().getFragment(ImproveDeviceInfoFragment.class), bundle);
        }
    }

    @Override
    public void initTopBar() {

    }
}
