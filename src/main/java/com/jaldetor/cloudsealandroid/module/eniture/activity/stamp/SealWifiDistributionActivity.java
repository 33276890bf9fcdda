/*
 * Lets the user configure a device's WiFi over a TCP socket. The user enters a network name,
 * password, server address and port, and can pick a firmware entry from a list fetched over HTTP.
 * The start button opens an EasySocket connection, and its success callback sends a packed
 * DeviceMessage payload. operateType, set by the click handler before initSocket runs, chooses
 * which payload the callback builds, and updateUrl, set from the firmware dialog, supplies the
 * firmware address. A reply body of "ok" ends the session: it destroys the connection, resets both
 * flags and re-enables the start button.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity;
import com.jaldetor.cloudsealandroid.module.common.view.define.InputTextHelper;
import com.jaldetor.cloudsealandroid.module.eniture.listener.MyReConnection;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.FirmwareUpdateBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.wifi.DeviceMessage;
import com.jaldetor.cloudsealandroid.module.eniture.view.ActionSheetDialog;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.easysocket.EasySocket;
import com.easysocket.config.EasySocketOptions;
import com.easysocket.entity.OriginReadData;
import com.easysocket.entity.SocketAddress;
import com.easysocket.interfaces.conn.ISocketActionListener;
import com.easysocket.interfaces.conn.SocketActionListener;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * <pre>
 *     desc   : wifi配网界面
 * </pre>
 */
public class SealWifiDistributionActivity extends EnitureBaseActivity {

    /**
     * Views injected through SealWifiDistributionActivity_ViewBinding; its unbind sets every one
     * of them back to null.
     */
    @BindView(R.id.etWifiName)
    EditText etWifiName;
    @BindView(R.id.etWifiPassword)
    EditText etWifiPassword;
    @BindView(R.id.tvFirmwareVersion)
    TextView tvFirmwareVersion;
    @BindView(R.id.llUpdate)
    LinearLayout llUpdate;
    @BindView(R.id.control_connect)
    TextView controlConnect;
    @BindView(R.id.etServerUrl)
    EditText etServerUrl;
    @BindView(R.id.etServerPort)
    EditText etServerPort;
    @BindView(R.id.btn_stop_socket)
    Button btnStopSocket;
    @BindView(R.id.btn_init_socket)
    Button btnInitSocket;
    @BindView(R.id.btnStart)
    TextView btnStart;
    @BindView(R.id.rl_start)
    RelativeLayout rlStart;

    /**
     * Launches this screen with a plain intent; the activity reads no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SealWifiDistributionActivity.class);
        context.startActivity(starter);
    }

    /**
     * True from a successful createConnection call in initSocket until the "ok" reply, the stop
     * button or onDestroy clears it; it guards every destroyConnection call outside the listener.
     */
    private boolean isInitSocket = false;//和服务器连接结果
    /**
     * Empty means connect only (btn_init_socket), while rl_start sets "0" or "1" just before
     * initSocket; only onSocketConnSuccess reads it.
     */
    private String operateType = "";//0 发送wifi信息，1 发送wifi信息和固件信息
    private FirmwareUpdateBean firmwareUpdate;//固件信息列表
    /**
     * Stays empty until a firmware item is picked; nothing here clears it afterwards, so every
     * later start sends operateType "1".
     */
    private String updateUrl = "";//选择的固件url
    /**
     * Set by the socket callbacks; while it is true, initSocket reuses the open connection instead
     * of creating one.
     */
    private boolean isConnected = false;//socket连接结果

    private ISocketActionListener socketActionListener = new SocketActionListener() {
        @Override
        public void onSocketConnSuccess(SocketAddress socketAddress) {
            // Builds the payload from the field text at send time, so edits made after the click
            // but before the connection opens are included.
            showLoadingDialog(true, "已连接");
            isConnected = true;
            String wifiName = StringUtils.getString(etWifiName);
            String wifiPassword = StringUtils.getString(etWifiPassword);
            // With operateType empty, as after the connect-only button, no payload is sent and the
            // connection simply stays open.
            switch (operateType) {
                case "0"://发送wifi信息
                    DeviceMessage.DeviceInfo operateTypeZero = new DeviceMessage.DeviceInfo(wifiName, wifiPassword);
                    EasySocket.getInstance().upMessage(operateTypeZero.pack());
                    break;
                case "1"://发送wifi信息和固件信息
                    // This constructor form puts the firmware url ahead of the WiFi name and
                    // password.
                    DeviceMessage.DeviceInfo operateTypeOne = new DeviceMessage.DeviceInfo(updateUrl, wifiName, wifiPassword);
                    EasySocket.getInstance().upMessage(operateTypeOne.pack());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSocketConnFail(SocketAddress socketAddress, boolean isNeedReconnect) {
            // Failure and disconnect both re-enable the start button that rl_start disabled, so
            // the user can retry.
            showLoadingDialog(false);
            isConnected = false;
            rlStart.setEnabled(true);
            ToastUtils.showInfo("连接失败");
        }

        @Override
        public void onSocketDisconnect(SocketAddress socketAddress, boolean isNeedReconnect) {
            showLoadingDialog(false);
            isConnected = false;
            rlStart.setEnabled(true);
        }

        @Override
        public void onSocketResponse(SocketAddress socketAddress, OriginReadData originReadData) {
            super.onSocketResponse(socketAddress, originReadData);
            Logger.e("SocketActionListener收到数据-->" + originReadData.getBodyString());
            // Only the exact body "ok" counts as an acknowledgement; any other reply is just
            // logged and the loading dialog stays up.
            if (originReadData.getBodyString() != null && originReadData.getBodyString().equals("ok")) {
                showLoadingDialog(false);
                rlStart.setEnabled(true);
                isInitSocket = false;
                isConnected = false;
                // After this, isConnected is false, so the next start opens a fresh connection
                // instead of reusing this one.
                EasySocket.getInstance().destroyConnection();
                ToastUtils.showInfo("已发送");
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seal_wifi_distrubution;
    }

    @Override
    public void initUI() {
        mToolbarHelper.getToolbarTitle().setText(R.string.wifi_distribution);
        InputTextHelper.with(this)
                .addView(etWifiName)
                .addView(etWifiPassword)
                .addView(etServerUrl)
                .addView(etServerPort)
                .setMain(rlStart)
                .build();
        // Fetches the firmware list once at startup; a tap on tvFirmwareVersion fetches it again
        // while firmwareUpdate is still null.
        getFirmwareUpdate();
    }

    public void initSocket() {
        // An open connection is reused. Nothing new is created; a chosen WiFi payload is sent over
        // it.
        if (isConnected) {
            if (!operateType.isEmpty()) socketActionListener.onSocketConnSuccess(null);
            return;
        }
        // Cleared first so that a parse failure below leaves it false, and neither stop nor
        // onDestroy tries to destroy a connection.
        isInitSocket = false;
        try {
            String ipAddress = StringUtils.getString(etServerUrl);
            // A blank or non-numeric port throws NumberFormatException; the catch below only hides
            // the loading dialog.
            int port = Integer.parseInt(StringUtils.getString(etServerPort));

            EasySocketOptions options = new EasySocketOptions.Builder()
                    .setSocketAddress(new SocketAddress(ipAddress, port)) // 主机地址
                    .setReconnectionManager(new MyReConnection())
                    .build();
            // The listener is attached to the new connection; every payload is sent from its
            // onSocketConnSuccess, not from this method.
            EasySocket.getInstance().createConnection(options, this)
                    .subscribeSocketAction(socketActionListener);
            EasySocket.getInstance().setDebug(true);
            isInitSocket = true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            showLoadingDialog(false);
        }
    }

    @OnClick({R.id.btn_stop_socket, R.id.btn_init_socket, R.id.rl_start, R.id.tvFirmwareVersion})
    public void onViewClicked(View view) {
        // Returns early when UiUtils reports a fast double click, so one press cannot start two
        // connections.
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_stop_socket:
                if (isInitSocket) {
                    isInitSocket = false;
                    EasySocket.getInstance().destroyConnection();
                }
                break;
            case R.id.tvFirmwareVersion:
                if (firmwareUpdate != null) {
                    showFirmwareSelectDialog();
                } else {
                    getFirmwareUpdate();
                }
                break;
            case R.id.btn_init_socket:
                // Clearing operateType makes the connect callback send nothing, so this button
                // only opens the socket.
                operateType = "";
                initSocket();
                break;
            case R.id.rl_start:

                // Both name and password are required here; the server address and port are
                // checked only when initSocket parses them.
                if (TextUtils.isEmpty(StringUtils.getString(etWifiName)) || TextUtils.isEmpty(StringUtils.getString(etWifiPassword))) {
                    ToastUtils.showInfo(getString(R.string.wifi_content_distribution));
                    return;
                }
                // Firmware is included only when one was picked (updateUrl set).
                if (TextUtils.isEmpty(updateUrl)) {//没选择固件
                    operateType = "0";
                } else {//选择固件
                    operateType = "1";
                }

                UiUtils.hideSoftKeyboard(rlStart);
                // Stays disabled until a socket callback (fail, disconnect or the "ok" reply)
                // enables it again.
                rlStart.setEnabled(false);
                showLoadingDialog(true, "正在连接");
                initSocket();
                break;
        }
    }

    /**
     * Posts the company id and parses the reply into firmwareUpdate. llUpdate is shown only when
     * rspcode is 0 and data has entries. Errors are ignored, which leaves firmwareUpdate
     * unchanged.
     */
    private void getFirmwareUpdate() {
        OkHttpUtils
                .post()
                .url("https://firmware.example/api/firmware_update/")
                .addParams("companyid", EnitureFunctionUtils.getCompanyId(this))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("getFirmwareUpdate---" + response);
                        // When the parse gives null, the check below skips the update and llUpdate
                        // keeps its current visibility.
                        firmwareUpdate = GsonUtils.parseJson(response, FirmwareUpdateBean.class);
                        if (firmwareUpdate != null) {
                            if (firmwareUpdate.rspcode == 0 && firmwareUpdate.data != null && !firmwareUpdate.data.isEmpty()) {
                                llUpdate.setVisibility(View.VISIBLE);
                            } else {
                                llUpdate.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 对话框固件版本选择
     *
     */
    public void showFirmwareSelectDialog() {
        // Returns without showing a dialog when there is no list or the list is empty.
        if (firmwareUpdate == null) return;
        if (firmwareUpdate.data == null || firmwareUpdate.data.isEmpty()) return;
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false);
        for (FirmwareUpdateBean.DataBean dataBean : firmwareUpdate.data) {
            // Each item captures its own dataBean; choosing it shows that name and stores the url
            // that makes the next start send operateType "1".
            dialog.addSheetItem(dataBean.firmwarename, 18, ActionSheetDialog.SheetItemColor.Blue, which -> {
                tvFirmwareVersion.setText(dataBean.firmwarename);
                updateUrl = dataBean.url;
            });
        }
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys only a connection that initSocket created, the same guard the stop button uses.
        if (isInitSocket) {
            isInitSocket = false;
            EasySocket.getInstance().destroyConnection();
        }
    }
}
