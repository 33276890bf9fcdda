// Stand-in for EasySocket (not served): bytes read from the socket (no message protocol is set, so each read chunk is the body).
package com.easysocket.entity;

import java.nio.charset.StandardCharsets;

public class OriginReadData {
    private final byte[] bodyData;

    public OriginReadData(byte[] bodyData) {
        this.bodyData = bodyData;
    }

    /** The body as UTF-8 text. */
    public String getBodyString() {
        return bodyData == null ? null : new String(bodyData, StandardCharsets.UTF_8);
    }
}
