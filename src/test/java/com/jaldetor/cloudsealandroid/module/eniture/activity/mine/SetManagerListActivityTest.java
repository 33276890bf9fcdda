/*
 * Drives the manager list screen against the stub server for three cases: seal admins, seal
 * approvers with the join-approve switch, and department approvers. It then checks what the store
 * kept and what a reopened list shows. Each case logs in as the seed user and starts the screen
 * with the extras its caller would send. It waits for the list through loaded, taps rows and the
 * top bar's save text, and waits for the screen to finish before reading the store. The admin case
 * also checks that the saved main admin decides who approves the next seal application.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SingleDeviceActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.ManagerInfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.stubserver.StampData;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.jaldetor.cloudsealandroid.module.eniture.activity.mine.OrgTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetManagerListActivityTest {

    /** As the device detail starts it for a seal whose main admin is the user. */
    private static SetManagerListActivity forSeal(String key, String sealId) {
        // The "key" extra picks which list the screen serves. The main flag is sent twice, inside
        // the seal and as its own extra, both as "1".
        SealInfoBean seal = new SealInfoBean();
        seal.strSealid = sealId;
        seal.strMainflag = "1";
        return start(SetManagerListActivity.class, new Intent().putExtra("key", key).putExtra("seal", seal)
                .putExtra("strMainflag", seal.strMainflag));
    }

    /** Names of the rows, pinned ones starred, the "choose from everyone" row as "+". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (Object o : data(list)) {
            ManagerInfoBean m = (ManagerInfoBean) o;
            // itemType 1 is tested first, so the choose-from-everyone row shows as "+" even if it
            // were flagged as pinned. A pinned member named X shows as "*X".
            rows.add(m.itemType == 1 ? "+" : m.isTop ? "*" + m.strName : m.strName);
        }
        return rows;
    }

    @Test
    public void sealAdminsSetWithAMainAdminApproveItsNextApplication() throws Exception {
        login(Store.SEED_PHONE);
        SetManagerListActivity admins = forSeal("setAdmin", SealSession.SEAL);
        RecyclerView list = admins.findViewById(R.id.rv_recyclerview);
        loaded(list);
        // Chosen managers are listed twice: once pinned above "+" and once again in the full
        // member list below it.
        assertEquals(List.of("*张三", "+", "李四", "王五", "张三"), rows(list)); // the binder is its admin
        // Tapping the pinned row's user area unpins it, which leaves no admin, so saving is
        // refused with a toast and the screen stays open.
        clickRow(list, 0, R.id.ll_user_info);
        click(admins.tvTopBarMessage);
        assertEquals("请添加管理员", ShadowToast.getTextOfLatestToast());

        // After the unpin the list is "+" and three members. Tapping index 1 pins that member at
        // the top and shifts every row down by one. The last member is therefore at index 4, not
        // 3. Pinned rows keep the order they were tapped in.
        clickRow(list, 1, R.id.ll_user_info);
        clickRow(list, 4, R.id.ll_user_info);
        assertEquals(List.of("*李四", "*张三", "+", "李四", "王五", "张三"), rows(list));
        // A pinned entry carries the member's department key from the org data under strDepartkey.
        assertEquals(user("李四").strDepartmentkey, ((ManagerInfoBean) data(list).get(0)).strDepartkey);
        // rl_set_admin on a pinned row marks it as main admin, which the iv_admin icon then shows.
        clickRow(list, 0, R.id.rl_set_admin);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_admin).getVisibility());
        click(admins.tvTopBarMessage);
        // Saving is asynchronous, so the test polls for finish. Result code 200 with "changed"
        // under "key" is what the caller reads to refresh.
        Wait.until(admins::isFinishing);
        assertEquals(200, shadowOf(admins).getResultCode());
        assertEquals("changed", shadowOf(admins).getResultIntent().getStringExtra("key"));

        // A fresh instance loads from the server, so matching rows and the main-admin icon show
        // the choice was stored rather than only kept on screen.
        SetManagerListActivity again = forSeal("setAdmin", SealSession.SEAL);
        RecyclerView listed = again.findViewById(R.id.rv_recyclerview);
        loaded(listed);
        assertEquals(List.of("*李四", "*张三", "+", "李四", "王五", "张三"), rows(listed));
        assertEquals(View.VISIBLE, row(listed, 0).findViewById(R.id.iv_admin).getVisibility());
        // the device detail's 印章管理员 row names the new main admin
        SingleDeviceActivity detail = start(SingleDeviceActivity.class, new Intent().putExtra("key", "edit")
                .putExtra("sealInfo", SealSession.listed(SealSession.SEAL)));
        // The device detail fills its admin row asynchronously, so the test polls until the row
        // shows the new main admin's name.
        Wait.until(() -> "李四".equals(SealSession.text(detail, R.id.tv_set_manager)));

        StampData.Application next = SealApplyTestSupport.apply("采购合同"); // to 李四, then the admins
        // One review with the new main admin's token and decision "1" must be enough to reach the
        // approved state. That holds only if the saved main admin fills both the first approver
        // step and the admin step.
        SealApplyTestSupport.review(SealApplyTestSupport.tokenOf(user("李四").strPhone), next, "1");
        assertEquals(StampData.APPROVED, next.nState); // 李四 took the admin step too
    }

    @Test
    public void sealApproversWithTheJoinSwitchAndDepartmentApproversAreSaved() throws Exception {
        login(Store.SEED_PHONE);
        SetManagerListActivity seal = forSeal("setSealApprover", "JD20230002");
        RecyclerView list = seal.findViewById(R.id.rv_recyclerview);
        loaded(list);
        // With the seal-approver key the screen shows the approve-process row holding the join
        // checkbox.
        assertEquals(View.VISIBLE, seal.findViewById(R.id.rl_approve_process).getVisibility());
        clickRow(list, 2, R.id.ll_user_info);
        ((CheckBox) seal.findViewById(R.id.cb_approve_process)).setChecked(true);
        click(seal.tvTopBarMessage);
        Wait.until(seal::isFinishing);
        // Approvers are stored as user ids on the seal, and the checked box is stored as
        // strJoinapprove "1".
        assertEquals(List.of(user("王五").strUserid), SealSession.seal("JD20230002").approvers);
        assertEquals("1", SealSession.seal("JD20230002").strJoinapprove);

        // From the department's approval process in the managed address book.
        String finance = department("财务部").strDeptId;
        // The department case is keyed by department id through "strDepartmentkey" instead of a
        // seal, and still sends the main flag "1".
        Intent departIntent = new Intent().putExtra("key", "setDepartApprover").putExtra("strDepartmentkey", finance)
                .putExtra("strMainflag", "1");
        SetManagerListActivity depart = start(SetManagerListActivity.class, departIntent);
        list = depart.findViewById(R.id.rv_recyclerview);
        loaded(list);
        clickRow(list, 1, R.id.ll_user_info);
        click(depart.tvTopBarMessage);
        Wait.until(depart::isFinishing);
        // Department approvers are kept in the org data per department id, as a list of user ids.
        assertEquals(List.of(user("李四").strUserid), org().departApprovers.get(finance));
        // The same intent is started again, so the saved approver appearing pinned first shows
        // that it came back from the server.
        RecyclerView listed = start(SetManagerListActivity.class, departIntent).findViewById(R.id.rv_recyclerview);
        loaded(listed);
        assertTrue(rows(listed).get(0).equals("*李四"));
    }
}
