/*
 * Binds the list and refresh-layout fields of SealAccreditListActivity to views found by id, and
 * clears them again on unbind. Binding from the activity alone searches its window's decor view.
 * Each view is required, so a missing id or a wrong type throws while binding. A second unbind
 * throws instead of clearing again.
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

public class SealAccreditListActivity_ViewBinding implements Unbinder {
    private SealAccreditListActivity target;

    @UiThread
    public SealAccreditListActivity_ViewBinding(SealAccreditListActivity target) {
        // Uses the decor view as root, so the ids are looked up in the whole window, including
        // content inflated by initChildView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SealAccreditListActivity_ViewBinding(SealAccreditListActivity target, View source) {
        this.target = target;

        target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SealAccreditListActivity target = this.target;
        // The target is nulled first, so any later unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRecyclerview = null;
        target.srlRefresh = null;
    }
}
