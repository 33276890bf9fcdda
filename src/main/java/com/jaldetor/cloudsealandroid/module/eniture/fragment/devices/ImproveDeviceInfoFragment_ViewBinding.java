/*
 * Wires a device-details fragment to its inflated layout. The constructor looks up each view by
 * resource ID inside the given root and stores it in the matching fragment field. It also attaches
 * a debounced click listener to twenty-three of those views, and each listener forwards the tap to
 * the fragment's single onClick(View). The binding keeps its own reference to each clickable view,
 * so unbind can still detach the listeners after it has nulled the fragment's fields. Create the
 * binding once the layout exists, and call unbind exactly once before the views are discarded; a
 * second call throws.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.devices;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the fragment only between construction and unbind, and the null target is what marks the
 * binding as spent.
 */
public class ImproveDeviceInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind, so a null here means unbind has
   * already run.
   */
  private ImproveDeviceInfoFragment target;

  /**
   * Kept apart from the fragment's own field so unbind can still reach this view to remove its
   * listener after the fragment field has been set to null.
   */
  private View pelionDeviceDetailClick;

  private View pelionDeviceIdClick;

  private View devicePelionNameClick;

  private View deviceNameClick;

  private View devicesPatternClick;

  /**
   * The checkbox rows are also saved as plain View, since unbind only needs setOnClickListener on
   * them and never their checked state.
   */
  private View offlineClick;

  private View lowBatteryClick;

  private View powerClick;

  private View sealUsingClick;

  private View applyerControlClick;

  private View approverAppendClick;

  private View setManagerClick;

  private View setApproverClick;

  private View lockTimesClick;

  private View locationClick;

  private View openUsbClick;

  private View resetClick;

  private View firmwareUpdateClick;

  private View powerOffClick;

  private View removeDevicesClick;

  private View moduleUpdateClick;

  private View approverOverrunClick;

  private View netModeClick;

  /**
   * Must run on the main thread. A required lookup throws an IllegalStateException quoting its
   * description string if the ID is absent from source, and castView throws likewise if the view
   * has another type. A layout edit that drops or retypes an ID therefore fails here at bind time
   * rather than at first use.
   */
  @UiThread
  public ImproveDeviceInfoFragment_ViewBinding(final ImproveDeviceInfoFragment target, View source) {
    this.target = target;

    // Reused for every clickable view: it carries the untyped view from lookup to cast, listener
    // and saved field, and then the next lookup overwrites it.
    View view;
    target.tvPelionDevicesDate = Utils.findRequiredViewAsType(source, R.id.tv_pelion_devices_date, "field 'tvPelionDevicesDate'", TextView.class);
    target.tvPelionDevicesTraffic = Utils.findRequiredViewAsType(source, R.id.tv_pelion_devices_traffic, "field 'tvPelionDevicesTraffic'", TextView.class);
    target.rlPelionDeviceData = Utils.findRequiredViewAsType(source, R.id.rl_pelion_device_data, "field 'rlPelionDeviceData'", LinearLayout.class);
    // Clickable views take two steps, an untyped lookup and then a cast, because the same object
    // must also receive the listener and be saved for unbind.
    view = Utils.findRequiredView(source, R.id.rl_pelion_device_detail, "field 'rlPelionDeviceDetail' and method 'onClick'");
    target.rlPelionDeviceDetail = Utils.castView(view, R.id.rl_pelion_device_detail, "field 'rlPelionDeviceDetail'", RelativeLayout.class);
    pelionDeviceDetailClick = view;
    // Every listener calls the same target.onClick, so the fragment must tell rows apart by the
    // clicked view's ID. ButterKnife's debouncing listeners share one enabled flag that is reset
    // on the next posted frame, so a second tap on any bound view before then is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was tapped, here the detail row itself, which is what onClick
        // switches on.
        target.onClick(p0);
      }
    });
    target.rlPelionDeviceIdKey = Utils.findRequiredViewAsType(source, R.id.rl_pelion_device_id_key, "field 'rlPelionDeviceIdKey'", TextView.class);
    target.tvPelionDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_pelion_device_id, "field 'tvPelionDeviceId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pelion_device_id, "field 'rlPelionDeviceId' and method 'onClick'");
    target.rlPelionDeviceId = Utils.castView(view, R.id.rl_pelion_device_id, "field 'rlPelionDeviceId'", RelativeLayout.class);
    pelionDeviceIdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The device name area binds a key label, a value, an icon and a clickable row, and only the
    // row forwards taps.
    target.tvDevicesPelionKey = Utils.findRequiredViewAsType(source, R.id.tv_devices_pelion_key, "field 'tvDevicesPelionKey'", TextView.class);
    target.etDevicesPelionName = Utils.findRequiredViewAsType(source, R.id.et_devices_pelion_name, "field 'etDevicesPelionName'", TextView.class);
    target.ivDevicesPelionName = Utils.findRequiredViewAsType(source, R.id.iv_devices_pelion_name, "field 'ivDevicesPelionName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_device_pelion_name, "field 'rlDevicePelionName' and method 'onClick'");
    target.rlDevicePelionName = Utils.castView(view, R.id.rl_device_pelion_name, "field 'rlDevicePelionName'", RelativeLayout.class);
    devicePelionNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The top container has no listener; the click belongs to the rlDevicePelionName row inside
    // it.
    target.llDevicePelionTop = Utils.findRequiredViewAsType(source, R.id.ll_device_pelion_top, "field 'llDevicePelionTop'", LinearLayout.class);
    target.tvDevicesKey = Utils.findRequiredViewAsType(source, R.id.tv_devices_key, "field 'tvDevicesKey'", TextView.class);
    target.etDevicesName = Utils.findRequiredViewAsType(source, R.id.et_devices_name, "field 'etDevicesName'", TextView.class);
    target.ivDevicesName = Utils.findRequiredViewAsType(source, R.id.iv_devices_name, "field 'ivDevicesName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_device_name, "field 'rlDeviceName' and method 'onClick'");
    target.rlDeviceName = Utils.castView(view, R.id.rl_device_name, "field 'rlDeviceName'", RelativeLayout.class);
    deviceNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ID, IoT number and pattern texts are display-only fields that the fragment fills.
    target.llDeviceTop = Utils.findRequiredViewAsType(source, R.id.ll_device_top, "field 'llDeviceTop'", LinearLayout.class);
    target.tvDevicesId = Utils.findRequiredViewAsType(source, R.id.tv_devices_id, "field 'tvDevicesId'", TextView.class);
    target.tvDevicesIotNum = Utils.findRequiredViewAsType(source, R.id.tv_devices_iot_num, "field 'tvDevicesIotNum'", TextView.class);
    // The pattern row pairs a text and an icon with the clickable rlDevicesPattern row that
    // follows.
    target.tvDevicePattern = Utils.findRequiredViewAsType(source, R.id.tv_device_pattern, "field 'tvDevicePattern'", TextView.class);
    target.ivDevicePattern = Utils.findRequiredViewAsType(source, R.id.iv_device_pattern, "field 'ivDevicePattern'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_devices_pattern, "field 'rlDevicesPattern' and method 'onClick'");
    target.rlDevicesPattern = Utils.castView(view, R.id.rl_devices_pattern, "field 'rlDevicesPattern'", RelativeLayout.class);
    devicesPatternClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Up to the approver-append row, the settings come in pairs: a clickable CheckBox and its
    // containing row, which gets no listener. A tap outside the box therefore does not reach
    // onClick through this binding.
    target.tvNoNetwork = Utils.findRequiredViewAsType(source, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class);
    // A CheckBox toggles its own checked state before Android calls its click listener. When
    // onClick sees cbOffline, isChecked() already holds the new value, so undoing a rejected
    // change means setting it back.
    view = Utils.findRequiredView(source, R.id.cb_offline, "field 'cbOffline' and method 'onClick'");
    target.cbOffline = Utils.castView(view, R.id.cb_offline, "field 'cbOffline'", CheckBox.class);
    offlineClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlNoNetwork = Utils.findRequiredViewAsType(source, R.id.rl_no_network, "field 'rlNoNetwork'", RelativeLayout.class);
    // Same toggle-before-listener rule as cbOffline: the low-battery box has flipped by the time
    // onClick runs.
    view = Utils.findRequiredView(source, R.id.cb_low_battery, "field 'cbLowBattery' and method 'onClick'");
    target.cbLowBattery = Utils.castView(view, R.id.cb_low_battery, "field 'cbLowBattery'", CheckBox.class);
    lowBatteryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlLowBattery = Utils.findRequiredViewAsType(source, R.id.rl_low_battery, "field 'rlLowBattery'", RelativeLayout.class);
    // The power box follows the same pattern, with its checked state already flipped when the
    // fragment handles the tap.
    view = Utils.findRequiredView(source, R.id.cb_power, "field 'cbPower' and method 'onClick'");
    target.cbPower = Utils.castView(view, R.id.cb_power, "field 'cbPower'", CheckBox.class);
    powerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlPower = Utils.findRequiredViewAsType(source, R.id.rl_power, "field 'rlPower'", RelativeLayout.class);
    // The seal-in-use box is another toggle whose new state is visible inside onClick.
    view = Utils.findRequiredView(source, R.id.cb_seal_using, "field 'cbSealUsing' and method 'onClick'");
    target.cbSealUsing = Utils.castView(view, R.id.cb_seal_using, "field 'cbSealUsing'", CheckBox.class);
    sealUsingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSealUsing = Utils.findRequiredViewAsType(source, R.id.rl_seal_using, "field 'rlSealUsing'", RelativeLayout.class);
    // The applyer-control box is bound the same way, forwarding to the shared onClick.
    view = Utils.findRequiredView(source, R.id.cb_applyer_control, "field 'cbApplyerControl' and method 'onClick'");
    target.cbApplyerControl = Utils.castView(view, R.id.cb_applyer_control, "field 'cbApplyerControl'", CheckBox.class);
    applyerControlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlApplyerControl = Utils.findRequiredViewAsType(source, R.id.rl_applyer_control, "field 'rlApplyerControl'", RelativeLayout.class);
    // The approver-append box is the last checkbox before the text-and-row settings that follow.
    view = Utils.findRequiredView(source, R.id.cb_approver_append, "field 'cbApproverAppend' and method 'onClick'");
    target.cbApproverAppend = Utils.castView(view, R.id.cb_approver_append, "field 'cbApproverAppend'", CheckBox.class);
    approverAppendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlApproverAppend = Utils.findRequiredViewAsType(source, R.id.rl_approver_append, "field 'rlApproverAppend'", RelativeLayout.class);
    // From here the settings are text-plus-row pairs: the TextView shows the current value and
    // only the surrounding row is clickable.
    target.tvSetManager = Utils.findRequiredViewAsType(source, R.id.tv_set_manager, "field 'tvSetManager'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_manager, "field 'rlSetManager' and method 'onClick'");
    target.rlSetManager = Utils.castView(view, R.id.rl_set_manager, "field 'rlSetManager'", RelativeLayout.class);
    setManagerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The approver setting pairs a value text with the clickable rlSetApprover row, like the
    // manager setting above.
    target.tvSetApprover = Utils.findRequiredViewAsType(source, R.id.tv_set_approver, "field 'tvSetApprover'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_approver, "field 'rlSetApprover' and method 'onClick'");
    target.rlSetApprover = Utils.castView(view, R.id.rl_set_approver, "field 'rlSetApprover'", RelativeLayout.class);
    setApproverClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lock-times value sits in tvLockTimes and the tap goes to rlLockTimes.
    target.tvLockTimes = Utils.findRequiredViewAsType(source, R.id.tv_lock_times, "field 'tvLockTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_lock_times, "field 'rlLockTimes' and method 'onClick'");
    target.rlLockTimes = Utils.castView(view, R.id.rl_lock_times, "field 'rlLockTimes'", RelativeLayout.class);
    lockTimesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The location, USB and reset rows bind only the clickable row, with no value text field.
    view = Utils.findRequiredView(source, R.id.rl_location, "field 'rlLocation' and method 'onClick'");
    target.rlLocation = Utils.castView(view, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
    locationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_open_usb, "field 'rlOpenUsb' and method 'onClick'");
    target.rlOpenUsb = Utils.castView(view, R.id.rl_open_usb, "field 'rlOpenUsb'", RelativeLayout.class);
    openUsbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reset row is clickable like the others, and the fragment decides what a tap does.
    view = Utils.findRequiredView(source, R.id.rl_reset, "field 'rlReset' and method 'onClick'");
    target.rlReset = Utils.castView(view, R.id.rl_reset, "field 'rlReset'", RelativeLayout.class);
    resetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The firmware section binds its version text, new-version icon and introduction text before
    // the clickable update row.
    target.tvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'tvFirmwareVersion'", TextView.class);
    target.ivFirmwareNewVersion = Utils.findRequiredViewAsType(source, R.id.iv_firmware_new_version, "field 'ivFirmwareNewVersion'", ImageView.class);
    target.tvVersionIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_version_introduce, "field 'tvVersionIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_firmware_update, "field 'rlFirmwareUpdate' and method 'onClick'");
    target.rlFirmwareUpdate = Utils.castView(view, R.id.rl_firmware_update, "field 'rlFirmwareUpdate'", RelativeLayout.class);
    firmwareUpdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The power-off row is bound with a listener and no companion field.
    view = Utils.findRequiredView(source, R.id.rl_power_off, "field 'rlPowerOff' and method 'onClick'");
    target.rlPowerOff = Utils.castView(view, R.id.rl_power_off, "field 'rlPowerOff'", RelativeLayout.class);
    powerOffClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivFootview is display-only and gets no listener.
    target.ivFootview = Utils.findRequiredViewAsType(source, R.id.iv_footview, "field 'ivFootview'", ImageView.class);
    // The remove action is a TextView rather than a row, but it is bound and forwarded the same
    // way.
    view = Utils.findRequiredView(source, R.id.tv_remove_devices, "field 'tvRemoveDevices' and method 'onClick'");
    target.tvRemoveDevices = Utils.castView(view, R.id.tv_remove_devices, "field 'tvRemoveDevices'", TextView.class);
    removeDevicesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the view is bound here; this binding attaches no refresh listener to srlRefresh.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    // The module section mirrors the firmware one: version text, new-version icon, introduction
    // text, then the clickable update row.
    target.tvModuleVersion = Utils.findRequiredViewAsType(source, R.id.tv_module_version, "field 'tvModuleVersion'", TextView.class);
    target.ivModuleNewVersion = Utils.findRequiredViewAsType(source, R.id.iv_module_new_version, "field 'ivModuleNewVersion'", ImageView.class);
    target.tvVersionModuleIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_version_module_introduce, "field 'tvVersionModuleIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_module_update, "field 'rlModuleUpdate' and method 'onClick'");
    target.rlModuleUpdate = Utils.castView(view, R.id.rl_module_update, "field 'rlModuleUpdate'", RelativeLayout.class);
    moduleUpdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two update icons are display-only, unlike the update rows above them.
    target.ivFirmwareUpdate = Utils.findRequiredViewAsType(source, R.id.iv_firmware_update, "field 'ivFirmwareUpdate'", ImageView.class);
    target.ivModuleUpdate = Utils.findRequiredViewAsType(source, R.id.iv_module_update, "field 'ivModuleUpdate'", ImageView.class);
    // A late checkbox with the same rule as the others: its state has already toggled when onClick
    // runs.
    view = Utils.findRequiredView(source, R.id.cb_approver_overrun, "field 'cbApproverOverrun' and method 'onClick'");
    target.cbApproverOverrun = Utils.castView(view, R.id.cb_approver_overrun, "field 'cbApproverOverrun'", CheckBox.class);
    approverOverrunClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Its containing row is bound without a listener, matching the other checkbox rows.
    target.rlApproverOverrun = Utils.findRequiredViewAsType(source, R.id.rl_approver_overrun, "field 'rlApproverOverrun'", RelativeLayout.class);
    // The network-mode row is the last view that gets a click listener.
    view = Utils.findRequiredView(source, R.id.rl_net_mode, "field 'rlNetMode' and method 'onClick'");
    target.rlNetMode = Utils.castView(view, R.id.rl_net_mode, "field 'rlNetMode'", RelativeLayout.class);
    netModeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field names and IDs cross here: tvService_data comes from R.id.tv_data, while rlData comes
    // from R.id.rl_service_data. Renaming either ID means following this mapping, not the field
    // names.
    target.tvService_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvService_data'", TextView.class);
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rl_service_data, "field 'rlData'", RelativeLayout.class);
    // Bound as a plain View with no type check, so any widget with the data_line ID satisfies it.
    target.line = Utils.findRequiredView(source, R.id.data_line, "field 'line'");
  }

  /**
   * Overriding subclasses must call this. It expects the main thread, like the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the rest of the method use the fragment after this.target has been
    // cleared.
    ImproveDeviceInfoFragment target = this.target;
    // A second call finds target null and throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references releases the fragment's hold on the view tree. Fragment code that
    // touches these fields after unbind gets a NullPointerException unless it checks for null or
    // runs only while bound.
    target.tvPelionDevicesDate = null;
    target.tvPelionDevicesTraffic = null;
    target.rlPelionDeviceData = null;
    target.rlPelionDeviceDetail = null;
    target.rlPelionDeviceIdKey = null;
    target.tvPelionDeviceId = null;
    target.rlPelionDeviceId = null;
    target.tvDevicesPelionKey = null;
    target.etDevicesPelionName = null;
    target.ivDevicesPelionName = null;
    target.rlDevicePelionName = null;
    target.llDevicePelionTop = null;
    target.tvDevicesKey = null;
    target.etDevicesName = null;
    target.ivDevicesName = null;
    target.rlDeviceName = null;
    target.llDeviceTop = null;
    target.tvDevicesId = null;
    target.tvDevicesIotNum = null;
    target.tvDevicePattern = null;
    target.ivDevicePattern = null;
    target.rlDevicesPattern = null;
    target.tvNoNetwork = null;
    target.cbOffline = null;
    target.rlNoNetwork = null;
    target.cbLowBattery = null;
    target.rlLowBattery = null;
    target.cbPower = null;
    target.rlPower = null;
    target.cbSealUsing = null;
    target.rlSealUsing = null;
    target.cbApplyerControl = null;
    target.rlApplyerControl = null;
    target.cbApproverAppend = null;
    target.rlApproverAppend = null;
    target.tvSetManager = null;
    target.rlSetManager = null;
    target.tvSetApprover = null;
    target.rlSetApprover = null;
    target.tvLockTimes = null;
    target.rlLockTimes = null;
    target.rlLocation = null;
    target.rlOpenUsb = null;
    target.rlReset = null;
    target.tvFirmwareVersion = null;
    target.ivFirmwareNewVersion = null;
    target.tvVersionIntroduce = null;
    target.rlFirmwareUpdate = null;
    target.rlPowerOff = null;
    target.ivFootview = null;
    target.tvRemoveDevices = null;
    target.srlRefresh = null;
    target.tvModuleVersion = null;
    target.ivModuleNewVersion = null;
    target.tvVersionModuleIntroduce = null;
    target.rlModuleUpdate = null;
    target.ivFirmwareUpdate = null;
    target.ivModuleUpdate = null;
    target.cbApproverOverrun = null;
    target.rlApproverOverrun = null;
    target.rlNetMode = null;
    // These last three follow the same crossed ID mapping as in the constructor, and line is
    // nulled without ever having had a listener.
    target.tvService_data = null;
    target.rlData = null;
    target.line = null;

    // Listeners are removed through the binding's saved views, which is why this still works after
    // the fragment fields above were nulled. It also cuts each anonymous listener's captured
    // reference to the fragment.
    pelionDeviceDetailClick.setOnClickListener(null);
    pelionDeviceDetailClick = null;
    pelionDeviceIdClick.setOnClickListener(null);
    pelionDeviceIdClick = null;
    devicePelionNameClick.setOnClickListener(null);
    devicePelionNameClick = null;
    deviceNameClick.setOnClickListener(null);
    deviceNameClick = null;
    devicesPatternClick.setOnClickListener(null);
    devicesPatternClick = null;
    offlineClick.setOnClickListener(null);
    offlineClick = null;
    lowBatteryClick.setOnClickListener(null);
    lowBatteryClick = null;
    powerClick.setOnClickListener(null);
    powerClick = null;
    sealUsingClick.setOnClickListener(null);
    sealUsingClick = null;
    applyerControlClick.setOnClickListener(null);
    applyerControlClick = null;
    approverAppendClick.setOnClickListener(null);
    approverAppendClick = null;
    setManagerClick.setOnClickListener(null);
    setManagerClick = null;
    setApproverClick.setOnClickListener(null);
    setApproverClick = null;
    lockTimesClick.setOnClickListener(null);
    lockTimesClick = null;
    locationClick.setOnClickListener(null);
    locationClick = null;
    openUsbClick.setOnClickListener(null);
    openUsbClick = null;
    resetClick.setOnClickListener(null);
    resetClick = null;
    firmwareUpdateClick.setOnClickListener(null);
    firmwareUpdateClick = null;
    powerOffClick.setOnClickListener(null);
    powerOffClick = null;
    removeDevicesClick.setOnClickListener(null);
    removeDevicesClick = null;
    moduleUpdateClick.setOnClickListener(null);
    moduleUpdateClick = null;
    approverOverrunClick.setOnClickListener(null);
    approverOverrunClick = null;
    // Every view given a listener in the constructor has a matching removal here. A new clickable
    // binding needs its own saved field and removal, or its listener stays attached after unbind.
    netModeClick.setOnClickListener(null);
    netModeClick = null;
  }
}
