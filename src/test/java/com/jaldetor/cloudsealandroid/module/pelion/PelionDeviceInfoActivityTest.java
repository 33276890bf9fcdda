/*
 * Opens PelionDeviceInfoActivity for SIMs held in the stub server's PelionData area and checks
 * what it renders. The checks cover the as-of date, traffic used in megabytes with two decimals,
 * the seal id, a masked SIM id, the status and the activation and deadline dates. Store times are
 * in seconds, so they are multiplied by 1000 before being formatted as the screen's expected text.
 */
package com.jaldetor.cloudsealandroid.module.pelion;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.agent.Agent;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.stubserver.PelionData;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PelionDeviceInfoActivityTest {

    @Test
    public void showsStatusDatesAndTrafficOfTheSim() throws Exception {
        Agent.login();
        PelionData.Sim sim = HostApplication.server.area(PelionData.class).sims.values().iterator().next();
        PelionDeviceInfoActivity a = open(sim.pelion);
        assertEquals("截至" + MeUtils.getDateNohourChinese(System.currentTimeMillis()), text(a, R.id.tv_pelion_date));
        assertEquals(String.format("已使用：%.2fMB", sim.pelion_flow), text(a, R.id.tv_pelion_traffic));
        assertEquals(sim.strSealid, text(a, R.id.tv_device_id));
        // The seeded id keeps its first five and last five characters with *** between. A
        // 20-character id therefore shows as 13 characters. The next test shows a five-character
        // id left whole.
        assertEquals(sim.pelion.substring(0, 5) + "***" + sim.pelion.substring(sim.pelion.length() - 5),
                text(a, R.id.tv_pelion_device_id));
        assertEquals("已激活", text(a, R.id.tv_iccid_status));
        assertEquals(MeUtils.getDateNohourChinese(sim.activate_time * 1000), text(a, R.id.tv_iccid_activate_time));
        assertEquals(MeUtils.getDateNohourChinese(sim.deadline_time * 1000), text(a, R.id.tv_iccid_deadline_time));
    }

    @Test
    public void shortIdIsShownWholeAndEndedServiceAsArrears() throws Exception {
        Agent.login();
        long now = Store.now();
        // The times passed are 400 days before now, one day before now, and now. The test expects
        // this SIM's status to read as in arrears.
        HostApplication.server.area(PelionData.class).add("P1234", "JD20230002", now - 400 * 86400L, now - 86400, now, 1);
        PelionDeviceInfoActivity a = open("P1234");
        assertEquals("P1234", text(a, R.id.tv_pelion_device_id));
        assertEquals("已欠费", text(a, R.id.tv_iccid_status));
    }

    /** Opens the detail with the pelion extra and waits for the reply. */
    private static PelionDeviceInfoActivity open(String pelion) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PelionDeviceInfoActivity.class).putExtra("pelion", pelion);
        PelionDeviceInfoActivity a = Robolectric.buildActivity(PelionDeviceInfoActivity.class, intent).setup().get();
        // Fields are read only after the detail block is visible.
        Wait.until(() -> a.findViewById(R.id.ll_pelion_detail_info).getVisibility() == View.VISIBLE);
        return a;
    }

    private static String text(PelionDeviceInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
