package com.jaldetor.cloudsealandroid.module.eniture.model.wifi;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Base of the messages sent to a seal over the Wi-Fi configuration socket. A message is its own
 * fields as a JSON object in UTF-8, e.g. {"wifiAccount":"a","wifiPassword":"b"}; null fields are
 * left out. No length header is added: the connection is set up without a message protocol, and
 * the device answers with a bare "ok".
 */
public abstract class AbsMessage implements IMessage {

    private static final Gson GSON = new Gson();

    @Override
    public byte[] pack() {
        return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}
