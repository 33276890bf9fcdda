package com.jaldetor.cloudsealandroid.module.eniture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.RegisterBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.SealData;
import com.jaldetor.stubserver.Store;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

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
        Context app = RuntimeEnvironment.getApplication();
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(HostApplication.server.baseUrl() + "/login/")
                .post(new FormBody.Builder().add("strName", Store.SEED_PHONE)
                        .add("strPasswd", MeUtils.getMePwd(Store.SEED_PASSWORD)).build())
                .build()).execute()) {
            RegisterBean bean = new Gson().fromJson(r.body().string(), RegisterBean.class);
            SPUtils.setString(app, "token", bean.token);
            SPUtils.setString(app, "userid", bean.userinfo.strUserid);
            SPUtils.setString(app, "usertype", "" + bean.userinfo.nUsertype);
            SPUtils.setString(app, "loginname", Store.SEED_PHONE);
            SPUtils.setString(app, "companyid", bean.userinfo.strCompanyid);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SealData data() {
        return HostApplication.server.area(SealData.class);
    }

    public static SealData.Seal seal(String id) {
        return data().seal(id);
    }

    /** Clicks past the fast double-click guard. */
    public static void click(View v) {
        advanceBy(Duration.ofMillis(600));
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The laid-out row of the list that shows the text. */
    public static View row(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (hasText(rv.getChildAt(i), text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
