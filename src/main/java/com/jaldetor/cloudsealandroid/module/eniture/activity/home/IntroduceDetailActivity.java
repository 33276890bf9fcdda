/*
 * Shows one fragment inside the base activity's content area, chosen by the "key" string extra of
 * the launching intent. DevicesFragment serves two keys and learns which mode to use from its own
 * "key" argument. The approval record screen can also receive the caller's whole extras bundle.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.factory.FragmentInstanceManager;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce.ApplyRecordFragment;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce.ApproverRecordFragment;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce.DevicesFragment;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce.RecordSearchFragment;

public class IntroduceDetailActivity extends BaseActivity {
    private String mKey;

    /**
     * Left empty: this screen keeps the shared top bar as the base class sets it up.
     */
    @Override
    public void initTopBar() {
    }

    @Override
    public void initChildView(FrameLayout content) {
        Intent intent = getIntent();
        mKey = intent.getStringExtra("key");
        // A string switch on null throws NullPointerException, so callers must supply the key. An
        // unknown key falls to default and shows no fragment.
        switch (mKey) {
            case "change_stamp":
                // "change_stamp" opens DevicesFragment with argument key "open_lock". The
                // "devices" case below opens the same class with "devices".
                Fragment openLockFragment=FragmentInstanceManager.getInstance().getFragment(DevicesFragment.class);
                Bundle bundle=new Bundle();
                bundle.putString("key","open_lock");
                openLockFragment.setArguments(bundle);
                switchFragment(openLockFragment);
                break;
            case "search_record":
                switchFragment(FragmentInstanceManager.getInstance().getFragment(RecordSearchFragment.class));
                break;
            case "approve_record":
                // Forwards every extra of the intent, including "key" itself. When the launch
                // comes from the message list, this also includes the "resultBean" entry.
                Bundle extras = intent.getExtras();
                if (extras == null){
                    switchFragment(FragmentInstanceManager.getInstance().getFragment(ApproverRecordFragment.class));
                }else {
                    switchFragment(FragmentInstanceManager.getInstance().getFragment(ApproverRecordFragment.class),extras);
                }

                break;
            case "apply_record":
                switchFragment(FragmentInstanceManager.getInstance().getFragment(ApplyRecordFragment.class));
                break;
            case "devices":
                Fragment devicesFragment=FragmentInstanceManager.getInstance().getFragment(DevicesFragment.class);
                Bundle devicesBundle=new Bundle();
                devicesBundle.putString("key","devices");
                devicesFragment.setArguments(devicesBundle);
                switchFragment(devicesFragment);
                break;
            default:
                break;
        }
    }
}
