/*
 * Sets the host activity's top bar title when its view is requested, and returns null from
 * getCreateView instead of building a view of its own.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.BaseFragment;

public class MoreFragment extends BaseFragment {
    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        initTopBar();
        return null;
    }

    private void initTopBar() {
        ((BaseActivity) getActivity()).tvTopBarText.setText("更多");
    }
}
