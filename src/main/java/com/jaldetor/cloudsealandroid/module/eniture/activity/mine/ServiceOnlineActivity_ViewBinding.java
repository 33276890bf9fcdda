/*
 * Wires the four TextViews with ids sour_1 to sour_4 into a ServiceOnlineActivity and sends each
 * one's clicks to the activity's single onClick, which can tell them apart by view id. The
 * constructor must run before those fields are used, and unbind undoes every step, so it may run
 * only once per binding.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class ServiceOnlineActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields can be cleared; null marks a binding already cleared.
   */
  private ServiceOnlineActivity target;

  /**
   * The four view fields keep the clickable views so unbind can detach their listeners after the
   * activity fields are nulled.
   */
  private View viewSour1;

  private View viewSour2;

  private View viewSour3;

  private View viewSour4;

  @UiThread
  public ServiceOnlineActivity_ViewBinding(ServiceOnlineActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceOnlineActivity_ViewBinding(final ServiceOnlineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text only feeds that error message.
    view = Utils.findRequiredView(source, R.id.sour_1, "field 'sour1' and method 'onClick'");
    target.sour1 = Utils.castView(view, R.id.sour_1, "field 'sour1'", TextView.class);
    viewSour1 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, then passes the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sour_2, "field 'sour2' and method 'onClick'");
    target.sour2 = Utils.castView(view, R.id.sour_2, "field 'sour2'", TextView.class);
    viewSour2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sour_3, "field 'sour3' and method 'onClick'");
    target.sour3 = Utils.castView(view, R.id.sour_3, "field 'sour3'", TextView.class);
    viewSour3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sour_4, "field 'sour4' and method 'onClick'");
    target.sour4 = Utils.castView(view, R.id.sour_4, "field 'sour4'", TextView.class);
    viewSour4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceOnlineActivity target = this.target;
    // A second call fails here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sour1 = null;
    target.sour2 = null;
    target.sour3 = null;
    target.sour4 = null;

    // Clearing the listeners stops the views from holding target through the anonymous listener
    // classes.
    viewSour1.setOnClickListener(null);
    viewSour1 = null;
    viewSour2.setOnClickListener(null);
    viewSour2 = null;
    viewSour3.setOnClickListener(null);
    viewSour3 = null;
    viewSour4.setOnClickListener(null);
    viewSour4 = null;
  }
}
