package com.jaldetor.cloudsealandroid;

import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.StubServer;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The host's part of the start under Robolectric: the app's own MyApplication, with the stand-in
 * server up and the app pointed at it through its stored "domain" setting before it starts.
 */
public class HostApplication extends MyApplication {
    public static StubServer server;
    private static int started;

    @Override
    public void onCreate() {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start();
        SPUtils.setString(this, "domain", server.baseUrl());
        // Retrofit is built once per process on BASEURL; each test's server has a new port
        BasePresenter.mResponseAPI = null;
        // the app's double-click guards keep their last click time in static fields while each
        // test's clock starts again: this test's clock runs past every earlier one
        ShadowSystemClock.advanceBy(Duration.ofHours(++started));
        super.onCreate();
    }
}
