package com.jaldetor.cloudsealandroid.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.MyApplication;

/**
 * UI helpers of the app: resources through the application context, list placeholder views
 * (empty / error / all loaded), click throttling and the verification-code countdown.
 */
public class UiUtils {

    /** Clicks closer together than this are treated as one. */
    private static final long FAST_CLICK_INTERVAL = 500;
    private static final long COUNTDOWN_MILLIS = 60 * 1000;

    private static long sLastClickTime;

    public static Context getContext() {
        return MyApplication.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static int dip2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when this click follows the previous one within FAST_CLICK_INTERVAL; the caller then
     * ignores it.
     */
    public static boolean isFastDouleClick() {
        long now = SystemClock.elapsedRealtime();
        // A clock behind the last click (it restarted) never counts as a fast click.
        if (sLastClickTime > 0 && now >= sLastClickTime && now - sLastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    /**
     * Disables the view and counts 60 seconds down on it ("59s" ...), then restores its text and
     * enables it again, so a new code can be requested.
     */
    public static void countdownOneMin(TextView textView) {
        final CharSequence original = textView.getText();
        textView.setEnabled(false);
        new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textView.setText(original);
                textView.setEnabled(true);
            }
        }.start();
    }

    /** 空数据占位（占满列表） */
    public static View getEmptyView(Context context) {
        return getEmptyView(context, true);
    }

    /**
     * 空数据占位
     *
     * @param fill true fills the list's height, false keeps it as tall as its text (lists embedded
     *             in a detail page)
     */
    public static View getEmptyView(Context context, boolean fill) {
        return placeholder(context, R.layout.utils_empty_view, fill);
    }

    /**
     * 空数据占位，另带一行提示（可通过搜索查询更多记录）
     */
    public static View getEmptyViewWithNotice(Context context, boolean fill) {
        View view = placeholder(context, R.layout.utils_empty_view, fill);
        view.findViewById(R.id.utils_tv_empty_notice).setVisibility(View.VISIBLE);
        return view;
    }

    /** 加载失败占位 */
    public static View getErrorView(Context context) {
        return placeholder(context, R.layout.utils_error_view, true);
    }

    /** 列表底部：已加载全部 */
    public static View getAllDataView(Context context) {
        return placeholder(context, R.layout.utils_all_data_view, false);
    }

    /** 列表底部：没有更多数据 */
    public static View getFooterView(Context context) {
        return placeholder(context, R.layout.utils_footer_view, false);
    }

    /** 空白占位（不显示任何内容） */
    public static View getBlackVIew(Context context) {
        return placeholder(context, R.layout.utils_blank_view, false);
    }

    private static View placeholder(Context context, int layoutId, boolean fill) {
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
