// Stand-in for the Aliyun IoT API client (not served): keeps its config, trackers and auth providers; every request fails because the IoT platform is not reachable here.
package com.aliyun.iot.aep.sdk.apiclient;

import android.content.Context;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Env;
import com.aliyun.iot.aep.sdk.apiclient.hook.IoTAuthProvider;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.tracker.Tracker;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class IoTAPIClientImpl implements IoTAPIClient {

    private static final IoTAPIClientImpl INSTANCE = new IoTAPIClientImpl();

    private InitializeConfig config;
    private final List<Tracker> trackers = new CopyOnWriteArrayList<>();
    private final Map<String, IoTAuthProvider> authProviders = new HashMap<>();

    public static IoTAPIClientImpl getInstance() {
        return INSTANCE;
    }

    public void init(Context context, InitializeConfig config) {
        this.config = config;
    }

    public void registerTracker(Tracker tracker) {
        trackers.add(tracker);
    }

    public void registerIoTAuthProvider(String authType, IoTAuthProvider provider) {
        authProviders.put(authType, provider);
    }

    @Override
    public void send(IoTRequest request, IoTCallback callback) {
        for (Tracker tracker : trackers) {
            tracker.onSend(request);
        }
        Exception e = new IOException("The Aliyun IoT platform is not available here (path "
                + (request == null ? null : request.getPath()) + ")");
        for (Tracker tracker : trackers) {
            tracker.onFailure(request, e);
        }
        if (callback != null) {
            callback.onFailure(request, e);
        }
    }

    public static class InitializeConfig {
        public String host;
        public Env apiEnv;
        public String authCode;
    }
}
