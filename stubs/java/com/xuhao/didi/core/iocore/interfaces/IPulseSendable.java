// Stand-in for OkSocket 4.x (not served): a heartbeat message.
package com.xuhao.didi.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
