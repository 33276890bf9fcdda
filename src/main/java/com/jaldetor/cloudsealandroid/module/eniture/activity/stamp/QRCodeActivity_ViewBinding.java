/*
 * Binds QRCodeActivity's light icon and scanner container by id, each required and type-checked.
 * The icon's clicks go through a debouncing listener to onViewClicked. unbind nulls both fields
 * and detaches that listener.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class QRCodeActivity_ViewBinding implements Unbinder {
  private QRCodeActivity target;

  /**
   * Holds the clicked view so unbind can still reach it and remove its listener after the target's
   * fields are nulled.
   */
  private View view2131296938;

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeActivity_ViewBinding(final QRCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_open_light, "field 'ivOpenLight' and method 'onViewClicked'");
    target.ivOpenLight = Utils.castView(view, R.id.iv_open_light, "field 'ivOpenLight'", ImageView.class);
    view2131296938 = view;
    // DebouncingOnClickListener drops repeat clicks that come in too fast, so one burst of taps
    // toggles the light once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.flMyContainer = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'flMyContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOpenLight = null;
    target.flMyContainer = null;

    // Detaching the listener stops it from holding the activity through the view after unbind.
    view2131296938.setOnClickListener(null);
    view2131296938 = null;
  }
}
