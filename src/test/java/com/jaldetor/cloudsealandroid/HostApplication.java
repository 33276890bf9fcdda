package com.jaldetor.cloudsealandroid;

import androidx.core.content.FileProvider;

import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.ACache;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.StubServer;
import com.luck.picture.lib.tools.DoubleUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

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
        retrofitOnMainThread();
        // As on a device: HttpsURLConnection's default verifier checks the name (the JVM's refuses all);
        // the OSS SDK asks it for its https hosts.
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier.INSTANCE);
        SPUtils.setString(this, "domain", server.baseUrl());
        // Retrofit is built once per process on BASEURL; each test's server has a new port
        BasePresenter.mResponseAPI = null;
        // the app's double-click guards keep their last click time in static fields while each
        // test's clock starts again: this test's clock runs past every earlier one
        ShadowSystemClock.advanceBy(Duration.ofHours(++started));
        // PictureSelector's guard (DoubleUtils) runs on the real clock: a gallery an earlier test opened
        // less than 800 ms before would block this test's; it starts from 0, as on a fresh start
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        // ButterKnife's click guard is turned back on by a message an earlier test's looper may not have run
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // FileProvider keeps its roots in a static cache, built on an earlier test's temp folders
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // so does ACache (the file choosers' list of found files): made again on this test's cache folder
        ReflectionHelpers.setStaticField(ACache.class, "sInstance", null);
        // and EventBus: the lists of earlier tests (never destroyed) would still get this test's events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        super.onCreate();
    }

    /**
     * On a device Retrofit sees the VM name "Dalvik" and calls back on the main thread; it reads the
     * name once, so Retrofit (not OkHttp, set up first) is loaded while the name says so.
     */
    private void retrofitOnMainThread() {
        try {
            Class.forName("okhttp3.internal.platform.Platform", true, getClassLoader());
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, getClassLoader());
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
