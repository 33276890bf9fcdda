/*
 * Connects NewRechargeStampListActivity's @BindView fields to views found by id under a root view,
 * which is the window's decor view when only the activity is given. It routes clicks on
 * ll_choose_devices to onViewClicked through a DebouncingOnClickListener. unbind nulls every bound
 * field, detaches that click listener and throws if called a second time.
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

public class NewRechargeStampListActivity_ViewBinding implements Unbinder {
  private NewRechargeStampListActivity target;

  private View view2131297628;

  @UiThread
  public NewRechargeStampListActivity_ViewBinding(NewRechargeStampListActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewRechargeStampListActivity_ViewBinding(final NewRechargeStampListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvChoosedCount = Utils.findRequiredViewAsType(source, R.id.tv_choosed_count, "field 'tvChoosedCount'", TextView.class);
    target.tvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tvAllCount'", TextView.class);
    // The confirm bar is found once, cast for the field and also kept in view2131297628 so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_choose_devices, "field 'llChooseDevices' and method 'onViewClicked'");
    target.llChooseDevices = Utils.castView(view, R.id.ll_choose_devices, "field 'llChooseDevices'", LinearLayout.class);
    view2131297628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    NewRechargeStampListActivity target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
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

    // Detaching the listener keeps the view from calling onViewClicked on an unbound activity.
    view2131297628.setOnClickListener(null);
    view2131297628 = null;
  }
}
