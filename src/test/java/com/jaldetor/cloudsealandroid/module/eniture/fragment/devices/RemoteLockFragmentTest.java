/*
 * Robolectric tests of the seal manager, reached from the device detail's location row. open()
 * logs in, loads the detail, clicks the row and builds SealManagerActivity from the intent the
 * detail started. The first test checks that the map centres on the seal's latest recorded
 * location, and that the lock switch disables the seal by sending a command. The second test pages
 * the location history and checks that a tapped entry recentres the map.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.devices;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SealManagerActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SingleDeviceActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.HistoryPathBean;
import com.jaldetor.stubserver.SealData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.SEAL;
import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.click;
import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.text;
import static org.junit.Assert.assertEquals;

/** SealManagerActivity's two tabs: the map with the remote disable switch, and the location history. */
@RunWith(RobolectricTestRunner.class)
public class RemoteLockFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the seal manager from the device detail's location row. */
    private SealManagerActivity open() {
        SealSession.login();
        Intent intent = new Intent(app, SingleDeviceActivity.class).putExtra("key", "edit").putExtra("sealInfo", SealSession.listed(SEAL));
        SingleDeviceActivity detail = Robolectric.buildActivity(SingleDeviceActivity.class, intent).setup().get();
        // The location row is clicked only once the detail has loaded, which the filled IoT number
        // shows.
        Wait.until(() -> !text(detail, R.id.tv_devices_iot_num).isEmpty());
        click(detail.findViewById(R.id.rl_location));
        return Robolectric.buildActivity(SealManagerActivity.class, Wait.started(detail)).setup().get();
    }

    private static SealData.Location latest() {
        // Scans the whole list and keeps the last location for SEAL, so later entries replace
        // earlier ones; it returns null if the seal has none.
        SealData.Location latest = null;
        for (SealData.Location l : SealSession.data().locations) {
            latest = SEAL.equals(l.strSealid) ? l : latest;
        }
        return latest;
    }

    private static double centre(SealManagerActivity m) {
        AMap map = ((MapView) m.findViewById(R.id.mv_remote)).getMap();
        // Only the latitude of the camera target is compared by the tests.
        return map.getCameraPosition().target.latitude;
    }

    @Test
    public void theMapShowsTheLatestPositionAndTheSwitchDisablesTheSeal() {
        SealManagerActivity m = open();
        assertEquals(app.getString(R.string.location), text(m, R.id.tv_top_bar_text));
        // The map centres only after the location has loaded, so the wait compares latitudes
        // within 1e-5.
        Wait.until(() -> Math.abs(centre(m) - latest().Latb) < 1e-5);
        assertEquals(app.getString(R.string.disabling), text(m, R.id.tv_state));

        click(m.findViewById(R.id.iv_choose_locked));
        SealSession.untilLater(() -> app.getString(R.string.disabled).equals(text(m, R.id.tv_state)));
        // After the switch, the server's seal has nState "3", and the first command recorded has
        // type "1".
        assertEquals("3", SealSession.seal(SEAL).nState);
        assertEquals("1", SealSession.data().commands.get(0).nType);

        SealSession.seal(SEAL).nState = "1"; // enabled again elsewhere: the top bar refresh reads it back
        // Clicking the top-bar message refreshes the state from the server, which now reads the
        // value set just above.
        click(m.findViewById(R.id.tv_top_bar_message));
        Wait.until(() -> app.getString(R.string.disabling).equals(text(m, R.id.tv_state)));
    }

    @Test
    public void theHistoryPagesByItsCursorAndATapCentresTheMapOnThatPlace() {
        SealManagerActivity m = open();
        // The first child of the bottom switcher opens the history tab.
        click(((ViewGroup) m.findViewById(R.id.bottome_switcher_container)).getChildAt(0));
        assertEquals(app.getString(R.string.track_history), text(m, R.id.tv_top_bar_text));
        // The history fragment is the second fragment in the manager, after the map.
        HistoryPathFragment history = (HistoryPathFragment) m.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = history.getView().findViewById(R.id.rv_recyclerview);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<HistoryPathBean.ResultBean, ?> adapter = (BaseQuickAdapter<HistoryPathBean.ResultBean, ?>) list.getAdapter();
        // The first page holds 20 entries; loading more appends the remaining 5, giving 25 in all.
        Wait.until(() -> adapter.getData().size() == 20);
        // onLoadMore is called directly with the fragment's own refresh layout instead of
        // simulating a swipe.
        history.onLoadMore((SmartRefreshLayout) history.getView().findViewById(R.id.srl_refresh));
        Wait.until(() -> adapter.getData().size() == 25);

        HistoryPathBean.ResultBean tapped = adapter.getData().get(3);
        // Tapping a row switches back to the map tab, as the title check shows, and moves the
        // camera to that entry.
        click(SealSession.child(list, 3));
        assertEquals(app.getString(R.string.location), text(m, R.id.tv_top_bar_text));
        assertEquals(tapped.Latb, centre(m), 1e-5); // the 2D map keeps about six decimals
    }
}
