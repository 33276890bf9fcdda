/*
 * Tests the e-seal record list with its tabs, paging and navigation. The test creates 21 company
 * records, 1 personal record and 1 record from another company in which the user is a company
 * signer. The company view shows a first page of 20 rows, then 22 after one load-more, and a short
 * page turns paging off. The finished tab holds only the other company's record, and tapping it
 * opens the detail screen with its serial number. The apply button and the menu item open their
 * screens. A second activity built after electric_state is set to 2 lists only the personal
 * record.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest;
import com.jaldetor.cloudsealandroid.module.electronicseal.fragment.record.ElectricAllRecordFragment;
import com.jaldetor.cloudsealandroid.module.electronicseal.fragment.record.ElectricFinishedRecordFragment;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.EsealData;
import com.jaldetor.stubserver.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest.rows;
import static com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ElectronicSealRecordActivityTest {

    /**
     * Returns the first fragment of the given type from the activity's fragment manager. It fails
     * the test if none has been added, so a missing tab is reported by its type.
     */
    private static <T extends Fragment> T fragment(ElectronicSealRecordActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not added");
    }

    @Test
    public void tabsListCompanyOrPersonalRecordsPageByPageAndRowOpensDetail() throws Exception {
        // State 1 makes the screen list company-identity records.
        Store.User me = EsealTest.login(1);
        Store.User other = EsealTest.otherAdmin("乙方科技有限公司", "李四", "13900139000");
        // 21 own company records plus the other company's record make 22 rows. That is one full
        // page of 20 and a short page of 2.
        for (int i = 0; i < 21; i++) {
            EsealTest.record(me, 1, "公司合同" + i, EsealData.SIGNING);
        }
        EsealTest.record(me, 2, "个人合同", EsealData.SIGNING);
        EsealData.Record theirs = EsealTest.record(other, 1, "乙方合同", EsealData.FINISHED);
        theirs.signers.add(EsealTest.party(me, 1));

        ElectronicSealRecordActivity a = Robolectric.buildActivity(ElectronicSealRecordActivity.class).setup().get();
        ElectricAllRecordFragment all = fragment(a, ElectricAllRecordFragment.class);
        RecyclerView allList = all.requireView().findViewById(R.id.rv_recyclerview);
        Wait.until(() -> rows(allList) == 20);
        // The other company's record, where the user signs for the company, is expected at the
        // top.
        assertEquals("乙方合同", text(EsealTest.row(allList, 0), R.id.tv_item_apply_title));

        SmartRefreshLayout refresh = all.requireView().findViewById(R.id.srl_refresh);
        // load-more is called directly on the fragment, not through a gesture.
        all.onLoadMore(refresh);
        Wait.until(() -> rows(allList) == 22);
        // A page of 2 is shorter than 20, so load-more must be switched off.
        assertFalse("a short page ends paging", refresh.isEnableLoadMore());

        ((LinearLayout) a.findViewById(R.id.ll_tab_record_state)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        // The fourth tab shows the finished records, and only the other company's record has
        // FINISHED status.
        RecyclerView finished = fragment(a, ElectricFinishedRecordFragment.class).requireView().findViewById(R.id.rv_recyclerview);
        Wait.until(() -> rows(finished) == 1);
        EsealTest.row(finished, 0).performClick();
        Intent detail = Wait.started(a);
        assertEquals(ElectronicSealRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the record's serial number in "serial_num".
        assertEquals(theirs.serialNum, detail.getStringExtra("serial_num"));

        a.findViewById(R.id.civApply).performClick();
        assertEquals(ApplyElectronicSealActivity.class.getName(), Wait.started(a).getComponent().getClassName());
        a.mToolbarHelper.getToolbarRightImage().performClick();
        EsealTest.clickInDialog("我的电子印章");
        assertEquals(MyElectronicSealActivity.class.getName(), Wait.started(a).getComponent().getClassName());

        // With state 2, a freshly built activity lists personal-identity records, and only one
        // exists.
        SPUtils.setInt(RuntimeEnvironment.getApplication(), "electric_state", 2);
        ElectronicSealRecordActivity personal = Robolectric.buildActivity(ElectronicSealRecordActivity.class).setup().get();
        RecyclerView mine = fragment(personal, ElectricAllRecordFragment.class).requireView().findViewById(R.id.rv_recyclerview);
        Wait.until(() -> rows(mine) == 1);
        assertEquals("个人合同", text(EsealTest.row(mine, 0), R.id.tv_item_apply_title));
    }
}
