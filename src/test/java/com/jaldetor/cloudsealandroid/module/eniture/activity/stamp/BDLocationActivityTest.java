/*
 * Checks the location picker screen with a stubbed location client. A set location centres the
 * map, lists its own address and then its nearby places, and is stored as latitude and longitude
 * in preferences. The add button then opens address search limited to the location's city. The
 * location is held statically on LocationClient, so the After method clears it to keep it out of
 * other tests.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;
import com.jaldetor.mybase.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BDLocationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noFix() {
        // Setting null leaves the client with no location for the next test.
        LocationClient.setLocation(null);
    }

    static String row(RecyclerView rv, int position) {
        // A measure and a layout at a fixed 1080x1920 size make the RecyclerView bind its rows.
        // Without them findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_address)).getText().toString();
    }

    @Test
    public void theFixCentresTheMapListsNearbyPlacesAndIsStored() {
        BDLocation fix = new BDLocation();
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setCity("上海市");
        fix.setAddrStr("上海市黄浦区人民大道200号");
        fix.setPoiList(Arrays.asList(new Poi("p1", "人民广场", 0.9), new Poi("p2", "上海博物馆", 0.8)));
        // The location is set before the activity is built, so the screen's first location request
        // gets it.
        LocationClient.setLocation(fix);

        BDLocationActivity a = Robolectric.buildActivity(BDLocationActivity.class, new Intent(app, BDLocationActivity.class)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_poiList);
        // Three items are the location's own address plus its two nearby places.
        Wait.until(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("上海市黄浦区人民大道200号", row(rv, 0)); // own address first
        assertEquals("人民广场", row(rv, 1));
        assertEquals("上海博物馆", row(rv, 2));
        assertEquals(new LatLng(31.2304, 121.4737), ((MapView) a.findViewById(R.id.map)).getMap().getMapStatus().target);
        // The coordinates are stored as the decimal strings of the doubles, for example 31.2304.
        assertEquals("31.2304", SPUtils.getString(app, "latitude"));
        assertEquals("121.4737", SPUtils.getString(app, "longitude"));

        SealSession.click(a.findViewById(R.id.iv_add)); // search opens in the fix's city
        Intent search = Wait.started(a);
        assertEquals(ChooseAddressActivity.class.getName(), search.getComponent().getClassName());
        // The search screen receives the city of the current location under "city".
        assertEquals("上海市", search.getStringExtra("city"));
    }
}
