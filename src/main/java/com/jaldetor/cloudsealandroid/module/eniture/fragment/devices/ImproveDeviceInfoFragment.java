/*
 * Shows and edits one seal device's settings, and sends remote commands and an unbind request for
 * it to the server. The device record arrives as the "sealInfo" argument and initDynamicView draws
 * it. refreshData replaces it with a fresh copy from /sealdetail/, so every successful change ends
 * with refreshData redrawing the screen. Setting changes go through createSealInfo or
 * changeDeviceMode, and device commands go through showOrderDialog and adjustDevice. Unbinding
 * chains a delayed confirm dialog, a code request, code entry and the unbind call; views are bound
 * with ButterKnife in getCreateView and unbound in onDestroyView.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.devices;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.BaseFragment;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.SetManagerListActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.ChangeStampDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.EditDeviceInfoActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.LockStateActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SealManagerActivity;
import com.jaldetor.cloudsealandroid.module.eniture.dialog.InputVerificationCodeDialog;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MessageBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.StampSingleBean;
import com.jaldetor.cloudsealandroid.module.eniture.view.ActionSheetDialog;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.dialog.EnsureWithGravityDialog;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.MathUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.coder.zzq.smartshow.dialog.EnsureDialog;
import com.coder.zzq.smartshow.dialog.NotificationDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Objects;

import okhttp3.Call;

/**
 * Fragment that is also the click handler for the bound rows and the pull-to-refresh listener.
 * Users whose type is "2" can view the data, but the top bar click and onClick return before doing
 * anything.
 */
public class ImproveDeviceInfoFragment extends BaseFragment implements OnRefreshListener, View.OnClickListener {

    @BindView(R.id.iv_footview)
    ImageView ivFootview;

    /**
     * Divider shown together with rlData, and only when the record's StrQuantumFlag is "1".
     */
    @BindView(R.id.data_line)
    View line;
    @BindView(R.id.tv_remove_devices)
    TextView tvRemoveDevices;

    @BindView(R.id.tv_devices_id)
    TextView tvDevicesId;
    @BindView(R.id.tv_devices_iot_num)
    TextView tvDevicesIotNum;
    @BindView(R.id.et_devices_name)
    TextView etDevicesName;
    @BindView(R.id.et_devices_pelion_name)
    TextView etDevicesPelionName;
    @BindView(R.id.tv_devices_key)
    TextView tvDevicesKey;
    @BindView(R.id.tv_devices_pelion_key)
    TextView tvDevicesPelionKey;


    @BindView(R.id.rl_devices_pattern)
    RelativeLayout rlDevicesPattern;
    @BindView(R.id.tv_device_pattern)
    TextView tvDevicePattern;
    @BindView(R.id.iv_device_pattern)
    ImageView ivDevicePattern;
    @BindView(R.id.rl_no_network)
    RelativeLayout rlNoNetwork;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.cb_low_battery)
    CheckBox cbLowBattery;
    @BindView(R.id.cb_power)
    CheckBox cbPower;
    @BindView(R.id.cb_seal_using)
    CheckBox cbSealUsing;
    @BindView(R.id.cb_offline)
    CheckBox cbOffline;
    @BindView(R.id.tv_lock_times)
    TextView tvLockTimes;
    @BindView(R.id.rl_set_manager)
    RelativeLayout rlSetManager;
    @BindView(R.id.tv_set_manager)
    TextView tvSetManager;
    @BindView(R.id.rl_set_approver)
    RelativeLayout rlSetApprover;
    @BindView(R.id.tv_set_approver)
    TextView tvSetApprover;
    @BindView(R.id.cb_applyer_control)
    CheckBox cbApplyerControl;
    @BindView(R.id.cb_approver_append)
    CheckBox cbApproverAppend;
    @BindView(R.id.cb_approver_overrun)
    CheckBox cbApproverOverrun;

    @BindView(R.id.rl_service_data)
    RelativeLayout rlData;

    @BindView(R.id.ll_device_pelion_top)
    LinearLayout llDevicePelionTop;
    @BindView(R.id.ll_device_top)
    LinearLayout llDeviceTop;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.tv_firmware_version)
    TextView tvFirmwareVersion;
    @BindView(R.id.iv_firmware_new_version)
    ImageView ivFirmwareNewVersion;
    @BindView(R.id.iv_firmware_update)
    ImageView ivFirmwareUpdate;
    @BindView(R.id.tv_version_introduce)
    TextView tvVersionIntroduce;
    @BindView(R.id.tv_module_version)
    TextView tvModuleVersion;
    @BindView(R.id.iv_module_new_version)
    ImageView ivModuleNewVersion;
    @BindView(R.id.iv_module_update)
    ImageView ivModuleUpdate;
    @BindView(R.id.tv_version_module_introduce)
    TextView tvVersionModuleIntroduce;
    @BindView(R.id.rl_firmware_update)
    RelativeLayout rlFirmwareUpdate;
    @BindView(R.id.rl_module_update)
    RelativeLayout rlModuleUpdate;
    @BindView(R.id.rl_reset)
    RelativeLayout rlReset;
    @BindView(R.id.rl_power_off)
    RelativeLayout rlPowerOff;
    @BindView(R.id.rl_device_name)
    RelativeLayout rlDeviceName;
    @BindView(R.id.rl_device_pelion_name)
    RelativeLayout rlDevicePelionName;
    @BindView(R.id.iv_devices_name)
    ImageView ivDevicesName;
    @BindView(R.id.iv_devices_pelion_name)
    ImageView ivDevicesPelionName;
    @BindView(R.id.tv_pelion_devices_date)
    TextView tvPelionDevicesDate;
    @BindView(R.id.tv_pelion_devices_traffic)
    TextView tvPelionDevicesTraffic;
    @BindView(R.id.rl_open_usb)
    RelativeLayout rlOpenUsb;
    @BindView(R.id.rl_approver_append)
    RelativeLayout rlApproverAppend;
    @BindView(R.id.rl_approver_overrun)
    RelativeLayout rlApproverOverrun;
    @BindView(R.id.rl_applyer_control)
    RelativeLayout rlApplyerControl;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.rl_low_battery)
    RelativeLayout rlLowBattery;
    @BindView(R.id.rl_power)
    RelativeLayout rlPower;
    @BindView(R.id.rl_seal_using)
    RelativeLayout rlSealUsing;
    @BindView(R.id.rl_net_mode)
    RelativeLayout rlNetMode;
    @BindView(R.id.rl_lock_times)
    RelativeLayout rlLockTimes;
    @BindView(R.id.rl_pelion_device_data)
    LinearLayout rlPelionDeviceData;
    @BindView(R.id.rl_pelion_device_detail)
    RelativeLayout rlPelionDeviceDetail;
    @BindView(R.id.rl_pelion_device_id)
    RelativeLayout rlPelionDeviceId;
    @BindView(R.id.rl_pelion_device_id_key)
    TextView rlPelionDeviceIdKey;
    @BindView(R.id.tv_pelion_device_id)
    TextView tvPelionDeviceId;

    /**
     * Holds the service period as "start-end" dates; it is filled only when StrQuantumStime is
     * non-empty.
     */
    @BindView(R.id.tv_data)
    TextView tvService_data;

    /**
     * Returned by ButterKnife.bind in getCreateView and released in onDestroyView. Unbinding
     * clears the bound view fields, and the null check on srlRefresh in refreshData relies on
     * that.
     */
    Unbinder unbinder;

    /**
     * Command codes that adjustDevice sends as nType to /sendorder/. SHUTDOWN is also compared in
     * showOrderDialog to choose its separate confirm dialog.
     */
    private static final String OPEN_USB = "9";
    private static final String SHUTDOWN = "7";
    private static final String RESET = "11";
    private static final String UPDATE = "12";
    private static final String UPDATE_MODULE = "13";
    private static final String NET_MODE = "14";

    private TextView mTvRemoveDevicesTime;

    /**
     * Request code for the manager list screen; any result that carries data triggers a reload, so
     * a changed manager name shows up.
     */
    private static final int MAY_CHANGE_ADMIN = 400;

    /**
     * Built lazily on first use and then reused, so each dialog is configured once.
     */
    private EnsureDialog mEnsureUnbindDelayDialog;
    private EnsureDialog mInputVericodeDialog;

    /**
     * Reused for every command except shutdown. Its title, message and confirm action are reset on
     * each show, so confirming always sends the command that opened it.
     */
    private EnsureWithGravityDialog mOrderEnsureDialog;
    private NotificationDialog mNotificationDialog;

    /**
     * Host activity, cast in initTopBar. The fragment writes the shared top bar texts through it
     * and finishes it after an unbind or an exit result.
     */
    private BaseActivity mBaseActivity;

    /**
     * Current user's id, read in initDynamicView and copied into the record by createSealInfo
     * before the record is sent.
     */
    private String strUserid;
    /**
     * The device record that every view and request reads. It starts as the "sealInfo" argument,
     * each successful detail load replaces it, and createSealInfo overwrites it field by field.
     */
    private SealInfoBean mSealInfoBean;

    /**
     * Set before opening the name editor or the location screen, whose changes only come back
     * through the server, so onResume reloads the record. It is cleared only when a load returns a
     * record.
     */
    private boolean isUpdate = false;

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_imporve_device_info, null);
        unbinder = ButterKnife.bind(this, view);

        // initTopBar must run first because it sets mBaseActivity and mSealInfoBean, which
        // initDynamicView and refreshData dereference. The view is first drawn from the argument
        // copy and redrawn when the detail request answers.
        initTopBar();
        initDynamicView();
        refreshData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after a screen opened from here may have changed the record, not on every
        // resume.
        if (isUpdate) {
            refreshData();
        }
    }

    /**
     * Wires the host's top bar click and the refresh layout and reads the record argument; runs
     * once from getCreateView.
     */
    public void initTopBar() {
        mBaseActivity = (BaseActivity) getActivity();
        mBaseActivity.tvTopBarMessage.setText(R.string.install_eniture);
        mBaseActivity.tvTopBarMessage.setOnClickListener(v -> {
            // Users of type "2" cannot open the edit screen from the top bar.
            if ("2".equals(EnitureFunctionUtils.getUsertype(getContext()))) {
                return;
            }
            Intent intent = new Intent(getContext(), ChangeStampDetailActivity.class);
            // Marks the shared record with operateType "edit" before passing it to the edit
            // screen; the result returns under request code 300 and is handled in
            // onActivityResult.
            mSealInfoBean.operateType = "edit";
            intent.putExtra("seal", mSealInfoBean);
            startActivityForResult(intent, 300);
        });

        // Requires the "sealInfo" serializable argument; the lines below and every later method
        // dereference it.
        mSealInfoBean = (SealInfoBean) getArguments().getSerializable("sealInfo");
        tvDevicesId.setText(mSealInfoBean.strSealid);
        tvDevicesIotNum.setText(mSealInfoBean.strIccid);

        srlRefresh.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled; it calls onRefresh, which reloads the detail.
        srlRefresh.setEnableLoadMore(false);
    }

    /**
     * Redraws every field from mSealInfoBean. It runs on creation and after each successful detail
     * load, so view state set elsewhere, such as a just-picked mode, is overwritten with what the
     * server returned.
     */
    private void initDynamicView() {
        mBaseActivity.tvTopBarText.setText(R.string.device_info);
        // The top bar edit entry is hidden when strMainflag is "2"; the same flag makes
        // showOrderDialog ignore commands.
        mBaseActivity.tvTopBarMessage.setVisibility("2".equals(mSealInfoBean.strMainflag) ? View.GONE : View.VISIBLE);
        // This screen always uses the llDeviceTop block; the alternate top block stays hidden.
        llDevicePelionTop.setVisibility(View.GONE);
        llDeviceTop.setVisibility(View.VISIBLE);
        etDevicesName.setText(mSealInfoBean.strSealname);
        tvRemoveDevices.setVisibility(View.VISIBLE);
        strUserid = EnitureFunctionUtils.getUserid(getContext());
        tvDevicesId.setText(mSealInfoBean.strSealid);
        tvDevicesIotNum.setText(mSealInfoBean.strIccid);

        // Picks the mode label by precedence. strModelRule "1" gives mode_accredit; otherwise
        // strNoNetingWorking "2" gives mode_offline; otherwise nUsagetype "1" gives mode_accredit;
        // anything else gives mode_monitor. For example, strModelRule "0", strNoNetingWorking "2"
        // and nUsagetype "1" show offline, because the second test matches before nUsagetype is
        // checked.
        tvDevicePattern.setText("1".equals(mSealInfoBean.strModelRule) ? getString(R.string.mode_accredit) :
                "2".equals(mSealInfoBean.strNoNetingWorking) ? getString(R.string.mode_offline) :
                        "1".equals(mSealInfoBean.nUsagetype) ? getString(R.string.mode_accredit) : getString(R.string.mode_monitor));
        cbLowBattery.setChecked(mSealInfoBean.bPowerwarn);
        cbPower.setChecked(mSealInfoBean.bOnlinewarn);
        // These flags arrive as "1"/"0" strings, while the two warnings above are booleans. Any
        // value other than "1", including null, leaves the box unchecked.
        cbSealUsing.setChecked("1".equals(mSealInfoBean.nSealwarn));
        // Checked only for strNoNetingWorking "1", the no-network option of monitor mode; the
        // offline value "2" leaves it unchecked.
        cbOffline.setChecked("1".equals(mSealInfoBean.strNoNetingWorking));
        cbApplyerControl.setChecked("1".equals(mSealInfoBean.strApplyReview));
        cbApproverAppend.setChecked("1".equals(mSealInfoBean.strAppendapprove));
        cbApproverOverrun.setChecked("1".equals(mSealInfoBean.strOverrun));

        // Row visibility comes from the label just set, not from the record, so the label text is
        // the one source for the mode; createSealInfo reads it back the same way. The no-network
        // row appears only in monitor mode, and the approval rows appear only in authorized mode.
        rlNoNetwork.setVisibility(getString(R.string.mode_monitor).equals(StringUtils.getString(tvDevicePattern)) ?
                View.VISIBLE : View.GONE);
        rlApplyerControl.setVisibility(getString(R.string.mode_accredit).equals(StringUtils.getString(tvDevicePattern)) ?
                View.VISIBLE : View.GONE);
        rlApproverAppend.setVisibility(getString(R.string.mode_accredit).equals(StringUtils.getString(tvDevicePattern)) ?
                View.VISIBLE : View.GONE);
        rlApproverOverrun.setVisibility(getString(R.string.mode_accredit).equals(StringUtils.getString(tvDevicePattern)) ?
                View.VISIBLE : View.GONE);
        rlNetMode.setVisibility(EnitureFunctionUtils.isBaseUrl() ? View.VISIBLE : View.GONE);

        tvLockTimes.setText(mSealInfoBean.strCountlocal);
        tvSetManager.setText(mSealInfoBean.strUserName);

        // The service period block is made visible only for StrQuantumFlag "1"; for other values
        // it keeps its current visibility.
        if (!TextUtils.isEmpty(mSealInfoBean.StrQuantumFlag) && mSealInfoBean.StrQuantumFlag.equals("1")) {
            line.setVisibility(View.VISIBLE);
            rlData.setVisibility(View.VISIBLE);
            // For example, a start value of "1600000000" becomes 1600000000000 milliseconds before
            // formatting, and the end value is converted the same way.
            if (!TextUtils.isEmpty(mSealInfoBean.StrQuantumStime)) {
                // 秒级时间戳补"000"转为毫秒
                tvService_data.setText(MeUtils.getDateNoDay(Long.valueOf(mSealInfoBean.StrQuantumStime+"000"))
                        + "-" + MeUtils.getDateNoDay(Long.valueOf(mSealInfoBean.StrQuantumEtime+"000")));
            }
        }

        // upgrade "1" marks newer firmware: it shows both indicators and the tap hint. Any other
        // value shows the up-to-date text, and onClick refuses the update only when upgrade is
        // exactly "0".
        tvFirmwareVersion.setText(String.format(getString(R.string.firm_version_with_punctuation),
                mSealInfoBean.strFirmwareVer));
        ivFirmwareNewVersion.setVisibility("1".equals(mSealInfoBean.upgrade) ? View.VISIBLE : View.GONE);
        ivFirmwareUpdate.setVisibility("1".equals(mSealInfoBean.upgrade) ? View.VISIBLE : View.GONE);
        tvVersionIntroduce.setText("1".equals(mSealInfoBean.upgrade) ?
                getString(R.string.click_update) : getString(R.string.been_newest));

        // The module row is shown only when strVersion, read as an integer, is at least 203 and
        // either below 900 or at least 950. For example, 210 and 960 show it, while 150 and 920
        // hide it. An empty strVersion hides it without parsing.
        if (!TextUtils.isEmpty(mSealInfoBean.strVersion) && Integer.parseInt(mSealInfoBean.strVersion) >= 203
                && (Integer.parseInt(mSealInfoBean.strVersion) < 900 || Integer.parseInt(mSealInfoBean.strVersion) >= 950)) {
            rlModuleUpdate.setVisibility(View.VISIBLE);
            // The module version is wrapped in full-width parentheses, or left blank when it is
            // missing.
            tvModuleVersion.setText(TextUtils.isEmpty(mSealInfoBean.strModuleVer) ? "" :
                    String.format("（%s）", mSealInfoBean.strModuleVer));
            ivModuleNewVersion.setVisibility("1".equals(mSealInfoBean.strModuleupdate) ? View.VISIBLE : View.GONE);
            ivModuleUpdate.setVisibility("1".equals(mSealInfoBean.strModuleupdate) ? View.VISIBLE : View.GONE);
            tvVersionModuleIntroduce.setText("1".equals(mSealInfoBean.strModuleupdate) ?
                    getString(R.string.click_update) : getString(R.string.been_newest));
        } else {
            rlModuleUpdate.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife routes every listed id to this method. Ids without a case below, such as the
     * device detail row and the device id row, fall to default and do nothing.
     */
    @OnClick({R.id.rl_devices_pattern, R.id.cb_low_battery, R.id.cb_power,
            R.id.cb_seal_using, R.id.cb_offline, R.id.rl_set_manager, R.id.tv_remove_devices,
            R.id.rl_set_approver, R.id.cb_applyer_control, R.id.cb_approver_append,
            R.id.cb_approver_overrun, R.id.rl_firmware_update, R.id.rl_module_update,
            R.id.rl_device_name, R.id.rl_power_off, R.id.rl_reset, R.id.rl_open_usb,
            R.id.rl_location, R.id.rl_net_mode, R.id.rl_device_pelion_name, R.id.rl_lock_times,
            R.id.rl_pelion_device_detail, R.id.rl_pelion_device_id})
    @Override
    public void onClick(View view) {
        // Drops taps that UiUtils counts as a fast double click, so a double tap does not start
        // the same action twice.
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        // Taps from users of type "2" are dropped before any request is sent or any screen is
        // opened.
        if ("2".equals(EnitureFunctionUtils.getUsertype(getContext()))) {
            return;
        }

        switch (view.getId()) {
            case R.id.rl_devices_pattern:
                showManagerType();
                break;
            // A CheckBox has already flipped its state when onClick runs, so improveDeviceInfo
            // sends the new values through createSealInfo.
            case R.id.cb_low_battery:
            case R.id.cb_power:
            case R.id.cb_seal_using:
            case R.id.cb_applyer_control:
            case R.id.cb_approver_append:
            case R.id.cb_approver_overrun:
                improveDeviceInfo();
                break;
            case R.id.cb_offline:
                // Toggling the no-network option keeps usage type "0", the value monitor mode
                // uses. It sends strNoNetingWorking "1" when checked and "0" when unchecked.
                changeDeviceMode("0", cbOffline.isChecked() ? "1" : "0");
                break;
            case R.id.rl_device_name:
            case R.id.rl_device_pelion_name:
                // The other screen saves the edits, so isUpdate makes onResume reload the record
                // on return.
                isUpdate = true;
                Intent intent = new Intent(getContext(), EditDeviceInfoActivity.class);
                intent.putExtra("seal", mSealInfoBean);
                startActivity(intent);
                break;
            case R.id.rl_set_manager:
                intent = new Intent(getContext(), SetManagerListActivity.class);
                intent.putExtra("key", "setAdmin");
                intent.putExtra("seal", mSealInfoBean);
                intent.putExtra("strMainflag", mSealInfoBean.strMainflag);
                // Started for a result so onActivityResult can reload after a manager change. The
                // approver screen below is started without a result, so its changes show only
                // after a later reload.
                startActivityForResult(intent, MAY_CHANGE_ADMIN);
                break;
            case R.id.rl_set_approver:
                intent = new Intent(getContext(), SetManagerListActivity.class);
                intent.putExtra("key", "setSealApprover");
                intent.putExtra("seal", mSealInfoBean);
                intent.putExtra("strMainflag", mSealInfoBean.strMainflag);
                startActivity(intent);
                break;
            case R.id.tv_remove_devices:
                showEnsureUnbindDelayDialog();
                break;
            case R.id.rl_reset:
                showOrderDialog(RESET, "", getString(R.string.reset_notice));
                break;
            case R.id.rl_open_usb:
                showOrderDialog(OPEN_USB, "", getString(R.string.open_usb_notice));
                break;
            case R.id.rl_power_off:
                showOrderDialog(SHUTDOWN, "", getString(R.string.ensure_power_off_notice));
                break;
            case R.id.rl_module_update:
                // Refuses only when strModuleupdate is exactly "0"; any other value, null
                // included, goes on to the confirm dialog.
                if ("0".equals(mSealInfoBean.strModuleupdate)) {
                    ToastUtils.showInfo(getString(R.string.been_newest_notice));
                    return;
                }
                showOrderDialog(UPDATE_MODULE, getString(R.string.warn),
                        getString(R.string.module_update_content_notice));
                break;
            case R.id.rl_firmware_update:
                if ("0".equals(mSealInfoBean.upgrade)) {
                    ToastUtils.showInfo(getString(R.string.been_newest_notice));
                    return;
                }
                // Firmware older than strFirmalert gets the important-update title and text. For
                // example, strVersion 210 with strFirmalert 215 compares 210 < 215 and picks the
                // important texts; equal values pick the normal texts.
                showOrderDialog(UPDATE,
                        MathUtils.parseInt(mSealInfoBean.strVersion) < MathUtils.parseInt(mSealInfoBean.strFirmalert) ?
                                getString(R.string.important_update_title_notice) : getString(R.string.update_title_notice),
                        MathUtils.parseInt(mSealInfoBean.strVersion) < MathUtils.parseInt(mSealInfoBean.strFirmalert) ?
                                getString(R.string.important_update_content_notice) : getString(R.string.udpate_content_notice));
                break;
            case R.id.rl_location:
                isUpdate = true;
                intent = new Intent(getContext(), SealManagerActivity.class);
                intent.putExtra("seal", mSealInfoBean);
                startActivity(intent);
                break;
            case R.id.rl_lock_times:
                intent = new Intent(getContext(), LockStateActivity.class);
                intent.putExtra("seal", mSealInfoBean);
                startActivity(intent);
                break;
            case R.id.rl_net_mode:
                // The network mode switch sends command 14 through the same guards and confirm
                // dialog as the other commands.
                showOrderDialog(NET_MODE, "切换网络", "是否确定切换设备联网模式");
                break;
            default:

                break;
        }
    }

    /**
     * Enables or disables the USB, reset, firmware update and power off rows around a command
     * request. It is skipped while isVisible() is false, which includes the time after the view is
     * destroyed and the bound fields are cleared.
     */
    final void setAdjustEnable(boolean enable) {
        if (isVisible()) {
            rlOpenUsb.setEnabled(enable);
            rlReset.setEnabled(enable);
            rlFirmwareUpdate.setEnabled(enable);
            rlPowerOff.setEnabled(enable);
        }
    }

    /**
     * 完善设备信息
     */
    private void improveDeviceInfo() {
        // Sends the whole record, rebuilt from the current views, as JSON under operation
        // "update". A blank device name stops it before any request, and only rspcode 0 triggers a
        // reload.
        String token = SPUtils.getString(getContext(), "token");
        if (TextUtils.isEmpty(StringUtils.getString(etDevicesName))) {
            ToastUtils.showInfo(getString(R.string.not_edit_device_name_notice));
            return;
        }
        showLoadingDialog(true);
        String url = MyApplication.BASEURL + "/sealinfo/";
        OkHttpUtils.post()
                .url(url)
                .addParams("token", token)
                .addParams("strSealid", StringUtils.getString(tvDevicesId))
                .addParams("strOperation", "update")
                .addParams("sealinfo", createSealInfo())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        showLoadingDialog(false);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("完善设备信息---" + response);
                        StampSingleBean bean = GsonUtils.parseJson(response, StampSingleBean.class);
                        showLoadingDialog(false);
                        if (bean.rspcode == 0) {
                            ToastUtils.showSuccess(bean.rspinfo);
                            refreshData();
                        } else {
                            // On failure the views keep the user's edits, such as a toggled box,
                            // until the next reload; a null rspinfo shows no message.
                            if (bean.rspinfo != null) {
                                ToastUtils.showInfo(bean.rspinfo);
                            }
                        }
                    }
                });
    }

    /**
     * 更改设备模式
     *
     * @param mode  使用类型 nUsagetype
     * @param state 无网络工作状态 strNoNetingWorking
     */
    private void changeDeviceMode(String mode, String state) {
        // Sends only the usage type and the no-network flag and leaves other settings alone. The
        // pairs used in this class are monitor "0"/"1", authorized "1"/"0", offline "0"/"2", and
        // the no-network toggle "0"/"1" or "0"/"0".
        String token = SPUtils.getString(getContext(), "token");
        showLoadingDialog(true);
        String url = MyApplication.BASEURL + "/sealmode/";
        OkHttpUtils.post()
                .url(url)
                .addParams("token", token)
                .addParams("strSealid", StringUtils.getString(tvDevicesId))
                .addParams("strNoNetingWorking", state)
                .addParams("nUsagetype", mode)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        showLoadingDialog(false);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("修改设备模式---" + response);
                        StampSingleBean bean = GsonUtils.parseJson(response, StampSingleBean.class);
                        showLoadingDialog(false);
                        if (bean.rspcode == 0) {
                            ToastUtils.showSuccess(bean.rspinfo);
                            // The reload redraws the label and rows from the stored values,
                            // replacing the immediate updates made in showManagerType.
                            refreshData();
                        } else {
                            if (bean.rspinfo != null) {
                                ToastUtils.showInfo(bean.rspinfo);
                            }
                        }
                    }
                });
    }

    /**
     * Copies the editable views back into mSealInfoBean in place and then serializes it. The
     * shared record therefore holds the new values as soon as this runs, before the server
     * answers.
     */
    private String createSealInfo() {
        mSealInfoBean.strSealname = StringUtils.getString(etDevicesName);
        mSealInfoBean.strUserid = strUserid;
        String strMode = StringUtils.getString(tvDevicePattern);
        // Usage type and no-network flag are decoded from the mode label. Authorized gives "1"/"0"
        // and offline gives "0"/"2". Monitor gives "0" with "1" when the no-network box is checked
        // and "0" otherwise; for example, monitor with the box unchecked sends "0" and "0".
        mSealInfoBean.nUsagetype = getString(R.string.mode_accredit).equals(strMode) ? "1" : "0";
        mSealInfoBean.strNoNetingWorking = getString(R.string.mode_offline).equals(strMode) ? "2" :
                getString(R.string.mode_monitor).equals(strMode) && cbOffline.isChecked() ? "1" : "0";
        mSealInfoBean.nSealwarn = cbSealUsing.isChecked() ? "1" : "0";
        mSealInfoBean.strApplyReview = cbApplyerControl.isChecked() ? "1" : "0";
        mSealInfoBean.strAppendapprove = cbApproverAppend.isChecked() ? "1" : "0";
        mSealInfoBean.strOverrun = cbApproverOverrun.isChecked() ? "1" : "0";
        mSealInfoBean.bPowerwarn = cbLowBattery.isChecked();
        mSealInfoBean.bOnlinewarn = cbPower.isChecked();
        return new Gson().toJson(mSealInfoBean);
    }



    /**
     * Sends one command code as nType. The command rows stay disabled until the server answers,
     * and the loading dialog stays up until the delayed reload below.
     */
    private void adjustDevice(final String orderType) {
        setAdjustEnable(false);
        showLoadingDialog(true);
        String token = SPUtils.getString(getContext(), "token");
        String url = MyApplication.BASEURL + "/sendorder/";

        OkHttpUtils.post().url(url)
                .addParams("token", token)
                .addParams("nType", orderType)
                .addParams("strSealid", mSealInfoBean.strSealid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        setAdjustEnable(true);
                        showLoadingDialog(false);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("发送设备指令---" + orderType + "---" + response);
                        GeneralReturnBean bean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                        // On success the toast and reload run 3000 ms later, so the detail is read
                        // after that wait. The rows are re-enabled at once by the line after this
                        // branch, not after the delay.
                        if (bean.rspcode == 0) {
                            getHandler().postDelayed(() -> {
                                showLoadingDialog(false);
                                ToastUtils.showInfo(getString(R.string.order_send_success));
                                refreshData();
                            }, 3000);
                        } else {
                            // On a refusal the server message is shown and the loading dialog
                            // closes at once.
                            ToastUtils.showInfo(bean.rspinfo);

                            showLoadingDialog(false);
                        }
                        setAdjustEnable(true);
                    }
                });
    }

    /**
     * 获取验证码
     */
    public void getVerification(String phone, String type) {
        // Requests a verification code for phone, with strCode set to the phone encrypted by
        // aes256ECB. No token or tag is added. Only rspcode 0 opens the code entry dialog; any
        // other code shows the server message.
        showLoadingDialog(true, R.string.sending_verificaiton_code);
        String url = MyApplication.BASEURL + "/messages/";
        OkHttpUtils.post()
                .url(url)
                .addParams("strPhone", phone)
                .addParams("strCode", EnitureFunctionUtils.aes256ECB("AES_KEY_PLACEHOLDER", phone))
                .addParams("strType", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        showLoadingDialog(false);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("获取验证码---" + response);
                        showLoadingDialog(false);
                        MessageBean bean = GsonUtils.parseJson(response, MessageBean.class);
                        if (bean.rspcode == 0) {
                            showInputVericodeDialog();
                        } else {
                            ToastUtils.showInfo(bean.rspinfo);
                        }
                    }
                });
    }

    /**
     * 设备解绑
     *
     * @param checkCode 验证码
     */
    private void removeDevices(String checkCode) {
        // Unbinds the device with the entered code. Success finishes the host activity; a refusal
        // shows the server message and reopens code entry so the user can try again.
        String token = SPUtils.getString(getContext(), "token");
        showLoadingDialog(true, R.string.unbinding);
        String url = MyApplication.BASEURL + "/unbinddevice/";

        OkHttpUtils.post()
                .url(url)
                .addParams("token", token)
                .addParams("strSealid", mSealInfoBean.strSealid)
                .addParams("strCheckcode", checkCode)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        // Reopens code entry on a network error. The dialog already exists here
                        // because removeDevices is only called from its confirm button.
                        mInputVericodeDialog.showInFragment(ImproveDeviceInfoFragment.this);
                        showLoadingDialog(false);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("设备解绑---" + response);
                        GeneralReturnBean bean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                        showLoadingDialog(false);
                        if (bean.rspcode == 0) {
                            // requireNonNull throws if the fragment is no longer attached when the
                            // answer arrives.
                            Objects.requireNonNull(getActivity()).finish();
                        } else {
                            ToastUtils.showInfo(bean.rspinfo);
                            showInputVericodeDialog();
                        }
                    }
                });
    }

    /**
     * Loads the current record from /sealdetail/. On rspcode 0 with a record, it replaces
     * mSealInfoBean and redraws. Errors only stop the refresh spinner and the loading dialog,
     * leaving the old record on screen.
     */
    final void refreshData() {
        String token = SPUtils.getString(getContext(), "token");
        String url = MyApplication.BASEURL + "/sealdetail/";
        OkHttpUtils.post()
                .url(url)
                .addParams("token", token)
                .addParams("strSealid", mSealInfoBean.strSealid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // srlRefresh is null once onDestroyView has unbound the views, so a late
                        // answer is dropped instead of touching cleared fields.
                        if (null == srlRefresh) return;
                        srlRefresh.finishRefresh();
                        showLoadingDialog(false);
                        Logger.e("onError---" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (null == srlRefresh) return;
                        srlRefresh.finishRefresh();
                        Logger.e("单个设备详情---" + response);
                        StampSingleBean bean = GsonUtils.parseJson(response, StampSingleBean.class);
                        showLoadingDialog(false);
                        if (bean.rspcode == 0) {
                            if (null != bean.sealinfo) {
                                // isUpdate is cleared only here, so a failed reload leaves it set
                                // and the next onResume tries again.
                                isUpdate = false;
                                mSealInfoBean = bean.sealinfo;
                                initDynamicView();
                            }
                        }
                    }
                });
    }

    /**
     * 显示解绑确认
     */
    private void showEnsureUnbindDelayDialog() {
        // The dialog is not cancelable and holds its confirm button for six seconds. Confirming
        // requests a code of type "2" for the stored login name.
        if (mEnsureUnbindDelayDialog == null) {
            mEnsureUnbindDelayDialog = new EnsureDialog();
            mEnsureUnbindDelayDialog.cancelable(false)
                    .title(getString(R.string.unbind_eniture)).titleStyle(getResources().getColor(R.color.textNormal), 17, false)
                    .message(getString(R.string.unbind_warn))
                    .secondsDelayConfirm(6)
                    .confirmBtn(getString(R.string.ensure), (dialog, position, value) -> {
                        dialog.dismiss();
                        getVerification(EnitureFunctionUtils.getLoginname(getContext()), "2");
                    });
        }
        mEnsureUnbindDelayDialog.showInFragment(this);
    }

    /**
     * 显示输入验证码
     */
    private void showInputVericodeDialog() {
        if (mInputVericodeDialog == null) {
            // Built once, so the masked number comes from the login name at first use. It keeps
            // the first three characters, adds "***", then appends everything from index 7, so
            // "abcdefghijk" becomes "abc***hijk". The login name therefore needs at least seven
            // characters.
            String strHidePhoneNum = SPUtils.getString(getContext(), "loginname").substring(0, 3) + "***" +
                    SPUtils.getString(getContext(), "loginname").substring(7);
            mInputVericodeDialog = new InputVerificationCodeDialog();
            mInputVericodeDialog.cancelable(false)
                    .title(getString(R.string.unbind_eniture)).titleStyle(getResources().getColor(R.color.textNormal), 17, false)
                    .message(String.format(getString(R.string.send_verification_success), strHidePhoneNum))
                    .confirmBtn(getString(R.string.ensure), (dialog, position, value) -> {
                        String verificationCode = (String) value;
                        // An empty code keeps the dialog open with a notice; only a non-empty code
                        // dismisses it and starts the unbind.
                        if (TextUtils.isEmpty(verificationCode)) {
                            ToastUtils.showInfo(getString(R.string.input_verification_code_empty_notice));
                            return;
                        }
                        dialog.dismiss();
                        removeDevices(verificationCode);
                    });
        }
        mInputVericodeDialog.showInFragment(this);
    }


    /**
     * 显示指令确认
     *
     * @param orderType 指令类型：9-开usb 7-关机 11-恢复出厂设置 12-远程升级 13-模块升级 14-切换联网模式
     * @param title     标题
     * @param content   内容
     */
    private void showOrderDialog(String orderType, String title, String content) {
        // Checks run in order. Records with strMainflag "2" ignore commands silently. Offline mode
        // ("2"), no-network mode ("1") and nRunningstate "4" each show a notice and stop. For
        // example, a device in offline mode that is also in state "4" shows only the offline
        // notice.
        if ("2".equals(mSealInfoBean.strMainflag)) {
            return;
        }
        if ("2".equals(mSealInfoBean.strNoNetingWorking)) {
            showNotificationDislog(getString(R.string.offlice_notice));
            return;
        }
        if ("1".equals(mSealInfoBean.strNoNetingWorking)) {
            showNotificationDislog(getString(R.string.nonet_work_notice));
            return;
        }
        if ("4".equals(mSealInfoBean.nRunningstate)) {
            showNotificationDislog(getString(R.string.power_off_notice));
            return;
        }
        // Shutdown uses its own dialog, built fresh on each call, instead of the shared
        // left-aligned one.
        if (SHUTDOWN.equals(orderType)) {
            showPowerOffDialog(orderType, title, content);
            return;
        }

        if (mOrderEnsureDialog == null) {
            mOrderEnsureDialog = new EnsureWithGravityDialog();
            mOrderEnsureDialog.cancelable(false);
        }
        // Title, message and confirm action are reassigned on every show, so the reused dialog
        // always runs adjustDevice with this call's orderType. An empty title falls back to the
        // notify string.
        mOrderEnsureDialog.title(TextUtils.isEmpty(title) ? getString(R.string.notify) : title)
                .message(content, Gravity.LEFT)
                .confirmBtn(getString(R.string.ensure), (dialog, position, value) -> {
                    dialog.dismiss();
                    adjustDevice(orderType);
                });
        mOrderEnsureDialog.showInFragment(this);
    }

    /**
     * Builds a new confirm dialog on each call. Unlike the other dialogs here, it does not set
     * cancelable to false.
     */
    private void showPowerOffDialog(String orderType, String title, String content) {
        EnsureDialog dialog = new EnsureDialog();
        dialog.title(TextUtils.isEmpty(title) ? getString(R.string.notify) : title)
                .message(content)
                .confirmBtn(getString(R.string.ensure), (dialog1, position, value) -> {
                    dialog1.dismiss();
                    adjustDevice(orderType);
                }).showInFragment(this);
    }

    /**
     * A single notification dialog is reused for all guard notices; only its message changes
     * between calls.
     */
    private void showNotificationDislog(String content) {
        if (mNotificationDialog == null) {
            mNotificationDialog = new NotificationDialog();
            mNotificationDialog
                    .cancelable(false)
                    .confirmBtn(getString(R.string.ensure));
        }
        mNotificationDialog.message(content);
        mNotificationDialog.showInFragment(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, including a back press from a screen that set no
        // result.
        if (data == null) return;
        switch (requestCode) {
            case 300:
                // The edit screen can close this screen too by returning "isExit" true; otherwise
                // its changes are reloaded.
                if (data.getBooleanExtra("isExit", false)) {
                    mBaseActivity.finish();
                } else {
                    refreshData();
                }
                break;
            case MAY_CHANGE_ADMIN:
                refreshData();
                break;
            default:
                break;
        }
    }

    /**
     * Action sheet with a gray title item and three mode items, each colored by the
     * EnitureFunctionUtils checks. Each choice updates the label and rows at once and then sends
     * the mode; the final state comes from the reload after a successful answer. Picking monitor
     * also checks the no-network box and sends "0"/"1".
     */
    private void showManagerType() {
        ActionSheetDialog dialog = new ActionSheetDialog(getContext())
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.choose_use_mode), 13, ActionSheetDialog.SheetItemColor.Gray, null)
                .addSheetItem(getString(R.string.mode_monitor), 18,
                        EnitureFunctionUtils.isJaldetor() ? ActionSheetDialog.SheetItemColor.Blue :
                                EnitureFunctionUtils.isTrace() ? ActionSheetDialog.SheetItemColor.Xinhua :
                                        EnitureFunctionUtils.isXianChuang() ? ActionSheetDialog.SheetItemColor.Xianchuang :
                                                ActionSheetDialog.SheetItemColor.Lenovo, which -> {
                            tvDevicePattern.setText(R.string.mode_monitor);
                            cbOffline.setChecked(true);
                            rlNoNetwork.setVisibility(View.VISIBLE);
                            rlApplyerControl.setVisibility(View.GONE);
                            rlApproverAppend.setVisibility(View.GONE);
                            changeDeviceMode("0", "1");
                        })
                .addSheetItem(getString(R.string.mode_accredit), 18,
                        EnitureFunctionUtils.isJaldetor() ? ActionSheetDialog.SheetItemColor.Blue :
                                EnitureFunctionUtils.isTrace() ? ActionSheetDialog.SheetItemColor.Xinhua :
                                        EnitureFunctionUtils.isXianChuang() ? ActionSheetDialog.SheetItemColor.Xianchuang :
                                                ActionSheetDialog.SheetItemColor.Lenovo, which -> {
                            tvDevicePattern.setText(R.string.mode_accredit);
                            rlNoNetwork.setVisibility(View.GONE);
                            rlApplyerControl.setVisibility(View.VISIBLE);
                            rlApproverAppend.setVisibility(View.VISIBLE);
                            changeDeviceMode("1", "0");
                        })
                .addSheetItem(getString(R.string.mode_offline), 18,
                        EnitureFunctionUtils.isJaldetor() ? ActionSheetDialog.SheetItemColor.Blue :
                                EnitureFunctionUtils.isTrace() ? ActionSheetDialog.SheetItemColor.Xinhua :
                                        EnitureFunctionUtils.isXianChuang() ? ActionSheetDialog.SheetItemColor.Xianchuang :
                                                ActionSheetDialog.SheetItemColor.Lenovo, which -> {
                            tvDevicePattern.setText(R.string.mode_offline);
                            rlNoNetwork.setVisibility(View.GONE);
                            rlApplyerControl.setVisibility(View.GONE);
                            rlApproverAppend.setVisibility(View.GONE);
                            changeDeviceMode("0", "2");
                        });
        dialog.show();
    }

    /**
     * Pull-to-refresh entry point; refreshData's callbacks stop the spinner on both success and
     * error.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    /**
     * Unbinding clears the bound fields; late network callbacks rely on that to return early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
