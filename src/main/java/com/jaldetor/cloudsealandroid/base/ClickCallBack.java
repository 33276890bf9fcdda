/*
 * Callback whose single notice method takes no arguments and returns nothing.
 */
package com.jaldetor.cloudsealandroid.base;

public interface ClickCallBack {
    void notice();
}
