/*
 * Gives implementers one shared main-looper Handler through default methods. A negative delay is
 * clamped to 0, so -500 runs as soon as the main thread is free. removeCallbacks acts on that
 * shared queue, whichever implementer posted the runnable.
 */
package com.jaldetor.cloudsealandroid.action;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler 意图处理接口：主线程 Handler 与延迟任务
 */
public interface HandlerAction {

    Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 获取主线程的 Handler
     */
    default Handler getHandler() {
        return HANDLER;
    }

    /**
     * 在主线程执行
     */
    default boolean post(Runnable runnable) {
        return postDelayed(runnable, 0);
    }

    /**
     * 延迟一段时间后在主线程执行
     */
    default boolean postDelayed(Runnable runnable, long delayMillis) {
        return HANDLER.postDelayed(runnable, delayMillis < 0 ? 0 : delayMillis);
    }

    /**
     * 移除尚未执行的任务
     */
    default void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
