/*
 * Robolectric test for the new renewal list, where each seal row has two price views that toggle
 * ticks. The total text must sum the ticked prices, and ticks made while the list is filtered by
 * the search box must survive clearing the search. Confirming must start the recharge screen with
 * both seals and their left and right tick flags.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.RechargeActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewRechargeStampListActivityTest {

    /**
     * Finds the row by seal name and clicks one of its price views, which toggles that price's
     * tick.
     */
    private static void tick(RecyclerView list, String seal, int price) {
        SealSession.click(SealSession.row(list, seal).findViewById(price));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void totalAddsTheTickedPricesAndKeepsTicksMadeWhileSearching() {
        SealSession.login();
        NewRechargeStampListActivity a = Robolectric.buildActivity(NewRechargeStampListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        Wait.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);

        tick(list, "合同专用章", R.id.tv_old_price1);
        // One ticked price gives a total of 600.
        assertEquals("¥ 600", SealSession.text(a, R.id.tv_choosed_count));
        EditText search = a.findViewById(R.id.et_search);
        search.setText("财务");
        tick(list, "财务专用章", R.id.tv_old_price1);
        tick(list, "财务专用章", R.id.tv_old_price);
        // With the search on, the total shown is 700, so the filtered seal's two prices sum to 700
        // and the earlier pick is not counted.
        assertEquals("¥ 700", SealSession.text(a, R.id.tv_choosed_count));
        search.setText("");
        // Clearing the search brings back the first seal's 600, for 600 + 700 = 1300, so no tick
        // was lost while filtering.
        assertEquals("¥ 1300", SealSession.text(a, R.id.tv_choosed_count));

        SealSession.click(a.findViewById(R.id.ll_choose_devices));
        Intent next = Wait.started(a);
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        List<SealInfoBean> picked = (List<SealInfoBean>) next.getSerializableExtra("sealInfo");
        assertEquals(2, picked.size());
        // Only tv_old_price1 was ticked on the first seal, which shows up as the left flag alone.
        assertTrue(picked.get(0).isCheckedLeft);
        assertFalse(picked.get(0).isCheckedRight);
        assertTrue(picked.get(1).isCheckedLeft && picked.get(1).isCheckedRight);
    }
}
