/*
 * Robolectric tests for binding a seal by scanning a code. The scanner activity decodes the code
 * and starts the device screen, which binds the seal with the server. The first test then checks
 * the detail view and applies for the new seal. The second test covers a code that cannot be
 * parsed and a manual bind that the server refuses. Each test logs in through SealSession before
 * opening any screen.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.devices;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.QRCodeActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SingleDeviceActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.platform.UserStampApplyWoYunActivity;
import com.jaldetor.stubserver.StampData;
import com.jaldetor.stubserver.Store;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindingDeviceFragmentTest {
    /**
     * Application context, used only to resolve the string resources that the expected texts are
     * compared with.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the scanner, hands it a code and opens the screen it forwards to. */
    private static SingleDeviceActivity scan(String code) {
        // Setting up the scanner creates its CaptureFragment in fl_my_container, so handleDecode
        // can be fed a code directly without any camera.
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        ((CaptureFragment) qr.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).handleDecode(code);
        // Wait.started(qr) yields the intent the scanner started after decoding, so the returned
        // screen receives exactly what the scanner forwarded.
        return Robolectric.buildActivity(SingleDeviceActivity.class, Wait.started(qr)).setup().get();
    }

    @Test
    public void scannedCodeBindsTheSealNextShowsItsDetailAndItCanBeAppliedFor() {
        SealSession.login();
        // The code holds the IoT card number 89860412345678900003 followed by the seal id
        // JD20230003; the asserts below read both back from the detail fields.
        SingleDeviceActivity single = scan("89860412345678900003jaldetorJD20230003");
        // Binding completes only after a server reply, so the test waits for the success dialog
        // before reading the store.
        Wait.until(() -> SealSession.dialogWith(app.getString(R.string.bind_success)) != null);
        assertNotNull(SealSession.seal("JD20230003"));

        SealSession.tap(app.getString(R.string.next_step));
        // The detail fields fill only after the next step loads the seal, so the test polls for
        // the IoT number.
        Wait.until(() -> "89860412345678900003".equals(SealSession.text(single, R.id.tv_devices_iot_num)));
        assertEquals("JD20230003", SealSession.text(single, R.id.tv_devices_id));
        assertEquals(app.getString(R.string.device_info), SealSession.text(single, R.id.tv_top_bar_text));

        // The apply form is built fresh rather than started from the detail, which checks that the
        // bound seal is offered to any application.
        UserStampApplyWoYunActivity apply = Robolectric.buildActivity(UserStampApplyWoYunActivity.class).setup().get();
        pickSeal(apply, R.id.rl_choose_seal, "JD20230003"); // a new seal is named by its id
        assertNotNull(findText(adminTile(apply).getWindow().getDecorView(), Store.SEED_USER_NAME)); // the binder
        ((EditText) apply.findViewById(R.id.et_devices_use_count)).setText("1");
        ((EditText) apply.findViewById(R.id.et_use_file_name)).setText("租赁合同");
        pickTimes(apply, Calendar.DAY_OF_MONTH, 1);
        click(apply.findViewById(R.id.tv_apply_submit));
        // Waiting for the form to finish lets the submit round trip complete before the store is
        // read.
        Wait.until(apply::isFinishing);
        // This test creates only one application, so the first value in the applications map is
        // the one just submitted.
        StampData.Application applied = stamps().applications.values().iterator().next();
        assertEquals("JD20230003", applied.strSealid);
        assertEquals("1", applied.steps.get(0).strAdminflag);
    }

    @Test
    public void aFailedScanAndARefusedBindSaySo() {
        SealSession.login();
        // An empty code fails to parse, but the scanner still starts the device screen, and its
        // manual fields are used next.
        SingleDeviceActivity single = scan("");
        assertEquals(app.getString(R.string.analyze_failed), ShadowToast.getTextOfLatestToast());

        ((EditText) single.findViewById(R.id.et_things_num)).setText("89860412345678909999");
        ((EditText) single.findViewById(R.id.et_product_id)).setText("JD20230004");
        // The typed IoT number does not belong to this product id, so the bind is refused with the
        // mismatch dialog awaited below.
        SealSession.click(single.findViewById(R.id.tv_activate_bind));
        Wait.until(() -> SealSession.dialogWith("物联网卡号与产品ID不匹配") != null);
        // After the refusal, the seal is still in the unbound stock, so the failed bind took
        // nothing out of it.
        assertTrue(SealSession.data().stock.containsKey("JD20230004"));
    }
}
