/*
 * Connects the three view fields of the location list ViewHolder to views found by id in an
 * inflated row. unbind later sets those fields to null so the holder stops referring to the row's
 * views.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class RVChooseLocationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RVChooseLocationAdapter.ViewHolder target;

  @UiThread
  public RVChooseLocationAdapter$ViewHolder_ViewBinding(RVChooseLocationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is of another type, and the
    // quoted field name appears in that error.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressDesc = Utils.findRequiredViewAsType(source, R.id.tv_address_desc, "field 'tvAddressDesc'", TextView.class);
    target.ivLocaiton = Utils.findRequiredViewAsType(source, R.id.iv_locaiton, "field 'ivLocaiton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVChooseLocationAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvAddressDesc = null;
    target.ivLocaiton = null;
  }
}
