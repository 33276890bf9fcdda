/*
 * Queries the device media store for document files off the main thread and hands the list to a
 * callback on the main thread. doInBackground runs two queries as jobs on a thread pool, one
 * matching MIME types and one matching path suffixes, and waits for both before returning their
 * merged results. Each cursor row is kept only if its path ends with one of the suffixes in the
 * selectionArgs field, and onPostExecute passes the finished list to the callback.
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

public class DocScannerTask extends AsyncTask<Void, Void, List<Document>> {

  private final Context context;
  private final FileResultCallback<Document> resultCallback;

  /**
   * One job per query type is appended on each doInBackground call.
   */
  List<Runnable> runnables = new ArrayList();

  public DocScannerTask(Context context, FileResultCallback<Document> resultCallback) {
    this.context = context;
    this.resultCallback = resultCallback;
  }

  @Override
  protected List<Document> doInBackground(Void... params) {
    // Filled from several worker threads at once
    List<Document> allList = Collections.synchronizedList(new ArrayList<>());

    // Only types 0 and 1 are run here: the MIME-type match, then the path-suffix match.
    for (int i = 0; i < 2; i++) {
      final int type = i;

      Runnable r = () -> {
        ArrayList<Document> list = getAllFiles(type);
        allList.addAll(list);
      };
      runnables.add(r);
    }

    ExecutorService executor = Executors.newFixedThreadPool(3);

    for (Runnable r : runnables) {
      executor.execute(r);
    }

    executor.shutdown();

    // Polls until both jobs have ended, so allList is complete before it is returned.
    while (!executor.isTerminated()) {

    }

    // The order between the two queries' results is not fixed, and duplicates are removed only
    // within a single query.
    return allList;
  }

  final String[] DOC_PROJECTION = {
      MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
      MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE,
      MediaStore.Files.FileColumns.TITLE};

  // Which columns to return
  final String[] projection = DOC_PROJECTION;
  ArrayList<Document> allFiles = new ArrayList<>();
  /**
   * The suffix filter applied to every row in getDocumentFromCursor; getAllFiles declares a local
   * of the same name, which hides this field only inside that method.
   */
  String[] selectionArgs = new String[]{".doc", ".docx", ".ppt", ".pptx", ".pdf"};
  List<Cursor> list = new ArrayList<>();

  private ArrayList<Document> getAllFiles(int type) {
    Uri uri = MediaStore.Files.getContentUri("external");
    String selection = null;
    String[] selectionArgs = null;

    if (type == 0) {
      selectionArgs = new String[]{
          "text/html",
          "application/msword",
          "application/pdf",
          "text/plain"
      };
      // Four placeholders, bound in order to the four MIME types above.
      selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ? or "
          + MediaStore.Files.FileColumns.MIME_TYPE + " = ? or "
          + MediaStore.Files.FileColumns.MIME_TYPE + " = ? or "
          + MediaStore.Files.FileColumns.MIME_TYPE + " = ? ";
    } else if (type == 1) {
      // Matches on the file path with fixed LIKE patterns, so no arguments are bound.
      selection = "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.docx'"
          + " or "
          + MediaStore.Files.FileColumns.DATA + " LIKE '%.ppt'"
          + " or "
          + MediaStore.Files.FileColumns.DATA + " LIKE '%.pptx')";
    } else if (type == 2) {
      uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
      selectionArgs = new String[]{
          "video/mp4"
      };
      selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ?";
    } else if (type == 3) {
      uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
      selectionArgs = new String[]{
          "audio/mpeg",
          "audio/ogg"
      };
      selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ? or "
          + MediaStore.Files.FileColumns.MIME_TYPE + " = ?";
    }

    ArrayList<Document> list = new ArrayList<>();
    // Newest modified first; a null cursor yields an empty list.
    final Cursor cursor = context.getContentResolver()
        .query(uri, projection, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
    if (cursor != null) {
      list = getDocumentFromCursor(cursor);
      cursor.close();
    }
    return list;
  }

  @Override
  protected void onPostExecute(List<Document> result) {
    super.onPostExecute(result);
    if (resultCallback != null) {
      resultCallback.onResultCallback(result);
    }
  }

  private ArrayList<Document> getDocumentFromCursor(Cursor cursor) {
    ArrayList<Document> list = new ArrayList<>();
    while (cursor.moveToNext()) {
      int docId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
      String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
      String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE));

      // For example, a.pdf from the MIME query passes, but a.txt or a.html is dropped because
      // neither suffix is listed; the check is case sensitive, so A.PDF is dropped too.
      if (path != null && contains(selectionArgs, path)) {
        Document document = new Document(docId, title, path);

        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
        if (mimeType != null && !TextUtils.isEmpty(mimeType)) {
          document.setMimeType(mimeType);
        } else {
          document.setMimeType("");
        }

        document.setSize(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)));
        // Duplicates within this cursor are skipped according to Document equality.
        if (!list.contains(document)) {
          list.add(document);
        }
      }
    }

    return list;
  }

  /**
   * True when path ends with any entry of str; .doc does not match a.docx, so both suffixes are
   * listed.
   */
  boolean contains(String[] str, String path) {
    boolean flag = false;
    for (String s : str) {
      if (path.endsWith(s)) {
        flag = true;
        break;
      }
    }

    return flag;
  }

  public interface FileResultCallback<D> {

    void onResultCallback(List<Document> list);
  }
}
