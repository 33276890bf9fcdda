// Stand-in for the Aliyun Breeze SDK (not served): a message made of one or more frames, and the assembler that joins received frames into messages.
package com.aliyun.iot.breeze.fragment;

import com.aliyun.iot.breeze.util.Packet;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BreezeMessage {
    private final List<Pdu> pdus;

    public BreezeMessage(List<Pdu> pdus) {
        this.pdus = Collections.unmodifiableList(new ArrayList<>(pdus));
    }

    public Pdu getFirstPdu() {
        return pdus.isEmpty() ? null : pdus.get(0);
    }

    public List<Pdu> getPdus() {
        return pdus;
    }

    /** The payloads of all frames, in order. */
    public byte[] getPayload() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Pdu pdu : pdus) {
            byte[] payload = pdu.getPayload();
            out.write(payload, 0, payload.length);
        }
        return out.toByteArray();
    }

    /**
     * Collects frames 0..total of one msgId in order; a frame out of sequence drops the partial
     * message. A complete message goes to the listener.
     */
    public static class MessageAssembler {
        private final List<Pdu> pending = new ArrayList<>();
        private volatile MessageListener listener;

        public void setListener(MessageListener listener) {
            this.listener = listener;
        }

        public void feed(byte[] data) {
            if (data == null || data.length == 0) {
                return;
            }
            Pdu pdu = Pdu.parse(data);
            BreezeMessage complete = null;
            synchronized (pending) {
                if (pdu.getFrameSeq() == 0) {
                    pending.clear();
                } else if (pending.isEmpty() || pdu.getFrameSeq() != pending.size()
                        || pdu.getMsgId() != pending.get(0).getMsgId()) {
                    pending.clear();
                    return;
                }
                pending.add(pdu);
                if (pdu.getFrameSeq() >= pdu.getTotalFrame()) {
                    complete = new BreezeMessage(pending);
                    pending.clear();
                }
            }
            MessageListener l = listener;
            if (complete != null && l != null) {
                l.onMessage(complete);
            }
        }

        public void feedPacket(Packet packet) {
            if (packet != null) {
                feed(packet.getData());
            }
        }

        public interface MessageListener {
            void onMessage(BreezeMessage msg);
        }
    }
}
