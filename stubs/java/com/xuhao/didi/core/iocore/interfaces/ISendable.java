// Stand-in for OkSocket 4.x (not served): something sendable; parse() gives the exact bytes written.
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    byte[] parse();
}
