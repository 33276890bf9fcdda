/*
 * Shows short toasts from any thread. Every public method ends in show, which drops a null context
 * or an empty message and then either runs showNow at once on the main thread or posts it there;
 * showNow replaces the single toast kept in sToast.
 */
package com.jaldetor.mybase.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.jaldetor.mybase.base.BaseApplication;

/**
 * Toast提示，可在任意线程调用
 */
public class ToastUtils {

    /**
     * Created from the main looper when the class loads, so posted work runs on the main thread
     * whichever thread loads the class.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Only showNow touches this field, and showNow runs only on the main thread, so it needs no
     * locking.
     */
    private static Toast sToast;

    public static void showInfo(String msg) {
        show(BaseApplication.getContext(), msg);
    }

    public static void showSuccess(String msg) {
        show(BaseApplication.getContext(), msg);
    }

    public static void showFail(String msg) {
        show(BaseApplication.getContext(), msg);
    }

    public static void showOldInfo(Context context, String msg) {
        show(context, msg);
    }

    private static void show(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(context, msg);
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showNow(context, msg);
                }
            });
        }
    }

    private static void showNow(Context context, String msg) {
        // A new message replaces the one still on screen instead of queueing behind it.
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context keeps the static toast from holding on to an Activity.
        sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
