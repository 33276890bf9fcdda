/*
 * Binds eight views of RechargeStampListActivity into its fields by id, each required and
 * type-checked. Clicks on ll_choose_devices are routed to onViewClicked(View) with the clicked
 * view passed through, which the switch on view id there needs. unbind nulls all eight fields and
 * detaches that click listener. Calling unbind a second time throws.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.view.View;
import android.widget.EditText;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RechargeStampListActivity_ViewBinding implements Unbinder {
  private RechargeStampListActivity target;

  private View view2131297628;

  @UiThread
  public RechargeStampListActivity_ViewBinding(RechargeStampListActivity target) {
    // The window's decor view is the lookup root, so the activity's layout must be inflated before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeStampListActivity_ViewBinding(final RechargeStampListActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvChoosedCount = Utils.findRequiredViewAsType(source, R.id.tv_choosed_count, "field 'tvChoosedCount'", TextView.class);
    target.tvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tvAllCount'", TextView.class);
    // One lookup serves both the field and the click binding, so the same view is cast and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.ll_choose_devices, "field 'llChooseDevices' and method 'onViewClicked'");
    target.llChooseDevices = Utils.castView(view, R.id.ll_choose_devices, "field 'llChooseDevices'", LinearLayout.class);
    view2131297628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so its id reaches the switch in onViewClicked.
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.rlIntroduce = Utils.findRequiredViewAsType(source, R.id.rl_introduce, "field 'rlIntroduce'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeStampListActivity target = this.target;
    // target is nulled on the first call, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tvChoosedCount = null;
    target.tvAllCount = null;
    target.llChooseDevices = null;
    target.etSearch = null;
    target.srlRefresh = null;
    target.llSearch = null;
    target.rlIntroduce = null;

    // The view kept at bind time is used here because the target's own field has just been
    // cleared.
    view2131297628.setOnClickListener(null);
    view2131297628 = null;
  }
}
