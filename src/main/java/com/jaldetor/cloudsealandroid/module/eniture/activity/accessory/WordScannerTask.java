/*
 * Finds Word documents in the device's shared media store on a background thread and hands them to
 * a callback on the main thread. doInBackground builds two runnables, one per query variant of
 * getAllFiles, runs them on a thread pool and waits until both have added their rows to one
 * synchronized list. getDocumentFromCursor turns each cursor into Document objects and keeps only
 * paths ending in .doc or .docx, using the selectionArgs field. onPostExecute then passes the
 * merged list to the FileResultCallback, if one was given.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.accessory;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WordScannerTask extends AsyncTask<Void, Void, List<Document>> {
    private final Context context;
    private final FileResultCallback<Document> resultCallback;
    List<Runnable> runnables = new ArrayList<>();
    final String[] DOC_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.TITLE
    };

    final String[] projection = DOC_PROJECTION;
    ArrayList<Document> allFiles = new ArrayList<>();
    /**
     * These suffixes are checked case-sensitively by getDocumentFromCursor, not by the SQL
     * queries, so a path like /sdcard/A.DOCX is dropped.
     */
    String[] selectionArgs = new String[]{".doc", ".docx"};
    List<Cursor> list = new ArrayList<>();

    public WordScannerTask(Context context, FileResultCallback<Document> resultCallback) {
        this.context = context;
        this.resultCallback = resultCallback;

    }

    @Override
    protected List<Document> doInBackground(Void... params) {
        // Filled from several pool threads at once
        List<Document> list = Collections.synchronizedList(new ArrayList<>());
        // Index 0 queries by MIME type and index 1 by the .docx path pattern; finalI gives each
        // lambda its own copy of the index.
        for (int i = 0; i < 2; i++) {
            int finalI = i;
            Runnable runnable = () -> {
                ArrayList<Document> allFiles = getAllFiles(finalI);
                // addAll on a synchronized list is one locked call, so each query's rows stay
                // together, but which block comes first depends on thread timing.
                list.addAll(allFiles);
            };
            runnables.add(runnable);
        }
        ExecutorService executorService = Executors.newFixedThreadPool(3);

        // shutdown only stops new submissions, so both queued queries still run; the loop after it
        // keeps this thread busy until the pool terminates, so the returned list is complete.
        for (Runnable runnable : runnables) {
            executorService.execute(runnable);
        }

        // 关闭线程池
        executorService.shutdown();

        // 等待线程池中的任务执行完成
        while (!executorService.isTerminated()) {
            // 等待线程池中的任务执行完成
        }

        return list;

    }

    private ArrayList<Document> getAllFiles(int value) {
        Uri queryUri = MediaStore.Files.getContentUri("external");
        String selection = null;
        String[] selectionArgs = null;
        if (value == 0) {
            selection = "mime_type = ?" +
                    " or mime_type = ?";
            selectionArgs = new String[]{
                    "text/html",
                    "application/msword"
            };
        } else if (value == 1) {
            selection = "(_data LIKE '%.docx')";
            selectionArgs = null;
        } else if (value == 2) {
            queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Video.Media.MIME_TYPE + " = ?";
            selectionArgs = new String[]{"video/mp4"};
        } else if (value == 3) {
            queryUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Audio.Media.MIME_TYPE + " = ?" +
                    " or " + MediaStore.Audio.Media.MIME_TYPE + " = ?";

            selectionArgs = new String[]{"audio/mpeg", "audio/ogg"};
        }
        ArrayList<Document> list = new ArrayList<>();

        // Rows come newest-modified first; a null cursor leaves the list empty, so that query adds
        // nothing.
        Cursor cursor = context.getContentResolver().query(queryUri, projection, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            list = getDocumentFromCursor(cursor);
            cursor.close();
        }
        return list;
    }


    @Override
    protected void onPostExecute(List<Document> result) {
        super.onPostExecute(result);
        // Runs on the main thread after doInBackground returns; with a null callback the result is
        // dropped.
        if (resultCallback != null) {
            resultCallback.onResultCallback(result);
        }
    }

    private ArrayList<Document> getDocumentFromCursor(Cursor cursor) {
        ArrayList<Document> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            String updatedPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            String updatedName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE));
            // Example: /sdcard/a.docx ends with .docx and is kept, while a text/html row at
            // /sdcard/page.html matches neither suffix and is skipped; null paths are excluded
            // before endsWith is reached.
            if (updatedPath != null && contains(selectionArgs, updatedPath)) {
                Document document = new Document(id, updatedName, updatedPath);
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
                // A null or empty MIME type is stored as an empty string.
                if (mimeType != null && !TextUtils.isEmpty(mimeType)) {
                    document.setMimeType(mimeType);
                } else {
                    document.setMimeType("");
                }
                String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                document.setSize(size);
                // Duplicates are judged by Document's own equality and only within one cursor.
                if (!result.contains(document)) {
                    result.add(document);
                }
            }
        }
        return result;
    }

    boolean contains(String[] array, String item) {
        for (String i : array) {
            if (item.endsWith(i)) {
                return true;
            }
        }
        return false;
    }

    public interface FileResultCallback<D> {
        void onResultCallback(List<Document> result);
    }
}
