package com.jaldetor.cloudsealandroid.module.eniture;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.Steps;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.StampListBean;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.SealData;
import com.jaldetor.stubserver.Store;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.shadows.ShadowSystemClock.advanceBy;

/** Test side of the seal screens: a session stored from a real /login/ reply, the seal records, clicks. */
public final class SealSession {
    public static final String SEAL = "JD20230001";

    private SealSession() {
    }

    /** Logs the seed user in through /login/ and stores the session the way LoginActivity does. */
    public static void login() {
        Steps.login(Store.SEED_PHONE);
    }

    /** The seal as the seal list (/seallist/) hands it to the screens it opens. */
    public static SealInfoBean listed(String id) {
        Context app = RuntimeEnvironment.getApplication();
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(HostApplication.server.baseUrl() + "/seallist/")
                .post(new FormBody.Builder().add("token", SPUtils.getString(app, "token")).build())
                .build()).execute()) {
            for (SealInfoBean bean : new Gson().fromJson(r.body().string(), StampListBean.class).sealinfo) {
                if (bean.strSealid.equals(id)) {
                    return bean;
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("not listed: " + id);
    }

    public static SealData data() {
        return HostApplication.server.area(SealData.class);
    }

    public static SealData.Seal seal(String id) {
        return data().seal(id);
    }

    /** Clicks past the app's fast double-click guard (whose last click may come from an earlier test). */
    public static void click(View v) {
        UiUtils.isFastDouleClick();
        advanceBy(Duration.ofMillis(600));
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Like Wait.until, but the main looper's clock moves on half a second per round (for delayed steps). */
    public static void untilLater(BooleanSupplier done) {
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /** The text of a view. */
    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The showing dialog that shows the text (newest first), or null. */
    public static Dialog dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && Steps.findText(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    /** Clicks the button of a showing dialog labelled with the text. */
    public static void tap(String label) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView button = shown.get(i).isShowing() ? Steps.findText(shown.get(i).getWindow().getDecorView(), label) : null;
            if (button != null) {
                click(button);
                return;
            }
        }
        throw new AssertionError("no dialog button " + label);
    }

    /** The laid-out row of the list at the position. */
    public static View child(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.getChildAt(position);
    }

    /** The laid-out row of the list that shows the text. */
    public static View row(RecyclerView rv, String text) {
        child(rv, 0);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (Steps.findText(rv.getChildAt(i), text) != null) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + text);
    }
}
