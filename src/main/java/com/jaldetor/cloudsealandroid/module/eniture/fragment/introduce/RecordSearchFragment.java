/*
 * Hosts the record search screen: a tab bar linked to a non-swiping pager that holds the
 * monitor-record and authorization-record list fragments, plus a search bar that opens a filter
 * activity. Selecting a tab sets nUsagetype, which is passed to the filter screen along with a
 * fixed "using_record" key. EnitureFunctionUtils.isNeedDivideTable() decides which of two filter
 * activities is opened.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.BaseFragment;
import com.jaldetor.cloudsealandroid.listener.MyOnTabSelectedListener;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.FilterQueryActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.platform.FilterQueryWoYunActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.MyViewPagerAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.view.NoScrollViewPager;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 记录搜索界面
 */
public class RecordSearchFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tbl_check)
    TabLayout tblCheck;
    @BindView(R.id.vp_record)
    NoScrollViewPager vpRecord;
    private BaseActivity mBaseActivity;
    private List<Fragment> fragments;
    /**
     * Record type sent to the filter screen: "0" for the first tab and "1" for the second. It
     * starts at "0", matching tab position 0.
     */
    private String nUsagetype = "0";

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(getContext(), R.layout.fragment_search_record, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initFragment();
        return view;
    }

    private void initView() {
        mBaseActivity = (BaseActivity) getActivity();
        mBaseActivity.tvTopBarText.setText(R.string.home_record_search);
        // Only positions 0 and 1 are handled; the pager holds exactly two fragments, so it has no
        // other tab.
        tblCheck.addOnTabSelectedListener(new MyOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        nUsagetype = "0";
                        break;
                    case 1:
                        nUsagetype = "1";
                        break;
                }
            }
        });
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(setTitile(new MonitorUsingResultFragment(), getString(R.string.monitor_record)));
        fragments.add(setTitile(new AccreditUsingResultFragment(), getString(R.string.accredit_record)));
        vpRecord.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
        // setupWithViewPager builds the tabs from the adapter's pages, so the order in which they
        // are added above fixes which tab maps to which nUsagetype value.
        tblCheck.setupWithViewPager(vpRecord);

    }

    /**
     * Stores the tab title in the fragment's arguments under "title" and returns the same fragment
     * so it can be added inline.
     */
    private Fragment setTitile(Fragment fragment, String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.ll_search)
    public void onViewClicked(View target) {
        switch (target.getId()) {
            case R.id.ll_search:
                Intent intent;
                // The flag only chooses between the two filter activities; both receive the same
                // extras.
                if (EnitureFunctionUtils.isNeedDivideTable()) {
                    intent = new Intent(getContext(), FilterQueryActivity.class);
                } else{
                    intent = new Intent(getContext(), FilterQueryWoYunActivity.class);
                }
                intent.putExtra("key","using_record");
                intent.putExtra("nUsagetype",nUsagetype);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and the search click listener when the view goes away.
        unbinder.unbind();
    }
}
