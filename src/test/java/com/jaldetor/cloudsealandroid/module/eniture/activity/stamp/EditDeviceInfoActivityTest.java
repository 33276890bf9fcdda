/*
 * Robolectric test for renaming a seal, starting from the device detail screen. The detail
 * activity is kept as a controller so it can be paused and resumed later. The edit activity is
 * built from the intent the detail started, saves a new name to the session's seal and finishes.
 * Resuming the detail afterwards must show the saved name.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.SEAL;
import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EditDeviceInfoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void renameFromTheDetailSavesTheNameAndTheDetailShowsItOnReturn() {
        SealSession.login();
        // The detail is opened in its "edit" mode with the listed seal serialized as "sealInfo".
        Intent intent = new Intent(app, SingleDeviceActivity.class).putExtra("key", "edit").putExtra("sealInfo", SealSession.listed(SEAL));
        ActivityController<SingleDeviceActivity> detail = Robolectric.buildActivity(SingleDeviceActivity.class, intent).setup();
        // Waiting for the IoT number confirms the detail has loaded before its name row is
        // clicked.
        Wait.until(() -> !text(detail.get(), R.id.tv_devices_iot_num).isEmpty());
        SealSession.click(detail.get().findViewById(R.id.rl_device_name));

        // Wait.started returns the intent the detail launched, so the edit screen gets the same
        // extras the app would pass.
        EditDeviceInfoActivity edit = Robolectric.buildActivity(EditDeviceInfoActivity.class, Wait.started(detail.get())).setup().get();
        EditText name = edit.findViewById(R.id.et_devices_name);
        assertEquals("合同专用章", name.getText().toString());
        name.setText("销售合同章");
        SealSession.click(edit.findViewById(R.id.tv_top_bar_message));
        // Finishing is the signal that the save reply was handled; the stored seal name is checked
        // only after that.
        Wait.until(edit::isFinishing);
        assertEquals("销售合同章", SealSession.seal(SEAL).strSealname);

        // The pause/resume cycle stands in for returning from the edit screen, and the detail is
        // expected to reload the name then.
        detail.pause().resume();
        Wait.until(() -> "销售合同章".equals(text(detail.get(), R.id.et_devices_name)));
    }
}
