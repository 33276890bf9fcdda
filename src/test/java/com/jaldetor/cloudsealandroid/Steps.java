/*
 * Helpers that the app's Robolectric tests share. login posts the seed credentials to the stub
 * server's /login/ with a blocking OkHttp call, parses the reply into a RegisterBean, and writes
 * the user info and session fields into the app's preferences. findText searches a view tree
 * depth-first for a shown TextView with exactly the given text.
 */
package com.jaldetor.cloudsealandroid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.module.eniture.model.net.RegisterBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserCacheBean;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.Store;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Steps the areas' tests share: a session from a real /login/ reply, a view found by its text. */
public final class Steps {
    private Steps() {
    }

    /** Logs the phone in through /login/ with the seed password and stores the reply as LoginActivity does. */
    public static RegisterBean login(String phone) {
        Context app = RuntimeEnvironment.getApplication();
        // execute runs on the calling thread, so the reply is complete before anything is stored,
        // and try-with-resources closes the response. The password sent is getMePwd applied to the
        // seed password.
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(HostApplication.server.baseUrl() + "/login/")
                .post(new FormBody.Builder().add("strName", phone)
                        .add("strPasswd", MeUtils.getMePwd(Store.SEED_PASSWORD)).build())
                .build()).execute()) {
            RegisterBean bean = GsonUtils.parseJson(r.body().string(), RegisterBean.class);
            // userinfo is turned into JSON, read back as a UserCacheBean and written out again, so
            // the stored text has the shape of UserCacheBean.
            EnitureSPUtils.setLocalUserInfo(app, "user_info",
                    GsonUtils.toJson(GsonUtils.parseJson(GsonUtils.toJson(bean.userinfo), UserCacheBean.class)));
            SPUtils.setString(app, "token", bean.token);
            SPUtils.setString(app, "userid", bean.userinfo.strUserid);
            SPUtils.setString(app, "loginname", phone);
            // The plain seed password is stored here, not the getMePwd form that was sent to the
            // server.
            SPUtils.setString(app, "passwd", Store.SEED_PASSWORD);
            // String concatenation stores nUsertype as text.
            SPUtils.setString(app, "usertype", "" + bean.userinfo.nUsertype);
            SPUtils.setString(app, "companyid", bean.userinfo.strCompanyid);
            return bean;
        } catch (IOException e) {
            // An IOException from the call or from reading the body becomes unchecked, so callers
            // need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The shown view under root whose text is exactly text, or null. */
    public static TextView findText(View root, String text) {
        // contentEquals compares characters, so a styled Spanned text matches as well.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // Children are searched in index order, depth-first, and the first match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing shown under root has exactly this text, which includes the
        // case where root itself is hidden.
        return null;
    }
}
