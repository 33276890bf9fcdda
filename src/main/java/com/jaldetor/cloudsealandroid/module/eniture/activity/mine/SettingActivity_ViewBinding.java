/*
 * Wires the settings screen's layout to the activity's fields and click handler. The constructor
 * looks up each id under the given root, stores the views in the activity's fields, and gives each
 * of the eight rows a click listener that forwards to onViewClicked. It also keeps its own
 * references to those eight rows so unbind can detach their listeners later. unbind also nulls
 * every field the constructor set, and it may run only once per binding.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

/**
 * Instances come from ButterKnife.bind in the activity; the returned Unbinder is the handle for
 * releasing the views.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * unbind nulls this field and uses that as the sign that the bindings were already cleared.
   */
  private SettingActivity target;

  /**
   * Row views are held apart from the activity's fields so their listeners can still be removed
   * after those fields are nulled.
   */
  private View rlChangeCompanyView;
  private View rlChangePwdView;
  private View rlWrittenOffView;
  private View rlCleanCacheView;
  private View rlUpdateView;
  private View rlExitView;
  private View rlSwitchLanguageView;
  private View rlWifiDistributionView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so any view in the window can be found,
    // including the layout added in initChildView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, so a missing row is
    // reported at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.rl_change_company, "field 'rlChangeCompany' and method 'onViewClicked'");
    target.rlChangeCompany = Utils.castView(view, R.id.rl_change_company, "field 'rlChangeCompany'", RelativeLayout.class);
    rlChangeCompanyView = view;
    // The debouncing listener drops taps that arrive before the re-enable it posts after a handled
    // tap has run, so a fast double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_pwd, "field 'rlChangePwd' and method 'onViewClicked'");
    target.rlChangePwd = Utils.castView(view, R.id.rl_change_pwd, "field 'rlChangePwd'", RelativeLayout.class);
    rlChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers use the typed lookup, which finds and casts in one step.
    target.ivWrittenOff = Utils.findRequiredViewAsType(source, R.id.iv_written_off, "field 'ivWrittenOff'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_written_off, "field 'rlWrittenOff' and method 'onViewClicked'");
    target.rlWrittenOff = Utils.castView(view, R.id.rl_written_off, "field 'rlWrittenOff'", RelativeLayout.class);
    rlWrittenOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_clean_cache, "field 'rlCleanCache' and method 'onViewClicked'");
    target.rlCleanCache = Utils.castView(view, R.id.rl_clean_cache, "field 'rlCleanCache'", RelativeLayout.class);
    rlCleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    target.settingTvVersion = Utils.findRequiredViewAsType(source, R.id.setting_tv_version, "field 'settingTvVersion'", TextView.class);
    // tvIsNewest is the marker whose visibility decides whether a tap on the update row offers the
    // update.
    target.tvIsNewest = Utils.findRequiredViewAsType(source, R.id.tv_is_newest, "field 'tvIsNewest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onViewClicked'");
    target.rlUpdate = Utils.castView(view, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    rlUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exit, "field 'rlExit' and method 'onViewClicked'");
    target.rlExit = Utils.castView(view, R.id.rl_exit, "field 'rlExit'", RelativeLayout.class);
    rlExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivSwitchLanguage = Utils.findRequiredViewAsType(source, R.id.iv_switch_language, "field 'ivSwitchLanguage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_switch_language, "field 'rlSwitchLanguage' and method 'onViewClicked'");
    target.rlSwitchLanguage = Utils.castView(view, R.id.rl_switch_language, "field 'rlSwitchLanguage'", RelativeLayout.class);
    rlSwitchLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wifi_distribution, "field 'rlWifiDistribution' and method 'onViewClicked'");
    target.rlWifiDistribution = Utils.castView(view, R.id.rl_wifi_distribution, "field 'rlWifiDistribution'", RelativeLayout.class);
    rlWifiDistributionView = view;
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
    SettingActivity target = this.target;
    // A second call throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references; any later access to them in
    // the activity sees null.
    target.rlChangeCompany = null;
    target.rlChangePwd = null;
    target.ivWrittenOff = null;
    target.rlWrittenOff = null;
    target.ivCache = null;
    target.tvCache = null;
    target.rlCleanCache = null;
    target.ivUpdate = null;
    target.settingTvVersion = null;
    target.tvIsNewest = null;
    target.rlUpdate = null;
    target.rlExit = null;
    target.ivSwitchLanguage = null;
    target.rlSwitchLanguage = null;
    target.rlWifiDistribution = null;

    // Removing the listeners stops retained row views from calling into the activity after
    // unbinding.
    rlChangeCompanyView.setOnClickListener(null);
    rlChangeCompanyView = null;
    rlChangePwdView.setOnClickListener(null);
    rlChangePwdView = null;
    rlWrittenOffView.setOnClickListener(null);
    rlWrittenOffView = null;
    rlCleanCacheView.setOnClickListener(null);
    rlCleanCacheView = null;
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    rlExitView.setOnClickListener(null);
    rlExitView = null;
    rlSwitchLanguageView.setOnClickListener(null);
    rlSwitchLanguageView = null;
    rlWifiDistributionView.setOnClickListener(null);
    rlWifiDistributionView = null;
  }
}
