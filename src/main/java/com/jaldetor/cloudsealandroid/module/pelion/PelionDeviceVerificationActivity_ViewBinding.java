/*
 * Binds PelionDeviceVerificationActivity's fifteen view fields and clears them on unbind. Lookup
 * by resource id happens once, in the constructor, and unbind nulls the target reference and then
 * each field, so it can run only once.
 */
package com.jaldetor.cloudsealandroid.module.pelion;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class PelionDeviceVerificationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private PelionDeviceVerificationActivity target;

  @UiThread
  public PelionDeviceVerificationActivity_ViewBinding(PelionDeviceVerificationActivity target) {
    // Searches the whole window, so the activity's layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PelionDeviceVerificationActivity_ViewBinding(PelionDeviceVerificationActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from source
    // or has a different view class, so a layout that lacks any of these views fails at bind time;
    // rlPelionBg must be found here because initUI resizes it.
    target.tvVerificationResult = Utils.findRequiredViewAsType(source, R.id.tv_verification_result, "field 'tvVerificationResult'", TextView.class);
    target.ivVerificationResult = Utils.findRequiredViewAsType(source, R.id.iv_verification_result, "field 'ivVerificationResult'", ImageView.class);
    target.rlPelionBg = Utils.findRequiredViewAsType(source, R.id.rl_pelion_bg, "field 'rlPelionBg'", RelativeLayout.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvVerificationState1 = Utils.findRequiredViewAsType(source, R.id.tv_verification_state1, "field 'tvVerificationState1'", TextView.class);
    target.ivVerificationState1 = Utils.findRequiredViewAsType(source, R.id.iv_verification_state1, "field 'ivVerificationState1'", ImageView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvVerificationState2 = Utils.findRequiredViewAsType(source, R.id.tv_verification_state2, "field 'tvVerificationState2'", TextView.class);
    target.ivVerificationState2 = Utils.findRequiredViewAsType(source, R.id.iv_verification_state2, "field 'ivVerificationState2'", ImageView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    target.tvVerificationState3 = Utils.findRequiredViewAsType(source, R.id.tv_verification_state3, "field 'tvVerificationState3'", TextView.class);
    target.ivVerificationState3 = Utils.findRequiredViewAsType(source, R.id.iv_verification_state3, "field 'ivVerificationState3'", ImageView.class);
    target.tvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time4, "field 'tvTime4'", TextView.class);
    target.tvVerificationState4 = Utils.findRequiredViewAsType(source, R.id.tv_verification_state4, "field 'tvVerificationState4'", TextView.class);
    target.ivVerificationState4 = Utils.findRequiredViewAsType(source, R.id.iv_verification_state4, "field 'ivVerificationState4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Held in a local so this.target can be cleared before the field assignments.
    PelionDeviceVerificationActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the views lets the activity stop holding them once it is unbound, so its view
    // fields read as null from here on.
    target.tvVerificationResult = null;
    target.ivVerificationResult = null;
    target.rlPelionBg = null;
    target.tvTime1 = null;
    target.tvVerificationState1 = null;
    target.ivVerificationState1 = null;
    target.tvTime2 = null;
    target.tvVerificationState2 = null;
    target.ivVerificationState2 = null;
    target.tvTime3 = null;
    target.tvVerificationState3 = null;
    target.ivVerificationState3 = null;
    target.tvTime4 = null;
    target.tvVerificationState4 = null;
    target.ivVerificationState4 = null;
  }
}
