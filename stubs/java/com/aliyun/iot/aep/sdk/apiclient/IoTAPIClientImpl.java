// Stand-in for the Aliyun IoT API client (not served): the IoT platform is not reachable here, so the client holds
// the account's bound devices in memory and answers the paths the app calls from them: /awss/token/user/bind binds a
// device with the token it reported on the local network (LocalDeviceMgr), /uc/listBindingByAccount lists a page of
// them. iotAuth requests need a LoginBusiness login (else code 401); any other path fails. Replies come on a worker
// thread, as from the SDK.
package com.aliyun.iot.aep.sdk.apiclient;

import android.content.Context;

import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Env;
import com.aliyun.iot.aep.sdk.apiclient.hook.IoTAuthProvider;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.tracker.Tracker;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class IoTAPIClientImpl implements IoTAPIClient {

    private static final IoTAPIClientImpl INSTANCE = new IoTAPIClientImpl();

    private InitializeConfig config;
    private final List<Tracker> trackers = new CopyOnWriteArrayList<>();
    private final Map<String, IoTAuthProvider> authProviders = new HashMap<>();
    /** Product names by productKey, as defined on the IoT console. */
    private final Map<String, String> productNames = new ConcurrentHashMap<>();
    /** The account's bound devices in binding order (the fields of a listBindingByAccount entry). */
    private final List<JSONObject> bound = new CopyOnWriteArrayList<>();

    public static IoTAPIClientImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Only keeps the config: nothing here reads host, apiEnv or authCode, whereas the SDK's init
     * sets up the client that sends requests to that host.
     */
    public void init(Context context, InitializeConfig config) {
        this.config = config;
    }

    public void registerTracker(Tracker tracker) {
        trackers.add(tracker);
    }

    /**
     * Providers are stored but never called. This stub gates iotAuth requests on
     * LoginBusiness.isLogin instead, unlike the SDK, which has the registered provider add the
     * account's credentials to such requests.
     */
    public void registerIoTAuthProvider(String authType, IoTAuthProvider provider) {
        authProviders.put(authType, provider);
    }

    /** Defines a product on the platform (its name is listed with every bound device of it). */
    public void defineProduct(String productKey, String productName) {
        productNames.put(productKey, productName);
    }

    @Override
    public void send(IoTRequest request, IoTCallback callback) {
        for (Tracker tracker : trackers) {
            tracker.onSend(request);
        }
        new Thread(() -> {
            IoTResponse response = null;
            Exception e = null;
            try {
                response = answer(request);
            } catch (JSONException ex) {
                e = ex;
            }
            if (response == null) {
                if (e == null) {
                    e = new IOException("The Aliyun IoT platform is not available here (path "
                            + (request == null ? null : request.getPath()) + ")");
                }
                for (Tracker tracker : trackers) {
                    tracker.onFailure(request, e);
                }
                if (callback != null) {
                    callback.onFailure(request, e);
                }
                return;
            }
            for (Tracker tracker : trackers) {
                tracker.onResponse(request, response);
            }
            if (callback != null) {
                callback.onResponse(request, response);
            }
        }).start();
    }

    private IoTResponse answer(IoTRequest request) throws JSONException {
        if (request == null || request.getPath() == null) {
            return null;
        }
        if ("iotAuth".equals(request.getAuthType()) && !LoginBusiness.isLogin()) {
            return new Reply(401, "请先登录", null);
        }
        Map<String, Object> p = request.getParams();
        // Only these two paths get an answer, built from in-memory state. The SDK sends every
        // request to the IoT platform over the network and hands back the platform's reply.
        switch (request.getPath()) {
            case "/uc/listBindingByAccount": {
                int pageNo = Math.max(1, num(p.get("pageNo"), 1));
                int pageSize = Math.max(1, num(p.get("pageSize"), 20));
                JSONArray page = new JSONArray();
                for (int i = (pageNo - 1) * pageSize; i < bound.size() && page.length() < pageSize; i++) {
                    page.put(bound.get(i));
                }
                JSONObject data = new JSONObject();
                data.put("total", bound.size());
                data.put("pageNo", pageNo);
                data.put("pageSize", pageSize);
                data.put("data", page);
                return new Reply(200, null, data);
            }
            case "/awss/token/user/bind": {
                String pk = String.valueOf(p.get("productKey"));
                String dn = String.valueOf(p.get("deviceName"));
                String reported = LocalDeviceMgr.getInstance().reportedToken(pk, dn);
                if (reported == null || !reported.equals(p.get("token"))) {
                    return new Reply(2064, "设备token无效", null);
                }
                for (JSONObject d : bound) {
                    if (pk.equals(d.optString("productKey")) && dn.equals(d.optString("deviceName"))) {
                        return new Reply(200, null, d.getString("iotId"));
                    }
                }
                JSONObject d = new JSONObject();
                // The iotId comes from productKey and deviceName, so the same device always gets
                // the same id here. On the platform, the server assigns the id.
                d.put("iotId", UUID.nameUUIDFromBytes((pk + "/" + dn).getBytes()).toString().replace("-", ""));
                d.put("productKey", pk);
                d.put("deviceName", dn);
                d.put("productName", productNames.get(pk));
                d.put("nodeType", "DEVICE");
                d.put("thingType", "DEVICE");
                d.put("netType", "NET_WIFI");
                // a device that just reported its token after network configuration is online
                d.put("status", "1");
                d.put("owned", 1);
                d.put("gmtModified", System.currentTimeMillis());
                bound.add(d);
                return new Reply(200, null, d.getString("iotId"));
            }
            default:
                return null;
        }
    }

    private static int num(Object value, int fallback) {
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static class Reply implements IoTResponse {
        private final int code;
        private final String msg;
        private final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return msg;
        }

        @Override
        public String getLocalizedMsg() {
            return msg;
        }

        @Override
        public Object getData() {
            return data;
        }
    }

    public static class InitializeConfig {
        public String host;
        public Env apiEnv;
        public String authCode;
    }
}
