/*
 * Connects ChooseAddressActivity's view fields and click handler to its inflated layout. The
 * constructor finds each required view by id under the source view (by default the window's decor
 * view), casts it to the field's type and stores it on the target. Each of the four clickable
 * views gets a debouncing listener that forwards to target.onClick. The binding keeps its own
 * references to those four views so unbind can detach their listeners. unbind clears every field
 * it set and drops the target, so a second call throws.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseAddressActivity_ViewBinding implements Unbinder {
  private ChooseAddressActivity target;

  private View ivFinishView;
  private View ivLoginClearUsernameView;
  private View tvSearchView;
  private View llChooseCityView;

  @UiThread
  public ChooseAddressActivity_ViewBinding(ChooseAddressActivity target) {
    // The default source is the whole window, so the layout must already be inflated into it
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAddressActivity_ViewBinding(final ChooseAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and its message names the field and method
    // that need the view.
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onClick'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    ivFinishView = view;
    // The debouncing listener drops rapid repeat taps, then passes the view to the activity's
    // onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_login_clear_username, "field 'ivLoginClearUsername' and method 'onClick'");
    target.ivLoginClearUsername = Utils.castView(view, R.id.iv_login_clear_username, "field 'ivLoginClearUsername'", ImageView.class);
    ivLoginClearUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_city, "field 'llChooseCity' and method 'onClick'");
    target.llChooseCity = Utils.castView(view, R.id.ll_choose_city, "field 'llChooseCity'", LinearLayout.class);
    llChooseCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAddressActivity target = this.target;
    // The target is cleared on the first call, so this check makes a second unbind an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinish = null;
    target.etContent = null;
    target.ivLoginClearUsername = null;
    target.tvSearch = null;
    target.tvCity = null;
    target.llChooseCity = null;
    target.rvRecyclerview = null;
    target.srlRefresh = null;

    // Listeners are removed through the held view references, because the target's fields were
    // just set to null.
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
    ivLoginClearUsernameView.setOnClickListener(null);
    ivLoginClearUsernameView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llChooseCityView.setOnClickListener(null);
    llChooseCityView = null;
  }
}
