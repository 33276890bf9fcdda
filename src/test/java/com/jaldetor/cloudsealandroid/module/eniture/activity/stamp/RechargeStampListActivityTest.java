/*
 * Robolectric tests for the seal renewal list and its hand-off to the recharge screen. open() logs
 * in and waits for two seals, and helper lookups find rows by seal name. The tests cover
 * select-all skipping a locked seal, search filtering, the intent sent on confirm and the price
 * the recharge screen shows. They also check that picks are dropped by a refresh and kept across a
 * search.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.RechargeActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.stubserver.PayData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RechargeStampListActivityTest {

    /**
     * Logs in first so the list request is authorised, then waits until both seeded seals are in
     * the adapter.
     */
    private static RechargeStampListActivity open() {
        SealSession.login();
        RechargeStampListActivity a = Robolectric.buildActivity(RechargeStampListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        Wait.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        return a;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsSealsSearchesSelectsAllButLockedAndConfirms() {
        // Hiding payment for JD20230002 before opening makes that seal's row show the
        // contact-provider notice and makes it lockedfor selection.
        HostApplication.server.area(PayData.class).price("JD20230002").hiddenPay = "1";
        RechargeStampListActivity a = open();
        RecyclerView list = a.findViewById(R.id.rv_list);
        assertEquals("请联系服务商续费", text(SealSession.row(list, "财务专用章"), R.id.tv_recharge_introduce));
        assertEquals("¥600", text(SealSession.row(list, "合同专用章"), R.id.tv_new_price));

        // The top bar action selects all, but the count is 1 because the locked seal is skipped.
        SealSession.click(a.tvTopBarMessage); // select all
        assertEquals("1", SealSession.text(a, R.id.tv_choosed_count));
        // Clicking the locked row directly must leave its checkbox unticked, too.
        SealSession.click(SealSession.row(list, "财务专用章")); // locked
        assertFalse(((CheckBox) SealSession.row(list, "财务专用章").findViewById(R.id.cb_check)).isChecked());

        ((EditText) a.findViewById(R.id.et_search)).setText("合同");
        // The search narrows the visible count to one row, while the pick made before the search
        // stays selected.
        assertEquals("1", SealSession.text(a, R.id.tv_all_count));
        SealSession.click(a.findViewById(R.id.ll_choose_devices));
        Intent next = Wait.started(a);
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        List<SealInfoBean> picked = (List<SealInfoBean>) next.getSerializableExtra("sealInfo");
        assertEquals(1, picked.size());
        assertEquals("JD20230001", picked.get(0).strSealid);
        // The original price passed on is 800, while the recharge screen below shows 600.00, the
        // renewal price listed on the row.
        assertEquals("800", next.getStringExtra("originalPrice"));
        RechargeActivity pay = Robolectric.buildActivity(RechargeActivity.class, next).setup().get();
        assertEquals("600.00", SealSession.text(pay, R.id.tv_pay_money)); // priced as the device renewal shown
    }

    @Test
    public void aRefreshDropsThePicksTheRowsNoLongerShow() {
        RechargeStampListActivity a = open();
        RecyclerView list = a.findViewById(R.id.rv_list);
        SealSession.click(SealSession.row(list, "合同专用章"));
        assertEquals("1", SealSession.text(a, R.id.tv_choosed_count));
        // The data list object is kept so the wait can compare identity; a refresh is expected to
        // swap in a new list.
        Object before = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        a.onRefresh((SmartRefreshLayout) a.findViewById(R.id.srl_refresh));
        Wait.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData() != before);
        // The picked row is not among the new rows, so the count drops to zero.
        assertEquals("0", SealSession.text(a, R.id.tv_choosed_count));
        SealSession.click(a.findViewById(R.id.ll_choose_devices));
        assertEquals("请选择续费设备", ShadowToast.getTextOfLatestToast());
        // With nothing picked, confirming only shows the toast and starts no activity.
        assertNull(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void selectAllInASearchKeepsAnEarlierPickOutsideIt() {
        RechargeStampListActivity a = open();
        RecyclerView list = a.findViewById(R.id.rv_list);
        // This pick is made before searching, so its row is hidden by the "合同" filter.
        SealSession.click(SealSession.row(list, "财务专用章"));
        EditText search = a.findViewById(R.id.et_search);
        search.setText("合同");
        SealSession.click(a.tvTopBarMessage); // select all in the results
        search.setText("");
        // Select-all acts only on the search results, adding one, and the hidden earlier pick
        // still counts, giving 2.
        assertEquals("2", SealSession.text(a, R.id.tv_choosed_count)); // the earlier pick still counts
        SealSession.click(a.findViewById(R.id.ll_choose_devices));
        List<SealInfoBean> picked = (List<SealInfoBean>) Wait.started(a).getSerializableExtra("sealInfo");
        assertEquals(2, picked.size());
    }
}
