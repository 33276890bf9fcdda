/*
 * Checks the path from an application's detail screen to the all-pictures grid and then to the
 * image preview. Nine one-byte photos are uploaded for a new application. Once the detail has
 * loaded, the image-sum row is tapped and the started intent is replayed into ShowAllPicActivity.
 * The grid must report nine pictures. Tapping the third cell must open the preview with the
 * application's full image list, position 2 and saving enabled.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.*;
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity;
import com.jaldetor.stubserver.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Map;

import static com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ShowAllPicActivityTest {

    @Test
    public void allPicturesOfTheDetailOpenThePreviewAtTheTappedOne() {
        login(Store.SEED_PHONE);
        StampData.Application a = apply("采购合同");
        // Each photo holds a single distinct byte, 0 through 8, so the nine uploads differ; nine
        // is the count the grid's title text must later show.
        byte[][] photos = new byte[9][];
        for (int i = 0; i < photos.length; i++) {
            photos[i] = new byte[]{(byte) i};
        }
        upload("upload", Map.of("token", token(), "type", "image", "strSealapplyid", a.strSealapplyid, "imageOrder", "1", "nTime", "0"), photos);
        StampApplyDetailActivity detail = Robolectric.buildActivity(StampApplyDetailActivity.class,
                new Intent().putExtra("key", "apply").putExtra("strSealapplyid", a.strSealapplyid)).setup().get();
        // The image-sum row is only visible after the detail reply arrives, so a click made before
        // this wait would land on a hidden view.
        Wait.until(() -> detail.findViewById(R.id.ll_apply_image_sum).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.ll_apply_image_sum));
        Intent all = Wait.started(detail);
        assertEquals(ShowAllPicActivity.class.getName(), all.getComponent().getClassName());

        ShowAllPicActivity activity = Robolectric.buildActivity(ShowAllPicActivity.class, all).setup().get();
        assertEquals("共  9  张", ((TextView) activity.findViewById(R.id.tv_pic_size)).getText().toString());
        // Index 2 is zero-based, so this taps the third picture, and that same index must reach
        // the preview as its position.
        clickItem(activity, activity.findViewById(R.id.rv_show_all_pic), 2);
        Intent preview = Wait.started(activity);
        assertEquals(PreviewUsingImgActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(a.images, preview.getStringArrayListExtra("imageList"));
        assertEquals(2, preview.getIntExtra("position", -1));
        assertTrue(preview.getBooleanExtra("with_save", false));
    }
}
