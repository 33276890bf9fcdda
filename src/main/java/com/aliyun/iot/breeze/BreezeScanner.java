/*
 * Wraps Android BLE scanning behind a start/stop API keyed by caller callbacks. The constructor
 * picks a delegate that uses either the API 21 BluetoothLeScanner or the older
 * BluetoothAdapter.startLeScan. When Config.SINGLE_SCANNER is set, calls go through SingleScanner,
 * which runs one delegate scan shared by all registered callbacks and cycles it in 60 s windows
 * with 1 s pauses. Raw results from either delegate flow into notifyScanResult, which parses the
 * advertisement with parseScanRecord and forwards only valid breeze records. Start and stop
 * requests serialize on one lock, and stops are always deferred to the work handler.
 */
package com.aliyun.iot.breeze;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import androidx.annotation.RequiresApi;

import com.aliyun.iot.ble.util.BtUuid;
import com.aliyun.iot.ble.util.Log;
import com.aliyun.iot.breeze.api.Config;
import com.aliyun.iot.breeze.api.IBreeze;
import com.aliyun.iot.breeze.util.Util;

import java.util.ArrayList;
import java.util.List;

public class BreezeScanner {
    private static final String TAG = "BreezeScanner";

    /**
     * The delegate is chosen once: the API 21 scanner is used on Lollipop and later unless
     * Config.USE_LOW_SCANN_API or one of the listed device models forces the older adapter-based
     * scanner.
     */
    public BreezeScanner(){
        boolean useLowScanApiForForceGiven = Config.USE_LOW_SCANN_API || Build.MODEL.equalsIgnoreCase("MI 4LTE") || Build.MODEL.equalsIgnoreCase("vivo X21i A");
        if(useLowScanApiForForceGiven) {
            Log.w(TAG,"force use older(18) scanner model:"+Build.MODEL+" USE_LOW_SCANN_API:"+ Config.USE_LOW_SCANN_API);
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !useLowScanApiForForceGiven) {
            mDelegate = new Scanner21();
        } else {
            mDelegate = new Scanner18();
        }
        mHandler = new Handler(Looper.getMainLooper());
        // SingleScanner wraps the same delegate, so both modes selected by Config.SINGLE_SCANNER
        // at call time drive the same underlying scanner instance.
        singleScanner = new SingleScanner(mDelegate);
    }

    /**
     * Held by startScanLocked and by the deferred stop runnable, so a start and a stop never run
     * against the delegate or SingleScanner at the same time.
     */
    private final Object lock = new Object();

    /**
     * Returns false without scanning when there is no adapter or it is disabled. Otherwise returns
     * the result of startScanLocked, except on one listed model where the start is posted to the
     * work handler and true is returned before the scan has been attempted, so a
     * duplicate-callback rejection is not reported to the caller there.
     */
    public boolean startScan(IBreeze.LeScanCallBack callback) {
        BluetoothManager bluetoothManager = (BluetoothManager) Breeze.getInstance(null).getContext()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Log.e(TAG, "bluetooth is NOT enabled.");
            return false;
        }

        if("M6 Note".equalsIgnoreCase(Build.MODEL)){
            Breeze.runOnWorkHandler(new Runnable() {
                @Override
                public void run() {
                    startScanLocked(callback);
                }
            });
            return true;
        }
        return startScanLocked(callback);

    }

    /**
     * In single mode SingleScanner returns false for a callback it already holds; in direct mode
     * the delegate also returns false when the same callback already has a scan.
     */
    boolean startScanLocked(IBreeze.LeScanCallBack callback){
        synchronized (lock) {
            if (Config.SINGLE_SCANNER) {
                return singleScanner.addCallback(callback);
            } else {
                return mDelegate.startScan(callback);
            }
        }
    }

    /**
     * The removal runs later on the work handler, so the callback can still receive results that
     * were posted before the stop is processed.
     */
    public void stopScan(final IBreeze.LeScanCallBack callback) {
        Breeze.runOnWorkHandler(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (Config.SINGLE_SCANNER) {
                        singleScanner.removeCallback(callback);
                    } else {
                        mDelegate.stopScan(callback);
                    }
                }
            }
        });
    }

    /**
     * Both counters are static and shared by every scanner; they only drive a debug log throttled
     * to at most one line per second.
     */
    private static long lastLogTime = 0;
    private static int leScanCount = 0;

    /**
     * Called from the delegates' platform callbacks with raw results. Results whose advertisement
     * yields no breeze record, or whose record is not dataValid, are dropped; the rest reach the
     * callback with the original descriptor, RSSI and unmodified raw bytes.
     */
    static void notifyScanResult(final IBreeze.LeScanCallBack callback, final BreezeDeviceDescriptor descriptor) {
        // logging
        ++leScanCount;
        long curr = System.currentTimeMillis();
        // The first result always logs because lastLogTime starts at 0; after that, a result logs
        // only when more than 1000 ms have passed since the last logged one, e.g. logs at t and
        // t+1001 ms but not at t+600 ms.
        if (Config.DEBUG_SCAN && curr - lastLogTime > 1000) {
            lastLogTime = curr;
            Log.d(TAG, "onLeScan:" + leScanCount);
        }

        // notify
        if (callback == null) {
            return;
        }
        final String address = descriptor.getBluetoothDevice().getAddress();
        final int rssi = descriptor.getRssi();
        final byte[] scanRecordBytes = descriptor.getScanRecord();

        if (Config.DEBUG_SCAN) {
            String name = descriptor == null ? "" : descriptor.getBluetoothDevice().getName();
            Log.v(TAG, "onLeScan. address    :" + address + " name:" + name + " rssi:" + rssi);
        }
        if (Config.DEBUG_SCAN_VERBOSE) {
            Log.v(TAG, "onLeScan. scanRecord:" + Util.toHexString(scanRecordBytes));
        }

        // A null result means neither manufacturer data nor service data parsed into a breeze
        // record, so the device is skipped without notifying anyone.
        BreezeScanRecord scanRecord = parseScanRecord(scanRecordBytes);
        if (scanRecord == null) {
            if (Config.DEBUG_SCAN_VERBOSE) {
                Log.d(TAG, "empty breeze scan record, ignore. mac:" + address);
            }
            return;
        }

        if (scanRecord.dataValid()) {
            if (Config.DEBUG_SCAN_VERBOSE) {
                scanRecord.toString();
            }

            // notify success
            Breeze.runOnUiHandler(new Runnable() {
                @Override
                public void run() {
                    callback.onLeScan(descriptor, rssi, scanRecordBytes);
                }
            });
        } else {
            if (Config.DEBUG_SCAN_VERBOSE) {
                Log.d(TAG, "device is not a @breeze ble device. mac:" + address);
            }
        }
    }

    /**
     * Parses the raw advertisement with ScanRecord.parseFromBytes, tries the manufacturer-specific
     * data under ID 424 first, then the service data keyed by BtUuid.SERVICE_ALI. Returns null for
     * null input, for a record with no manufacturer data map, or when neither source parses.
     */
    public static BreezeScanRecord parseScanRecord(byte[] scanRecord) {
        if (scanRecord == null) {
            if (Config.DEBUG_SCAN) {
                Log.w(TAG, "scanRecord is empty");
            }
            return null;
        }

        ScanRecord record = ScanRecord.parseFromBytes(scanRecord);
        // Because of this check, an advertisement that carries only the service data and no
        // manufacturer-specific data at all is rejected before the service-data path is reached.
        if (null == record || null == record.getManufacturerSpecificData()) {
            if (Config.DEBUG_SCAN_VERBOSE) {
                Log.w(TAG, "null scan record.");
            }
            return null;
        }
        byte[] msdData = record.getManufacturerSpecificData(424);
        if (Config.DEBUG_SCAN_VERBOSE) {
            if (msdData != null && msdData.length > 0)
                Log.d(TAG, "taobao msd:" + Util.toHexString(msdData));
        }
        BreezeScanRecord breezeScanRecord = BreezeScanRecord.parse(msdData);
        if (breezeScanRecord == null) {//如果msd数据还解析不成功则使用service data
            msdData = record.getServiceData(new ParcelUuid(BtUuid.SERVICE_ALI));
            // Missing or empty service data skips the second parse and leaves the null result from
            // the first.
            if (msdData != null && msdData.length > 0) {
                if (Config.DEBUG_SCAN) {
                    Log.d(TAG, "ali serviceData:" + Util.toHexString(msdData));
                }
                breezeScanRecord = BreezeScanRecord.parse(msdData);
            }
        }
        return breezeScanRecord;
    }

    private SingleScanner singleScanner;

    /**
     * Multiplexes any number of caller callbacks onto one delegate scan, registering itself as the
     * delegate's callback and fanning results out. state is 0 idle, 1 scanning, 2 paused before a
     * rescan; each start runs 60 s, then the scan stops and, if callbacks remain, restarts 1000 ms
     * later.
     */
    static class SingleScanner implements IBreeze.LeScanCallBack {
        private static final String TAG = "SingleScanner";

        private int state = 0;
        private long lastStartTime;
        public SingleScanner(ScannerBase delegate) {
            mDelegate = delegate;
            callbacks = new ArrayList<>();
            setState(0);
            mHandler = new Handler(Looper.getMainLooper());

            // The timeout and rescan tasks run on the main looper and take the SingleScanner lock.
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    synchronized (SingleScanner.this) {
                        Log.i(TAG, "scan  timeout");
                        if (callbacks.size() != 0) {
                            Log.i(TAG, "has pending scans rescan after 1000ms");
                            setState(2);
                            stopLeScan();
                            // This post must come after stopLeScan, because stopLeScan removes any
                            // pending rescanTask from the handler.
                            mHandler.postDelayed(rescanTask, 1000);
                        } else {
                            Log.i(TAG, "no pending scan");
                            setState(0);
                            stopLeScan();
                        }
                    }
                }
            };

            // Restarts only when callbacks remain; otherwise it does nothing, because the last
            // removal during the pause already returned the state to idle through stopIfIdle.
            rescanTask = new Runnable() {
                @Override
                public void run() {
                    synchronized (SingleScanner.this) {
                        Log.i(TAG, "wait rescan  timeout");
                        if (callbacks.size() != 0) {
                            Log.i(TAG, "has pending scans");
                            setState(1);
                            startLeScan();
                        } else {
                            Log.i(TAG, "no pending scan");
                        }
                    }
                }
            };
        }

        private final ScannerBase mDelegate;
        List<IBreeze.LeScanCallBack> callbacks;
        private Handler mHandler;
        private Runnable timeoutTask;
        private Runnable rescanTask;

        /**
         * Duplicate detection uses List.contains, so the same listener object cannot be added
         * twice. A new listener starts the shared scan only from state 0; in states 1 and 2 it
         * joins the running scan or the pending rescan.
         */
        public boolean addCallback(IBreeze.LeScanCallBack callback) {
            Log.i(TAG, "startLeScan callback:" + callback);
            synchronized (SingleScanner.this) {
                if (callbacks.contains(callback)) {
                    Log.w(TAG, "scan has started");
                    return false;
                } else {
                    callbacks.add(callback);
                }
                startIfIdle();
                return true;
            }
        }

        /**
         * Removing a listener that is not registered only logs a warning and leaves the scan state
         * unchanged.
         */
        public void removeCallback(IBreeze.LeScanCallBack callback) {
            Log.i(TAG, "stopLeScan callback:" + callback);
            synchronized (SingleScanner.this) {
                if (!callbacks.contains(callback)) {
                    Log.w(TAG, "scan has stopped");
                } else {
                    callbacks.remove(callback);
                    stopIfIdle();
                }
            }
        }

        private void startIfIdle() {
            if (state == 0) {
                setState(1);
                // lastStartTime is set only here, not by rescans from rescanTask, so the 10 s
                // guard in stopIfIdle measures from the first start after idle.
                lastStartTime = System.currentTimeMillis();
                startLeScan();
            }
        }

        /**
         * A stop within 10 s of the last idle start is ignored and the scan keeps running until
         * its timeout. Example: start at t=0, last listener removed at t=4 s gives mills 4000 <
         * 10000, so nothing stops; timeoutTask at t=60 s finds the list empty and sets state 0.
         */
        private void stopIfIdle() {
            long mills = System.currentTimeMillis() - lastStartTime;
            if(mills < 10*1000){
                Log.w(TAG,"stopscan after "+mills+"ms of last startscan. ignore");
                return;
            }
            if ((state == 1 || state == 2) && callbacks.size() == 0) {
                setState(0);
                stopLeScan();
            }
        }

        /**
         * Passes this SingleScanner, not a caller's callback, to the delegate, and schedules a
         * fresh timeoutTask 60 000 ms ahead on every start.
         */
        void startLeScan() {
            setState(1);
            int timeout = 60 * 1000;
            Log.i(TAG, "mDelegate.startLeScan callback:" + this + " auto stop after " + timeout + "ms");
            long start = System.currentTimeMillis();
            mDelegate.startScan(this);
            Log.d(TAG, "startLeScan elapse time:" + (System.currentTimeMillis() - start));
            mHandler.postDelayed(timeoutTask, timeout);
        }

        /**
         * Cancels both pending tasks as well as the delegate scan, so a caller that wants a rescan
         * must post rescanTask after this call.
         */
        void stopLeScan() {
            Log.i(TAG, "mDelegate.stopLeScan callback:" + this);
            long start = System.currentTimeMillis();
            mDelegate.stopScan(this);
            Log.d(TAG, "stopLeScan elapse time:" + (System.currentTimeMillis() - start));
            mHandler.removeCallbacks(timeoutTask);
            mHandler.removeCallbacks(rescanTask);
        }


        void setState(int _state) {
            Log.i(TAG, "changeState state:" + _state);
            state = _state;
        }


        @Override
        public void onLeScan(BreezeDeviceDescriptor descriptor, int rssi, byte[] scanRecord) {
            // Copying the list under the lock and invoking listeners outside it lets a listener
            // add or remove callbacks during delivery without a ConcurrentModificationException or
            // holding the lock during user code.
            List<IBreeze.LeScanCallBack> currentList = new ArrayList<>();
            synchronized (SingleScanner.this) {
                for (int i = 0; i < callbacks.size(); i++) {
                    IBreeze.LeScanCallBack listener = callbacks.get(i);
                    currentList.add(listener);
                }
            }
            for (IBreeze.LeScanCallBack listener : currentList) {
                listener.onLeScan(descriptor, rssi, scanRecord);
            }
        }
    }

    /*
    * not thread safe. make sure call scan in one thread
    * */
    static abstract class ScannerBase {

        /**
         * Captured once at construction and used by the subclasses for every start and stop.
         */
        protected BluetoothAdapter adapter;

        public ScannerBase() {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }

        public abstract boolean startScan(IBreeze.LeScanCallBack callback);

        public abstract void stopScan(IBreeze.LeScanCallBack callback);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    static class Scanner21 extends ScannerBase {

        /**
         * Static, so it counts across all Scanner21 instances; it is only incremented, decremented
         * and printed in debug logs.
         */
        private static int activeScanCount = 0;
        private BluetoothLeScanner leScanner;
        /**
         * Each caller callback gets its own Scan21Callback wrapper; the platform scanner is
         * started and stopped with the wrapper, and stopScan finds it again by comparing the
         * caller callback with ==.
         */
        private List<Scan21Callback> callbacks;

        public Scanner21() {
            leScanner = adapter.getBluetoothLeScanner();
            callbacks = new ArrayList<Scan21Callback>();
        }

        @Override
        public boolean startScan(IBreeze.LeScanCallBack callback) {
            boolean started = false;
            for (Scan21Callback item : callbacks) {
                if (item.callback == callback) {
                    started = true;
                }
            }
            if (started) {
                Log.w(TAG + ".Scanner21", "a scan has started.");
                return false;
            }

            // getBluetoothLeScanner can return null while Bluetooth is off, so the scanner is
            // fetched again on each start until one is obtained.
            if (leScanner == null) {
                leScanner = adapter.getBluetoothLeScanner();
            }

            Scan21Callback cb = new Scan21Callback(callback);
            // The wrapper is registered even when no platform scanner is available, so a repeat
            // start with the same callback is refused until stopScan removes it.
            callbacks.add(cb);

            // One listed model starts with the no-filter overload and platform default settings;
            // all others pass an empty filter list with SCAN_MODE_LOW_LATENCY.
            if(Build.MODEL.equalsIgnoreCase("KIW-TL00H")) {
                if (leScanner != null) {
                    activeScanCount++;
                    if (Config.DEBUG_SCAN_VERBOSE)
                        Log.d(TAG + ".Scanner21", "startScan[" + activeScanCount + "]: callback:" + cb);
                    ScanThrottler.recordScan();
                    leScanner.startScan(cb);
                } else {
                    Log.w(TAG + ".Scanner21", "startScan: scanner is null.");
                }
            }else {
                List<ScanFilter> filters = new ArrayList<ScanFilter>();
                ScanSettings setting = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                if (leScanner != null) {
                    activeScanCount++;
                    if (Config.DEBUG_SCAN_VERBOSE)
                        Log.d(TAG + ".Scanner21", "startScan[" + activeScanCount + "]: filters:" + filters + " settings:" + setting + " callback:" + cb);
                    ScanThrottler.recordScan();
                    leScanner.startScan(filters, setting, cb);
                } else {
                    Log.w(TAG + ".Scanner21", "startScan: scanner is null.");
                }
            }

            return true;
        }

        @Override
        public void stopScan(IBreeze.LeScanCallBack callback) {
            Scan21Callback target = null;
            for (Scan21Callback item : callbacks) {
                if (item.callback == callback) {
                    target = item;
                    break;
                }
            }
            if (target != null) {
                // The wrapper is removed before the platform call, so even if stopScan throws, a
                // later start with the same callback is accepted.
                callbacks.remove(target);
                if (leScanner != null) {
                    // Exceptions and errors from the platform stop are printed and swallowed, so
                    // stopScan never throws to its caller.
                    try {
                        activeScanCount--;
                        if (Config.DEBUG_SCAN_VERBOSE)
                            Log.d(TAG + ".Scanner21", "stopScan: callback:" + target);
                        leScanner.stopScan(target);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.w(TAG + ".Scanner21", "stopScan: scanner is null.");
                }
            }
        }

        class Scan21Callback extends ScanCallback {

            IBreeze.LeScanCallBack callback;

            Scan21Callback(IBreeze.LeScanCallBack _callback) {
                callback = _callback;
            }

            /**
             * Converts each platform result into a BreezeDeviceDescriptor; a result without a scan
             * record passes null bytes, which parseScanRecord rejects.
             */
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                if (result == null) {
                    return;
                }
                byte[] scanRecord = null;
                if (result.getScanRecord() != null) {
                    scanRecord = result.getScanRecord().getBytes();
                }
                BreezeScanner.notifyScanResult(callback, new BreezeDeviceDescriptor(result.getDevice(), result.getRssi(), scanRecord));
            }

            /**
             * Failures are only logged: the wrapper stays registered, so starting again with the
             * same callback is refused until stopScan is called.
             */
            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                Log.w(TAG + ".Scanner21", "onScanFailed. errorCode:" + Util.toScanFailedReason(errorCode));
            }
        }
    }

    /**
     * Uses the BluetoothAdapter.startLeScan/stopLeScan calls and the same one-wrapper-per-callback
     * bookkeeping as Scanner21.
     */
    static class Scanner18 extends ScannerBase {
        private static int activeScanCount = 0;
        private List<Scan18Callback> callbacks;

        public Scanner18() {
            callbacks = new ArrayList<Scan18Callback>();
        }

        @Override
        public boolean startScan(IBreeze.LeScanCallBack callback) {
            boolean started = false;
            for (Scan18Callback item : callbacks) {
                if (item.callback == callback) {
                    started = true;
                }
            }
            if (started) {
                Log.w(TAG + ".Scanner18", "a scan has started.");
                return false;
            }

            // The wrapper is removed again if startLeScan returns false, so a later start with
            // the same callback can retry.
            Scan18Callback cb = new Scan18Callback(callback);
            callbacks.add(cb);

            activeScanCount++;
            if (Config.DEBUG_SCAN_VERBOSE) {
                Log.d(TAG + ".Scanner18", "startLeScan[" + activeScanCount + "]: callback:" + cb);
            }
            ScanThrottler.recordScan();
            // The platform result is returned as is; on false the wrapper and counter are rolled
            // back just below.
            boolean ok = adapter.startLeScan(cb);
            if (!ok) {
                callbacks.remove(cb);
                activeScanCount--;
            }
            return ok;
        }

        @Override
        public void stopScan(IBreeze.LeScanCallBack callback) {
            Scan18Callback target = null;
            for (Scan18Callback item : callbacks) {
                if (item.callback == callback) {
                    target = item;
                    break;
                }
            }
            if (target != null) {
                if (Config.DEBUG_SCAN_VERBOSE) {
                    Log.d(TAG + ".Scanner18", "stopLeScan: callback:" + target);
                }
                // The wrapper is dropped before stopping, and any exception or error from the
                // adapter is printed and swallowed.
                callbacks.remove(target);
                try {
                    activeScanCount--;
                    adapter.stopLeScan(target);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Adapts the adapter-level callback to IBreeze.LeScanCallBack by building a descriptor and
         * forwarding it to notifyScanResult.
         */
        class Scan18Callback implements BluetoothAdapter.LeScanCallback {

            IBreeze.LeScanCallBack callback;

            Scan18Callback(IBreeze.LeScanCallBack _callback) {
                callback = _callback;
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                BreezeScanner.notifyScanResult(callback, new BreezeDeviceDescriptor(device, rssi, scanRecord));
            }
        }
    }

    private final Handler mHandler;
    private final ScannerBase mDelegate;
}
