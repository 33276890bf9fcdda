package com.jaldetor.cloudsealandroid.module.eniture;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldetor.cloudsealandroid.Steps;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.RegisterBean;
import com.jaldetor.stubserver.Store;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the home-area tests: a real login, the main screen on a tab, pulls and taps. */
public final class HomeSupport {
    private HomeSupport() {
    }

    /** Logs the seed user in through /login/ and stores the session the way LoginActivity does. */
    public static RegisterBean login() throws Exception {
        return Steps.login(Store.SEED_PHONE);
    }

    /** The main screen with the given tab shown. */
    public static ActivityController<MainActivity> main(int tab) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().changeFragment(tab);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Taps a view past the app's double-tap guard. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Drags the refresh layout by dy pixels (down &gt; 0 refreshes, up &lt; 0 loads more) and releases. */
    public static void pull(View refreshLayout, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() / 2f;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls the list to its end and pulls up, then waits until the load (if any) has finished. */
    public static void loadMore(RecyclerView list, SmartRefreshLayout refreshLayout) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        pull(refreshLayout, -1000);
        Wait.until(() -> refreshLayout.getState() == RefreshState.None);
    }

    /** Scrolls the list to its top and pulls down, then waits until the refresh has finished. */
    public static void refresh(RecyclerView list, SmartRefreshLayout refreshLayout) {
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        pull(refreshLayout, 1000);
        Wait.until(() -> refreshLayout.getState() == RefreshState.None);
    }

    /** Rows the list's adapter holds. */
    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Taps the row at position (scrolled into view first). */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The shown view under root whose text is text, or null. */
    public static TextView text(View root, String text) {
        return Steps.findText(root, text);
    }
}
