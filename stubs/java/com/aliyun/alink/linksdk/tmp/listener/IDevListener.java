// Stand-in for the Aliyun IoT TMP (thing model) SDK (not served): outcome of a device operation.
package com.aliyun.alink.linksdk.tmp.listener;

public interface IDevListener {
    void onSuccess(Object tag, Object result);

    void onFail(Object tag, String error);
}
