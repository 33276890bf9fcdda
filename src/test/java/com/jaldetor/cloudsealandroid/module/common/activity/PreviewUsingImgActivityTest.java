/*
 * Tests the image preview. It starts at index 1 of three images, pages forward, and saves the
 * current image to the download folder once storage permissions are granted. It then deletes that
 * image and taps the photo to finish, with the remaining list as the result. touch sends a real
 * down/up pair because the photo view detects its own taps.
 */
package com.jaldetor.cloudsealandroid.module.common.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreviewUsingImgActivityTest {
    /**
     * Used for permission grants, the download folder and broadcast checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A single tap by touch: the photo view reports clicks from its own gesture detector. */
    private static void touch(View view) {
        // Waiting first keeps this tap from being read as the second half of a double tap with an
        // earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // A single tap is confirmed only after the double-tap timeout, so the looper runs past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void previewSwipesSavesTheImageAndDeletesReturningTheList() {
        String png = HostApplication.server.store().root + "/files/img/banner.png";
        // The query suffixes make three distinct URLs for the same file.
        ArrayList<String> images = new ArrayList<>(Arrays.asList(png + "?n=1", png + "?n=2", png + "?n=3"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewUsingImgActivity.start(caller, images, 1, true, true);
        Intent start = shadowOf(caller).getNextStartedActivity();
        PreviewUsingImgActivity preview = Robolectric.buildActivity(PreviewUsingImgActivity.class, start).setup().get();
        // Index 1 is shown 1-based, as "2" of "3".
        assertEquals("2", text(preview, R.id.tv_cur_item));
        assertEquals("3", text(preview, R.id.tv_sum_item));
        ViewPager pager = preview.findViewById(R.id.vp);
        pager.setCurrentItem(2);
        assertEquals("3", text(preview, R.id.tv_cur_item));

        // Saving needs storage permissions, which are granted on the shadow application before the
        // tap.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(preview.findViewById(R.id.tv_save));
        File dir = new File(FileUtils.getDownloadPictureDir(app));
        Wait.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = dir.listFiles();
        // The download folder must hold exactly one non-empty file after the save.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // The saved file is announced with a media scanner broadcast.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());

        tap(preview.findViewById(R.id.iv_delete));
        // Deleting the third image leaves two, and the counter moves to the new last one.
        assertEquals("2", text(preview, R.id.tv_cur_item));
        assertEquals("2", text(preview, R.id.tv_sum_item));
        // Tapping the photo then finishes the preview with RESULT_OK and the two remaining URLs.
        touch(pager.getChildAt(0));
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(Arrays.asList(png + "?n=1", png + "?n=2"), shadowOf(preview).getResultIntent().getStringArrayListExtra("imageList"));
        assertTrue(preview.isFinishing());
    }
}
