/*
 * Robolectric tests for the lock screen opened with a listed seal, with each test logging in
 * through SealSession first. The open helper starts the activity, keeps its RecyclerView and waits
 * until the header's lock-times text is filled, which shows the seal's state has been read. The
 * first test then clicks the lock button and checks the button label, the seal's stored lock
 * state, the queued command, the times text and the newest record row. The second test checks that
 * the lock is refused for two seal states and that no command is queued.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.SEAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangeStampDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private RecyclerView list;

    /** Opens the lock screen the way the seal list ("open_lock") does; returns its header once the state is read. */
    private View open(String id) {
        Intent intent = new Intent(app, ChangeStampDetailActivity.class).putExtra("seal", SealSession.listed(id));
        ChangeStampDetailActivity activity = Robolectric.buildActivity(ChangeStampDetailActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.rv_recyclerview);
        View header = SealSession.child(list, 0);
        // The header row is fetched before the wait, so the lambda reads the same view object that
        // later assertions and the click use.
        Wait.until(() -> text(header, R.id.tv_operate_lock_times).length() > 0);
        return header;
    }

    private static String text(View header, int id) {
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    @Test
    public void theButtonOpensTheSealWaitsForTheNewStateAndListsTheRecord() {
        SealSession.login();
        View header = open(SEAL);
        assertEquals(app.getString(R.string.close_eniture_lock), text(header, R.id.tv_operate_lock));
        SealSession.click(header.findViewById(R.id.tv_operate_lock));

        // The label changes only after the new state comes back, so a plain wait is not used here;
        // untilLater lets deferred work run while polling.
        SealSession.untilLater(() -> app.getString(R.string.open_eniture_lock).equals(text(header, R.id.tv_operate_lock)));
        assertEquals("0", SealSession.seal(SEAL).nLockState);
        assertEquals("5", SealSession.data().commands.get(0).nType);
        assertEquals(String.format(app.getString(R.string.install_eniture_times), "26"), text(header, R.id.tv_operate_lock_times));
        // The expected count is the header at position 0 plus eleven further rows, and the
        // assertions below read the newest record directly under the header at position 1.
        Wait.until(() -> list.getAdapter().getItemCount() == 1 + 10 + 1);
        View newest = SealSession.child(list, 1);
        assertEquals(app.getString(R.string.open_lock), text(newest, R.id.tv_monitor_location));
        assertEquals("张三", text(newest, R.id.tv_monitor_user));
    }

    @Test
    public void theLockIsRefusedWhenTheSealIsOffOrLowOnPower() {
        SealSession.login();
        // Changing the session's seal before open means the screen reads this running state, and
        // the expected toast is the power-off notice.
        SealSession.seal(SEAL).nRunningstate = "4";
        SealSession.click(open(SEAL).findViewById(R.id.tv_operate_lock));
        Wait.until(() -> app.getString(R.string.install_power_off_notice).equals(ShadowToast.getTextOfLatestToast()));

        // The second seeded seal is expected to trip the low-battery check instead, without any
        // state change made here.
        SealSession.click(open("JD20230002").findViewById(R.id.tv_operate_lock));
        Wait.until(() -> app.getString(R.string.intall_low_battery_notice).equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused click may reach the server, so the command list stays empty after both
        // attempts.
        assertTrue(SealSession.data().commands.isEmpty());
    }
}
