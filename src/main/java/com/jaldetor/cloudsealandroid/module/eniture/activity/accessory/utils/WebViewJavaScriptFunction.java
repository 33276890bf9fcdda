/*
 * Callback receiving a string tag whenever a JavaScript function is called.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.utils;

/**
 * WebView交互接口
 *
 */
public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String tag);
}
