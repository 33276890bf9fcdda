/*
 * Drives the record-search screen end to end under Robolectric. It logs in the seed user, files
 * two seal applications and stamps the first one twice through the stub server. It then opens
 * IntroduceDetailActivity with the search_record key and checks both child tabs. The uses tab
 * lists use records and monitor photos, newest first, and its row and search bar start the detail
 * and filter screens with usage type 0. The applications tab, reached by clicking the second tab,
 * lists applications newest first and hands type 1 to the same filter. Each started intent is
 * taken with Wait.started before the next click.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jaldetor.cloudsealandroid.*;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.IntroduceDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.platform.FilterQueryWoYunActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.*;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.*;
import com.jaldetor.stubserver.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RecordSearchFragmentTest {

    @Test
    public void usesAndApplicationsTabsAndTheSearchOfEach() {
        login(Store.SEED_PHONE);
        StampData.Application used = apply("采购合同");
        StampData.Application leased = apply("租赁合同");
        // Two stamps on the first application make two use records. The later one, at the second
        // location, is the one expected at the top of the uses list.
        stamps().stamp(store(), used.strSealapplyid, approver().strUserid, "北京市海淀区");
        stamps().stamp(store(), used.strSealapplyid, approver().strUserid, "北京市朝阳区");
        IntroduceDetailActivity activity = Robolectric.buildActivity(IntroduceDetailActivity.class,
                new Intent().putExtra("key", "search_record")).setup().get();
        assertEquals(activity.getString(R.string.home_record_search), activity.tvTopBarText.getText().toString());
        RecordSearchFragment parent = (RecordSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Child fragments are taken by index: 0 is the uses tab and 1 is the applications tab, in
        // the same order as the tab views clicked further down.
        Fragment uses = parent.getChildFragmentManager().getFragments().get(0);
        Fragment applications = parent.getChildFragmentManager().getFragments().get(1);

        RecyclerView useList = uses.getView().findViewById(R.id.rv_recyclerview);
        // the two uses, then the monitor photos the seals area keeps
        int monitors = com.jaldetor.cloudsealandroid.module.eniture.SealSession.data().monitors.size();
        // The expected count is two use records plus the monitor photos already in the seals area.
        // For example, three stored photos mean the adapter must reach five rows before the order
        // is checked.
        Wait.until(() -> ((RVMonitorListAdapter) useList.getAdapter()).getData().size() == 2 + monitors);
        assertEquals("北京市朝阳区", ((RVMonitorListAdapter) useList.getAdapter()).getData().get(0).strLocation);
        clickItem(activity, useList, 0);
        Intent use = Wait.started(activity);
        assertEquals("search", use.getStringExtra("key"));
        SealMonitorDetailActivity useDetail = Robolectric.buildActivity(SealMonitorDetailActivity.class, use).setup().get();
        assertEquals("北京市朝阳区", ((TextView) useDetail.findViewById(R.id.tv_monitor_location)).getText().toString());
        click(activity.findViewById(R.id.ll_search));
        Intent search = Wait.started(activity);
        assertEquals(FilterQueryWoYunActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("using_record", search.getStringExtra("key"));
        // The search bar passes the current tab's usage type as a string. With the uses tab
        // showing it is 0, and after switching tabs the same click must carry 1.
        assertEquals("0", search.getStringExtra("nUsagetype"));

        TabLayout tabs = activity.findViewById(R.id.tbl_check);
        // The TabLayout's first child is its strip of tab views, so child 1 of that strip is the
        // second tab's view. Clicking it selects the applications tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        RecyclerView applyList = applications.getView().findViewById(R.id.rv_recyclerview);
        Wait.until(() -> ((RVStampApplyAdapter) applyList.getAdapter()).getData().size() == 2);
        // The lease application was filed second, so finding it in row 0 shows that the list is
        // ordered newest first.
        assertEquals("租赁合同", ((RVStampApplyAdapter) applyList.getAdapter()).getData().get(0).strPurpose);
        clickItem(activity, applyList, 0);
        Intent detail = Wait.started(activity);
        assertEquals(StampApplyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("apply", detail.getStringExtra("key"));
        assertEquals(leased.strSealapplyid, detail.getStringExtra("strSealapplyid"));
        click(activity.findViewById(R.id.ll_search));
        assertEquals("1", Wait.started(activity).getStringExtra("nUsagetype"));
    }
}
