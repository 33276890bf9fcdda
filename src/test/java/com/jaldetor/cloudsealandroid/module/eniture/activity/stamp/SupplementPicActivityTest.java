/*
 * Covers SupplementPicActivity from an empty submit through to upload. Submitting with no photos
 * gives the empty-notice toast. Two chosen photos show a count of 2, and removing one through the
 * preview result drops it to 1. Submitting then finishes with result 200 and adds exactly one
 * reshoot URL to the application under the object-store prefix, whose stored bytes are the
 * remaining photo's.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.*;
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity;
import com.jaldetor.stubserver.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupplementPicActivityTest {

    @Test
    public void photosGoToOssThenApplyupload() throws Exception {
        login(Store.SEED_PHONE);
        StampData.Application a = apply("采购合同");
        SupplementPicActivity activity = Robolectric.buildActivity(SupplementPicActivity.class,
                new Intent().putExtra("strSealapplyid", a.strSealapplyid)).setup().get();
        click(activity.tvTopBarMessage);
        assertEquals(activity.getString(R.string.add_img_empty_notice), ShadowToast.getTextOfLatestToast());

        choosePhotos(activity, activity.findViewById(R.id.rv_show_all_pic), new byte[]{1}, new byte[]{2});
        TextView count = activity.findViewById(R.id.tv_pic_size);
        assertEquals("已添加2张图片", count.getText().toString());
        clickItem(activity, activity.findViewById(R.id.rv_show_all_pic), 0);
        Intent preview = Wait.started(activity);
        assertEquals(PreviewUsingImgActivity.class.getName(), preview.getComponent().getClassName());
        // subList(1, 2) keeps only the second image, imitating a preview that returns its list
        // with the first photo removed; the count label follows the returned list.
        ArrayList<String> kept = new ArrayList<>(preview.getStringArrayListExtra("imageList").subList(1, 2));
        shadowOf(activity).receiveResult(preview, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imageList", kept));
        assertEquals("已添加1张图片", count.getText().toString());

        click(activity.tvTopBarMessage);
        Wait.until(activity::isFinishing);
        assertEquals(200, shadowOf(activity).getResultCode());
        assertEquals(1, a.reshoot.size());
        assertTrue(a.reshoot.get(0).startsWith("https://agentbucket.oss-cn-beijing.aliyuncs.com/"));
        // The stored bytes {2} confirm that the first photo was removed and the second was
        // uploaded.
        assertArrayEquals(new byte[]{2}, HostApplication.server.area(OssData.class).object(a.reshoot.get(0)).bytes);
    }
}
