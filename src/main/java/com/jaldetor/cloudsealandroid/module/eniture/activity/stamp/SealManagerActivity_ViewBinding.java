/*
 * Binds the two layout fields of SealManagerActivity, the container frame and the bottom tab bar,
 * to views found by id, and clears them on unbind. Binding from the activity alone searches its
 * window's decor view. Each view is required, so a missing id or a wrong type throws. A second
 * unbind throws instead of clearing again.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class SealManagerActivity_ViewBinding implements Unbinder {
    private SealManagerActivity target;

    @UiThread
    public SealManagerActivity_ViewBinding(SealManagerActivity target) {
        // The decor view covers the whole window, including the layout that initChildView adds.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SealManagerActivity_ViewBinding(SealManagerActivity target, View source) {
        this.target = target;

        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.bottomeSwitcherContainer = Utils.findRequiredViewAsType(source, R.id.bottome_switcher_container, "field 'bottomeSwitcherContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SealManagerActivity target = this.target;
        // Nulling the target marks this binding as used, so repeated unbinding is caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContainer = null;
        target.bottomeSwitcherContainer = null;
    }
}
