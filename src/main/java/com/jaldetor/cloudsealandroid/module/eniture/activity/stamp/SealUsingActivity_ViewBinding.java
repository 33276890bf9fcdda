/*
 * Looks up the three views of SealUsingActivity by id, checks each one against its field type and
 * stores it in the activity's fields. unbind sets those fields back to null. The one-argument
 * constructor searches the window's decor view, so the layout must already be inflated there.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SealUsingActivity_ViewBinding implements Unbinder {
  private SealUsingActivity target;

  @UiThread
  public SealUsingActivity_ViewBinding(SealUsingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SealUsingActivity_ViewBinding(SealUsingActivity target, View source) {
    this.target = target;

    target.tvPicSize = Utils.findRequiredViewAsType(source, R.id.tv_pic_size, "field 'tvPicSize'", TextView.class);
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SealUsingActivity target = this.target;
    // Once target is cleared, a repeated unbind fails here instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPicSize = null;
    target.rvRecyclerview = null;
    // After unbind the activity's view fields are null, so any code that reads them afterwards
    // must handle null.
    target.srlRefresh = null;
  }
}
