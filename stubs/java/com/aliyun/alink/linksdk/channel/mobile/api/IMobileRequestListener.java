// Stand-in for the Aliyun IoT mobile channel (not served): outcome of a channel request.
package com.aliyun.alink.linksdk.channel.mobile.api;

import com.aliyun.alink.linksdk.channel.core.base.AError;

public interface IMobileRequestListener {
    void onSuccess(String result);

    void onFailure(AError error);
}
