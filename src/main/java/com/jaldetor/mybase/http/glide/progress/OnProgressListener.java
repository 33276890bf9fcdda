/*
 * Receives download progress as a float; calls arrive on a worker thread.
 */
package com.jaldetor.mybase.http.glide.progress;

import androidx.annotation.WorkerThread;

public interface OnProgressListener {
    /**
     * 下载进度监听
     */
    @WorkerThread
    void onProgress(float progress);
}
