/*
 * Connects RVImageContainerAdapter.ViewHolder to its view: the constructor finds iv_display in the
 * source view, fails if it is absent, and stores it in target.ivDisplay, while unbind clears both
 * the stored target and that field.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class RVImageContainerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RVImageContainerAdapter.ViewHolder target;

  @UiThread
  public RVImageContainerAdapter$ViewHolder_ViewBinding(RVImageContainerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivDisplay = Utils.findRequiredViewAsType(source, R.id.iv_display, "field 'ivDisplay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVImageContainerAdapter.ViewHolder target = this.target;
    // Because the first unbind nulls target, a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDisplay = null;
  }
}
