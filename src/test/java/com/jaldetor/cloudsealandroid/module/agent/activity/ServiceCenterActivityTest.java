/*
 * Drives the service center screen in Robolectric from a tap on the hotline row to the dialer. The
 * hotline number is chosen, the screen asks for CALL_PHONE, the test grants it and replays the
 * permission result, and the started intent must be a direct call to that number.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.jaldetor.cloudsealandroid.module.agent.Agent.choose;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceCenterActivityTest {

    @Test
    public void hotlineAsksToCallThenDialsTheNumberOfTheSheet() {
        ServiceCenterActivity center = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        click(center.findViewById(R.id.llService));
        // Choosing the number does not place the call by itself; the permission request read next
        // shows the screen asks for consent first.
        choose("4000-000-000");

        ShadowActivity.PermissionsRequest asked = shadowOf(center).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // The grant goes to the shadow application before the result callback, so a permission
        // check the screen makes while handling the result sees CALL_PHONE as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        center.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // The started intent is the call itself: a direct call, not an open dialer, with the
        // number as a tel: URI.
        Intent call = Wait.started(center);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000-000-000", call.getDataString());
    }
}
