package com.jaldetor.cloudsealandroid;

import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.StubServer;

/**
 * The host's part of the start under Robolectric: the app's own MyApplication, with the stand-in
 * server up and the app pointed at it through its stored "domain" setting before it starts.
 */
public class HostApplication extends MyApplication {
    public static StubServer server;

    @Override
    public void onCreate() {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start();
        // As on a device: HttpsURLConnection's default verifier checks the name (the JVM's refuses all);
        // the OSS SDK asks it for its https hosts.
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier.INSTANCE);
        SPUtils.setString(this, "domain", server.baseUrl());
        super.onCreate();
    }
}
