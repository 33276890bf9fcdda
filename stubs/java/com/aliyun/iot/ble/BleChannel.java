// Stand-in for the Aliyun BLE SDK channel (not served): one GATT connection (its services discovered once connected) whose root callback fans GATT events out to registered callbacks, and a queue that runs one operation task at a time (with timeout) on the main looper.
package com.aliyun.iot.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleChannel implements IChannel {

    private final BleDevice device;
    private final RootCallback rootCallback = new RootCallback();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile BluetoothGatt mGatt;
    private volatile int mState = BluetoothProfile.STATE_DISCONNECTED;
    private volatile BaseTask mCurrentTask;
    /** Pending operations; null once the channel is closed. */
    protected volatile OperationQueue mQueue = new OperationQueue();

    private final Runnable runNext = new Runnable() {
        @Override
        public void run() {
            runNext();
        }
    };

    public BleChannel(BleDevice device) {
        this.device = device;
    }

    /** Opens the GATT connection to the device; its events arrive through the root callback. */
    public void connect(Context context) {
        mState = BluetoothProfile.STATE_CONNECTING;
        mGatt = device.getBluetoothDevice().connectGatt(context, false, rootCallback);
    }

    public BluetoothGatt getGatt() {
        return mGatt;
    }

    /** BluetoothProfile.STATE_DISCONNECTED (0), STATE_CONNECTING (1) or STATE_CONNECTED (2). */
    @Override
    public int getState() {
        return mState;
    }

    public RootCallback getRootCallback() {
        return rootCallback;
    }

    /** Runs one queued operation; returns false when this channel does not know the operation. */
    protected boolean onProcess(Operation op) {
        return false;
    }

    @Override
    public void close() {
        OperationQueue queue = mQueue;
        mQueue = null;
        if (queue != null) {
            queue.cancelAll();
        }
        BaseTask task = mCurrentTask;
        if (task != null) {
            task.mOperation.onError(3, "channel has closed");
            task.resultReady(false);
        }
        BluetoothGatt gatt = mGatt;
        mGatt = null;
        mState = BluetoothProfile.STATE_DISCONNECTED;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    private void runNext() {
        while (mCurrentTask == null) {
            OperationQueue queue = mQueue;
            if (queue == null) {
                return;
            }
            Operation op = queue.poll();
            if (op == null) {
                return;
            }
            if (!onProcess(op)) {
                op.onError(-1, "unsupported operation " + op.msg);
            }
        }
    }

    public static class Operation {
        public final int msg;
        public final Object para;
        private final IChannel.OperationCallback callback;
        private boolean reported;
        private int errorCode;

        public Operation(int msg, Object para, IChannel.OperationCallback callback) {
            this.msg = msg;
            this.para = para;
            this.callback = callback;
        }

        /** Reports success once; later reports are ignored. */
        public void onSuccess() {
            synchronized (this) {
                if (reported) {
                    return;
                }
                reported = true;
            }
            if (callback != null) {
                callback.onOpSuccess();
            }
        }

        /** Reports an error once; later reports are ignored. */
        public void onError(int code, String message) {
            synchronized (this) {
                if (reported) {
                    return;
                }
                reported = true;
                errorCode = code;
            }
            if (callback != null) {
                callback.onOpError(code, message);
            }
        }
    }

    public class OperationQueue {
        private final LinkedList<Operation> pending = new LinkedList<>();

        public void add(Operation op) {
            synchronized (pending) {
                pending.add(op);
            }
            mHandler.post(runNext);
        }

        Operation poll() {
            synchronized (pending) {
                return pending.poll();
            }
        }

        void cancelAll() {
            List<Operation> cancelled;
            synchronized (pending) {
                cancelled = new ArrayList<>(pending);
                pending.clear();
            }
            for (Operation op : cancelled) {
                op.onError(3, "channel has closed");
            }
        }
    }

    /**
     * One operation in progress: registered on the root callback while it runs, ended by
     * resultReady() or by its timeout (mTimeout ms, 0 = none).
     */
    public abstract class BaseTask extends NoopBluetoothGattCallback {
        protected long mTimeout;
        protected final Operation mOperation;
        /** Error code reported on failure: the operation's error code, 2 after a timeout, -1 otherwise. */
        protected int mError;
        protected boolean mTimeIsOut;
        private boolean mDone;

        private final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                mTimeIsOut = true;
                mOperation.onError(2, "timeout");
                resultReady(false);
            }
        };

        public BaseTask(long timeout, Operation operation) {
            this.mTimeout = timeout;
            this.mOperation = operation;
        }

        public void execute() {
            mCurrentTask = this;
            rootCallback.addCallback(this);
            onPrepareAction();
            if (mTimeout > 0) {
                mHandler.postDelayed(timeoutTask, mTimeout);
            }
            doAction();
        }

        public void onPrepareAction() {
        }

        protected abstract void doAction();

        public void onPostAction(boolean result) {
        }

        protected void resultReady(boolean result) {
            synchronized (this) {
                if (mDone) {
                    return;
                }
                mDone = true;
            }
            mHandler.removeCallbacks(timeoutTask);
            rootCallback.removeCallback(this);
            if (!result && mError == 0) {
                mError = mOperation.errorCode != 0 ? mOperation.errorCode : -1;
            }
            onPostAction(result);
            if (result) {
                mOperation.onSuccess();
            } else {
                mOperation.onError(mError, "operation failed");
            }
            if (mCurrentTask == this) {
                mCurrentTask = null;
            }
            mHandler.post(runNext);
        }
    }

    /** The callback given to the GATT connection; tracks the link state and passes every event on. */
    public class RootCallback extends BluetoothGattCallback {
        private final List<BluetoothGattCallback> callbacks = new CopyOnWriteArrayList<>();

        public void addCallback(BluetoothGattCallback callback) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        public void removeCallback(BluetoothGattCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mState = newState;
            if (newState == BluetoothProfile.STATE_CONNECTED && gatt != null) {
                gatt.discoverServices();
            }
            for (BluetoothGattCallback cb : callbacks) {
                cb.onConnectionStateChange(gatt, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            for (BluetoothGattCallback cb : callbacks) {
                cb.onServicesDiscovered(gatt, status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            for (BluetoothGattCallback cb : callbacks) {
                cb.onCharacteristicRead(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            for (BluetoothGattCallback cb : callbacks) {
                cb.onCharacteristicWrite(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            for (BluetoothGattCallback cb : callbacks) {
                cb.onCharacteristicChanged(gatt, characteristic);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            for (BluetoothGattCallback cb : callbacks) {
                cb.onDescriptorWrite(gatt, descriptor, status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            for (BluetoothGattCallback cb : callbacks) {
                cb.onMtuChanged(gatt, mtu, status);
            }
        }
    }
}
