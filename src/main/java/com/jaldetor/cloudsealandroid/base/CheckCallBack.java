/*
 * Callback whose single notice method receives one int position.
 */
package com.jaldetor.cloudsealandroid.base;

public interface CheckCallBack {
    void notice(int pos);
}
