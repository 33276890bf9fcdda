/*
 * Shows the devices bound to the logged-in IoT account in a pull-to-refresh list, and starts
 * pairing of new devices. Each load sends a listBindingByAccount request. Its callbacks post back
 * through runOnUiThread, fill mSmartSocketBeanList and hand it to RVSmartDeviceListAdapter through
 * showSuccessView. The top-bar button opens the router's network-config page with request code 1.
 * A successful result becomes a Device, gets its token from LocalDeviceMgr, and is passed to
 * BindAndUseActivity. When a non-200 response comes while MyApplication.isIoTTokenValid is false,
 * a relogin dialog offers to log out and back in, then reloads the list.
 */
package com.jaldetor.cloudsealandroid.module.smartsocket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.activity.login.LoginActivity;
import com.jaldetor.cloudsealandroid.module.smartsocket.bind.BindAndUseActivity;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.aliyun.alink.business.devicecenter.api.discovery.IOnDeviceTokenGetListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coder.zzq.smartshow.dialog.EnsureDialog;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySmartDevicesActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener {
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * Last list received from the server, or null after a failed or non-200 load. Item clicks
     * index into it, which stays valid because showSuccessView gives this same list to the
     * adapter.
     */
    List<SmartSocketBean> mSmartSocketBeanList;

    private RVSmartDeviceListAdapter mSmartDeviceListAdapter;
    private EnsureDialog mEnsureReloginDialog;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * True until the first onResume, which runs an animated autoRefresh through onRefresh. Every
     * later resume calls loadMySmartDevicesData directly and skips the login check there.
     */
    private boolean isFirst = true;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MySmartDevicesActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initRV uses rvRecyclerview and srlRefresh, which stay null until this bind call fills
        // them in.
        ButterKnife.bind(this);
        initTopBar();
        initRV();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            srlRefresh.autoRefresh();
        } else {
            loadMySmartDevicesData();
        }
    }

    @Override
    public void initChildView(FrameLayout frameLayout) {
        // Inflates the list-with-refresh layout into the base activity's content frame; this
        // layout holds the rv_recyclerview and srl_refresh views that are bound in onCreate.
        frameLayout.addView(View.inflate(this, R.layout.recyclerview_with_refresh_margin_ten, null));
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText("我的设备");
        tvTopBarMessage.setText("添加设备");
        // Opens the router's network-configuration page for the given product key with request
        // code 1, so onActivityResult can pick up the paired device.
        tvTopBarMessage.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            String productKey = "YOUR_PRODUCT_KEY";
            bundle.putString("productKey", productKey);
            Router.getInstance().toUrlForResult(this, "link://router/connectConfig", 1, bundle);
        });
        tvTopBarMessage.setVisibility(View.VISIBLE);
    }

    private void initRV() {
        rvRecyclerview.setLayoutManager(mLinearLayoutManager = new LinearLayoutManager(this));
        rvRecyclerview.setAdapter(mSmartDeviceListAdapter = new RVSmartDeviceListAdapter());
        mSmartDeviceListAdapter.setOnItemClickListener(this);
        // The activity handles pull-down refresh itself. Load-more is turned off because
        // loadMySmartDevicesData always asks for page 1.
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setEnableLoadMore(false);
    }

    final void showSuccessView() {
        // A null or empty list gets the shared empty view. setNewData is still called, so stale
        // rows are replaced rather than left on screen.
        if (mSmartSocketBeanList == null || mSmartSocketBeanList.size() == 0) {
            mSmartDeviceListAdapter.setEmptyView(UiUtils.getEmptyView(this));
        }
        mSmartDeviceListAdapter.setNewData(mSmartSocketBeanList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SmartSocketBean smartSocketBean = mSmartSocketBeanList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("iotId", smartSocketBean.iotId);
        Router.getInstance().toUrlForResult(this, "link://router/YOUR_PRODUCT_KEY", 1, bundle);
    }

    /**
     * Requests the first page of up to ten bindings for the current account over HTTPS with
     * iotAuth. Both callbacks post their work through runOnUiThread before touching views or the
     * list.
     */
    final void loadMySmartDevicesData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 10);
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/uc/listBindingByAccount")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, final Exception e) {
                // A null srlRefresh means the views are no longer bound, so the callback does
                // nothing.
                if (srlRefresh == null) {
                    return;
                }
                runOnUiThread(() -> {
                    srlRefresh.finishRefresh();
                    Logger.e("我的设备列表--onFailure-" + e.toString());
                    // Clearing the list makes showSuccessView show the empty view instead of the
                    // old rows.
                    MySmartDevicesActivity.this.mSmartSocketBeanList = null;
                    MySmartDevicesActivity.this.showSuccessView();
                });
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (srlRefresh == null) {
                    return;
                }
                runOnUiThread(() -> {
                    srlRefresh.finishRefresh();
                    int code = response.getCode();
                    String msg = response.getLocalizedMsg();
                    // Any code other than 200 is handled like a failure: the refresh stops, the
                    // list is emptied and the empty view is shown.
                    if (code != 200) {
                        Logger.e("我的设备列表--code==" + code + "---" + msg);
                        mSmartSocketBeanList = null;
                        showSuccessView();
                        // IoT 平台 token 无效时 code != 200，弹框提示用户重新登录
                        if (!MyApplication.isIoTTokenValid) {
                            showNotifyDislog();
                        }
                    } else {
                        Object dataObject = response.getData();
                        // A 200 response without a JSONObject payload returns before
                        // showSuccessView, so the rows already shown stay in place.
                        if (dataObject == null) {
                            return;
                        }
                        if (!(dataObject instanceof JSONObject)) {
                            return;
                        }
                        try {
                            // The device array sits under the "data" key of the payload. If that
                            // key is missing, getJSONArray throws and the catch swallows it, which
                            // also leaves the list unchanged.
                            JSONArray data = ((JSONObject) dataObject).getJSONArray("data");
                            Logger.e("我的设备列表---" + data.toString());
                            // An empty JSON array prints as "[]", so this check passes for any
                            // array. The parsed list may then be empty, and showSuccessView
                            // renders it as the empty view.
                            if (!TextUtils.isEmpty(data.toString())) {
                                mSmartSocketBeanList = GsonUtils.parseJsonArray(data.toString(), SmartSocketBean.class);
                            }
                            showSuccessView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Logger.e("LoginBusiness.isLogin()---" + LoginBusiness.isLogin());
        if (LoginBusiness.isLogin()) {
            loadMySmartDevicesData();
        } else {
            if (srlRefresh != null) {
                srlRefresh.finishRefresh(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the pairing launch in initTopBar.
        if (1 == requestCode) {
            if (RESULT_OK != resultCode) {
                // 配网失败
                Logger.e("配网失败");
            } else {
                // 配网成功
                Device device = new Device();
                // The pairing page returns productKey, deviceName and iotId as extras, and they
                // are copied onto the Device.
                device.pk = data.getStringExtra("productKey");
                device.dn = data.getStringExtra("deviceName");
                device.iotId = data.getStringExtra("iotId");
                // Asks the local device manager for the new device's bind token, passing 60 * 1000
                // and 5 * 1000 milliseconds (60 s and 5 s) as the two timing arguments.
                LocalDeviceMgr.getInstance().getDeviceToken(this, device.pk, device.dn,
                        60 * 1000, 5 * 1000, new IOnDeviceTokenGetListener() {
                            @Override
                            public void onSuccess(String token) {
                                // The token completes the Device. Because Device is Serializable,
                                // it can travel in the "smart_socket" extra to BindAndUseActivity.
                                device.token = token;
                                Logger.e("配网成功：" + device.toString());
                                Intent intent = new Intent(MySmartDevicesActivity.this, BindAndUseActivity.class);
                                intent.putExtra("smart_socket", device);
                                startActivity(intent);
                            }

                            @Override
                            public void onFail(String s) {
                                // A failed token fetch is only logged: no message is shown and
                                // BindAndUseActivity is not started.
                                Logger.e("获取token失败");
                            }
                        });
            }
        }
    }

    /**
     * Builds the relogin dialog once and reuses it for later token failures. cancelable(false)
     * stops back presses and outside touches from closing it.
     */
    final void showNotifyDislog() {
        if (mEnsureReloginDialog == null) {
            mEnsureReloginDialog = new EnsureDialog()
                    .cancelable(false)
                    .message("您的账号已在另一台设备登录，请重新登录后再操作")
                    .cancelBtn("退出", (dialog, which, data) -> {
                        dialog.dismiss();
                        startActivity(new Intent(this, LoginActivity.class));
                    })
                    .confirmBtn("重新登录", (dialog, which, data) -> {
                        dialog.dismiss();
                        // The relogin only runs when the account is logged in: it logs out, then
                        // logs in again. When no one is logged in, the button just closes the
                        // dialog.
                        if (LoginBusiness.isLogin()) {
                            LoginBusiness.logout(new ILogoutCallback() {
                                @Override
                                public void onLogoutSuccess() {
                                    Logger.e("onLogoutSuccess");
                                    // On this path, logout followed by a successful login, the
                                    // token is marked valid and the list is reloaded.
                                    LoginBusiness.login(new ILoginCallback() {
                                        @Override
                                        public void onLoginSuccess() {
                                            MyApplication.isIoTTokenValid = true;
                                            Logger.e("onLoginSuccess");
                                            loadMySmartDevicesData();
                                        }

                                        @Override
                                        public void onLoginFailed(int i, String s) {
                                            Logger.e("onLoginFailed");
                                        }
                                    });
                                }

                                @Override
                                public void onLogoutFailed(int i, String s) {
                                    Logger.e("onLogoutFailed");
                                    // If logout fails, login is still tried, but a success here is
                                    // only logged; isIoTTokenValid is not reset and the list is
                                    // not reloaded.
                                    LoginBusiness.login(new ILoginCallback() {
                                        @Override
                                        public void onLoginSuccess() {
                                            Logger.e("onLoginSuccess");
                                        }

                                        @Override
                                        public void onLoginFailed(int i, String s) {
                                            Logger.e("onLoginFailed");
                                        }
                                    });
                                }
                            });
                        }
                    });
        }
        mEnsureReloginDialog.showInActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog on destroy keeps it from outliving the activity it was shown in.
        if (mEnsureReloginDialog != null) {
            mEnsureReloginDialog.dismiss();
        }
    }

}
