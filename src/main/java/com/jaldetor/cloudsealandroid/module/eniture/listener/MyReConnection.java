/*
 * Retries run through one delayed task on the main looper. Each failure or disconnect goes to
 * reconnect, which cancels any pending retry and posts a new one. That task raises the attempt
 * count and calls connect, and its result comes back through the same callbacks. The count and the
 * busy flag are shared by these callbacks, the task and detach.
 */
package com.jaldetor.cloudsealandroid.module.eniture.listener;

import android.os.Handler;
import android.os.Looper;

import com.easysocket.connection.reconnect.AbsReconnection;
import com.easysocket.entity.SocketAddress;
import com.easysocket.interfaces.conn.IConnectionManager;
import com.orhanobut.logger.Logger;

/**
 * Reconnection for the seal's Wi-Fi setup socket: after a failed attempt or a dropped link it
 * connects again up to MAX_ATTEMPTS times, RETRY_DELAY_MILLIS apart; a successful connection
 * resets the count. A connection closed on purpose (isNeedReconnect false) is left closed.
 */
public class MyReConnection extends AbsReconnection {

    private static final int MAX_ATTEMPTS = 3;
    private static final long RETRY_DELAY_MILLIS = 3000;

    /**
     * Retries always run on the main thread, whichever thread reported the failure.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mAttempts;
    private volatile boolean mReconning;

    private final Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            IConnectionManager manager = connectionManager;
            // With no manager there is nothing to call, so retrying ends without counting an
            // attempt.
            if (manager == null) {
                mReconning = false;
                return;
            }
            // The count rises when a retry fires, so it allows three retries. A first failure
            // finds 0 and posts one, and the count reaches 3 on the third retry. The failure after
            // that finds 3 and stops.
            mAttempts++;
            Logger.e("socket重连---第" + mAttempts + "次");
            manager.connect();
        }
    };

    @Override
    public void onSocketConnSuccess(SocketAddress socketAddress) {
        mHandler.removeCallbacks(mReconnectTask);
        mAttempts = 0;
        mReconning = false;
    }

    @Override
    public void onSocketConnFail(SocketAddress socketAddress, boolean isNeedReconnect) {
        reconnect(isNeedReconnect);
    }

    @Override
    public void onSocketDisconnect(SocketAddress socketAddress, boolean isNeedReconnect) {
        reconnect(isNeedReconnect);
    }

    private void reconnect(boolean isNeedReconnect) {
        // Removing first keeps at most one retry pending, even when a failure and a disconnect are
        // both reported.
        mHandler.removeCallbacks(mReconnectTask);
        if (!isNeedReconnect || connectionManager == null || mAttempts >= MAX_ATTEMPTS) {
            mReconning = false;
            return;
        }
        mReconning = true;
        mHandler.postDelayed(mReconnectTask, RETRY_DELAY_MILLIS);
    }

    @Override
    public synchronized void detach() {
        mHandler.removeCallbacks(mReconnectTask);
        mReconning = false;
        mAttempts = 0;
        // After detach no retry is left pending, and the count starts again from zero.
        super.detach();
    }

    @Override
    public boolean isReconning() {
        return mReconning;
    }
}
