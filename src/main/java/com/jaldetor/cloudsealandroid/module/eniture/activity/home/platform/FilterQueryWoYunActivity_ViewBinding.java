/*
 * Connects FilterQueryWoYunActivity's annotated fields to views found under a source view, and
 * sends clicks on six views to the activity's onClick. Each clickable view is also kept in a field
 * of its own. This lets unbind detach the listeners after clearing the activity's view fields, and
 * a second unbind call throws because the target has already been cleared.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.home.platform;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class FilterQueryWoYunActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; that null is how unbind detects a repeated call.
   */
  private FilterQueryWoYunActivity target;

  /**
   * These six fields hold the clickable views so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View llChooseDeviceView;
  private View llChooseStateView;
  private View llChooseStartView;
  private View llChooseEndView;
  private View tvSelectView;
  private View llChooseQueryStateView;

  @UiThread
  public FilterQueryWoYunActivity_ViewBinding(FilterQueryWoYunActivity target) {
    // With no source given, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterQueryWoYunActivity_ViewBinding(final FilterQueryWoYunActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the source view or the view is of another
    // type, so layout changes must keep every id and type here.
    target.tvChooseDevice = Utils.findRequiredViewAsType(source, R.id.tv_choose_device, "field 'tvChooseDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_device, "field 'llChooseDevice' and method 'onClick'");
    target.llChooseDevice = Utils.castView(view, R.id.ll_choose_device, "field 'llChooseDevice'", LinearLayout.class);
    llChooseDeviceView = view;
    // Each click goes through ButterKnife's debouncing listener into the activity's onClick, which
    // applies its own fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChooseState = Utils.findRequiredViewAsType(source, R.id.tv_choose_state, "field 'tvChooseState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_state, "field 'llChooseState' and method 'onClick'");
    target.llChooseState = Utils.castView(view, R.id.ll_choose_state, "field 'llChooseState'", LinearLayout.class);
    llChooseStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    target.tvChooseStart = Utils.findRequiredViewAsType(source, R.id.tv_choose_start, "field 'tvChooseStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_start, "field 'llChooseStart' and method 'onClick'");
    target.llChooseStart = Utils.castView(view, R.id.ll_choose_start, "field 'llChooseStart'", LinearLayout.class);
    llChooseStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChooseEnd = Utils.findRequiredViewAsType(source, R.id.tv_choose_end, "field 'tvChooseEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_end, "field 'llChooseEnd' and method 'onClick'");
    target.llChooseEnd = Utils.castView(view, R.id.ll_choose_end, "field 'llChooseEnd'", LinearLayout.class);
    llChooseEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etChooseKeyword = Utils.findRequiredViewAsType(source, R.id.et_choose_keyword, "field 'etChooseKeyword'", EditText.class);
    target.llSearchConditions = Utils.findRequiredViewAsType(source, R.id.ll_search_conditions, "field 'llSearchConditions'", LinearLayout.class);
    target.ivFootview = Utils.findRequiredViewAsType(source, R.id.iv_footview, "field 'ivFootview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChooseQueryState = Utils.findRequiredViewAsType(source, R.id.tv_choose_query_state, "field 'tvChooseQueryState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_query_state, "field 'llChooseQueryState' and method 'onClick'");
    target.llChooseQueryState = Utils.castView(view, R.id.ll_choose_query_state, "field 'llChooseQueryState'", LinearLayout.class);
    llChooseQueryStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvQueryIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_query_introduce, "field 'tvQueryIntroduce'", TextView.class);
    target.llQueryState = Utils.findRequiredViewAsType(source, R.id.ll_query_state, "field 'llQueryState'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterQueryWoYunActivity target = this.target;
    // Guards against a second call, since the target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChooseDevice = null;
    target.llChooseDevice = null;
    target.tvChooseState = null;
    target.llChooseState = null;
    target.llState = null;
    target.tvChooseStart = null;
    target.llChooseStart = null;
    target.tvChooseEnd = null;
    target.llChooseEnd = null;
    target.etChooseKeyword = null;
    target.llSearchConditions = null;
    target.ivFootview = null;
    target.tvSelect = null;
    target.tvChooseQueryState = null;
    target.llChooseQueryState = null;
    target.tvQueryIntroduce = null;
    target.llQueryState = null;

    // Listeners are removed so the views no longer hold callbacks into the activity after
    // unbinding.
    llChooseDeviceView.setOnClickListener(null);
    llChooseDeviceView = null;
    llChooseStateView.setOnClickListener(null);
    llChooseStateView = null;
    llChooseStartView.setOnClickListener(null);
    llChooseStartView = null;
    llChooseEndView.setOnClickListener(null);
    llChooseEndView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    llChooseQueryStateView.setOnClickListener(null);
    llChooseQueryStateView = null;
  }
}
