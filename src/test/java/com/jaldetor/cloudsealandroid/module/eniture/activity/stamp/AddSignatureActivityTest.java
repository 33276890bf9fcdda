/*
 * Checks the signature pad screen. The thick and thin buttons toggle so that only the unselected
 * one is enabled, and clearing empties the pad so saving is refused. A new stroke followed by save
 * writes a PNG, finishes with 200, and sets "isSave".
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.os.Environment;
import android.view.*;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.view.GestureSignatureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddSignatureActivityTest {

    /**
     * Sends down, move and up events at 0, 10 and 20 ms, which makes one continuous stroke from
     * (40,40) through (120,80) to (200,60).
     */
    private static void stroke(View pad) {
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 60, 0));
    }

    @Test
    public void thickThinClearAndSaveWriteSignaturePng() throws Exception {
        AddSignatureActivity activity = Robolectric.buildActivity(AddSignatureActivity.class).setup().get();
        layout(activity);
        View thick = activity.findViewById(R.id.tv_paint_thick);
        View thin = activity.findViewById(R.id.tv_paint_thin);
        // Thick is selected at start, so its button is disabled.
        assertFalse(thick.isEnabled());
        click(thin);
        assertFalse(thin.isEnabled());
        assertTrue(thick.isEnabled());

        GestureSignatureView pad = activity.findViewById(R.id.tv_signature);
        stroke(pad);
        click(activity.findViewById(R.id.tv_paint_clean));
        click(activity.tvTopBarMessage);
        // After the clean the pad counts as empty, so saving shows this toast and the screen stays
        // open.
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        stroke(pad);
        click(activity.tvTopBarMessage);
        assertTrue(activity.isFinishing());
        assertEquals(200, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isSave", false));
        // The image is written as signature.png in the app's external pictures folder.
        byte[] png = Files.readAllBytes(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "signature.png").toPath());
        // Only the first four bytes are compared, which checks the PNG signature and not the drawn
        // pixels.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
    }
}
