// Stand-in for the Baidu LocationClient (not served): no positioning here; it reports the fix it is given with setLocation() (to started clients, on the main thread), and nothing until one is given.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final List<LocationClient> STARTED = new ArrayList<>();
    private static BDLocation current;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * Sets the device position (null clears it). Every started client reports it; a client
     * started later reports it on start().
     */
    public static void setLocation(BDLocation location) {
        List<LocationClient> clients;
        synchronized (LocationClient.class) {
            current = location == null ? null : new BDLocation(location);
            clients = new ArrayList<>(STARTED);
        }
        if (location != null) {
            for (LocationClient client : clients) {
                client.report();
            }
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        synchronized (LocationClient.class) {
            if (started) {
                return;
            }
            started = true;
            STARTED.add(this);
        }
        report();
    }

    public void stop() {
        synchronized (LocationClient.class) {
            started = false;
            STARTED.remove(this);
        }
    }

    /** Posts the current fix (each listener gets its own copy) to the main thread. */
    private void report() {
        final BDLocation fix;
        synchronized (LocationClient.class) {
            fix = current;
        }
        if (fix == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                List<BDAbstractLocationListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners);
                }
                for (BDAbstractLocationListener listener : copy) {
                    listener.onReceiveLocation(new BDLocation(fix));
                }
            }
        });
    }
}
