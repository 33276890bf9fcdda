/*
 * Fills SupplementPicActivity's two view fields from the activity's window and clears them on
 * unbind. Both lookups are required, so a layout missing either id fails at bind time rather than
 * later.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class SupplementPicActivity_ViewBinding implements Unbinder {
  private SupplementPicActivity target;

  @UiThread
  public SupplementPicActivity_ViewBinding(SupplementPicActivity target) {
    // When no root is given, the views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplementPicActivity_ViewBinding(SupplementPicActivity target, View source) {
    this.target = target;

    target.rvShowAllPic = Utils.findRequiredViewAsType(source, R.id.rv_show_all_pic, "field 'rvShowAllPic'", RecyclerView.class);
    target.tvPicSize = Utils.findRequiredViewAsType(source, R.id.tv_pic_size, "field 'tvPicSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplementPicActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShowAllPic = null;
    target.tvPicSize = null;
  }
}
