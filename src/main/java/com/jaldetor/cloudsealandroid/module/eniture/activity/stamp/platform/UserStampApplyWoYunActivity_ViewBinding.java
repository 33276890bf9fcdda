/*
 * Connects UserStampApplyWoYunActivity's view fields to its layout and routes clicks on five of
 * those views to the activity's single onViewClicked method. The constructor looks up each view by
 * id and assigns it to the matching activity field. For each clickable view it also keeps a
 * private reference and installs a debouncing listener. unbind reverses this: it clears the
 * activity's fields, detaches each listener and drops the private references, and it can run only
 * once.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.platform;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class UserStampApplyWoYunActivity_ViewBinding implements Unbinder {
  private UserStampApplyWoYunActivity target;

  /**
   * Own references to the five clickable views, kept so unbind can remove their listeners after
   * the activity's fields are nulled.
   */
  private View rlChooseSealView;
  private View rlChooseBeginTimeView;
  private View rlChooseEndTimeView;
  private View tvSettingApprovingView;
  private View tvApplySubmitView;

  @UiThread
  public UserStampApplyWoYunActivity_ViewBinding(UserStampApplyWoYunActivity target) {
    // Defaults the search root to the activity's decor view, so the content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserStampApplyWoYunActivity_ViewBinding(final UserStampApplyWoYunActivity target, View source) {
    this.target = target;

    // Required lookups throw, quoting the field description, if the id is absent or the view has
    // another type, so a layout change shows up at bind time rather than as a later null.
    target.ivChooseStamp = Utils.findRequiredViewAsType(source, R.id.iv_choose_stamp, "field 'ivChooseStamp'", ImageView.class);
    target.tvDevicesType = Utils.findRequiredViewAsType(source, R.id.tv_devices_type, "field 'tvDevicesType'", TextView.class);
    // Reused for each clickable view: findRequiredView checks that the view is present, castView
    // then checks its type, and the raw view is stored for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_choose_seal, "field 'rlChooseSeal' and method 'onViewClicked'");
    target.rlChooseSeal = Utils.castView(view, R.id.rl_choose_seal, "field 'rlChooseSeal'", RelativeLayout.class);
    rlChooseSealView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a fast double tap runs onViewClicked only once; each of the five listeners
    // passes the clicked view to that same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChooseBegin = Utils.findRequiredViewAsType(source, R.id.tv_choose_begin, "field 'tvChooseBegin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_begin_time, "field 'rlChooseBeginTime' and method 'onViewClicked'");
    target.rlChooseBeginTime = Utils.castView(view, R.id.rl_choose_begin_time, "field 'rlChooseBeginTime'", RelativeLayout.class);
    rlChooseBeginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivChooseEnd = Utils.findRequiredViewAsType(source, R.id.iv_choose_end, "field 'ivChooseEnd'", ImageView.class);
    target.tvChooseEnd = Utils.findRequiredViewAsType(source, R.id.tv_choose_end, "field 'tvChooseEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_end_time, "field 'rlChooseEndTime' and method 'onViewClicked'");
    target.rlChooseEndTime = Utils.castView(view, R.id.rl_choose_end_time, "field 'rlChooseEndTime'", RelativeLayout.class);
    rlChooseEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound without listeners; only their fields are set.
    target.tvUseCountNeed = Utils.findRequiredViewAsType(source, R.id.tv_use_count_need, "field 'tvUseCountNeed'", TextView.class);
    target.etDevicesUseCount = Utils.findRequiredViewAsType(source, R.id.et_devices_use_count, "field 'etDevicesUseCount'", EditText.class);
    target.llDevicesUseCount = Utils.findRequiredViewAsType(source, R.id.ll_devices_use_count, "field 'llDevicesUseCount'", LinearLayout.class);
    target.etUseFileName = Utils.findRequiredViewAsType(source, R.id.et_use_file_name, "field 'etUseFileName'", EditText.class);
    target.etApplyResaons = Utils.findRequiredViewAsType(source, R.id.et_apply_resaons, "field 'etApplyResaons'", EditText.class);
    target.rvApplyImage = Utils.findRequiredViewAsType(source, R.id.rv_apply_image, "field 'rvApplyImage'", RecyclerView.class);
    target.llApplyImageContainer = Utils.findRequiredViewAsType(source, R.id.ll_apply_image_container, "field 'llApplyImageContainer'", LinearLayout.class);
    target.tvAddImageSum = Utils.findRequiredViewAsType(source, R.id.tv_add_image_sum, "field 'tvAddImageSum'", TextView.class);
    target.ll_add_image = Utils.findRequiredViewAsType(source, R.id.ll_add_image, "field 'll_add_image'", LinearLayout.class);
    target.rvApplyAccessory = Utils.findRequiredViewAsType(source, R.id.rv_apply_accessory, "field 'rvApplyAccessory'", RecyclerView.class);
    // tvSettingApproving and tvApplySubmit get the same debounced routing to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_setting_approving, "field 'tvSettingApproving' and method 'onViewClicked'");
    target.tvSettingApproving = Utils.castView(view, R.id.tv_setting_approving, "field 'tvSettingApproving'", TextView.class);
    tvSettingApprovingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvApplyApprover = Utils.findRequiredViewAsType(source, R.id.rv_apply_approver, "field 'rvApplyApprover'", RecyclerView.class);
    target.llApproveContainer = Utils.findRequiredViewAsType(source, R.id.ll_approve_container, "field 'llApproveContainer'", LinearLayout.class);
    target.ivFootview = Utils.findRequiredViewAsType(source, R.id.iv_footview, "field 'ivFootview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_submit, "field 'tvApplySubmit' and method 'onViewClicked'");
    target.tvApplySubmit = Utils.castView(view, R.id.tv_apply_submit, "field 'tvApplySubmit'", TextView.class);
    tvApplySubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserStampApplyWoYunActivity target = this.target;
    // Guards against a repeat call: target is nulled right after, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds views from this layout.
    target.ivChooseStamp = null;
    target.tvDevicesType = null;
    target.rlChooseSeal = null;
    target.tvChooseBegin = null;
    target.rlChooseBeginTime = null;
    target.ivChooseEnd = null;
    target.tvChooseEnd = null;
    target.rlChooseEndTime = null;
    target.tvUseCountNeed = null;
    target.etDevicesUseCount = null;
    target.llDevicesUseCount = null;
    target.etUseFileName = null;
    target.etApplyResaons = null;
    target.rvApplyImage = null;
    target.llApplyImageContainer = null;
    target.tvAddImageSum = null;
    target.ll_add_image = null;
    target.rvApplyAccessory = null;
    target.tvSettingApproving = null;
    target.rvApplyApprover = null;
    target.llApproveContainer = null;
    target.ivFootview = null;
    target.tvApplySubmit = null;

    // Listeners are detached through the private references because the activity fields were just
    // cleared; this stops clicks from reaching the activity after unbind.
    rlChooseSealView.setOnClickListener(null);
    rlChooseSealView = null;
    rlChooseBeginTimeView.setOnClickListener(null);
    rlChooseBeginTimeView = null;
    rlChooseEndTimeView.setOnClickListener(null);
    rlChooseEndTimeView = null;
    tvSettingApprovingView.setOnClickListener(null);
    tvSettingApprovingView = null;
    tvApplySubmitView.setOnClickListener(null);
    tvApplySubmitView = null;
  }
}
