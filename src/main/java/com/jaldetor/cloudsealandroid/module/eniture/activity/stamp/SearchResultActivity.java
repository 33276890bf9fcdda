/*
 * Reads the search criteria from the launching intent into fields, sets the top bar title and
 * shows one result fragment. A nUsagetype of "0" selects MonitorSearchResultFragment, and any
 * other value selects AccreditSearchResultFragment. Both fragments are obtained from
 * FragmentInstanceManager.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.factory.FragmentInstanceManager;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce.AccreditSearchResultFragment;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce.MonitorSearchResultFragment;

/**
 *<pre>
 *     desc   : 印章信息搜索结果页
 *</pre>
 */
public class SearchResultActivity extends BaseActivity {

    /**
     * Each field holds one string extra exactly as passed; an extra the sender omitted leaves its
     * field null.
     */
    public String nUsagetype, strSealid, strSealname, nStarttime, nEndtime, strKeyword, Statusid, strApplyflag, strAct;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initChildView(FrameLayout container) {

        Intent intent = getIntent();
        nUsagetype = intent.getStringExtra("nUsagetype");
        strSealid = intent.getStringExtra("strSealid");
        strSealname = intent.getStringExtra("strSealname");
        nStarttime = intent.getStringExtra("nStarttime");
        nEndtime = intent.getStringExtra("nEndtime");
        strKeyword = intent.getStringExtra("strKeyword");
        Statusid = intent.getStringExtra("Statusid");
        strApplyflag = intent.getStringExtra("strApplyflag");
        strAct = intent.getStringExtra("strAct");

        initTopBar();
        // nUsagetype must be present, because equals is called on it directly.
        if (nUsagetype.equals("0")){
            switchFragment(FragmentInstanceManager.getInstance().getFragment(MonitorSearchResultFragment.class));
        }
        else
            switchFragment(FragmentInstanceManager.getInstance().getFragment(AccreditSearchResultFragment.class));
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText(R.string.searching);
    }
}
