/*
 * Checks that SupplementPicWoYunActivity sends chosen photos through the stub server's file
 * upload. After two photos are chosen and the top-bar action is tapped, the screen must finish
 * with result 200 and the application must hold two reshoot URLs.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.platform;

import android.content.Intent;

import com.jaldetor.cloudsealandroid.*;
import com.jaldetor.stubserver.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupplementPicWoYunActivityTest {

    @Test
    public void photosGoToUploadAsSupplements() throws Exception {
        login(Store.SEED_PHONE);
        StampData.Application a = apply("采购合同");
        SupplementPicWoYunActivity activity = Robolectric.buildActivity(SupplementPicWoYunActivity.class,
                new Intent().putExtra("strSealapplyid", a.strSealapplyid)).setup().get();
        choosePhotos(activity, activity.findViewById(R.id.rv_show_all_pic), new byte[]{3}, new byte[]{4});

        click(activity.tvTopBarMessage);
        Wait.until(activity::isFinishing);
        assertEquals(200, shadowOf(activity).getResultCode());
        assertEquals(2, a.reshoot.size());
        String url = a.reshoot.get(1);
        // The stored file key is the URL text after "/files/" (7 characters), and the second URL
        // must hold the second photo's byte {4}.
        assertArrayEquals(new byte[]{4}, store().files.get(url.substring(url.indexOf("/files/") + 7)).bytes);
    }
}
