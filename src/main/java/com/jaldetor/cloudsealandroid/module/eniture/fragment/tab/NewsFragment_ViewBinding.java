/*
 * Binds the tab strip and pager of a NewsFragment's layout to its fields and clears them on
 * unbind. The constructor must run on the UI thread, and unbind may be called only once.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.tab;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.google.android.material.tabs.TabLayout;

public class NewsFragment_ViewBinding implements Unbinder {
    private NewsFragment target;

    @UiThread
    public NewsFragment_ViewBinding(NewsFragment target, View source) {
        this.target = target;

        // Throws an IllegalStateException if either id is missing or names a view of another type.
        target.tblCheckStamp = Utils.findRequiredViewAsType(source, R.id.tbl_check_stamp, "field 'tblCheckStamp'", TabLayout.class);
        target.vpCheckStamp = Utils.findRequiredViewAsType(source, R.id.vp_check_stamp, "field 'vpCheckStamp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes a second unbind throw at the check above.
        this.target = null;

        target.tblCheckStamp = null;
        target.vpCheckStamp = null;
    }
}
