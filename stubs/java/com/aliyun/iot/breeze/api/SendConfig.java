// Stand-in for the Aliyun Breeze SDK API (not served): per-send options (timeout, service/characteristic short UUIDs).
package com.aliyun.iot.breeze.api;

public class SendConfig {
    /** 0 or less means the channel default. */
    public int timeoutMs;
    /** e.g. "feb3"; empty means the Alibaba service. */
    public String shortServiceUuid;
    /** e.g. "fed5"; empty means FED5. */
    public String shortCharacterUuid;
}
