// Stand-in for the Aliyun Breeze SDK (not served): one Breeze frame = 4-byte header (version/enc/msgId, cmd, total/seq, length) + payload.
package com.aliyun.iot.breeze.fragment;

import com.aliyun.iot.breeze.util.Util;

import java.util.Arrays;

public class Pdu {
    public static final int HEADER_LENGTH = 4;

    private final byte[] data;
    private final boolean hasLengthField;

    /** data is the whole frame, header included. */
    public Pdu(byte[] data, boolean hasLengthField) {
        this.data = data;
        this.hasLengthField = hasLengthField;
    }

    /** A frame whose 4th header byte is the payload length; missing header bytes read as 0. */
    public static Pdu parse(byte[] data) {
        if (data == null) {
            return null;
        }
        return new Pdu(data.clone(), true);
    }

    private int header(int index) {
        return index < data.length ? data[index] & 0xFF : 0;
    }

    public int getVersion() {
        return (header(0) >> 5) & 0x07;
    }

    public boolean isEncrypted() {
        return (header(0) & 0x10) != 0;
    }

    public int getMsgId() {
        return header(0) & 0x0F;
    }

    public int getCmdType() {
        return header(1);
    }

    /** Index of the last frame of the message (0 for a single-frame message). */
    public int getTotalFrame() {
        return (header(2) >> 4) & 0x0F;
    }

    public int getFrameSeq() {
        return header(2) & 0x0F;
    }

    public boolean hasLengthField() {
        return hasLengthField;
    }

    /** Payload length: the header's length byte, or the bytes after the header when there is no length field. */
    public int getLength() {
        return hasLengthField ? header(3) : Math.max(0, data.length - HEADER_LENGTH);
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getPayload() {
        int available = Math.max(0, data.length - HEADER_LENGTH);
        int length = Math.min(getLength(), available);
        return Arrays.copyOfRange(data, Math.min(HEADER_LENGTH, data.length), Math.min(HEADER_LENGTH, data.length) + length);
    }

    @Override
    public String toString() {
        return "Pdu{msgId=" + getMsgId() + ", cmd=" + getCmdType() + ", total=" + getTotalFrame()
                + ", seq=" + getFrameSeq() + ", len=" + getLength() + ", data=" + Util.toHexString(data) + "}";
    }
}
