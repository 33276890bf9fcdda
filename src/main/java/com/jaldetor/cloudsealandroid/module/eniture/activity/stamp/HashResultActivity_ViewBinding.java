/*
 * Wires HashResultActivity's six annotated view fields to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, and each lookup fails if
 * the id is missing or the view has another type. unbind may run only once; it nulls every field
 * so the activity no longer holds the views.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class HashResultActivity_ViewBinding implements Unbinder {
    private HashResultActivity target;

    @UiThread
    public HashResultActivity_ViewBinding(HashResultActivity target) {
        // Searching from the decor view covers every view attached to the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HashResultActivity_ViewBinding(HashResultActivity target, View source) {
        this.target = target;

        target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
        target.tvHash = Utils.findRequiredViewAsType(source, R.id.tv_hash, "field 'tvHash'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvHign = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHign'", TextView.class);
        target.linBottom =  Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        HashResultActivity target = this.target;
        // A second unbind call finds target already null and throws, so callers must unbind
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivResult = null;
        target.tvHash = null;
        target.tvResult = null;
        target.tvTime = null;
        target.tvHign = null;
        target.linBottom = null;

    }
}
