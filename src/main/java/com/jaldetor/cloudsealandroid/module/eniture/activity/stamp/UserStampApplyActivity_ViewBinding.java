/*
 * Connects UserStampApplyActivity's form to its layout. The constructor looks up 23 views by id
 * into the activity's fields. It hooks five of them (the seal row, the begin and end time rows,
 * the approver setting and submit) to the activity's single onViewClicked(View), which has to tell
 * them apart by the clicked view. The five clickable views are also kept here so that unbind can
 * detach their listeners after nulling every field. unbind works once and throws if it is called
 * again.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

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

public class UserStampApplyActivity_ViewBinding implements Unbinder {
  private UserStampApplyActivity target;

  /**
   * Kept only so unbind can remove the listener from the seal row; the four fields below do the
   * same for their views.
   */
  private View viewChooseSeal;

  private View viewChooseBeginTime;

  private View viewChooseEndTime;

  private View viewSettingApproving;

  private View viewApplySubmit;

  /**
   * Searches the whole window under the decor view, so the form's layout must already be in the
   * window when this runs.
   */
  @UiThread
  public UserStampApplyActivity_ViewBinding(UserStampApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  @UiThread
  public UserStampApplyActivity_ViewBinding(final UserStampApplyActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast into the activity field,
    // saved for unbind, then given its listener.
    View view;
    target.ivChooseStamp = Utils.findRequiredViewAsType(source, R.id.iv_choose_stamp, "field 'ivChooseStamp'", ImageView.class);
    target.tvDevicesType = Utils.findRequiredViewAsType(source, R.id.tv_devices_type, "field 'tvDevicesType'", TextView.class);
    // The description names both the field and the method, so a missing id reports what needed it;
    // findRequiredView throws rather than returning null.
    view = Utils.findRequiredView(source, R.id.rl_choose_seal, "field 'rlChooseSeal' and method 'onViewClicked'");
    target.rlChooseSeal = Utils.castView(view, R.id.rl_choose_seal, "field 'rlChooseSeal'", RelativeLayout.class);
    viewChooseSeal = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled. It passes on the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvChooseBegin = Utils.findRequiredViewAsType(source, R.id.tv_choose_begin, "field 'tvChooseBegin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_begin_time, "field 'rlChooseBeginTime' and method 'onViewClicked'");
    target.rlChooseBeginTime = Utils.castView(view, R.id.rl_choose_begin_time, "field 'rlChooseBeginTime'", RelativeLayout.class);
    viewChooseBeginTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivChooseEnd = Utils.findRequiredViewAsType(source, R.id.iv_choose_end, "field 'ivChooseEnd'", ImageView.class);
    target.tvChooseEnd = Utils.findRequiredViewAsType(source, R.id.tv_choose_end, "field 'tvChooseEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_end_time, "field 'rlChooseEndTime' and method 'onViewClicked'");
    target.rlChooseEndTime = Utils.castView(view, R.id.rl_choose_end_time, "field 'rlChooseEndTime'", RelativeLayout.class);
    viewChooseEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvUseCountNeed = Utils.findRequiredViewAsType(source, R.id.tv_use_count_need, "field 'tvUseCountNeed'", TextView.class);
    // Plain lookups with no listener. findRequiredViewAsType also checks the view's class, so an
    // id bound to a different widget type fails here.
    target.etDevicesUseCount = Utils.findRequiredViewAsType(source, R.id.et_devices_use_count, "field 'etDevicesUseCount'", EditText.class);
    target.llDevicesUseCount = Utils.findRequiredViewAsType(source, R.id.ll_devices_use_count, "field 'llDevicesUseCount'", LinearLayout.class);
    target.etUseFileName = Utils.findRequiredViewAsType(source, R.id.et_use_file_name, "field 'etUseFileName'", EditText.class);
    target.etApplyResaons = Utils.findRequiredViewAsType(source, R.id.et_apply_resaons, "field 'etApplyResaons'", EditText.class);
    target.rvApplyImage = Utils.findRequiredViewAsType(source, R.id.rv_apply_image, "field 'rvApplyImage'", RecyclerView.class);
    target.llApplyImageContainer = Utils.findRequiredViewAsType(source, R.id.ll_apply_image_container, "field 'llApplyImageContainer'", LinearLayout.class);
    target.tvAddImageSum = Utils.findRequiredViewAsType(source, R.id.tv_add_image_sum, "field 'tvAddImageSum'", TextView.class);
    target.ll_add_image = Utils.findRequiredViewAsType(source, R.id.ll_add_image, "field 'll_add_image'", LinearLayout.class);
    target.rvApplyAccessory = Utils.findRequiredViewAsType(source, R.id.rv_apply_accessory, "field 'rvApplyAccessory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_setting_approving, "field 'tvSettingApproving' and method 'onViewClicked'");
    target.tvSettingApproving = Utils.castView(view, R.id.tv_setting_approving, "field 'tvSettingApproving'", TextView.class);
    viewSettingApproving = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvApplyApprover = Utils.findRequiredViewAsType(source, R.id.rv_apply_approver, "field 'rvApplyApprover'", RecyclerView.class);
    target.llApproveContainer = Utils.findRequiredViewAsType(source, R.id.ll_approve_container, "field 'llApproveContainer'", LinearLayout.class);
    target.ivFootview = Utils.findRequiredViewAsType(source, R.id.iv_footview, "field 'ivFootview'", ImageView.class);
    // The submit button uses the same shared handler as the four clickable views above it.
    view = Utils.findRequiredView(source, R.id.tv_apply_submit, "field 'tvApplySubmit' and method 'onViewClicked'");
    target.tvApplySubmit = Utils.castView(view, R.id.tv_apply_submit, "field 'tvApplySubmit'", TextView.class);
    viewApplySubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared first, so a second unbind fails at once instead of nulling the
    // fields again.
    UserStampApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 23 fields are nulled so the activity holds no view references after unbind.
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

    // Listeners are removed from the saved views because each anonymous listener captures target,
    // which would otherwise stay reachable through the view tree.
    viewChooseSeal.setOnClickListener(null);
    viewChooseSeal = null;
    viewChooseBeginTime.setOnClickListener(null);
    viewChooseBeginTime = null;
    viewChooseEndTime.setOnClickListener(null);
    viewChooseEndTime = null;
    viewSettingApproving.setOnClickListener(null);
    viewSettingApproving = null;
    viewApplySubmit.setOnClickListener(null);
    viewApplySubmit = null;
  }
}
