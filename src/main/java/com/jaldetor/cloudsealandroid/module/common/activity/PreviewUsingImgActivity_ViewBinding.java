/*
 * Binds PreviewUsingImgActivity's pager, counter, delete and save views by id and routes clicks on
 * delete and save to the activity's onClick. unbind later clears those fields and detaches the
 * listeners.
 */
package com.jaldetor.cloudsealandroid.module.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class PreviewUsingImgActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value marks the binding as already released.
     */
    private PreviewUsingImgActivity target;

    private View ivDeleteView;
    private View tvSaveView;

    @UiThread
    public PreviewUsingImgActivity_ViewBinding(PreviewUsingImgActivity target) {
        // Uses the window's decor view as the root when searching for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreviewUsingImgActivity_ViewBinding(PreviewUsingImgActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or the view has the wrong type, and
        // its message names the field.
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.tvCurItem = Utils.findRequiredViewAsType(source, R.id.tv_cur_item, "field 'tvCurItem'", TextView.class);
        target.tvSumItem = Utils.findRequiredViewAsType(source, R.id.tv_sum_item, "field 'tvSumItem'", TextView.class);
        // One lookup serves both the ivDelete field and the click listener, so the view is cast
        // separately afterwards.
        View view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        // Kept so unbind can detach the listener after the activity's fields are cleared.
        ivDeleteView = view;
        // The debouncing listener ignores rapid repeat clicks before forwarding to the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Applies the same pattern to the save view, reusing the local variable.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewUsingImgActivity target = this.target;
        // A second unbind call throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp = null;
        target.tvCurItem = null;
        target.tvSumItem = null;
        target.ivDelete = null;
        target.tvSave = null;

        // Listener removal uses the stored views, because the activity's fields are already null
        // at this point.
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
