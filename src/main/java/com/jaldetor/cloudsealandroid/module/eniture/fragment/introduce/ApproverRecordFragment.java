/*
 * Hosts the approval-record screens: sets the title on the host activity, reads an optional
 * "resultBean" argument, and shows four list fragments in a ViewPager linked to a TabLayout. Child
 * fragments read mResultBean from this fragment through getParentFragment, so initView has to run
 * before initFragment creates them. Tapping the search row opens one of two filter activities with
 * the same extras.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.BaseFragment;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.FilterQueryActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.platform.FilterQueryWoYunActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.MyViewPagerAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MessageListBean;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的审批记录
 */
public class ApproverRecordFragment extends BaseFragment {
    @BindView(R.id.tbl_check_stamp)
    TabLayout tblCheckStamp;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.vp_check_stamp)
    ViewPager vpCheckStamp;

    Unbinder unbinder;

    private List<Fragment> fragments;
    /**
     * Public so child list fragments can read it; null when the "resultBean" argument is missing.
     */
    public MessageListBean.ResultBean mResultBean;

    @Override
    public View getCreateView(LayoutInflater layoutInflater, ViewGroup container) {
        View view = View.inflate(getContext(), R.layout.fragment_approve, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initFragment();
        return view;
    }

    private void initView() {
        ((BaseActivity) getActivity()).tvTopBarText.setText(R.string.my_approve);//标题
        Bundle arguments = getArguments();
        // getArguments must not be null here, because it is dereferenced without a check.
        mResultBean = (MessageListBean.ResultBean) arguments.getSerializable("resultBean");
    }

    @OnClick({R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                Intent intent;
                // EnitureFunctionUtils.isNeedDivideTable decides which filter activity opens; both
                // receive the key "approval_record" and nUsagetype "1".
                if (EnitureFunctionUtils.isNeedDivideTable()){
                    intent = new Intent(getContext(), FilterQueryActivity.class);
                } else {
                    intent = new Intent(getContext(), FilterQueryWoYunActivity.class);
                }
                intent.putExtra("key", "approval_record");
                intent.putExtra("nUsagetype", "1");
                startActivity(intent);
                break;
        }
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(setTitile(new ApproveAllRecordFragment(), getString(R.string.all)));
        fragments.add(setTitile(new ApproveApprovingRecordFragment(), getString(R.string.state_approving)));
        fragments.add(setTitile(new ApproveUsingRecordFragment(), getString(R.string.state_using)));
        fragments.add(setTitile(new ApproveFinishingRecordFragment(), getString(R.string.state_finishing)));
        // The child fragment manager makes this fragment the children's parent, which is what
        // their getParentFragment calls rely on.
        vpCheckStamp.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
        tblCheckStamp.setupWithViewPager(vpCheckStamp);
        // With a result bean the pager opens on index 1, the approving tab; without one it opens
        // on index 0, the all tab.
        vpCheckStamp.setCurrentItem(mResultBean == null ? 0 : 1);
    }

    /**
     * Replaces the child's arguments with a bundle that holds only the tab label under "title".
     */
    private Fragment setTitile(Fragment fragment, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }
}
