package com.jaldetor.cloudsealandroid.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * Video helpers: the first frame of a network video as its thumbnail.
 */
public class OpenFileUtils {

    /**
     * Reads the first frame of the video at url; null when it cannot be read. This goes over the
     * network, so it blocks the calling thread.
     */
    public static Bitmap getNetVideoBitmap(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<>());
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the first frame of the video at url on a background thread and shows it in imageView.
     */
    public static void setNetVideoBitmap(ImageView imageView, String url) {
        new Thread(() -> {
            Bitmap bitmap = getNetVideoBitmap(url);
            if (bitmap != null) {
                imageView.post(() -> imageView.setImageBitmap(bitmap));
            }
        }).start();
    }
}
