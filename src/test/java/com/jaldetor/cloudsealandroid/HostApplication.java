package com.jaldetor.cloudsealandroid;

import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter;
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
        SPUtils.setString(this, "domain", server.baseUrl());
        // the presenters' Retrofit is built once per process; each test has a new server
        BasePresenter.mResponseAPI = null;
        super.onCreate();
    }
}
