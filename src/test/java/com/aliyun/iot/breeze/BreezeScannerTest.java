/*
 * Robolectric test that runs the Breeze scanner and channel against shadowed Bluetooth. It starts
 * a scan and feeds the registered ScanCallback two advertisements that differ only in company id,
 * then expects only the Breeze one to be reported. It then connects a BreezeChannel to that device
 * and gives the shadow GATT a service with a writable FED5 characteristic. Finally it sends a
 * two-frame message and checks that both frames reach the characteristic in order and that the
 * callback reports success.
 */
package com.aliyun.iot.breeze;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;

import com.aliyun.iot.ble.BleDevice;
import com.aliyun.iot.ble.IChannel;
import com.aliyun.iot.breeze.api.Factory;
import com.aliyun.iot.breeze.api.SendConfig;
import com.aliyun.iot.breeze.fragment.BreezeMessage;
import com.aliyun.iot.breeze.fragment.Pdu;
import com.aliyun.iot.breeze.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the app starts these classes; they are joined here as the Breeze SDK joins them. */
@RunWith(RobolectricTestRunner.class)
public class BreezeScannerTest {
    /**
     * The same address appears as the last six bytes of BREEZE_AD, in reverse byte order.
     */
    private static final String MAC = "11:22:33:44:55:66";

    /** Flags, then manufacturer data of company 424 (A8 01): version, features, product id 7, MAC. */
    private static final byte[] BREEZE_AD = {2, 0x01, 0x06, 15, (byte) 0xFF, (byte) 0xA8, 0x01,
            0x01, 0x00, 0x07, 0x00, 0x00, 0x00, 0x66, 0x55, 0x44, 0x33, 0x22, 0x11};

    @Test
    public void scanReportsBreezeDeviceAndChannelWritesMessageToCharacteristic() {
        Application app = RuntimeEnvironment.getApplication();
        Factory.createBreeze(app);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        // Bluetooth is switched on in the shadow before the scan starts, because startScan is
        // asserted to succeed.
        shadowOf(adapter).setEnabled(true);

        List<BreezeDeviceDescriptor> found = new ArrayList<>();
        // The listener only collects descriptors; the rssi and record arguments are ignored.
        assertTrue(new BreezeScanner().startScan((descriptor, rssi, record) -> found.add(descriptor)));
        // The shadow hands stored results only to a scan starting with no filter list or a matching
        // filter; the scanner passes an empty list, so the results go to the callback it registered.
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().get(0).scanCallback();
        // The copy changes only bytes 5 and 6, the company id, to 4C 00, so the company id is the
        // only thing that can make the scanner drop it.
        byte[] other = BREEZE_AD.clone();
        other[5] = 0x4C;
        other[6] = 0x00;
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(adapter, "AA:BB:CC:DD:EE:FF", other));
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(adapter, MAC, BREEZE_AD));
        // Runs whatever was posted to the main looper, so any reports queued there reach found
        // before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one device is expected, because the result with the other company id must be
        // filtered out.
        assertEquals(1, found.size());
        assertEquals(MAC, found.get(0).getBluetoothDevice().getAddress());

        // The channel is built from the device the scan reported, so both halves of the test use
        // the same Bluetooth device.
        BreezeChannel channel = new BreezeChannel(new BleDevice(found.get(0).getBluetoothDevice()),
                new BreezeMessage.MessageAssembler());
        // connect comes before getGatt, which the following shadow calls read.
        channel.connect(app);
        BluetoothGattService service = new BluetoothGattService(BreezeUuids.SERVICE_ALI,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BreezeUuids.CHAR_FED5,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        ShadowBluetoothGatt gatt = shadowOf(channel.getGatt());
        // The service is registered before the connection is reported, so it is already
        // discoverable from that moment on.
        gatt.addDiscoverableService(service);
        gatt.notifyConnection(MAC);
        List<String> written = new ArrayList<>();
        // Each completed write is recorded as "uuid:hex value". substring(4, 8) takes the four hex
        // digits after the leading 0000 of the UUID string, for example fed5.
        channel.getRootCallback().addCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                written.add(c.getUuid().toString().substring(4, 8) + ":" + Util.toHexString(c.getValue()));
            }
        });
        // Two frames of message 1, command 2: "hi" then "!".
        BreezeMessage message = new BreezeMessage(Arrays.asList(
                new Pdu(new byte[]{0x01, 0x02, 0x10, 0x02, 'h', 'i'}, true),
                new Pdu(new byte[]{0x01, 0x02, 0x11, 0x01, '!'}, true)));
        List<String> outcome = new ArrayList<>();
        assertTrue(channel.sendWithConfig(message, new IChannel.OperationCallback() {
            @Override
            public void onOpSuccess() {
                outcome.add("ok");
            }

            @Override
            public void onOpError(int errcode, String errmsg) {
                outcome.add(errcode + " " + errmsg);
            }
        }, new SendConfig()));
        // Runs the queued main-thread work so the writes and the final callback happen before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // Each frame arrives unchanged and in order: 01 02 10 02 with 'h' 'i' as 68 69, then 01 02
        // 11 01 with '!' as 21.
        assertEquals(Arrays.asList("fed5:010210026869", "fed5:0102110121"), written);
        // The whole message produces a single success report and no error entry.
        assertEquals(Arrays.asList("ok"), outcome);
    }

    private static ScanResult result(BluetoothAdapter adapter, String mac, byte[] advertisement) {
        // RSSI -60 and timestamp 0 are fixed values; parseFromBytes builds the record from the raw
        // advertising bytes.
        return new ScanResult(adapter.getRemoteDevice(mac), ScanRecord.parseFromBytes(advertisement), -60, 0L);
    }
}
