/*
 * Binds the activity's RecyclerView and count label from a view tree, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so that layout must
 * already be inflated.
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

public class ShowAllPicActivity_ViewBinding implements Unbinder {
  private ShowAllPicActivity target;

  @UiThread
  public ShowAllPicActivity_ViewBinding(ShowAllPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowAllPicActivity_ViewBinding(ShowAllPicActivity target, View source) {
    this.target = target;

    target.rvShowAllPic = Utils.findRequiredViewAsType(source, R.id.rv_show_all_pic, "field 'rvShowAllPic'", RecyclerView.class);
    target.tvPicSize = Utils.findRequiredViewAsType(source, R.id.tv_pic_size, "field 'tvPicSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAllPicActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling both fields leaves the activity holding no bound views.
    target.rvShowAllPic = null;
    target.tvPicSize = null;
  }
}
