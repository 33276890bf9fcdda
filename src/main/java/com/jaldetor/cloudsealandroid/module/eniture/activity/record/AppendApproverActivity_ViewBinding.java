/*
 * Connects AppendApproverActivity to its layout. The constructor looks up three views by id,
 * stores them in the activity's fields, and routes clicks on the submit view to onViewClicked
 * through a DebouncingOnClickListener, which drops clicks that follow too quickly. unbind reverses
 * this once, clearing the fields and the listener.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.record;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class AppendApproverActivity_ViewBinding implements Unbinder {
  private AppendApproverActivity target;

  private View view7f0908a3;

  @UiThread
  public AppendApproverActivity_ViewBinding(AppendApproverActivity target) {
    // With no explicit root, views are searched in the window's decor view, so the content must be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppendApproverActivity_ViewBinding(final AppendApproverActivity target, View source) {
    this.target = target;

    View view;
    target.tvSettingApproving = Utils.findRequiredViewAsType(source, R.id.tv_setting_approving, "field 'tvSettingApproving'", TextView.class);
    target.rvApplyApprover = Utils.findRequiredViewAsType(source, R.id.rv_apply_approver, "field 'rvApplyApprover'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_submit, "field 'tvApplySubmit' and method 'onViewClicked'");
    target.tvApplySubmit = Utils.castView(view, R.id.tv_apply_submit, "field 'tvApplySubmit'", TextView.class);
    // The submit view is kept here so unbind can still detach its listener after the activity
    // field is cleared.
    view7f0908a3 = view;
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
    AppendApproverActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingApproving = null;
    target.rvApplyApprover = null;
    target.tvApplySubmit = null;

    view7f0908a3.setOnClickListener(null);
    view7f0908a3 = null;
  }
}
