/*
 * Walks a smart socket from network configuration to its row in MySmartDevicesActivity. It logs
 * the IoT SDK in, defines the product, and registers resolvable routes for the SDK's configuration
 * and panel pages. It then taps the add button, returns a configuration result for a device whose
 * token was reported, and lets BindAndUseActivity bind it. After the list is resumed, the new
 * device must appear online, and its row must open the product's panel route with that row's
 * iotId.
 */
package com.jaldetor.cloudsealandroid.module.smartsocket;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientImpl;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.agent.Agent;
import com.jaldetor.cloudsealandroid.module.smartsocket.bind.BindAndUseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.jaldetor.cloudsealandroid.module.agent.Agent.click;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySmartDevicesActivityTest {

    private static final String PK = "YOUR_PRODUCT_KEY";

    @Test
    public void configuredSocketIsBoundListedAndItsRowOpensThePanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Agent.login();
        // the IoT login MyApplication.initSmartSocket sets up (that method is never called)
        LoginBusiness.init(app, new SocketOALoginAdapter(app), "online");
        LoginBusiness.login(null);
        // The name defined here is the one the new row is later expected to show as its device
        // label.
        IoTAPIClientImpl.getInstance().defineProduct(PK, "智能插座");
        // Both routes are registered before the list opens, so the view intents it sends for them
        // resolve.
        sdkPage("link://router/connectConfig");
        sdkPage("link://router/" + PK);

        // as MySmartDevicesActivity.start(Context)
        ActivityController<MySmartDevicesActivity> c = Robolectric.buildActivity(MySmartDevicesActivity.class,
                new Intent(app, MySmartDevicesActivity.class)).setup();
        MySmartDevicesActivity list = c.get();
        click(text(list.getWindow().getDecorView(), "添加设备"));
        Intent config = Wait.started(list);
        assertEquals("link://router/connectConfig", config.getDataString());
        assertEquals(PK, config.getStringExtra("productKey"));

        // the socket finished network configuration: it reports its token and the SDK page returns
        String dn = "socket" + System.nanoTime();
        // The token is reported before the result is delivered, and the bind intent must carry
        // exactly that token.
        LocalDeviceMgr.getInstance().deviceReported(PK, dn, "token-" + dn);
        shadowOf(list).receiveResult(config, Activity.RESULT_OK,
                new Intent().putExtra("productKey", PK).putExtra("deviceName", dn));
        Intent bind = Wait.started(list);
        assertEquals(BindAndUseActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("token-" + dn, ((Device) bind.getSerializableExtra("smart_socket")).token);
        BindAndUseActivity binder = Robolectric.buildActivity(BindAndUseActivity.class, bind).setup().get();
        Wait.until(() -> text(binder.getWindow().getDecorView(), "绑定成功") != null);

        // Resuming makes the list load again, which is when the newly bound socket is expected to
        // appear.
        c.pause().resume();
        RecyclerView rv = list.findViewById(R.id.rv_recyclerview);
        // The wait looks the row up by device name, because the new device's position in the list
        // is not fixed.
        Wait.until(() -> position(list, dn) >= 0);
        View row = Agent.row(rv, position(list, dn));
        assertEquals("智能插座", ((TextView) row.findViewById(R.id.tv_devices)).getText().toString());
        assertEquals("在线", ((TextView) row.findViewById(R.id.tv_devices_code)).getText().toString());
        click(row);
        Intent panel = Wait.started(list);
        assertEquals("link://router/" + PK, panel.getDataString());
        assertEquals(list.mSmartSocketBeanList.get(position(list, dn)).iotId, panel.getStringExtra("iotId"));
    }

    /** Lets the IoT SDK's page for this route open (the SDK's pages are not here). */
    static void sdkPage(String url) {
        // Builds a resolve entry for a VIEW intent on the url, so the package manager finds an
        // activity for that route.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.aliyun.iot.aep";
        info.activityInfo.name = "SdkPage";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    private static int position(MySmartDevicesActivity list, String deviceName) {
        // A null list counts as not found and returns -1, so callers can poll before the first
        // load.
        for (int i = 0; list.mSmartSocketBeanList != null && i < list.mSmartSocketBeanList.size(); i++) {
            if (deviceName.equals(list.mSmartSocketBeanList.get(i).deviceName)) {
                return i;
            }
        }
        return -1;
    }
}
