/*
 * Wires up the apply-detail screen. Each view field of the activity is found by id in a source
 * tree, and eight clickable views get a debouncing listener that forwards every click to the one
 * target.onClick(View). Those eight views are also kept in fields of this class so unbind can
 * detach their listeners; unbind nulls every view field on the activity too. Every lookup is
 * required, so any id missing from the tree makes the constructor throw.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StampApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private StampApplyDetailActivity target;

  /**
   * Held only so unbind can remove its click listener later.
   */
  private View llApplyImageSumView;

  private View llUsingImageSumView;

  private View llSupplementImageSumView;

  private View tvCancelView;

  private View tvDisagreeView;

  private View tvAgreeView;

  private View rlOperateDetailView;

  private View tvTopBarMessageView;

  @UiThread
  public StampApplyDetailActivity_ViewBinding(StampApplyDetailActivity target) {
    // Binds against the window's decor view, which by this point must contain the inflated detail
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StampApplyDetailActivity_ViewBinding(final StampApplyDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view. It is fetched first as a plain View so the same instance can
    // get a listener and be stored for unbind.
    View view;
    target.ivSeal = Utils.findRequiredViewAsType(source, R.id.iv_seal, "field 'ivSeal'", ImageView.class);
    target.tvDevices = Utils.findRequiredViewAsType(source, R.id.tv_devices, "field 'tvDevices'", TextView.class);
    target.tvDevicesCode = Utils.findRequiredViewAsType(source, R.id.tv_devices_code, "field 'tvDevicesCode'", TextView.class);
    target.tvApplySum = Utils.findRequiredViewAsType(source, R.id.tv_apply_sum, "field 'tvApplySum'", TextView.class);
    target.tvApplyRemian = Utils.findRequiredViewAsType(source, R.id.tv_apply_remian, "field 'tvApplyRemian'", TextView.class);
    target.ivApplySum = Utils.findRequiredViewAsType(source, R.id.iv_apply_sum, "field 'ivApplySum'", ImageView.class);
    target.tvApplyer = Utils.findRequiredViewAsType(source, R.id.tv_applyer, "field 'tvApplyer'", TextView.class);
    target.tvApplyStarttime = Utils.findRequiredViewAsType(source, R.id.tv_apply_starttime, "field 'tvApplyStarttime'", TextView.class);
    target.tvApplyEndtime = Utils.findRequiredViewAsType(source, R.id.tv_apply_endtime, "field 'tvApplyEndtime'", TextView.class);
    target.tvApplyReasons = Utils.findRequiredViewAsType(source, R.id.tv_apply_reasons, "field 'tvApplyReasons'", TextView.class);
    target.rvApplyImage = Utils.findRequiredViewAsType(source, R.id.rv_apply_image, "field 'rvApplyImage'", RecyclerView.class);
    target.tvApplyImageSum = Utils.findRequiredViewAsType(source, R.id.tv_apply_image_sum, "field 'tvApplyImageSum'", TextView.class);
    // The description names both the field and onClick, so an error for a missing id says which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.ll_apply_image_sum, "field 'llApplyImageSum' and method 'onClick'");
    // The cast is done separately from the lookup. This gives the activity field the LinearLayout
    // type, while the untyped view keeps the listener.
    target.llApplyImageSum = Utils.castView(view, R.id.ll_apply_image_sum, "field 'llApplyImageSum'", LinearLayout.class);
    llApplyImageSumView = view;
    // A DebouncingOnClickListener ignores further clicks until its reset runs on the main thread,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call this same method, so onClick must tell the views apart by the
        // id of v.
        target.onClick(v);
      }
    });
    target.tvUsingImageSum = Utils.findRequiredViewAsType(source, R.id.tv_using_image_sum, "field 'tvUsingImageSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_using_image_sum, "field 'llUsingImageSum' and method 'onClick'");
    target.llUsingImageSum = Utils.castView(view, R.id.ll_using_image_sum, "field 'llUsingImageSum'", LinearLayout.class);
    llUsingImageSumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The supplement section binds a list, a count label and a tappable count row, like the apply
    // section. The using section has only its label, row and container, with no list.
    target.rvSupplementImage = Utils.findRequiredViewAsType(source, R.id.rv_supplement_image, "field 'rvSupplementImage'", RecyclerView.class);
    target.tvSupplementImageSum = Utils.findRequiredViewAsType(source, R.id.tv_supplement_image_sum, "field 'tvSupplementImageSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_supplement_image_sum, "field 'llSupplementImageSum' and method 'onClick'");
    target.llSupplementImageSum = Utils.castView(view, R.id.ll_supplement_image_sum, "field 'llSupplementImageSum'", LinearLayout.class);
    llSupplementImageSumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field iv holds the view with id iv_footview; the names differ, so search by id when
    // changing the layout.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_footview, "field 'iv'", ImageView.class);
    // Cancel, disagree and agree go through the same onClick as the count rows, each with its own
    // stored view.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llApplyerOperate = Utils.findRequiredViewAsType(source, R.id.ll_applyer_operate, "field 'llApplyerOperate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onClick'");
    target.tvDisagree = Utils.castView(view, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
    tvDisagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onClick'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here, containers and labels are bound as fields only, with no listener, until
    // rlOperateDetail.
    target.llApproverOperate = Utils.findRequiredViewAsType(source, R.id.ll_approver_operate, "field 'llApproverOperate'", LinearLayout.class);
    target.rlOperateRecordContainer = Utils.findRequiredViewAsType(source, R.id.rl_operate_record_container, "field 'rlOperateRecordContainer'", RelativeLayout.class);
    target.nsvScrollview = Utils.findRequiredViewAsType(source, R.id.nsv_scrollview, "field 'nsvScrollview'", NestedScrollView.class);
    // srlRefresh is a SmartRefreshLayout from an outside library, found and cast the same way as
    // the platform views.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.tvApproveState = Utils.findRequiredViewAsType(source, R.id.tv_approve_state, "field 'tvApproveState'", TextView.class);
    target.llApplyStarttime = Utils.findRequiredViewAsType(source, R.id.ll_apply_starttime, "field 'llApplyStarttime'", LinearLayout.class);
    target.llApplyEndtime = Utils.findRequiredViewAsType(source, R.id.ll_apply_endtime, "field 'llApplyEndtime'", LinearLayout.class);
    target.llApplyContainer = Utils.findRequiredViewAsType(source, R.id.ll_apply_container, "field 'llApplyContainer'", LinearLayout.class);
    target.llUsingContainer = Utils.findRequiredViewAsType(source, R.id.ll_using_container, "field 'llUsingContainer'", LinearLayout.class);
    target.llSupplementContainer = Utils.findRequiredViewAsType(source, R.id.ll_supplement_container, "field 'llSupplementContainer'", LinearLayout.class);
    target.llUsingImage = Utils.findRequiredViewAsType(source, R.id.ll_using_image, "field 'llUsingImage'", LinearLayout.class);
    target.llApproverContainer = Utils.findRequiredViewAsType(source, R.id.ll_approver_container, "field 'llApproverContainer'", LinearLayout.class);
    target.llDetailTop = Utils.findRequiredViewAsType(source, R.id.ll_detail_top, "field 'llDetailTop'", LinearLayout.class);
    target.llDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_detail_bottom, "field 'llDetailBottom'", LinearLayout.class);
    // The operate-detail row is the one clickable RelativeLayout; its view is kept for unbind like
    // the others.
    view = Utils.findRequiredView(source, R.id.rl_operate_detail, "field 'rlOperateDetail' and method 'onClick'");
    target.rlOperateDetail = Utils.castView(view, R.id.rl_operate_detail, "field 'rlOperateDetail'", RelativeLayout.class);
    rlOperateDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // Field llUserCount maps to id ll_use_count; the names do not match exactly.
    target.llUserCount = Utils.findRequiredViewAsType(source, R.id.ll_use_count, "field 'llUserCount'", LinearLayout.class);
    target.tvUseNoLimit = Utils.findRequiredViewAsType(source, R.id.tv_use_no_limit, "field 'tvUseNoLimit'", TextView.class);
    target.rvAccessoryImage = Utils.findRequiredViewAsType(source, R.id.rv_accessory_image, "field 'rvAccessoryImage'", RecyclerView.class);
    target.llAccessoryContainer = Utils.findRequiredViewAsType(source, R.id.ll_accessory_container, "field 'llAccessoryContainer'", LinearLayout.class);
    // ImgLink keeps its capitalised name, the same as the field name in the lookup's error string.
    target.ImgLink = Utils.findRequiredViewAsType(source, R.id.img_link, "field 'ImgLink'", ImageView.class);
    // Here the description names only the method, so this view gets a listener and a stored
    // reference but no activity field.
    view = Utils.findRequiredView(source, R.id.tv_top_bar_message, "method 'onClick'");
    tvTopBarMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StampApplyDetailActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Every view field set in the constructor is nulled, so the activity holds no bound views
    // after unbind.
    target.ivSeal = null;
    target.tvDevices = null;
    target.tvDevicesCode = null;
    target.tvApplySum = null;
    target.tvApplyRemian = null;
    target.ivApplySum = null;
    target.tvApplyer = null;
    target.tvApplyStarttime = null;
    target.tvApplyEndtime = null;
    target.tvApplyReasons = null;
    target.rvApplyImage = null;
    target.tvApplyImageSum = null;
    target.llApplyImageSum = null;
    target.tvUsingImageSum = null;
    target.llUsingImageSum = null;
    target.rvSupplementImage = null;
    target.tvSupplementImageSum = null;
    target.llSupplementImageSum = null;
    target.iv = null;
    target.tvCancel = null;
    target.llApplyerOperate = null;
    target.tvDisagree = null;
    target.tvAgree = null;
    target.llApproverOperate = null;
    target.rlOperateRecordContainer = null;
    target.nsvScrollview = null;
    target.srlRefresh = null;
    target.tvApproveState = null;
    target.llApplyStarttime = null;
    target.llApplyEndtime = null;
    target.llApplyContainer = null;
    target.llUsingContainer = null;
    target.llSupplementContainer = null;
    target.llUsingImage = null;
    target.llApproverContainer = null;
    target.llDetailTop = null;
    target.llDetailBottom = null;
    target.rlOperateDetail = null;
    target.tvRemark = null;
    target.llUserCount = null;
    target.tvUseNoLimit = null;
    target.rvAccessoryImage = null;
    target.llAccessoryContainer = null;
    target.ImgLink = null;

    // Listeners are removed in the order they were set and each stored view is then dropped. This
    // includes the top-bar message view, which had no activity field.
    llApplyImageSumView.setOnClickListener(null);
    llApplyImageSumView = null;
    llUsingImageSumView.setOnClickListener(null);
    llUsingImageSumView = null;
    llSupplementImageSumView.setOnClickListener(null);
    llSupplementImageSumView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvDisagreeView.setOnClickListener(null);
    tvDisagreeView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    rlOperateDetailView.setOnClickListener(null);
    rlOperateDetailView = null;
    tvTopBarMessageView.setOnClickListener(null);
    tvTopBarMessageView = null;
  }
}
