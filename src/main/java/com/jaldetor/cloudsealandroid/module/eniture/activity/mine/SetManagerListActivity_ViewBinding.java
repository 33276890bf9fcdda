/*
 * Looks up the seven views the manager list screen needs (index bar, hint text, no-network text,
 * approval checkbox and its row, the list and the refresh layout) and stores them in the
 * activity's fields; unbind nulls them again. The activity's network callbacks check srlRefresh
 * and rvRecyclerview for null, the state unbind leaves.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SetManagerListActivity_ViewBinding implements Unbinder {
  private SetManagerListActivity target;

  @UiThread
  public SetManagerListActivity_ViewBinding(SetManagerListActivity target) {
    // Roots the lookup at the decor view so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetManagerListActivity_ViewBinding(SetManagerListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // one of these fails at bind time rather than later.
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    target.tvNoNetwork = Utils.findRequiredViewAsType(source, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class);
    target.cbApproveProcess = Utils.findRequiredViewAsType(source, R.id.cb_approve_process, "field 'cbApproveProcess'", CheckBox.class);
    target.rlApproveProcess = Utils.findRequiredViewAsType(source, R.id.rl_approve_process, "field 'rlApproveProcess'", RelativeLayout.class);
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetManagerListActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexBar = null;
    target.tvSideBarHint = null;
    target.tvNoNetwork = null;
    target.cbApproveProcess = null;
    target.rlApproveProcess = null;
    target.rvRecyclerview = null;
    target.srlRefresh = null;
  }
}
