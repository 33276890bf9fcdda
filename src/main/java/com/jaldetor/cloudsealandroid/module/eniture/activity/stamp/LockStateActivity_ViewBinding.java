/*
 * Finds LockStateActivity's list and refresh layout in its window and assigns them to the
 * annotated fields, failing if either id is missing or has another type. unbind nulls both fields
 * and throws if called a second time.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LockStateActivity_ViewBinding implements Unbinder {
    private LockStateActivity target;

    @UiThread
    public LockStateActivity_ViewBinding(LockStateActivity target) {
        // The decor view is the root searched, so any view in the activity's window can be bound.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LockStateActivity_ViewBinding(LockStateActivity target, View source) {
        this.target = target;

        target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LockStateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRecyclerview = null;
        target.srlRefresh = null;
    }
}
