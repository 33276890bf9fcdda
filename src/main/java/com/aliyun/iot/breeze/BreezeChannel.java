/*
 * Runs a Breeze message channel over a BLE GATT connection. Outgoing BreezeMessages are queued as
 * operation 509 and sent one PDU at a time by a WriteTask. Notifications from the device are fed
 * into a MessageAssembler, and each completed message is fanned out to the registered
 * OnMessageCallbacks. A WriteTask registers itself as one of those callbacks for its lifetime, so
 * it can match a reply by command type and message id. The constructor attaches a GattCallback to
 * the root GATT callback, and close detaches it. The callback list is shared between threads and
 * is guarded by lock.
 */
package com.aliyun.iot.breeze;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;

import com.aliyun.iot.ble.BleChannel;
import com.aliyun.iot.ble.BleDevice;
import com.aliyun.iot.ble.GattHelper;
import com.aliyun.iot.ble.IChannel;
import com.aliyun.iot.ble.NoopBluetoothGattCallback;
import com.aliyun.iot.ble.util.Log;
import com.aliyun.iot.ble.util.Util;
import com.aliyun.iot.breeze.api.Config;
import com.aliyun.iot.breeze.api.IBreezeDevice;
import com.aliyun.iot.breeze.api.SendConfig;
import com.aliyun.iot.breeze.fragment.BreezeMessage;
import com.aliyun.iot.breeze.fragment.Pdu;
import com.aliyun.iot.breeze.util.Packet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class BreezeChannel extends BleChannel {

    /**
     * Created lazily by addOnMessageCallback; it stays null until the first registration, and
     * dispatchMessage treats null as having no listeners.
     */
    private    List<Breeze.OnMessageCallback> callbacks;
    /**
     * Guards every read and write of callbacks. Java monitors are reentrant, so a callback invoked
     * inside dispatchMessage can add or remove itself on the same thread without deadlocking.
     */
    private   Object                          lock = new Object();

    /**
     * Delivers a completed message to each registered callback in registration order while holding
     * lock. Callbacks therefore run on the caller's thread, and add or remove calls from other
     * threads wait until dispatch ends.
     */
    protected void dispatchMessage(BreezeMessage msg) {
        synchronized (lock) {
            Log.d("BreezeChannel", "dispatchRcvdMessage");

            if (null != callbacks) {
                final int count = callbacks.size();
                int       index = 0;
                // Uses an index and re-reads size() on each pass instead of using an iterator, so
                // a listener that changes the list during dispatch does not raise
                // ConcurrentModificationException; count is only the size at entry and is used for
                // logging.
                while (index < callbacks.size()) {
                    Breeze.OnMessageCallback cb = callbacks.get(index);
                    index++;
                    Log.d("BreezeChannel", "[" + index + "/" + count + "]" + "dispatchRcvdMessage cb:" + cb);
                    cb.onMessage(msg);
                }
            }
        }
    }


    public BreezeChannel(BleDevice device, final BreezeMessage.MessageAssembler assembler) {
        super(device);
        // The assembler is the only path from raw notification bytes to whole messages; the
        // listener set below routes every completed message through dispatchMessage.
        this.assembler = assembler;

        // 设置assembler组装得到完整消息后的回调
        this.assembler.setListener(new BreezeMessage.MessageAssembler.MessageListener() {
            @Override
            public void onMessage(BreezeMessage msg) {
                dispatchMessage(msg);
            }
        });
        // Kept in a field so that close can remove exactly this instance from the shared root
        // callback.
        this.gattCallback = new GattCallback();
        getRootCallback().addCallback(this.gattCallback);
    }

    class GattCallback extends NoopBluetoothGattCallback {

        /**
         * Feeds each notification's raw bytes unchanged to the assembler, which joins fragments
         * into messages; null or empty values are dropped. In debug mode the value is also parsed
         * as a PDU and dumped, at warning level when its command type is 15.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);

            if (Config.DEBUG_BREEZE_PROTOCOL) {
                Pdu pdu = Pdu.parse(characteristic.getValue());
                StringBuilder sb = new StringBuilder();
                com.aliyun.iot.breeze.util.Util.dump(sb, 9, pdu);
                String msg = "rcvd pdu:" + pdu + "\n" + sb.toString();
                if (pdu.getCmdType() == 15) {
                    Log.w("BreezeChannel", msg);
                } else {
                    Log.i("BreezeChannel", msg);
                }
            }
            if (characteristic != null) {
                byte[] data = characteristic.getValue();
                if (data != null && data.length > 0) {
                    // 目前先把读取的数据全部加入assembler, 让assembler去处理没包
                    if (assembler != null) {
                        assembler.feed(data);
                    }
                }
            }
        }
    }

    /**
     * fragment进行merge的接收job,需要用到此job
     */
    private BreezeMessage.MessageAssembler assembler;
    private final GattCallback             gattCallback;


    /**
     * Hands a prebuilt packet to the assembler's feedPacket, bypassing the raw-byte path used for
     * notifications.
     */
    public void sendPacket(Packet pdu) {
        assembler.feedPacket(pdu);
    }

    /**
     * Payload of a 509 Operation. WriteTask's constructor casts op.para back to this type, so
     * every 509 operation must carry one with a non-null config.
     */
    static class MessageRequest {
        public BreezeMessage               message;
        public IBreezeDevice.ResponseCallback responseCallback;
        public SendConfig                  config;
        public boolean                     expectResponse; //硬件是否有返回
    }


    /**
     * Calls the base close first, then detaches this channel's GattCallback so later notifications
     * no longer reach this assembler.
     */
    @Override
    public void close() {
        super.close();
        // 必须要移除,避免因反复建链造成的Callback共用
        getRootCallback().removeCallback(this.gattCallback);
    }

    @Deprecated
    public boolean send(BreezeMessage msg, final IChannel.OperationCallback cb) {
        // Delegates with a freshly constructed default SendConfig.
        return this.sendWithConfig(msg, cb, new SendConfig());
    }

    /**
     * Queues msg as a 509 write that does not wait for a device reply; cb is attached to the
     * Operation and receives its outcome. When mQueue is null, which is treated as a closed
     * channel, cb gets error 3 and false is returned. A true result only means the write was
     * queued, not that it was sent.
     */
    public boolean sendWithConfig(BreezeMessage msg, final IChannel.OperationCallback cb, SendConfig config) {
        if (mQueue == null) {
            // 队列为空时close之后
            if (cb != null) {
                cb.onOpError(3, "channel has closed");
            }
            return false;
        }

        MessageRequest req = new MessageRequest();
        req.message = msg;
        req.responseCallback = null;
        req.config = config;
        // With expectResponse false, WriteTask succeeds as soon as the write of the last PDU is
        // acknowledged.
        req.expectResponse = false;

        BleChannel.Operation op = new BleChannel.Operation(
                509,
                req,
                cb);

        mQueue.add(op);

        return true;
    }

    /**
     * Works like sendWithConfig but marks the request as expecting a reply. The result reaches
     * rspCallback only through WriteTask.onPostAction, so the Operation is given a callback that
     * does nothing. On a closed channel, rspCallback receives code 3 with a null payload before
     * false is returned.
     */
    public boolean sendForResponse(BreezeMessage msg, IBreezeDevice.ResponseCallback rspCallback, SendConfig config) {

        if (mQueue == null) {
            if (rspCallback != null) {
                rspCallback.onResponse(3, null);
            }
            return false;
        }

        MessageRequest req = new MessageRequest();
        req.message = msg;
        req.responseCallback = rspCallback;
        req.config = config;
        req.expectResponse = true;

        BleChannel.Operation op = new BleChannel.Operation(
                509,
                req,
                new IChannel.OperationCallback() {
                    @Override
                    public void onOpSuccess() {

                    }

                    @Override
                    public void onOpError(int errcode, String errmsg) {

                    }
                });

        mQueue.add(op);

        return true;
    }

    /**
     * A 509 write runs as a WriteTask and is reported as handled. Code 507 is only logged, and it
     * and every other code fall through to the base class.
     */
    @Override
    protected boolean onProcess(Operation op) {
        if (op.msg == 509) {
            WriteTask task = new WriteTask(op);
            task.execute();
            return true;
        } else if (op.msg == 507) {
            Log.w("BreezeChannel", "MSG_WRITE_OTA not impl.");
        }
        return super.onProcess(op);
    }

    /**
     * Appends cb and creates the list on first use. There is no duplicate check, so a callback
     * added twice is invoked twice for each message.
     */
    public void addOnMessageCallback(Breeze.OnMessageCallback cb) {
        synchronized (lock) {
            Log.d("BreezeChannel", "addOnMessageCallback. cb:" + cb);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
            }
            callbacks.add(cb);
        }
    }

    /**
     * Removes one occurrence of cb; nothing happens if it was never added or the list was never
     * created.
     */
    public void removeOnMessageCallback(Breeze.OnMessageCallback cb) {
        synchronized (lock) {
            Log.d("BreezeChannel", "removeOnMessageCallback. cb:" + cb);
            if (callbacks != null) {
                callbacks.remove(cb);
            }
        }

    }

    /**
     * Puts one PDU's bytes into the characteristic value. With a length field, a zero length sends
     * only the first 4 bytes, and any other length sends the whole buffer. Without a length field,
     * exactly length plus 4 bytes are sent; for example, a length of 10 sends bytes 0 to 13.
     */
    public static void writePdu(BluetoothGattCharacteristic characteristic, Pdu pdu) {
        byte[] data;
        if (pdu.hasLengthField()) {
            if (pdu.getLength() == 0) { // 设置0包长度时只发送前4个字节
                data = Arrays.copyOfRange(pdu.getData(), 0, 4);
            } else { // 带length字段pdu必须完整发送
                data = pdu.getData();
            }
        } else {
            data = Arrays.copyOfRange(pdu.getData(), 0, pdu.getLength() + 4);
        }
        characteristic.setValue(data);
    }

    /**
     * Runs one queued write. It sends the message's PDUs one at a time, writing each next PDU only
     * after the previous write callback reports success, then finishes or waits for a matching
     * reply. Between onPrepareAction and onPostAction it receives every dispatched message.
     */
    class WriteTask extends BaseTask implements Breeze.OnMessageCallback {

        private final BreezeMessage               message;
        /**
         * Set by resultReady; write callbacks that arrive after a result, for example after a
         * timeout or an error, are ignored.
         */
        private boolean                           finished;
        private final IBreezeDevice.ResponseCallback responseCallback; // 可空
        private       int                           requestMsgId;      // 用于判断设备回包是否与request匹配
        private       byte[]                        responsePayload;   // 用于向response callback传递数据
        private       Pdu                           currentPdu;        // 当前正在通信的pdu
        private       boolean                       expectResponse;    // 是否需要response
        private final BluetoothGattCharacteristic   characteristic;
        /**
         * Index into message.getPdus() of the PDU most recently written.
         */
        private       int                           pduIndex;

        WriteTask(Operation op) {
            super(0L, op);

            MessageRequest req = (MessageRequest) op.para;
            this.message = req.message;
            this.responseCallback = req.responseCallback;
            this.expectResponse = req.expectResponse;

            // A timeoutMs of zero or less falls back to 7000 ms.
            this.mTimeout = req.config.timeoutMs > 0 ? req.config.timeoutMs : 7 * 1000;
            Log.d("BreezeChannel", "shortCharacterUuid:" + req.config.shortCharacterUuid);
            Log.d("BreezeChannel", "mTimeout          :" + this.mTimeout);

            currentPdu = this.message.getFirstPdu();
            // A non-empty shortServiceUuid replaces the default service.
            UUID service = BreezeUuids.SERVICE_ALI;
            if (!TextUtils.isEmpty(req.config.shortServiceUuid)) {
                service = Util.toUuid(req.config.shortServiceUuid);
            }
            // Command type 47 or "fed7" selects FED7 in write-without-response mode. An empty
            // value or "fed5" selects FED5, and "fed4", "fed6" and "fed8" select their own
            // characteristics. Any other string is converted with Util.toUuid. If the lookup finds
            // nothing, characteristic stays null, and doAction reports this as error 3.
            if(currentPdu.getCmdType() == 47
                    || "fed7".equalsIgnoreCase(req.config.shortCharacterUuid)) {
                // 升级时使用无响应写
                this.characteristic = com.aliyun.iot.breeze.util.Util.find(BreezeChannel.this.getGatt(), service, BreezeUuids.CHAR_FED7);
                if (this.characteristic != null) {
                    this.characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                }

            } else if("fed5".equalsIgnoreCase(req.config.shortCharacterUuid)
                    || TextUtils.isEmpty(req.config.shortCharacterUuid)) {
                this.characteristic = com.aliyun.iot.breeze.util.Util.find(BreezeChannel.this.getGatt(), service, BreezeUuids.CHAR_FED5);
            } else if("fed4".equalsIgnoreCase(req.config.shortCharacterUuid)) {
                this.characteristic = com.aliyun.iot.breeze.util.Util.find(BreezeChannel.this.getGatt(), service, BreezeUuids.CHAR_FED4);
            } else if("fed6".equalsIgnoreCase(req.config.shortCharacterUuid)) {
                this.characteristic = com.aliyun.iot.breeze.util.Util.find(BreezeChannel.this.getGatt(), service, BreezeUuids.CHAR_FED6);
            } else if("fed8".equalsIgnoreCase(req.config.shortCharacterUuid)) {
                this.characteristic = com.aliyun.iot.breeze.util.Util.find(BreezeChannel.this.getGatt(), service, BreezeUuids.CHAR_FED8);
            } else {
                this.characteristic = com.aliyun.iot.breeze.util.Util.find(BreezeChannel.this.getGatt(), service, Util.toUuid(req.config.shortCharacterUuid));
            }
        }

        /**
         * Registers the task as a message listener; onPostAction removes it again.
         */
        @Override
        public void onPrepareAction() {
            super.onPrepareAction();
            BreezeChannel.this.addOnMessageCallback(this);
        }

        @Override
        protected void doAction() {
            // State 0 is treated as disconnected. Both early exits report error 3 and fail the
            // task without writing.
            if (BreezeChannel.this.getState() == 0) {
                mOperation.onError(3, "channel is disconnected.");
                resultReady(false);
                return;
            }

            if (characteristic == null) {
                mOperation.onError(3, "character is null");
                resultReady(false);
                return;
            }

            this.pduIndex = 0;

            List<Pdu> pdus = this.message.getPdus();
            // A reply must carry the message id of the first PDU.
            this.requestMsgId = pdus.get(0).getMsgId();

            // prepare 1st pdu
            writePdu(characteristic, message.getPdus().get(this.pduIndex));

            // Only the first PDU is written here; onCharacteristicWrite chains the rest.
            GattHelper.writeCharacteristic(BreezeChannel.this.getGatt(), characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

            // A failed write status is not acted on here, so the task then ends by timeout or by a
            // result from onMessage.
            if (status == BluetoothGatt.GATT_SUCCESS && !finished) {
                // After the last PDU, a request that needs no reply succeeds at once, while one
                // that expects a reply stays open until onMessage or a timeout. With 3 PDUs, for
                // example, the acknowledgement for index 2 ends the writing.
                if (pduIndex == message.getPdus().size() - 1) {
                    // 全部写完
                    if (!expectResponse) {
                        resultReady(true); // 不需要回报
                    }
                } else {
                    // 继续写
                    if (BreezeChannel.this.getState() == 0) {
                        mOperation.onError(3, "channel is disconnected.");
                        resultReady(false);
                        return;
                    }

                    // Advance to the next PDU and send it; its acknowledgement re-enters this
                    // method.
                    this.pduIndex++;
                    currentPdu = message.getPdus().get(this.pduIndex);
                    writePdu(characteristic, currentPdu);
                    GattHelper.writeCharacteristic(BreezeChannel.this.getGatt(), this.characteristic);
                }
            }
        }

        @Override
        public void onPostAction(boolean result) {
            // Unregisters the listener, then reports on the UI handler. responseCallback hears a
            // result only when a reply was expected, so callers of sendWithConfig get nothing
            // here.
            super.onPostAction(result);
            BreezeChannel.this.removeOnMessageCallback(this);
            if (result) {
                // 成功
                Breeze.runOnUiHandler(new Runnable() {
                    @Override
                    public void run() {
                        // 如果是需要回报, 通知调用者
                        if (expectResponse && responseCallback != null) {
                            // Code 1 with the stored reply payload signals success.
                            responseCallback.onResponse(1, WriteTask.this.responsePayload);
                        }
                    }
                });
            } else {
                // 错误 此处统一处理错误
                Breeze.runOnUiHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (expectResponse && responseCallback != null) {
                            // A timeout replaces the stored error code with 2.
                            if (WriteTask.this.mTimeIsOut) {
                                WriteTask.this.mError = 2;
                            }
                            responseCallback.onResponse(WriteTask.this.mError, null);
                        }
                    }
                });
            }
        }

        /**
         * Called for every message dispatched while the task is registered, including replies to
         * other requests. Command type 15 fails the task at once. A reply must pair request type 2
         * with 3, or 13 with 14, and carry the request's message id. A matching pair with a wrong
         * id fails the task, while an unrelated type is only logged and the wait continues.
         */
        @Override
        public void onMessage(BreezeMessage msg) {
            int responseMsgId = msg.getPdus().get(0).getMsgId();
            int responseCmdType = msg.getPdus().get(0).getCmdType();
            int requestCmdType = message.getFirstPdu().getCmdType();
            if (responseCmdType == 15) {
                // 收到异常指令通知
                Log.w("BreezeChannel", "收到设备\"异常指令通知\" cmd:" + responseCmdType);
                resultReady(false);
            }
            if (expectResponse) {
                boolean cmdMatched = (requestCmdType == 2 && 3 == responseCmdType)
                || (requestCmdType == 13 && 14 == responseCmdType);
                if (cmdMatched) {
                    if (this.requestMsgId == responseMsgId) {
                        // MsgId 匹配上了
                        this.responsePayload = msg.getPayload();
                        resultReady(true);
                    } else {
                        // msgid匹配错误, 返回false
                        Log.w("BreezeChannel", "expected msgid:" + this.requestMsgId + " but rcvd:" + responseMsgId);
                        resultReady(false);
                    }
                } else {
                    Log.w("BreezeChannel", "rcvd un-match message. requestCmdType:" + requestCmdType + " responseCmdType:" + responseCmdType);
                }
            }
        }

        /**
         * Marks the task finished after the base class records the result, so later write
         * callbacks stop chaining PDUs.
         */
        @Override
        protected void resultReady(boolean result) {
            super.resultReady(result);
            finished = true;
        }
    }

}
