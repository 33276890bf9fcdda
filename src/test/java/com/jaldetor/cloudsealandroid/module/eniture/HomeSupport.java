package com.jaldetor.cloudsealandroid.module.eniture;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.RegisterBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserCacheBean;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.Store;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the home-area tests: a real login, the main screen on a tab, pulls and taps. */
public final class HomeSupport {
    private HomeSupport() {
    }

    /** Logs the seed user in through /login/ and stores the session the way LoginActivity does. */
    public static RegisterBean login() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FormBody form = new FormBody.Builder().add("strName", Store.SEED_PHONE)
                .add("strPasswd", MeUtils.getMePwd(Store.SEED_PASSWORD)).add("strKey", "YOUR_STR_KEY")
                .add("strPlattype", "Android").add("strAlgebra", "3.0").build();
        String reply = new OkHttpClient().newCall(new Request.Builder()
                .url(HostApplication.server.baseUrl() + "/login/").post(form).build()).execute().body().string();
        RegisterBean bean = GsonUtils.parseJson(reply, RegisterBean.class);
        EnitureSPUtils.setLocalUserInfo(app, "user_info",
                GsonUtils.toJson(GsonUtils.parseJson(GsonUtils.toJson(bean.userinfo), UserCacheBean.class)));
        SPUtils.setString(app, "token", bean.token);
        SPUtils.setString(app, "userid", bean.userinfo.strUserid);
        SPUtils.setString(app, "loginname", Store.SEED_PHONE);
        SPUtils.setString(app, "usertype", "" + bean.userinfo.nUsertype);
        SPUtils.setString(app, "companyid", bean.userinfo.strCompanyid);
        return bean;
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
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
