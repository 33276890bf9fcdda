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
        androidRetrofit();
        if (server != null) {
            server.stop();
        }
        server = StubServer.start();
        SPUtils.setString(this, "domain", server.baseUrl());
        super.onCreate();
    }

    /**
     * Retrofit takes its Android platform (replies delivered on the main thread, as on a device)
     * only when the VM is named Dalvik; its choice is made once, when its Platform class loads.
     */
    private static void androidRetrofit() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, HostApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
