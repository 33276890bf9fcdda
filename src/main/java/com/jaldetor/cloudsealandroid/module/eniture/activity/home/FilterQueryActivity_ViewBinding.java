/*
 * Binds fifteen view fields of FilterQueryActivity to views found by id under a root view, and
 * sends clicks on six of those views to the activity's single onClick handler. The constructor
 * does the lookups in layout order and keeps its own reference to each clickable view. unbind
 * later nulls the activity's fields, detaches those six listeners and drops the references. The
 * binding must be built once the layout is in the window, and unbind may run only once.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.home;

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

public class FilterQueryActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private FilterQueryActivity target;

  /**
   * These six fields hold the clickable views apart from the activity's own fields, so unbind can
   * still remove each listener after it has nulled the activity's references.
   */
  private View llChooseDeviceView;
  private View llChooseStateView;
  private View llChooseStartView;
  private View llChooseEndView;
  private View tvSelectView;
  private View llChooseQueryStateView;

  @UiThread
  public FilterQueryActivity_ViewBinding(FilterQueryActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterQueryActivity_ViewBinding(final FilterQueryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type. A layout change that drops or retypes any of these ids
    // therefore fails when the binding is built, not later.
    target.tvChooseDevice = Utils.findRequiredViewAsType(source, R.id.tv_choose_device, "field 'tvChooseDevice'", TextView.class);
    // For clickable views the lookup and the cast are split, so the untyped view can both take the
    // listener and be stored for unbind.
    view = Utils.findRequiredView(source, R.id.ll_choose_device, "field 'llChooseDevice' and method 'onClick'");
    target.llChooseDevice = Utils.castView(view, R.id.ll_choose_device, "field 'llChooseDevice'", LinearLayout.class);
    llChooseDeviceView = view;
    // The debouncing listener ignores a click that comes in before the previous debounced click
    // has finished on the main thread. All six clickable views pass the clicked view to
    // target.onClick, so that method has to tell them apart by id.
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
    // The keyword field, the conditions container and the footer image are plain lookups with no
    // listener attached.
    target.etChooseKeyword = Utils.findRequiredViewAsType(source, R.id.et_choose_keyword, "field 'etChooseKeyword'", EditText.class);
    target.llSearchConditions = Utils.findRequiredViewAsType(source, R.id.ll_search_conditions, "field 'llSearchConditions'", LinearLayout.class);
    target.ivFootview = Utils.findRequiredViewAsType(source, R.id.iv_footview, "field 'ivFootview'", ImageView.class);
    // The select text view is the only TextView here that also gets a click listener. Its untyped
    // view is kept in tvSelectView for unbind.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterQueryActivity target = this.target;
    // A second unbind finds target already null and throws, so this Unbinder must be called at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be collected while the activity object
    // lives on. Code that reads these fields after unbind sees null.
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

    // Removing each listener drops the anonymous listener's reference to the activity captured in
    // the constructor.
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
