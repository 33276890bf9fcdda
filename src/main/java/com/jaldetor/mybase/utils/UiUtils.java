package com.jaldetor.mybase.utils;

import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.jaldetor.mybase.R;
import com.jaldetor.mybase.base.BaseApplication;

/**
 * 界面相关的工具方法，使用全局Context
 */
public class UiUtils {

    /**
     * Two calls closer together than this count as a double click.
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    private static long sLastClickTime;

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(getContext(), colorResId);
    }

    /**
     * 列表无数据时显示的视图
     */
    public static View getEmptyView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.mybase_empty_view, null);
    }

    public static int dip2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Status bar height in pixels, 0 when the system does not define it.
     */
    public static int getStatusBarHeight() {
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getContext().getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    public static float getScreenHeightDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when the previous call was less than 500 ms ago. A gap of 0 ms (the clock has not
     * moved since the last call) is not taken as a user's second tap.
     */
    public static synchronized boolean isFastDouleClick() {
        long now = SystemClock.elapsedRealtime();
        long gap = now - sLastClickTime;
        sLastClickTime = now;
        return gap > 0 && gap < FAST_CLICK_INTERVAL;
    }
}
