/*
 * Shows a tab made of a TabLayout over a ViewPager holding four news list fragments. getCreateView
 * inflates the layout, binds the views through ButterKnife, sets the host activity's top bar and
 * builds the pages. onHiddenChanged reapplies the top bar when the tab is shown again, and
 * onDestroyView releases the bindings made in getCreateView.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.BaseFragment;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.MyViewPagerAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.news.NewsAllFragment;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.news.NewsCompanyFragment;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.news.NewsHelpfulFragment;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.news.NewsProductFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 发现
 * @fileName NewsFragment
 */

public class NewsFragment extends BaseFragment {

    /**
     * Holds the bindings from getCreateView; onDestroyView calls unbind on it, so getCreateView
     * must have run first and the view is unbound only once.
     */
    Unbinder unbinder;
    @BindView(R.id.tbl_check_stamp)
    TabLayout tblCheckStamp;
    @BindView(R.id.vp_check_stamp)
    ViewPager vpCheckStamp;

    /**
     * Rebuilt each time getCreateView runs, so every new view gets fresh page fragment instances.
     */
    private List<Fragment> fragments;

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated with no parent, so the container argument goes unused and the
        // root's XML layout params are not resolved against it.
        View view = View.inflate(getContext(), R.layout.fragment_news, null);
        //view初始化完成  进行初始化
        unbinder = ButterKnife.bind(this, view);
        initTopBar();
        // Runs after binding, because it uses vpCheckStamp and tblCheckStamp, which stay null
        // until ButterKnife.bind fills them.
        initFragment();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The top bar lives on the host activity rather than in this layout, so each time the
        // fragment becomes visible it writes its own title and visibilities back; hiding does
        // nothing.
        if (!hidden) {
            initTopBar();
        }
    }

    private void initTopBar() {
        // The cast requires the host to be a BaseActivity; getActivity returns null while the
        // fragment is detached, which the check below skips.
        BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity) {
            activity.rlTopBar.setVisibility(View.VISIBLE);
            activity.tvTopBarText.setText(getString(R.string.finder));
            activity.ivBack.setVisibility(View.GONE);
            activity.ivAdd.setVisibility(View.GONE);
            activity.ivTopBarTitle.setVisibility(View.GONE);
            activity.tvTopBarText.setVisibility(View.VISIBLE);
        }
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // Pages are added in tab order, and each receives its title string under the key "title"
        // via setTitile.
        fragments.add(setTitile(new NewsAllFragment(), getString(R.string.all)));
        fragments.add(setTitile(new NewsProductFragment(), getString(R.string.product_news)));
        fragments.add(setTitile(new NewsCompanyFragment(), getString(R.string.corporate_news)));
        fragments.add(setTitile(new NewsHelpfulFragment(), getString(R.string.practical_share)));
        // The child fragment manager makes this fragment, not the activity, the owner of the
        // pages.
        vpCheckStamp.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
        // Called after the adapter is set, so the TabLayout builds its tabs from that adapter's
        // pages and follows swipes.
        tblCheckStamp.setupWithViewPager(vpCheckStamp);
    }

    /**
     * Replaces any existing arguments with a new Bundle holding only the title, and returns the
     * same fragment so it can be added inline.
     */
    private Fragment setTitile(Fragment fragment, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls tblCheckStamp and vpCheckStamp, so nothing may use them until
        // getCreateView runs again.
        unbinder.unbind();
    }
}
