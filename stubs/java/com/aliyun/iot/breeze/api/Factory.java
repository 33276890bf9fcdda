// Stand-in for the Aliyun Breeze SDK API (not served): gives the Breeze entry.
package com.aliyun.iot.breeze.api;

import android.content.Context;

import com.aliyun.iot.breeze.Breeze;

public class Factory {

    public static IBreeze createBreeze(Context context) {
        return Breeze.getInstance(context);
    }
}
