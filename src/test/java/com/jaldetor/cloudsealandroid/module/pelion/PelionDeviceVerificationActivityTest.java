/*
 * Runs the SIM inspection screen against the stub server. For a SIM seeded in the PelionData area,
 * the result must turn to passed with all four step labels set and one detection recorded on the
 * SIM. For the id given in the second test, the result must leave the inspecting text and read
 * failed.
 */
package com.jaldetor.cloudsealandroid.module.pelion;

import android.content.Intent;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.agent.Agent;
import com.jaldetor.stubserver.PelionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PelionDeviceVerificationActivityTest {

    @Test
    public void inspectionOfTheSimPassesAllFourSteps() throws Exception {
        Agent.login();
        PelionData.Sim sim = HostApplication.server.area(PelionData.class).sims.values().iterator().next();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PelionDeviceVerificationActivity.class)
                .putExtra("pelion", sim.pelion);
        PelionDeviceVerificationActivity a = Robolectric.buildActivity(PelionDeviceVerificationActivity.class, intent).setup().get();
        // Waiting on the result text first means the four step labels are read after the
        // inspection has finished.
        Wait.until(() -> "检测通过".equals(text(a, R.id.tv_verification_result)));
        assertEquals("已加载", text(a, R.id.tv_verification_state1));
        assertEquals("已加密", text(a, R.id.tv_verification_state2));
        assertEquals("已监管", text(a, R.id.tv_verification_state3));
        assertEquals("已验证", text(a, R.id.tv_verification_state4));
        // The SIM object is the store's own, so its detections list shows that the inspection was
        // recorded exactly once.
        assertEquals(1, sim.detections.size());
    }

    @Test
    public void inspectionOfAnUnknownSimFails() throws Exception {
        Agent.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PelionDeviceVerificationActivity.class)
                .putExtra("pelion", "0172f3a9c1d24e0a8b5c6d7e8f909999");
        PelionDeviceVerificationActivity a = Robolectric.buildActivity(PelionDeviceVerificationActivity.class, intent).setup().get();
        // The wait is for any change from the inspecting text, not for the failed text. A wrong
        // outcome then fails the assert below instead of timing out.
        Wait.until(() -> !a.getString(R.string.inspecting).equals(text(a, R.id.tv_verification_result)));
        assertEquals("检测未通过", text(a, R.id.tv_verification_result));
    }

    private static String text(PelionDeviceVerificationActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
