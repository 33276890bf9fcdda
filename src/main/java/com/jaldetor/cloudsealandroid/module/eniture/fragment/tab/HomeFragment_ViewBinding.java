/*
 * Binds the views of an inflated HomeFragment layout to the fragment's fields, and clears them
 * again when asked. The constructor looks up each view by resource id and expected class on the
 * source view and assigns it to the target; unbind() nulls those same fields exactly once. A
 * second unbind() throws.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); null afterwards marks the bindings as cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source and to have the given class; the quoted
    // field name is only used in the error text when it does not. The field rlHomeBar receives a
    // LinearLayout.
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvHome'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rlBannerBg = Utils.findRequiredViewAsType(source, R.id.rl_banner_bg, "field 'rlBannerBg'", RelativeLayout.class);
    target.rlBannerBgContainer = Utils.findRequiredViewAsType(source, R.id.rl_banner_bg_container, "field 'rlBannerBgContainer'", RelativeLayout.class);
    target.llChangeCompany = Utils.findRequiredViewAsType(source, R.id.ll_change_company, "field 'llChangeCompany'", LinearLayout.class);
    target.tvTopBarText = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_text, "field 'tvTopBarText'", TextView.class);
    target.ivTopBarTitle = Utils.findRequiredViewAsType(source, R.id.iv_top_bar_title, "field 'ivTopBarTitle'", ImageView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.rlHomeBar = Utils.findRequiredViewAsType(source, R.id.rl_home_bar, "field 'rlHomeBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target and nulls the field before clearing views, so the IllegalStateException
    // guard catches any later repeat call.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHome = null;
    target.srlRefresh = null;
    target.rlBannerBg = null;
    target.rlBannerBgContainer = null;
    target.llChangeCompany = null;
    target.tvTopBarText = null;
    target.ivTopBarTitle = null;
    target.ivScan = null;
    target.rlHomeBar = null;
  }
}
