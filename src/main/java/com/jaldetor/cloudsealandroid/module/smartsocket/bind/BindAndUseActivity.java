package com.jaldetor.cloudsealandroid.module.smartsocket.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.module.smartsocket.Device;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Opened by MySmartDevicesActivity after a socket finished network configuration, with the
 * configured device (productKey, deviceName, iotId and its bind token) as the "smart_socket"
 * extra. It binds the device to the logged-in IoT account; once bound, "使用设备" opens the
 * device's control panel through the router.
 */
public class BindAndUseActivity extends BaseActivity {

    /**
     * Filled from the intent in initChildView; a successful bind may replace its iotId, which
     * openDevicePanel then passes on.
     */
    private Device mDevice;
    private TextView tvBindState;
    private TextView tvUse;

    @Override
    public void initTopBar() {
        tvTopBarText.setText("绑定设备");
    }

    @Override
    public void initChildView(FrameLayout fl_container) {
        // Null when the extra is missing; the check at the end of this method stops the bind in
        // that case.
        mDevice = (Device) getIntent().getSerializableExtra("smart_socket");

        // 16dp in pixels at the screen density, e.g. 32 px at density 2.0; every padding below
        // derives from it.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        TextView tvDevice = new TextView(this);
        tvDevice.setTextSize(16);
        tvDevice.setText(mDevice == null ? "" : "设备：" + mDevice.dn);
        root.addView(tvDevice);

        tvBindState = new TextView(this);
        tvBindState.setTextSize(14);
        tvBindState.setPadding(0, padding, 0, padding);
        root.addView(tvBindState);

        tvUse = new TextView(this);
        tvUse.setTextSize(16);
        tvUse.setGravity(Gravity.CENTER);
        tvUse.setPadding(padding, padding / 2, padding, padding / 2);
        tvUse.setText("使用设备");
        // Hidden until the bind reply reports success, so the panel is reachable only for a bound
        // device.
        tvUse.setVisibility(View.GONE);
        tvUse.setOnClickListener(v -> openDevicePanel());
        root.addView(tvUse);

        fl_container.addView(root);

        // Without productKey and deviceName no request is sent and only the error text is shown.
        if (mDevice == null || TextUtils.isEmpty(mDevice.pk) || TextUtils.isEmpty(mDevice.dn)) {
            tvBindState.setText("设备信息缺失，无法绑定");
        } else {
            bindDevice();
        }
    }

    /**
     * Binds the configured device to the current account with the token the device reported
     * after configuration.
     */
    private void bindDevice() {
        tvBindState.setText("正在绑定…");
        Map<String, Object> params = new HashMap<>();
        params.put("productKey", mDevice.pk);
        params.put("deviceName", mDevice.dn);
        params.put("token", mDevice.token);
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/awss/token/user/bind")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.8")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();
        // Both callbacks move their view updates onto the UI thread with runOnUiThread.
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, final Exception e) {
                Logger.e("绑定设备--onFailure-" + e);
                runOnUiThread(() -> {
                    // The reply can arrive after the user has left the screen, so a finishing
                    // activity skips the view updates.
                    if (isFinishing()) {
                        return;
                    }
                    tvBindState.setText("绑定失败，请稍后再试");
                });
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                runOnUiThread(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    // Any code other than 200 counts as failure; the server's localized message is
                    // shown when present, otherwise a generic text.
                    if (response.getCode() != 200) {
                        Logger.e("绑定设备--code==" + response.getCode() + "---" + response.getLocalizedMsg());
                        tvBindState.setText(TextUtils.isEmpty(response.getLocalizedMsg()) ? "绑定失败" : response.getLocalizedMsg());
                        return;
                    }
                    // The reply's data is the bound device's iotId.
                    Object data = response.getData();
                    // Only a non-empty string replaces the iotId; any other data keeps the value
                    // that came with the extra.
                    if (data instanceof String && !TextUtils.isEmpty((String) data)) {
                        mDevice.iotId = (String) data;
                    }
                    tvBindState.setText("绑定成功");
                    tvUse.setVisibility(View.VISIBLE);
                });
            }
        });
    }

    private void openDevicePanel() {
        Bundle bundle = new Bundle();
        bundle.putString("iotId", mDevice.iotId);
        Router.getInstance().toUrlForResult(this, "link://router/" + mDevice.pk, 1, bundle);
    }
}
