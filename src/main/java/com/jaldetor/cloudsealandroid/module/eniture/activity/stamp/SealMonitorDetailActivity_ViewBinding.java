/*
 * Binds the four detail views of SealMonitorDetailActivity, the warning label, time, location and
 * thumbnail container, to views found by id, and clears them on unbind. Binding from the activity
 * alone uses its window's decor view as the search root. Each lookup is required, so a missing id
 * or a view of the wrong type throws before initTopBar can run. Calling unbind a second time
 * throws IllegalStateException instead of clearing again.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class SealMonitorDetailActivity_ViewBinding implements Unbinder {
    private SealMonitorDetailActivity target;

    @UiThread
    public SealMonitorDetailActivity_ViewBinding(SealMonitorDetailActivity target) {
        // The decor view root lets the lookups find views in the layout that initChildView adds.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SealMonitorDetailActivity_ViewBinding(SealMonitorDetailActivity target, View source) {
        this.target = target;

        target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
        target.tvMonitorTime = Utils.findRequiredViewAsType(source, R.id.tv_monitor_time, "field 'tvMonitorTime'", TextView.class);
        target.tvMonitorLocation = Utils.findRequiredViewAsType(source, R.id.tv_monitor_location, "field 'tvMonitorLocation'", TextView.class);
        target.llMonitorContainerTop = Utils.findRequiredViewAsType(source, R.id.ll_monitor_container_top, "field 'llMonitorContainerTop'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SealMonitorDetailActivity target = this.target;
        // Nulling the target makes a second unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWarn = null;
        target.tvMonitorTime = null;
        target.tvMonitorLocation = null;
        target.llMonitorContainerTop = null;
    }
}
