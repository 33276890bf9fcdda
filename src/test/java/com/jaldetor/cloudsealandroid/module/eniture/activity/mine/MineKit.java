package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.RegisterBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserCacheBean;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.Store;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the mine area: a session from a real /login/ reply, clicks past the double-click guard, dialog buttons. */
public final class MineKit {
    private MineKit() {
    }

    /** Logs the seed phone in through /login/ and stores the reply as LoginActivity does. */
    public static RegisterBean login() throws IOException {
        Context c = RuntimeEnvironment.getApplication();
        FormBody form = new FormBody.Builder().add("strName", Store.SEED_PHONE)
                .add("strPasswd", MeUtils.getMePwd(Store.SEED_PASSWORD)).build();
        String reply = new OkHttpClient().newCall(new Request.Builder()
                .url(HostApplication.server.baseUrl() + "/login/").post(form).build()).execute().body().string();
        RegisterBean bean = GsonUtils.parseJson(reply, RegisterBean.class);
        EnitureSPUtils.setLocalUserInfo(c, "user_info", GsonUtils.toJson(GsonUtils.parseJson(GsonUtils.toJson(bean.userinfo), UserCacheBean.class)));
        SPUtils.setString(c, "token", bean.token);
        SPUtils.setString(c, "userid", bean.userinfo.strUserid);
        SPUtils.setString(c, "loginname", Store.SEED_PHONE);
        SPUtils.setString(c, "passwd", Store.SEED_PASSWORD);
        SPUtils.setString(c, "usertype", "" + bean.userinfo.nUsertype);
        SPUtils.setString(c, "companyid", bean.userinfo.strCompanyid);
        return bean;
    }

    /** Clicks a second after the last one (past UiUtils.isFastDouleClick) and runs what it posted. */
    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing dialog that has a view with this text, or null. */
    public static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    public static void clickText(Dialog d, String text) {
        click(find(d.getWindow().getDecorView(), text));
    }

    public static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
