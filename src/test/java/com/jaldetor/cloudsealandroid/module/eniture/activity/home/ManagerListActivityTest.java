/*
 * Checks that the admin step of an application's detail screen opens a list of that seal's admins.
 * A second seed user logs in and applies through the server, so the application exists before
 * StampApplyDetailActivity loads it by id. The test taps the last approval step, builds
 * ManagerListActivity from the intent it started, waits for one row, and checks the admin's name,
 * position text and department.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.StampApplyDetailActivity;
import com.jaldetor.stubserver.StampData;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.rows;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.tap;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.text;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ManagerListActivityTest {

    @Test
    public void theAdminRowOfAnApplicationListsTheAdminsOfItsSeal() {
        SealApplyTestSupport.login(StampData.SEED_APPROVER_PHONE); // 李四 applies; the seal's admin is 张三
        // The application goes to the approver and then the seal's first admin, which gives the
        // detail screen its three steps.
        StampData.Application a = SealApplyTestSupport.apply("采购合同");
        StampApplyDetailActivity detail = Robolectric.buildActivity(StampApplyDetailActivity.class,
                new Intent().putExtra("key", "apply").putExtra("strSealapplyid", a.strSealapplyid)).setup().get();
        ViewGroup steps = detail.findViewById(R.id.ll_approver_container);
        Wait.until(() -> steps.getChildCount() == 3); // the applicant, the approver, the admins
        // Child 2 is the admins step; tapping it only starts an intent, and the list screen is
        // built from that intent with Wait.started.
        tap(steps.getChildAt(2));
        ManagerListActivity fromDetail = Robolectric.buildActivity(ManagerListActivity.class, Wait.started(detail)).setup().get();
        RecyclerView list = fromDetail.findViewById(R.id.rv_recyclerview);
        // The list fills after a request, so the test waits for a single row before reading the
        // texts under the window's decor view.
        Wait.until(() -> rows(list) == 1);
        View root = fromDetail.getWindow().getDecorView();
        assertNotNull(text(root, Store.SEED_USER_NAME));
        assertNotNull(text(root, "经理 - "));
        assertNotNull(text(root, "综合部"));
    }
}
