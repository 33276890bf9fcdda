/*
 * Checks that each of the three rows of OnlinePayActivity starts its own screen: the renewal list,
 * the order list and the invoice info.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.NewRechargeStampListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OnlinePayActivityTest {

    @Test
    public void rowsOpenRenewalOrdersAndInvoice() {
        OnlinePayActivity a = Robolectric.buildActivity(OnlinePayActivity.class).setup().get();
        assertEquals("在线支付", SealSession.text(a, R.id.tv_top_bar_text));
        // rows and opened are parallel arrays: the row at index i must start the class at the same
        // index, read from the intent Wait.started takes from the activity.
        int[] rows = {R.id.rl_pay_onlne, R.id.rl_my_order, R.id.rl_bill_info};
        Class<?>[] opened = {NewRechargeStampListActivity.class, MyOrderListActivity.class, BillInfoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            SealSession.click(a.findViewById(rows[i]));
            assertEquals(opened[i].getName(), Wait.started(a).getComponent().getClassName());
        }
    }
}
