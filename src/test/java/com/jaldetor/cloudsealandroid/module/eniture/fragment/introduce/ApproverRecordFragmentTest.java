/*
 * Robolectric test of the approval record screen, opened with the key "approve_record", and its
 * four tabs. As the seeded applicant, the test creates three applications, approves two, and posts
 * reviewsealapply_new_time with strAppflg "0" for one of those. The approver then logs in, and
 * each tab is checked for the applications it lists. page() selects a tab and finds the child
 * fragment whose "title" argument equals the tab text. It then waits until that page's list has at
 * least one row, so it suits only tabs that list something.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jaldetor.cloudsealandroid.*;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.IntroduceDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.StampApplyDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVStampApplyAdapter;
import com.jaldetor.stubserver.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import static com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApproverRecordFragmentTest {

    /**
     * Casts each row to MyApproveBean.DicSealapplyBean and collects its strPurpose in list order.
     */
    private static List<String> purposes(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.rv_recyclerview);
        List<String> purposes = new ArrayList<>();
        for (Object row : ((RVStampApplyAdapter) list.getAdapter()).getData()) {
            purposes.add(((com.jaldetor.cloudsealandroid.module.eniture.model.net.MyApproveBean.DicSealapplyBean) row).strPurpose);
        }
        return purposes;
    }

    private static Fragment page(IntroduceDetailActivity activity, int tab) {
        TabLayout tabs = activity.findViewById(R.id.tbl_check_stamp);
        // The TabLayout's first child holds the tab views, so clicking its child at the tab index
        // selects that tab.
        click(((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(tab));
        ApproverRecordFragment parent = (ApproverRecordFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Pages are matched by their title argument, not by their position in the child fragment
        // list.
        Fragment page = parent.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getString("title").contentEquals(tabs.getTabAt(tab).getText())).findFirst().get();
        // The page's view and data both arrive later, so the wait covers a page whose view does
        // not exist yet.
        Wait.until(() -> page.getView() != null && ((RVStampApplyAdapter) ((RecyclerView) page.getView().findViewById(R.id.rv_recyclerview)).getAdapter()).getData().size() > 0);
        return page;
    }

    @Test
    public void fourTabsListMyApprovalsByStateAndOpenTheDetailAsApprover() {
        login(Store.SEED_PHONE);
        StampData.Application waiting = apply("待审批合同");
        StampData.Application approved = apply("已批合同");
        StampData.Application inUse = apply("在用合同");
        approve(approved);
        approve(inUse);
        // With strAppflg "0", this approved application moves into the state that only the fourth
        // tab lists.
        post("reviewsealapply_new_time", "token", token(), "strSealapplyid", inUse.strSealapplyid, "strAppflg", "0");

        login(StampData.SEED_APPROVER_PHONE);
        IntroduceDetailActivity activity = Robolectric.buildActivity(IntroduceDetailActivity.class,
                new Intent().putExtra("key", "approve_record")).setup().get();
        assertEquals(activity.getString(R.string.my_approve), activity.tvTopBarText.getText().toString());
        // The first tab lists all three applications, newest first.
        assertEquals(List.of("在用合同", "已批合同", "待审批合同"), purposes(page(activity, 0)));
        assertEquals(List.of("待审批合同"), purposes(page(activity, 1)));
        assertEquals(List.of("已批合同"), purposes(page(activity, 2)));
        Fragment finishing = page(activity, 3);
        assertEquals(List.of("在用合同"), purposes(finishing));

        clickItem(activity, finishing.getView().findViewById(R.id.rv_recyclerview), 0);
        Intent detail = Wait.started(activity);
        assertEquals(StampApplyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("approver", detail.getStringExtra("key"));
        // The detail is opened as approver for the application the row shows.
        assertEquals(inUse.strSealapplyid, detail.getStringExtra("strSealapplyid"));
        assertEquals(3, purposes(page(activity, 0)).size()); // back on 全部: pages two tabs away kept their views
    }
}
