/*
 * Robolectric tests of the device detail screen for the seeded seal SEAL. They cover showing the
 * server's detail, switches and the mode sheet, confirmed commands, unbinding with an SMS code,
 * and the rows that open other screens. open() logs in and starts SingleDeviceActivity as the seal
 * list would. It then waits until the detail is shown and no request tagged with the screen's
 * fragment is pending. Later steps also wait on answered(), so the refresh set off by one action
 * finishes before the next action starts.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.devices;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.SetManagerListActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.*;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.stubserver.SealData;
import com.jaldetor.stubserver.Store;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;

import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.SEAL;
import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.click;
import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.tap;
import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImproveDeviceInfoFragmentTest {
    /**
     * Used only to resolve the string resources that the expected texts are compared with.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the device detail the way a tap in the seal list does and waits for /sealdetail/. */
    private SingleDeviceActivity open() {
        SealSession.login();
        // The extras mirror a tap in the seal list: the key "edit" and the seal as the server
        // lists it.
        Intent intent = new Intent(app, SingleDeviceActivity.class).putExtra("key", "edit").putExtra("sealInfo", SealSession.listed(SEAL));
        SingleDeviceActivity activity = Robolectric.buildActivity(SingleDeviceActivity.class, intent).setup().get();
        // A filled IoT number alone is not enough, because other detail requests may still be in
        // flight; the wait also requires that no call from the fragment is outstanding.
        Wait.until(() -> !text(activity, R.id.tv_devices_iot_num).isEmpty() && answered(activity));
        return activity;
    }

    /** No request of the detail screen (tagged with its fragment) is still waiting for its reply. */
    private static boolean answered(SingleDeviceActivity a) {
        // The fragment instance is the request tag, which lets the loop below pick out only the
        // calls this screen issued.
        Object fragment = a.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The dispatcher belongs to the OkHttpUtils client, so it sees the calls made through that
        // shared client.
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Queued calls count as well as running ones, since a queued call has not been answered
        // either.
        for (List<Call> list : Arrays.asList(calls.runningCalls(), calls.queuedCalls())) {
            for (Call c : list) {
                // This is a reference comparison: only a request tagged with this exact fragment
                // instance keeps the screen unanswered.
                if (c.request().tag() == fragment) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Collects the nType of each command the seal has received, in the order the data list holds
     * them.
     */
    private static List<String> commandTypes() {
        List<String> types = new ArrayList<>();
        for (SealData.Command c : SealSession.data().commands) {
            types.add(c.nType);
        }
        return types;
    }

    @Test
    public void detailShowsTheSealAsTheServerReportsIt() {
        SingleDeviceActivity a = open();
        // The expected values are the seeded seal's data as the server reports it.
        assertEquals("89860412345678900001", text(a, R.id.tv_devices_iot_num));
        assertEquals("合同专用章", text(a, R.id.et_devices_name));
        assertEquals(app.getString(R.string.mode_monitor), text(a, R.id.tv_device_pattern));
        assertEquals("25", text(a, R.id.tv_lock_times));
        assertEquals(Store.SEED_USER_NAME, text(a, R.id.tv_set_manager));
        assertTrue(text(a, R.id.tv_firmware_version).contains("V2.1.0"));
        assertEquals(app.getString(R.string.click_update), text(a, R.id.tv_version_introduce));
        assertTrue(((CheckBox) a.findViewById(R.id.cb_low_battery)).isChecked());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_module_update).getVisibility());
    }

    @Test
    public void aSwitchUpdatesTheSealAndTheModeSheetChangesItsMode() {
        SingleDeviceActivity a = open();
        // The toast count is taken before the click, so each reply can be detected as exactly one
        // more toast.
        int toasts = ShadowToast.shownToastCount();
        click(a.findViewById(R.id.cb_seal_using));
        // the reply and the detail it refreshes, before the next setting
        Wait.until(() -> ShadowToast.shownToastCount() == toasts + 1 && answered(a));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Only the alarm flag changed to "0"; bPowerwarn is still true, as it was in the seeded
        // detail.
        assertEquals("0", SealSession.seal(SEAL).nSealwarn);
        assertTrue(SealSession.seal(SEAL).bPowerwarn);

        click(a.findViewById(R.id.rl_devices_pattern));
        tap(app.getString(R.string.mode_accredit));
        // The mode change is the second toast since the count was taken.
        Wait.until(() -> ShadowToast.shownToastCount() == toasts + 2 && answered(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_applyer_control).getVisibility());
        // Accredit mode stores nUsagetype "1" and strNoNetingWorking "0" on the server's seal, and
        // the detail shows the applicant control row.
        assertEquals("1", SealSession.seal(SEAL).nUsagetype);
        assertEquals("0", SealSession.seal(SEAL).strNoNetingWorking);
        assertEquals(app.getString(R.string.mode_accredit), text(a, R.id.tv_device_pattern));
    }

    @Test
    public void confirmedCommandsReachTheSealAndTheDetailRefreshes() {
        SingleDeviceActivity a = open();
        click(a.findViewById(R.id.rl_firmware_update));
        tap(app.getString(R.string.ensure));
        // The command's effect appears on a later detail refresh, so the check polls through
        // SealSession.untilLater rather than Wait.until.
        SealSession.untilLater(() -> app.getString(R.string.been_newest).equals(text(a, R.id.tv_version_introduce)));
        assertEquals(app.getString(R.string.order_send_success), ShadowToast.getTextOfLatestToast());
        // The refreshed detail reports firmware V2.2.0 instead of the seeded V2.1.0.
        assertTrue(text(a, R.id.tv_firmware_version).contains("V2.2.0"));

        // once the refreshed detail reports the seal powered off, a command is refused before it is sent
        click(a.findViewById(R.id.rl_power_off));
        tap(app.getString(R.string.ensure));
        // Each poll clicks the USB row again, so the check succeeds on the first click made after
        // the refreshed detail reports the seal as powered off.
        SealSession.untilLater(() -> {
            click(a.findViewById(R.id.rl_open_usb));
            return SealSession.dialogWith(app.getString(R.string.power_off_notice)) != null;
        });
        // Exactly two commands reached the seal, the firmware update and then the power off; no
        // USB command was sent.
        assertEquals(Arrays.asList("12", "7"), commandTypes());
    }

    @Test
    public void unbindAsksForTheCodeAgainAfterAWrongOneAndClosesWithTheRightOne() {
        SingleDeviceActivity a = open();
        click(a.findViewById(R.id.tv_remove_devices));
        // The main looper is idled for six seconds so that delayed main-thread work runs before
        // the confirm button is tapped.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        tap(app.getString(R.string.ensure));
        // The test needs both the code dialog and an SMS code issued for the seeded phone, because
        // the right code is read from the server's store below.
        Wait.until(() -> SealSession.dialogWith(app.getString(R.string.unbind_eniture)) != null
                && HostApplication.server.store().smsCodes.containsKey(Store.SEED_PHONE));
        Dialog codeDialog = SealSession.dialogWith(app.getString(R.string.unbind_eniture));
        ((EditText) codeDialog.findViewById(R.id.et_input_code)).setText("wrong");
        tap(app.getString(R.string.ensure));
        // A wrong code gives a toast and leaves the same dialog open for another try.
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) && codeDialog.isShowing());

        ((EditText) codeDialog.findViewById(R.id.et_input_code)).setText(HostApplication.server.store().smsCodes.get(Store.SEED_PHONE));
        tap(app.getString(R.string.ensure));
        // The correct code unbinds the seal and finishes the detail screen.
        Wait.until(a::isFinishing);
        assertNull(SealSession.seal(SEAL));
        // Unbinding removes the seal from the company's seals and puts it back into stock.
        assertTrue(SealSession.data().stock.containsKey(SEAL));
    }

    /** The started screen is the class, for the detail's seal; returns its intent. */
    private static Intent opened(SingleDeviceActivity a, Class<?> screen) {
        // Takes the intent the detail started for the row just clicked.
        Intent started = Wait.started(a);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Every row passes the detail's seal under the extra "seal".
        assertEquals(SEAL, ((SealInfoBean) started.getSerializableExtra("seal")).strSealid);
        return started;
    }

    @Test
    public void rowsOpenTheSealsOtherScreens() {
        SingleDeviceActivity a = open();
        click(a.findViewById(R.id.rl_set_manager));
        Intent admins = opened(a, SetManagerListActivity.class);
        // The admin list uses the key "setAdmin" with strMainflag "1"; the approver row below
        // opens the same list screen with a different key.
        assertEquals("setAdmin", admins.getStringExtra("key"));
        assertEquals("1", admins.getStringExtra("strMainflag"));
        click(a.findViewById(R.id.rl_set_approver));
        assertEquals("setSealApprover", opened(a, SetManagerListActivity.class).getStringExtra("key"));
        click(a.findViewById(R.id.rl_lock_times));
        opened(a, LockStateActivity.class);
        click(a.findViewById(R.id.rl_location));
        opened(a, SealManagerActivity.class);
        click(a.findViewById(R.id.rl_device_name));
        opened(a, EditDeviceInfoActivity.class);
        click(a.tvTopBarMessage);
        // The top-bar message opens the change form with the seal's operateType set to "edit".
        assertEquals("edit", ((SealInfoBean) opened(a, ChangeStampDetailActivity.class).getSerializableExtra("seal")).operateType);
    }
}
