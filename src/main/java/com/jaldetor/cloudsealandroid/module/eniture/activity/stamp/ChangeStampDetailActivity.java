/*
 * Shows one seal device's status in a list header above its lock-operation history, and lets the
 * user toggle the lock from that header. onCreate reads the "seal" extra and builds the list. It
 * then fetches the status from /lock_status/ and the history from /countlocal/. A lock tap sets
 * isChangeLock and fetches the status again; if the device is powered and charged enough,
 * stampLocked posts an order to /sendorder/. refreshState then polls /lock_status/ every two
 * seconds through mRefreshHandler until the lock state differs or openTimes passes a cap that
 * depends on the firmware. The callbacks share mSealInfoBean, openTimes, isChangeLock and
 * strFirmwareVersion, and setEnable locks the controls for the whole cycle.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVChangeLockStateAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.LockStateBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealLockStateBean;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.http.glide.progress.GlideApp;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.coder.zzq.smartshow.dialog.NotificationDialog;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Also listens to its own pull-to-refresh layout; a pull reloads only the history list, not the
 * device status.
 */
public class ChangeStampDetailActivity extends BaseActivity
        implements OnRefreshListener {

    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    private LinearLayoutManager mLinearLayoutManager;
    private RVChangeLockStateAdapter mRVLockStateAdapter;
    private View mRVHeaderView;

    /**
     * These header views are looked up in the inflated header in initRVHeaderView rather than
     * bound by id, because the header lives inside the RecyclerView adapter.
     */
    ImageView ivSealState;
    ImageView ivSealOpen; // 开锁状态
    ImageView ivSealLock; // 封印状态
    RelativeLayout rlSealState;
    TextView tvDevicePowerState;
    TextView tvDeviceId;
    TextView tvDeviceName;
    TextView tvOperateLockTimes;
    TextView tvOperateLock;
    TextView tvRvOperateLockTitle;
   LinearLayout llAddressBook;
   LinearLayout llMineApply;
   LinearLayout llMineApprove;
    /**
     * Current device state. It is set from the intent extra in initTopBar and replaced by each
     * successful status response, and every request reads its strSealid.
     */
    private SealInfoBean mSealInfoBean;
    private LockStateBean mLockStateBean;
    private boolean allData;

    private NotificationDialog mNotificationDialog;
    /**
     * True after a lock tap, which makes refreshData go on to send an open or close order instead
     * of only showing the status.
     */
    private boolean isChangeLock = false; // 切换锁得标志
    /**
     * Reset to 0 on each tap and raised once per scheduled re-poll, so it counts re-polls rather
     * than all requests.
     */
    private int openTimes = 0; // 开锁得次数，如果超过10次，无论什么状态都会马上返回结果
    /**
     * The what code of the delayed message that refreshState queues to poll again.
     */
    private static final int MSG_REPEAT = 100;
    /**
     * Created on the main thread with no explicit looper, so its messages, and the polls they
     * trigger, run on the UI thread; onDestroy clears them.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mRefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REPEAT:
                    Logger.e("handleMessage---" + openTimes);
                    // Incremented before polling, so the cap check in refreshState sees the number
                    // of re-polls made so far.
                    openTimes++;
                    refreshState();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Firmware version from the last successful order response. It stays "0" until then, so a
     * first order is treated as version 186 or lower and gets the higher poll cap.
     */
    private String strFirmwareVersion = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initTopBar, which uses the bound RecyclerView and refresh
        // layout.
        ButterKnife.bind(this);
        // initTopBar also loads mSealInfoBean from the intent, and both requests below need it.
        initTopBar();
        refreshData();
        loadLockStateListData();
    }

    @Override
    public void initChildView(FrameLayout fLayout) {
        // Inflates the layout that holds the bound RecyclerView and SmartRefreshLayout into the
        // base class's container.
        View childView = View.inflate(this, R.layout.recyclerview_with_refresh, null);
        fLayout.addView(childView);
    }

    /**
     * Fills the header from mSealInfoBean and is called after every status response that replaces
     * it.
     */
    private void initView() {
        // Calls can come from network callbacks that arrive after the activity is gone, and Glide
        // rejects loads for a destroyed activity.
        if (isDestroyed()) return;
        GlideApp.with(this).asGif()
                .load(R.drawable.operate_lock_open)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivSealOpen);
        GlideApp.with(this).asGif()
                .load(R.drawable.operate_lock_close)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivSealLock);
        tvDeviceName.setText(mSealInfoBean.strSealname);
        tvDeviceId.setText(mSealInfoBean.strSealid);
        // An empty count is shown as "0".
        tvOperateLockTimes.setText(String.format(getString(R.string.install_eniture_times),
                TextUtils.isEmpty(mSealInfoBean.strCountlocal) ? "0" : mSealInfoBean.strCountlocal));
        // Only "3" and "4" change the power text; any other value keeps the text shown before.
        switch (mSealInfoBean.nRunningstate) {
            case "3": //运行中
                tvDevicePowerState.setText(R.string.powered_on);
                break;
            case "4": //断电
                tvDevicePowerState.setText(R.string.powered_off);
                break;
            case "2":// 待机
            default:
                break;
        }
        // Any value other than "0" or "1" leaves the icon and the button text as they were.
        switch (mSealInfoBean.nLockState) {
            case "0": //开锁
                ivSealState.setImageResource(R.drawable.lock);
                tvOperateLock.setText(R.string.open_eniture_lock);
                break;
            case "1": //闭锁
                ivSealState.setImageResource(R.drawable.unlock);
                tvOperateLock.setText(R.string.close_eniture_lock);
                break;
            default:
                break;
        }
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText(R.string.install_eniture);
        // The device passed by the caller under "seal"; it is read here, before initRV builds the
        // header.
        mSealInfoBean = (SealInfoBean) getIntent().getSerializableExtra("seal");
        tvTopBarMessage.setText(R.string.refresh);
        tvTopBarMessage.setVisibility(View.VISIBLE);
        // This replaces the listener set during binding; in both cases the click reaches onClick.
        tvTopBarMessage.setOnClickListener(this);
        initRV();
    }

    private void initRV() {
        rvRecyclerview.setLayoutManager(mLinearLayoutManager = new LinearLayoutManager(this));
        // The adapter must exist before initRVHeaderView runs, because that method adds the header
        // to it.
        rvRecyclerview.setAdapter(mRVLockStateAdapter = new RVChangeLockStateAdapter("change_lock"));
        initRVHeaderView();
        srlRefresh.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled; history is requested one page of ten at a time.
        srlRefresh.setEnableLoadMore(false); // 关闭加载更多
    }

    private void initRVHeaderView() {
        // Inflated without a parent because the adapter attaches it as a header.
        mRVHeaderView = LayoutInflater.from(this).inflate(R.layout.item_changet_lock_title, null);
        ivSealState = mRVHeaderView.findViewById(R.id.iv_seal_state);
        ivSealOpen = mRVHeaderView.findViewById(R.id.iv_seal_open);
        ivSealLock = mRVHeaderView.findViewById(R.id.iv_seal_lock);
        tvDevicePowerState = mRVHeaderView.findViewById(R.id.tv_device_power_state);
        tvDeviceId = mRVHeaderView.findViewById(R.id.tv_device_id);
        tvDeviceName = mRVHeaderView.findViewById(R.id.tv_device_name);
        llAddressBook = mRVHeaderView.findViewById(R.id.ll_address_book);
        tvOperateLockTimes = mRVHeaderView.findViewById(R.id.tv_operate_lock_times);
        tvOperateLock = mRVHeaderView.findViewById(R.id.tv_operate_lock);
        // A tap disables the controls, restarts the poll count and marks the fetch as a toggle.
        // refreshData then picks the order from a freshly read lock state rather than the one on
        // screen.
        tvOperateLock.setOnClickListener(v -> {
            setEnable(false);
            openTimes = 0;
            isChangeLock = true;
            refreshData();
        });
        // Opens LockStateActivity for the same device.
        llAddressBook.setOnClickListener(v -> {
            if (mSealInfoBean == null) return; // 设备无效不能进行任何操作
            Intent intent = new Intent(this, LockStateActivity.class);
            intent.putExtra("seal", mSealInfoBean);
            startActivity(intent);
        });
        mRVLockStateAdapter.addHeaderView(mRVHeaderView);
    }

    /**
     * Top-bar refresh: reloads the device status and the history without toggling.
     */
    @OnClick({R.id.tv_top_bar_message})
    @Override
    public void onClick(View view) {
        // 处理重复点击
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_top_bar_message: // 右上角刷新
                showLoadingDialog(true);
                // Cleared because an earlier tap left it true; now the status response only
                // updates the display.
                isChangeLock = false;
                refreshData(); // 获取设备信息
                loadLockStateListData();
                break;
        }
    }

    /**
     * 轮询读取锁状态，直到状态变化或达到次数上限
     */
    private void refreshState() {
        // Posts the same status request as refreshData. Each response either stops polling, queues
        // another poll two seconds later, or finishes because the state changed.
        final String userToken = SPUtils.getString(this, "token");
        final String url = MyApplication.BASEURL + "/lock_status/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", userToken)
                .addParams("strSealid", mSealInfoBean.strSealid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        setEnable(true);
                        Logger.e("onError---" + e.toString());
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("同步状态---" + response);
                        SealLockStateBean sealStateInfo = GsonUtils.parseJson(response, SealLockStateBean.class);
                        // The cap is checked before the state comparison, so it ends polling even
                        // when the state did change. Example: with version "190", polling stops at
                        // the response where openTimes is 7, after the first poll and seven
                        // re-polls; with "186" or the initial "0" it stops at openTimes 11. A
                        // non-zero rspcode also ends polling.
                        if (sealStateInfo.rspcode == 0) { // 同步成功
                            // 固件版本高于186时轮询次数上限较低
                            if ((Integer.valueOf(strFirmwareVersion) > 186 && openTimes > 6) || openTimes > 10) {
                                // At the cap the latest device state is shown as it is, and the
                                // history is not reloaded.
                                openTimes = 0;
                                ToastUtils.showInfo(getString(R.string.intall_order_send_success));
                                mSealInfoBean = sealStateInfo.sealinfo;
                                initView();
                                setEnable(true);
                                return;
                            }
                            // An unchanged lock state means the device has not acted on the order
                            // yet, so another poll is queued.
                            if (mSealInfoBean.nLockState.equals(sealStateInfo.sealinfo.nLockState)) {
                                // 退出activity可能导致handler空指针异常
                                if (mRefreshHandler == null) {
                                    setEnable(true);
                                    return;
                                }
                                // After the two-second delay the handler raises openTimes and
                                // calls refreshState again.
                                mRefreshHandler.sendMessageDelayed(mRefreshHandler.obtainMessage(MSG_REPEAT), 2000);
                            } else {
                                // The state changed, so the toggle took effect; the header and the
                                // history are refreshed.
                                mSealInfoBean = sealStateInfo.sealinfo;
                                setEnable(true);
                                initView(); // 刷新数据
                                // An empty strLasttime makes loadLockStateListData replace the
                                // list instead of appending to it.
                                strLasttime = ""; // 清空时间依据
                                loadLockStateListData(); // 刷新数据
                            }
                        } else { // 同步失败
                            setEnable(true);
                            ToastUtils.showOldInfo(MyApplication.getContext(), sealStateInfo.rspinfo);
                        }
                    }
                });
    }

    /**
     * 获取设备信息，
     */
    private void refreshData() {
        // Posts the stored token and the device id; the response decides whether a toggle order
        // follows.
        final String userToken = SPUtils.getString(this, "token");
        final String url = MyApplication.BASEURL + "/lock_status/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", userToken)
                .addParams("strSealid", mSealInfoBean.strSealid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showLoadingDialog(false);
                        setEnable(true);
                        Logger.e("onError---" + e.toString());
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("刷新或开锁---" + response);
                        SealLockStateBean sealStateInfo = GsonUtils.parseJson(response, SealLockStateBean.class);
                        if (sealStateInfo.rspcode == 0) {
                            // The status is shown for both plain refreshes and toggles.
                            mSealInfoBean = sealStateInfo.sealinfo;
                            initView();
                            if (!isChangeLock) { // 如果不是修改锁，状态直接关闭
                                showLoadingDialog(false);
                                setEnable(true);
                                return;
                            }
                            // 设备断电（状态 4）时不能进行任何操作
                            if (mSealInfoBean.nRunningstate.equals("4")) {
                                setEnable(true);
                                ToastUtils.showInfo(getString(R.string.install_power_off_notice));
                                return;
                            }
                            // The order is the opposite of the state just read: "0" sends a close
                            // order, "1" sends an open order, and any other value sends nothing.
                            switch (mSealInfoBean.nLockState) {
                                case "0": // 0开锁，1闭锁，发送闭锁请求
                                    stampLocked(false);
                                    break;
                                case "1": // 闭锁状态，发送开锁请求
                                    stampLocked(true);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            showLoadingDialog(false);
                            ToastUtils.showInfo(sealStateInfo.rspinfo);
                            setEnable(true);
                        }
                    }
                });
    }

    /**
     * 发送开锁或闭锁指令
     * @param isOpenLock
     * boolean true, open; false, lock;
     */
    private void stampLocked(boolean isOpenLock) {
        // 电量低于15时不发送指令
        if (Integer.valueOf(mSealInfoBean.nPower) < 15) {
            // Example: nPower "14" stops here, while "15" sends the order.
            ToastUtils.showOldInfo(this, getString(R.string.intall_low_battery_notice));
            setEnable(true);
            return;
        }
        final String userToken = SPUtils.getString(this, "token");
        final String url = MyApplication.BASEURL + "/sendorder/";
        // Open orders use nType "5" and close orders use "4".
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", userToken)
                .addParams("nType", isOpenLock ? "5" : "4")
                .addParams("strSealid", mSealInfoBean.strSealid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        setEnable(true);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("请求开关锁---" + response);
                        SealLockStateBean enitureStateInfo = GsonUtils.parseJson(response, SealLockStateBean.class);
                        if (enitureStateInfo.rspcode == 0) { //请求开关锁成功
                            // The stored version selects the poll cap used in refreshState.
                            strFirmwareVersion = enitureStateInfo.deviceinfo.strVersion; // 保存固件版本
                            // Polling starts with openTimes at 0, as reset by the tap.
                            refreshState();
                        } else {
                            setEnable(true);
                            showNotifyDislog(enitureStateInfo.rspinfo);
                        }
                    }
                });
    }

    /**
     * Time cursor sent as strLasttime. When it is empty, the response replaces the list instead of
     * extending it.
     */
    private String strLasttime = "";

    /**
     * 加载 锁状态列表
     */
    private void loadLockStateListData() {
        final String userToken = SPUtils.getString(this, "token");
        final String url = MyApplication.BASEURL + "/countlocal/";
        // Requests up to ten entries for this device, starting from the strLasttime cursor.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", userToken)
                .addParams("strSealid", mSealInfoBean.strSealid)
                .addParams("strLasttime", strLasttime)
                .addParams("strPagesize", "10")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ends the pull-to-refresh animation on failure as well.
                        srlRefresh.finishRefresh();
                        Logger.e("onError---" + e.toString());
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("开关锁的列表---" + response);
                        srlRefresh.finishRefresh();
                        LockStateBean lockStateInfo = GsonUtils.parseJson(response, LockStateBean.class);
                        // Appends only when a cursor is set and a list already exists; otherwise
                        // the response replaces the whole list.
                        if (!TextUtils.isEmpty(strLasttime) && mLockStateBean != null) {
                            // 追加到列表
                            mLockStateBean.Localist.addAll(lockStateInfo.Localist);
                        } else {
                            mLockStateBean = lockStateInfo;
                        }
                        // Removing the footer first keeps exactly one footer after repeated loads.
                        mRVLockStateAdapter.removeAllFooterView();
                        mRVLockStateAdapter.addFooterView(UiUtils.getFooterView(ChangeStampDetailActivity.this));
                        mRVLockStateAdapter.setNewData(mLockStateBean.Localist);
                    }
                });
    }

    /**
     * 显示提示窗口
     *
     * @param notify
     */
    private void showNotifyDislog(String notify) {
        // Built once as a non-cancelable dialog with a single confirm button, then reused; each
        // call only swaps the message.
        if (mNotificationDialog == null) {
            mNotificationDialog = new NotificationDialog()
                    .cancelable(false)
                    .confirmBtn(getString(R.string.ensure));
        }
        mNotificationDialog.message(notify);
        mNotificationDialog.showInActivity(this);
    }

    /**
     * 开关锁时，不能进行任何操作
     * @param isEnable boolean true，启用
     */
    private void setEnable(boolean isEnable) {
        // Disables both the top-bar refresh and the lock button, so no second order or status
        // request can start during a toggle.
        tvTopBarMessage.setEnabled(isEnable);
        tvOperateLock.setEnabled(isEnable);
        if (isEnable) {
            ivSealOpen.setVisibility(View.GONE);
            ivSealLock.setVisibility(View.GONE);
            ivSealState.setVisibility(View.VISIBLE);
        } else {
            // While busy, the static icon is replaced by the animation for the current lock state:
            // "0" shows the open animation and "1" the lock animation.
            ivSealState.setVisibility(View.GONE);
            ivSealOpen.setVisibility("0".equals(mSealInfoBean.nLockState) ? View.VISIBLE : View.GONE);
            ivSealLock.setVisibility("1".equals(mSealInfoBean.nLockState) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadLockStateListData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every request in this activity is tagged with it, so this cancels all pending requests
        // together with their callbacks.
        OkHttpUtils.getInstance().cancelTag(this);
        if (mRefreshHandler != null) {
            // Drops queued re-polls so that refreshState is not called after destruction.
            mRefreshHandler.removeCallbacksAndMessages(null);
        }
        // Resets the re-poll count for the next toggle.
        openTimes = 0;
        showLoadingDialog(false);
    }
}
