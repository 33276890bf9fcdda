/*
 * Tests product renewal. The form opens the renewal chooser, and the test selects both devices and
 * gives each its own duration. It returns the choice to the form and checks the second row's
 * duration. It then attaches a transfer voucher and submits. The stub server's recorded order must
 * be of type "2" and carry each device's month count in the chosen order.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.stubserver.AgentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jaldetor.cloudsealandroid.module.agent.Agent.choose;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.click;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.data;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.login;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.media;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.pick;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.result;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.row;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProductRenewalActivityTest {

    @Test
    public void devicesWithTheirMonthsAndAVoucherArePaidForRenewal() throws Exception {
        login();
        ProductRenewalActivity form = Robolectric.buildActivity(ProductRenewalActivity.class).setup().get();
        click(form.findViewById(R.id.llAddRenewalProduct));
        Intent choose = Wait.started(form);
        ChooseProductRenewalActivity chooser = Robolectric.buildActivity(ChooseProductRenewalActivity.class, choose).setup().get();
        RecyclerView devices = chooser.findViewById(R.id.rvRecyclerview);
        Wait.until(() -> devices.getAdapter().getItemCount() == 2);
        // Index i of this array is the duration for row i: row 0 gets 12 months and row 1 gets 6.
        String[] months = {"12 个月", "6 个月"};
        for (int i = 0; i < 2; i++) {
            // A row is selected first; its duration button is then clicked and the label picked
            // from the choice it opens.
            click(row(devices, i));
            click(row(devices, i).findViewById(R.id.llChooseDuration));
            choose(months[i]);
        }
        click(chooser.findViewById(R.id.tvSubmit));
        result(form, choose, chooser);
        RecyclerView chosen = form.findViewById(R.id.rvRenewalProduct);
        // Row 1 still shows "6 个月" after the round trip, so durations survive the return to the
        // form.
        assertEquals("6 个月", ((TextView) row(chosen, 1).findViewById(R.id.tvProductTime)).getText().toString());

        pick(form, form.findViewById(R.id.rvPaymentVoucher), media("transfer.jpg"));
        // Submitting uploads the voucher, so the test waits on the application's storage client
        // first.
        Wait.until(() -> MyApplication.getOSSClient() != null);
        click(form.findViewById(R.id.tvSubmit));

        Intent submitted = Wait.started(form);
        assertEquals(ProductRenewalSubmittedActivity.class.getName(), submitted.getComponent().getClassName());
        AgentData.Order order = data().orders.get(0);
        assertEquals("2", order.type);
        // The stored count is the number from the label: "12 个月" becomes "12" and "6 个月" becomes
        // "6", in row order.
        assertEquals("12", order.devices.get(0).num);
        assertEquals("6", order.devices.get(1).num);
        assertEquals(submitted.getStringArrayListExtra("urlList").get(0), order.images.get(0).url);
    }
}
