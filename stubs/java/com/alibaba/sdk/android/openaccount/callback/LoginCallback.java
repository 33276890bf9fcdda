// Stand-in for Aliyun OpenAccount (not served): login outcome.
package com.alibaba.sdk.android.openaccount.callback;

public interface LoginCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
