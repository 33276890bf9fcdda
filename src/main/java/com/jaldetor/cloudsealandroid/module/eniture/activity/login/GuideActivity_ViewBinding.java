/*
 * Wires GuideActivity's annotated fields and click handler to views in its layout, as
 * ButterKnife.bind does. The constructor looks up each id in the source view, stores it on the
 * target, and gives both start views a debounced listener that calls onViewClicked. unbind
 * reverses this by nulling the fields and listeners, and it may run only once.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View btStartView;
  private View tvStartView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if an id is absent or has the wrong type, naming the field in
    // the message, so a layout change fails here rather than as a null later.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bt_start, "field 'btStart' and method 'onViewClicked'");
    target.btStart = Utils.castView(view, R.id.bt_start, "field 'btStart'", TextView.class);
    btStartView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.containerGrayPoint = Utils.findRequiredViewAsType(source, R.id.container_gray_point, "field 'containerGrayPoint'", LinearLayout.class);
    target.redPoint = Utils.findRequiredView(source, R.id.red_point, "field 'redPoint'");
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.btStart = null;
    target.containerGrayPoint = null;
    target.redPoint = null;
    target.tvStart = null;

    // Listeners are removed so the views no longer hold a reference to the target activity.
    btStartView.setOnClickListener(null);
    btStartView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
  }
}
