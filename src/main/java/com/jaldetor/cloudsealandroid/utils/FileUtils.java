/*
 * Resolves app-private directories, creating them on first use, and reads asset files as UTF-8
 * text. getDir works under internal storage. The two download-directory methods share externalDir,
 * which falls back to internal storage when no external files directory is available.
 */
package com.jaldetor.cloudsealandroid.utils;

import android.content.Context;
import android.os.Environment;

import com.jaldetor.cloudsealandroid.base.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * App directories and asset reading.
 */
public class FileUtils {

    /**
     * 应用内部目录 files/name，不存在时创建
     *
     * @return its absolute path
     */
    public static String getDir(String name) {
        File dir = new File(MyApplication.getContext().getFilesDir(), name);
        if (!dir.exists()) {
            // mkdirs also creates missing parents; the path is returned without checking its
            // result.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** 图片下载目录（应用外部 Pictures/download），不存在时创建 */
    public static String getDownloadPictureDir(Context context) {
        return externalDir(context, Environment.DIRECTORY_PICTURES);
    }

    /** 文档下载目录（应用外部 Documents/download），不存在时创建 */
    public static String getDownloadDocumentDir(Context context) {
        return externalDir(context, Environment.DIRECTORY_DOCUMENTS);
    }

    /**
     * type/download under the app's external files dir, or under its internal files dir when no
     * external storage is mounted.
     */
    private static String externalDir(Context context, String type) {
        File base = context.getExternalFilesDir(type);
        // getExternalFilesDir gives null when shared storage is unavailable; the fallback keeps
        // the type folder, e.g. files/Pictures/download.
        if (base == null) {
            base = new File(context.getFilesDir(), type);
        }
        File dir = new File(base, "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * 读取 assets 下的文件内容（UTF-8），读取失败时为 ""
     */
    public static String getJson(Context context, String fileName) {
        // Try-with-resources closes both streams, also when reading throws.
        try (InputStream in = context.getAssets().open(fileName);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int len;
            // Copies 8 KB chunks until read returns -1, and decodes only the whole byte array, so
            // a multi-byte character split across two chunks is still read intact.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset or read error gives "" rather than null.
            return "";
        }
    }
}
