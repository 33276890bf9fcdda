// Stand-in for the Aliyun IoT API client (not served): platform environment.
package com.aliyun.iot.aep.sdk.apiclient.emuns;

public enum Env {
    DEV, PRE, RELEASE
}
