// Stand-in for the Aliyun Breeze SDK entry (not served): holds the app context, runs work on a UI handler and a worker thread, and applies a Config.
package com.aliyun.iot.breeze;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.aliyun.iot.ble.util.Log;
import com.aliyun.iot.breeze.api.Config;
import com.aliyun.iot.breeze.api.IBreeze;
import com.aliyun.iot.breeze.fragment.BreezeMessage;

public class Breeze implements IBreeze {

    private static Breeze instance;
    private static Handler uiHandler;
    private static Handler workHandler;

    private Context context;

    private Breeze() {
    }

    /** The single instance; the latest non-null context given is kept (as its application context). */
    public static synchronized Breeze getInstance(Context context) {
        if (instance == null) {
            instance = new Breeze();
        }
        if (context != null) {
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public boolean configure(Config config) {
        if (config == null) {
            return false;
        }
        Config.DEBUG_BREEZE_PROTOCOL = config.debug;
        Config.DEBUG_SCAN = config.debug;
        Log.setEnabled(config.log);
        Log.setLevel(config.logLevel);
        return true;
    }

    public static void runOnUiHandler(Runnable runnable) {
        synchronized (Breeze.class) {
            if (uiHandler == null) {
                uiHandler = new Handler(Looper.getMainLooper());
            }
        }
        uiHandler.post(runnable);
    }

    public static void runOnWorkHandler(Runnable runnable) {
        synchronized (Breeze.class) {
            if (workHandler == null) {
                HandlerThread thread = new HandlerThread("breeze-work");
                thread.start();
                workHandler = new Handler(thread.getLooper());
            }
        }
        workHandler.post(runnable);
    }

    public interface OnMessageCallback {
        void onMessage(BreezeMessage msg);
    }
}
