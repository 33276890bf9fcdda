/*
 * Lets an implementer register itself as the click listener for any number of views in one call.
 * onClick does nothing by default, so implementers override it and branch on the clicked view.
 */
package com.jaldetor.cloudsealandroid.action;

import android.view.View;

import androidx.annotation.IdRes;

/**
 * View.OnClickListener 事件处理接口
 */
public interface ClickAction extends View.OnClickListener {

    /**
     * 根据 view id 查找控件
     */
    <V extends View> V findViewById(@IdRes int id);

    /**
     * 设置控件点击事件监听器
     */
    default void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * {@link View.OnClickListener}
     */
    @Override
    default void onClick(View v) {
    }
}
