/*
 * Binds views of TbsReaderActivity's layout to its fields, routes clicks on tvReset to
 * onViewClicked, and undoes all of it in unbind. Construct it after the content view is set, and
 * call unbind at most once.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.daimajia.numberprogressbar.NumberProgressBar;

public class TbsReaderActivity_ViewBinding implements Unbinder {
    private TbsReaderActivity target;

    private View tvResetView;

    @UiThread
    public TbsReaderActivity_ViewBinding(TbsReaderActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TbsReaderActivity_ViewBinding(final TbsReaderActivity target,View source) {
        this.target = target;

        target.numberProgressBar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'numberProgressBar'", NumberProgressBar.class);
        target.liRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'liRoot'", FrameLayout.class);
        // Required lookups throw with the quoted description if the id is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.tvReset, "field 'tvReset' and method 'onViewClicked'");
        target.tvReset = Utils.castView(view, R.id.tvReset, "field 'tvReset'", TextView.class);
        // Kept so unbind can detach the click listener later.
        tvResetView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llReset = Utils.findRequiredViewAsType(source, R.id.llReset, "field 'llReset'", LinearLayout.class);
        target.tvResetIntroduce2 = Utils.findRequiredViewAsType(source, R.id.tvResetIntroduce2, "field 'tvResetIntroduce2'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        TbsReaderActivity target = this.target;
        // A second unbind throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.numberProgressBar = null;
        target.liRoot = null;
        target.tvReset = null;
        target.llReset = null;
        target.tvResetIntroduce2 = null;

        tvResetView.setOnClickListener(null);
        tvResetView = null;

    }
}
