// Stand-in for AppUpdate (azhon, fork, not served): download progress callbacks, all on the main thread.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);

    /** A progress text ("正在下载新版本 42%") when an update is asked for again while one is downloading. */
    void downloadingNotify(String msg);
}
