/*
 * Checks the payment account screen against the logged-in agent's stub data. The company name must
 * show the payee name, and the container and three account blocks must be visible. Tapping one
 * account image must open the image preview carrying just that image.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity;
import com.jaldetor.stubserver.AgentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.jaldetor.cloudsealandroid.module.agent.Agent.click;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.data;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.login;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PaymentAccountActivityTest {

    @Test
    public void showsPayeeAndItsThreeAccountsAndATapPreviewsOne() throws Exception {
        login();
        AgentData payee = data();
        PaymentAccountActivity screen = Robolectric.buildActivity(PaymentAccountActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.tvCompanyName);
        // The name arrives from an asynchronous request, so the test polls until the view matches
        // instead of asserting right after setup.
        Wait.until(() -> payee.payeeName.equals(name.getText().toString()));
        for (int id : new int[]{R.id.llPaymentContainer, R.id.llZFB, R.id.llWX, R.id.llCorporateAccount}) {
            // The view's resource entry name is the assertion message, so a failure names the
            // block that was hidden.
            assertEquals(screen.getResources().getResourceEntryName(id), View.VISIBLE, screen.findViewById(id).getVisibility());
        }

        click(screen.findViewById(R.id.ivWX));
        Intent preview = Wait.started(screen);
        assertEquals(PreviewUsingImgActivity.class.getName(), preview.getComponent().getClassName());
        // The extra must be a list holding only the payee's wxpay value; any extra entry or other
        // value fails the equality.
        assertEquals(Collections.singletonList(payee.wxpay), preview.getStringArrayListExtra("imageList"));
    }
}
