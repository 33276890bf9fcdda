/*
 * Walks the product activation flow from start to submission. The form launches the product
 * chooser, the test builds that chooser from the launch intent, checks all devices and hands the
 * result back. It then attaches a voucher image and submits. The stub server's first recorded
 * order is compared with the next screen, which must list both devices and the uploaded voucher.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.stubserver.AgentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.jaldetor.cloudsealandroid.module.agent.Agent.click;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.data;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.login;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.media;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.pick;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductActivationActivityTest {

    @Test
    public void chosenDevicesAndVoucherAreUploadedAndSubmittedForActivation() throws Exception {
        login();
        ProductActivationActivity form = Robolectric.buildActivity(ProductActivationActivity.class).setup().get();
        click(form.findViewById(R.id.llAddActivatingProduct));
        // Robolectric does not run started activities, so the launch intent is taken and the
        // chooser is built from it by hand.
        Intent choose = Wait.started(form);
        // The "key" extra tells the chooser which flow opened it.
        assertEquals("activation", choose.getStringExtra("key"));
        ChooseProductActivity chooser = Robolectric.buildActivity(ChooseProductActivity.class, choose).setup().get();
        RecyclerView devices = chooser.findViewById(R.id.rvRecyclerview);
        // The chooser loads its devices asynchronously; this agent's stub data yields two rows.
        Wait.until(() -> devices.getAdapter().getItemCount() == 2);
        click(chooser.findViewById(R.id.rlCheckAll));
        click(chooser.findViewById(R.id.tvSubmit));
        // Feeds the chooser's result back to the form as the answer to the launch intent, which
        // the form needs before it can list the devices.
        result(form, choose, chooser);
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.rvActivatingProduct)).getAdapter().getItemCount());

        pick(form, form.findViewById(R.id.rvPaymentVoucher), media("voucher.jpg"));
        // Submitting uploads the voucher, so the test waits for the application's storage client
        // to exist first.
        Wait.until(() -> MyApplication.getOSSClient() != null);
        click(form.findViewById(R.id.tvSubmit));

        Intent submitted = Wait.started(form);
        assertEquals(ProductActivationSubmittedActivity.class.getName(), submitted.getComponent().getClassName());
        // On success the form finishes itself, leaving the submitted screen on top.
        assertTrue(form.isFinishing());
        AgentData.Order order = data().orders.get(0);
        assertEquals("0", order.type);
        assertEquals(Arrays.asList("JD30000001", "JD40000002"), Arrays.asList(order.devices.get(0).deviceid, order.devices.get(1).deviceid));
        // The submitted screen receives the same uploaded image URLs the server recorded.
        assertEquals(submitted.getStringArrayListExtra("urlList"), Arrays.asList(order.images.get(0).url));
        ProductActivationSubmittedActivity shown = Robolectric.buildActivity(ProductActivationSubmittedActivity.class, submitted).setup().get();
        assertEquals(2, ((RecyclerView) shown.findViewById(R.id.rvActivatingProduct)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) shown.findViewById(R.id.rvPaymentVoucher)).getAdapter().getItemCount());
    }
}
