/*
 * Opens the video screen through its companion start method and checks the player. The title, the
 * URL and the normal screen mode must match. The thumbnail must be built from a video frame the
 * test registers with the shadow metadata retriever.
 */
package com.jaldetor.cloudsealandroid.module.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.HashMap;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Test
    public void videoScreenOpensWithTitleUrlAndTheVideoFrameAsThumbnail() {
        String url = HostApplication.server.store().root + "/files/video/guide.mp4";
        // No video decoder here: the frame the retriever would read from the video is given to it.
        ShadowMediaMetadataRetriever.addFrame(url, new HashMap<>(), 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The start helper sits on the Kotlin companion object; the intent it starts is taken and
        // built by hand.
        VideoDetailActivity.Companion.start(caller, "印章使用教程", url);
        Intent start = shadowOf(caller).getNextStartedActivity();
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, start).setup().get();
        JzvdStd player = video.findViewById(R.id.jsVideo);
        assertEquals("印章使用教程", player.titleTextView.getText().toString());
        assertEquals(url, player.jzDataSource.getCurrentUrl());
        // The player opens inline, not in full screen.
        assertEquals(Jzvd.SCREEN_NORMAL, player.screen);
        // the frame is read off the main thread
        Wait.until(() -> player.thumbImageView.getDrawable() instanceof BitmapDrawable);
        // A width of 64 shows the thumbnail is the registered frame.
        assertEquals(64, ((BitmapDrawable) player.thumbImageView.getDrawable()).getBitmap().getWidth());
    }
}
