/*
 * Builds one fixed JSON command at construction. When the socket library asks for bytes through
 * parse, it frames that text behind a four-byte big-endian length header.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.wifi;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * TCP 连接
 */
public class TestSendData implements ISendable {
    /**
     * If building the JSON throws, this stays empty, and parse then sends only a zero length
     * header.
     */
    private String str = "";
    public TestSendData() {
        JSONObject message = new JSONObject();
        try {
            message.put("cmd" , Integer.valueOf(14));
            // The value is put as a string, so the output holds it as a quoted, escaped string
            // rather than a nested object.
            message.put("data" , "{x:2,y:1}");
            str = message.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] parse() {
        // 4 字节大端长度头 + 消息体
        byte[] body = str.getBytes(Charset.defaultCharset());
        // The header counts encoded bytes, not characters. For example, a 20-byte body gives a
        // 24-byte array whose first four bytes hold 20.
        ByteBuffer bb = ByteBuffer.allocate(body.length + 4);
        // ByteBuffer starts big-endian already, so this line only makes the wire order explicit.
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putInt(body.length);
        bb.put(body);
        return bb.array();
    }
}
