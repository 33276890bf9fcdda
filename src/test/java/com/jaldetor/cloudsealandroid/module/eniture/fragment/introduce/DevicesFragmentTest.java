/*
 * Robolectric tests of the company seal list in two places. In IntroduceDetailActivity with the
 * key "devices", a tap opens the device detail. In StampListActivity with the key "apply", a tap
 * returns the seal as the activity's result. openDevices() logs in, opens the list and waits until
 * both seeded seals are shown. The third test clears the server's sessions and checks that a
 * failed refresh leaves the shown rows usable.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.IntroduceDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SingleDeviceActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.StampListActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DevicesFragmentTest {

    @Test
    public void devicesListsTheCompanySealsFiltersLocallyAndATapOpensTheDetail() {
        IntroduceDetailActivity activity = openDevices();
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview);
        // The adapter is read directly, so the checks below see the filtered data rather than the
        // laid-out rows.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();

        ((EditText) activity.findViewById(R.id.et_search)).setText("财务");
        // Filtering happens locally on typing, so the single match is there at once, with no wait.
        assertEquals(1, adapter.getData().size());
        // The row is found by its seal name, not by position.
        SealSession.click(SealSession.row(list, "财务专用章"));

        Intent next = Wait.started(activity);
        assertEquals(SingleDeviceActivity.class.getName(), next.getComponent().getClassName());
        // The detail gets the key "edit" and the tapped seal under "sealInfo".
        assertEquals("edit", next.getStringExtra("key"));
        assertEquals("JD20230002", ((SealInfoBean) next.getSerializableExtra("sealInfo")).strSealid);
    }

    @Test
    public void aSealPickedForAnApplicationGoesBackToTheApplyScreen() {
        SealSession.login();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StampListActivity.class).putExtra("key", "apply");
        StampListActivity activity = Robolectric.buildActivity(StampListActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview);
        // Both seeded seals must be listed before a row can be found by name.
        Wait.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        SealSession.click(SealSession.row(list, "财务专用章"));

        // In apply mode, the tap finishes the list with result code 200 and the picked seal under
        // "sealInfo".
        assertTrue(activity.isFinishing());
        assertEquals(200, shadowOf(activity).getResultCode());
        assertEquals("JD20230002", ((SealInfoBean) shadowOf(activity).getResultIntent().getSerializableExtra("sealInfo")).strSealid);
    }

    @Test
    public void aRefreshAfterTheSessionExpiredKeepsTheShownSealsAndATapStillOpensTheDetail() {
        IntroduceDetailActivity activity = openDevices();
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview);

        // The server forgets the session: the pull to refresh gets rspcode 2 and no list.
        HostApplication.server.store().sessions.clear();
        ((SmartRefreshLayout) activity.findViewById(R.id.srl_refresh)).autoRefresh();
        // The expiry toast shows the refresh has been answered; only then are the rows checked to
        // be still there and tappable.
        Wait.until(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        SealSession.click(SealSession.row(list, "财务专用章"));

        Intent next = Wait.started(activity);
        assertEquals(SingleDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("JD20230002", ((SealInfoBean) next.getSerializableExtra("sealInfo")).strSealid);
    }

    /** Logs in and opens the company's seal list, once its two seals are shown. */
    private static IntroduceDetailActivity openDevices() {
        SealSession.login();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IntroduceDetailActivity.class).putExtra("key", "devices");
        IntroduceDetailActivity activity = Robolectric.buildActivity(IntroduceDetailActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview);
        // The count is read from the adapter's data, so the wait ends when the server's two seals
        // have arrived.
        Wait.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        return activity;
    }
}
