/*
 * Connects SupplementPicWoYunActivity's bound fields to views in its window and later releases
 * them; the views must already exist when binding runs, and unbind may run only once.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.platform;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class SupplementPicWoYunActivity_ViewBinding implements Unbinder {
  private SupplementPicWoYunActivity target;

  @UiThread
  public SupplementPicWoYunActivity_ViewBinding(SupplementPicWoYunActivity target) {
    // With no source given, views are searched in the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplementPicWoYunActivity_ViewBinding(SupplementPicWoYunActivity target, View source) {
    this.target = target;

    // Required lookups fail at once, quoting the field name, if the id is missing or the view has
    // another type.
    target.rvShowAllPic = Utils.findRequiredViewAsType(source, R.id.rv_show_all_pic, "field 'rvShowAllPic'", RecyclerView.class);
    target.tvPicSize = Utils.findRequiredViewAsType(source, R.id.tv_pic_size, "field 'tvPicSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplementPicWoYunActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShowAllPic = null;
    target.tvPicSize = null;
  }
}
