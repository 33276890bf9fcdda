/*
 * Shows a fixed authenticity-check layout. On creation it sets the host activity's shared top-bar
 * title and hides its message view. The host must be a BaseActivity, or the cast throws.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.BaseFragment;

public class IdentifyStampFragment extends BaseFragment {
    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(getContext(), R.layout.fragment_identity_stamp, null);
        initTopBar();
        return view;
    }

    private void initTopBar() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.tvTopBarText.setText("鉴别真伪");
        activity.tvTopBarMessage.setVisibility(View.GONE);
    }
}
