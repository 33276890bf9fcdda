/*
 * Binds RemoteLockFragment's map view, toggle image and state text for ButterKnife, and routes
 * taps on the toggle image to the fragment's onClick. The constructor fills the fields from the
 * inflated view. unbind clears them and detaches the listener, after which the fragment's checks
 * on ivChooseLocked return early.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.amap.api.maps2d.MapView;

public class RemoteLockFragment_ViewBinding implements Unbinder {
  private RemoteLockFragment target;

  private View chooseLockedView;

  @UiThread
  public RemoteLockFragment_ViewBinding(RemoteLockFragment target, View source) {
    this.target = target;

    target.mvRemote = Utils.findRequiredViewAsType(source, R.id.mv_remote, "field 'mvRemote'", MapView.class);
    View view;
    // The toggle view is looked up once and kept in chooseLockedView, so unbind can remove its
    // listener later.
    view = Utils.findRequiredView(source, R.id.iv_choose_locked, "field 'ivChooseLocked' and method 'onClick'");
    target.ivChooseLocked = Utils.castView(view, R.id.iv_choose_locked, "field 'ivChooseLocked'", ImageView.class);
    chooseLockedView = view;
    // ButterKnife's debouncing listener drops further taps until the main thread has run once
    // more, then forwards the tap to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteLockFragment target = this.target;
    // Calling unbind twice fails here, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvRemote = null;
    target.ivChooseLocked = null;
    target.tvState = null;

    // Removing the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    chooseLockedView.setOnClickListener(null);
    chooseLockedView = null;
  }
}
