package com.jaldetor.cloudsealandroid.module.eniture.activity.accessory;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Small string cache kept as files under the app's cache directory ("ACache"). Each entry may
 * carry a lifetime in seconds; an expired entry reads as null and is deleted.
 */
public class ACache {

    private static ACache sInstance;

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static synchronized ACache get(Context context) {
        if (sInstance == null) {
            sInstance = new ACache(new File(context.getCacheDir(), "ACache"));
        }
        return sInstance;
    }

    /**
     * Stores value under key for saveTime seconds; a negative saveTime never expires.
     */
    public synchronized void put(String key, String value, int saveTime) {
        long deadline = saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L;
        String content = deadline + "\n" + (value == null ? "" : value);
        try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored value, or null when absent, unreadable or expired.
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        String content = new String(bytes, StandardCharsets.UTF_8);
        int split = content.indexOf('\n');
        if (split < 0) {
            return null;
        }
        try {
            long deadline = Long.parseLong(content.substring(0, split));
            if (deadline >= 0 && System.currentTimeMillis() > deadline) {
                file.delete();
                return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return content.substring(split + 1);
    }

    private File fileOf(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
