/*
 * Shows a seal's last reported position on an AMap map and lets the seal's owner switch it between
 * disabled and enabled. getCreateView picks up the host SealManagerActivity and its top bar in
 * initTopBar, then requests the location list; the reply goes through initLocation into
 * initMarker. Tapping the toggle image sends an order through lockSeal, and the local state flips
 * after a delay. The top bar's refresh button redraws the marker and reloads the seal's details
 * through refreshData. The seal data lives in the activity's mSealInfoBean, which this fragment
 * both reads and overwrites.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.devices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseFragment;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SealManagerActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.HistoryPathBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.StampSingleBean;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.coder.zzq.smartshow.dialog.NotificationDialog;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RemoteLockFragment extends BaseFragment {
    @BindView(R.id.mv_remote)
    MapView mvRemote;
    @BindView(R.id.iv_choose_locked)
    ImageView ivChooseLocked;
    @BindView(R.id.tv_state)
    TextView tvState;

    /**
     * Assigned in initTopBar; the request, click and hidden-change paths all read it, so
     * initTopBar must run before any of them.
     */
    SealManagerActivity mBaseActivity;
    /**
     * True when the seal counts as disabled, meaning nState is "3" or there is no seal info.
     * lockSeal uses it to choose the order type it sends.
     */
    boolean isLocked;
    private AMap mMvRemoteMap;
    private HistoryPathBean mHistoryPathBean;
    private NotificationDialog mNotificationDialog;
    /**
     * Kept from onCreate because getCreateView receives no bundle, yet the map view needs one in
     * its own onCreate.
     */
    private Bundle savedInstanceState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup group) {
        View rootview = View.inflate(getContext(), R.layout.fragment_remote, null);
        ButterKnife.bind(this, rootview);

        // The map view gets its onCreate here, before initView asks it for its map.
        mvRemote.onCreate(savedInstanceState);

        // initTopBar must come before refreshLocation, since it assigns mBaseActivity, which
        // refreshLocation reads for the seal id.
        initTopBar();
        refreshLocation();

        return rootview;
    }

    /**
     * The top bar belongs to the activity, so its text and click listener are set again each time
     * this fragment is shown. The marker is redrawn from the activity's coordinates only when both
     * are nonzero; a zero value is treated as no position.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initTopBar();
            if (mBaseActivity.longitude != 0.0 && mBaseActivity.latitude != 0.0) {
                initMarker(mBaseActivity.latitude, mBaseActivity.longitude);
            }
        }
    }

    private void initTopBar() {
        mBaseActivity = (SealManagerActivity) getActivity();

        mBaseActivity.tvTopBarText.setText(R.string.location);
        mBaseActivity.tvTopBarMessage.setText(R.string.refresh);
        mBaseActivity.tvTopBarMessage.setVisibility(View.VISIBLE);
        initView();

        // Refresh redraws the marker from the cached location list instead of fetching it again,
        // then reloads the seal's details. refreshData's callbacks are what hide the loading
        // dialog.
        mBaseActivity.tvTopBarMessage.setOnClickListener(view -> {
            showLoadingDialog(true);
            initLocation();
            refreshData();
        });
    }

    private void initView() {
        // Missing seal info counts as disabled. The null check comes first so that nState is never
        // read from a null bean.
        if (mBaseActivity.mSealInfoBean == null || mBaseActivity.mSealInfoBean.nState.equals("3")) {
            tvState.setText(R.string.disabled);
            ivChooseLocked.setImageResource(R.drawable.on);
            isLocked = true;
        } else {
            tvState.setText(R.string.disabling);
            ivChooseLocked.setImageResource(R.drawable.off);
            isLocked = false;
        }

        // The map is fetched again on every call, and initMarker draws on whichever instance was
        // stored last.
        mMvRemoteMap = mvRemote.getMap();
    }

    @OnClick({R.id.iv_choose_locked})
    public void onClick(View view) {
        // Returns on a fast repeated tap, on top of the debouncing the binding's listener already
        // applies.
        if (UiUtils.isFastDouleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_choose_locked:
                // Only the seal's own user may toggle it; taps from other users are dropped
                // without any message.
                if (!EnitureFunctionUtils.getUserid(getContext()).equals(mBaseActivity.mSealInfoBean.strUserid)) {
                    return;
                }
                lockSeal();
                break;
        }
    }

    private void initMarker(double lat, double lng) {
        // Any map exception is caught and printed, so a failed redraw leaves the previous map
        // instead of crashing.
        try {
            //清空覆盖物
            mMvRemoteMap.clear();
            //绘制
            LatLng position = new LatLng(lat, lng);
            // Earlier overlays were cleared just above, so only this marker remains. The camera
            // then centres on it at zoom level 18, and invalidate asks for a redraw.
            mMvRemoteMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                    .position(position).draggable(true).title(getString(R.string.position))
                    .snippet("DefaultMarker"));
            mMvRemoteMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 18f));
            mMvRemoteMap.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //锁定印章
    private void lockSeal() {
        // The loading dialog stays up until a callback ends it, including the 6000 ms wait after a
        // successful reply.
        showLoadingDialog(true);
        String token = SPUtils.getString(getContext(), "token");
        String url = MyApplication.BASEURL +
                "/sendorder/";
        // Tagged with this fragment so onDestroyView can cancel it. nType is "2" while isLocked is
        // true and "1" otherwise; for example, a seal with nState "3" sends "2".
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .addParams("nType", isLocked ? "2" : "1")
                .addParams("strSealid", mBaseActivity.mSealInfoBean.strSealid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        ToastUtils.showInfo(getString(R.string.request_failed));
                        showLoadingDialog(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("请求锁定印章---" + response);
                        // ivChooseLocked is null once the bindings have been cleared, so a reply
                        // that arrives after the view is gone is ignored.
                        if (ivChooseLocked == null) {
                            return;
                        }

                        GeneralReturnBean returnBean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                        if (returnBean.rspcode == 0) {
                            // The new state is applied only 6000 ms after a successful reply. If
                            // isLocked was true, the state text and image change, isLocked becomes
                            // false and the shared seal info's nState becomes "1"; otherwise the
                            // reverse happens, with nState "3". Writing nState keeps initView in
                            // step when the fragment is shown again.
                            getHandler().postDelayed(() -> {
                                showLoadingDialog(false);
                                ToastUtils.showOldInfo(MyApplication.getContext(), "指令发送成功");
                                if (isLocked) {
                                    tvState.setText("未禁用");
                                    isLocked = false;
                                    ivChooseLocked.setImageResource(R.drawable.off);
                                    mBaseActivity.mSealInfoBean.nState = "1";
                                } else {
                                    tvState.setText("已禁用");
                                    isLocked = true;
                                    ivChooseLocked.setImageResource(R.drawable.on);
                                    mBaseActivity.mSealInfoBean.nState = "3";
                                }
                            }, 6000);
                        } else {
                            // A failed order hides the loading dialog and shows the server's
                            // rspinfo in a dialog, but only when rspinfo is non-empty.
                            showLoadingDialog(false);
                            if (!TextUtils.isEmpty(returnBean.rspinfo)) {
                                initNotifyDialog(returnBean.rspinfo);
                            }
                        }
                    }
                });
    }

    /**
     * Requests the seal's location list. strLocationid is always sent as "-1", and strSealid is
     * sent as an empty string when no seal info is loaded.
     */
    private void refreshLocation() {
        String token = SPUtils.getString(getContext(), "token");
        String url = MyApplication.BASEURL +
                "/locations/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .addParams("strLocationid", "-1")
                .addParams("strSealid", mBaseActivity.mSealInfoBean == null ? "" : mBaseActivity.mSealInfoBean.strSealid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error toast appears only while the fragment is visible.
                        if (isVisible()) {
                            ToastUtils.showInfo(getString(R.string.request_failed));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("轨迹列表---" + response);
                        if (ivChooseLocked == null) {
                            return;
                        }

                        // The parsed list is cached in mHistoryPathBean, which the refresh button
                        // later reuses through initLocation.
                        mHistoryPathBean = GsonUtils.parseJson(response, HistoryPathBean.class);
                        if (mHistoryPathBean.rspcode == 0) {
                            initLocation();
                        } else {
                            ToastUtils.showInfo(getString(R.string.request_failed));
                        }
                    }
                });
    }

    /**
     * With no cached list or an empty result, the marker goes to fixed default coordinates.
     * Otherwise the first entry's Latb and Lngb are used, and only if the cached reply had rspcode
     * 0. For example, a result with two entries draws only the first.
     */
    private void initLocation() {
        if (mHistoryPathBean == null || mHistoryPathBean.result == null || mHistoryPathBean.result.size() < 1) {
            initMarker(39.99280411536599, 116.37763220734021);
        } else {
            //显示当前位置
            if (mHistoryPathBean.rspcode == 0) {
                HistoryPathBean.ResultBean resultBean = mHistoryPathBean.result.get(0);
                initMarker(resultBean.Latb, resultBean.Lngb);
            }
        }
    }

    /**
     * Reloads one seal's details. This request carries no tag, so only the ivChooseLocked check
     * keeps its callback from touching a cleared view.
     */
    private void refreshData() {
        String token = SPUtils.getString(getContext(), "token");
        String url = MyApplication.BASEURL +
                "/sealdetail/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .addParams("strSealid", mBaseActivity.mSealInfoBean.strSealid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showLoadingDialog(false);
                        Logger.e("onError---" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("单个设备详情---" + response);
                        if (ivChooseLocked == null) {
                            return;
                        }

                        // The loading dialog is hidden before parsing, so it closes even when
                        // rspcode is nonzero or sealinfo is null.
                        showLoadingDialog(false);
                        StampSingleBean stampSingleBean = GsonUtils.parseJson(response, StampSingleBean.class);
                        //填入印章信息
                        if (stampSingleBean.rspcode == 0 && stampSingleBean.sealinfo != null) {
                            // Replaces the activity's shared seal info and reruns initView, so the
                            // toggle and state text follow the server's nState.
                            mBaseActivity.mSealInfoBean = stampSingleBean.sealinfo;

                            initView();
                        }
                    }
                });
    }

    /**
     * The dialog is built once, non-cancelable with a single confirm button, and then reused; each
     * call only swaps its message.
     */
    final void initNotifyDialog(String text) {
        if (mNotificationDialog == null) {
            mNotificationDialog = new NotificationDialog()
                    .cancelable(false)
                    .confirmBtn(getString(R.string.ensure));
        }

        mNotificationDialog.message(text)
                .showInFragment(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state into the same bundle that onCreate later hands back to
        // getCreateView.
        mvRemote.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mvRemote.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mvRemote.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancels the requests tagged with this fragment, which covers lockSeal and
        // refreshLocation, before the view is torn down.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after super, matching the order used in onResume and onPause.
        mvRemote.onDestroy();
    }
}
