/*
 * Declares pack, which turns a message into bytes for sending.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.wifi;

public interface IMessage {
    byte[] pack();
}
