/*
 * Reads and writes app values in the preferences file that SPUtils manages, using the application
 * context whenever a caller passes null. The logged-in user's cache is a JSON string under
 * "user_info", parsed into UserCacheBean. Remembered logins are a JSON array under "user_list",
 * newest first. The remaining getters and setters pass straight through to SPUtils.
 */
package com.jaldetor.cloudsealandroid.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserCacheBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * App-level stored values. Everything is kept in the same preferences file as
 * {@link SPUtils}, to which this class delegates.
 */
public class EnitureSPUtils {

    private static final String USER_INFO = "user_info";
    private static final String USER_LIST = "user_list";

    /**
     * Lets every method accept a null context by falling back to the application context.
     */
    private static Context context(Context context) {
        return context == null ? MyApplication.getContext() : context;
    }

    /**
     * 当前登录用户的缓存信息，未缓存时为 null
     */
    public static UserCacheBean getLocalUserInfo(Context context) {
        return getLocalUserInfo(context, USER_INFO);
    }

    public static UserCacheBean getLocalUserInfo(Context context, String key) {
        String json = SPUtils.getString(context(context), key);
        // An absent or empty value means nothing is cached, so null is returned without parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.parseJson(json, UserCacheBean.class);
    }

    /**
     * The JSON is stored as given, so a later getLocalUserInfo with the same key parses exactly
     * this text.
     */
    public static void setLocalUserInfo(Context context, String key, String json) {
        SPUtils.setString(context(context), key, json);
    }

    /**
     * Remembers a login (phone and password) in the JSON list under "user_list", newest first;
     * an earlier entry for the same phone is replaced.
     */
    public static void setLocalUserList(Context context, UserinfoBean userinfoBean) {
        Context ctx = context(context);
        List<UserinfoBean> users = null;
        String json = SPUtils.getString(ctx, USER_LIST);
        if (!TextUtils.isEmpty(json)) {
            users = GsonUtils.parseJsonArray(json, UserinfoBean.class);
        }
        // A missing list, or a parse that yields null, starts from an empty list.
        if (users == null) {
            users = new ArrayList<>();
        }
        Iterator<UserinfoBean> iterator = users.iterator();
        // Removing through the iterator lets entries be dropped while looping; null entries are
        // dropped as well.
        while (iterator.hasNext()) {
            UserinfoBean user = iterator.next();
            if (user == null || TextUtils.equals(user.strPhone, userinfoBean.strPhone)) {
                iterator.remove();
            }
        }
        // The new login goes first, e.g. [p1, p2] saved with p2 becomes [p2, p1].
        users.add(0, userinfoBean);
        SPUtils.setString(ctx, USER_LIST, GsonUtils.toJson(users));
    }

    public static String getString(Context context, String key) {
        return SPUtils.getString(context(context), key);
    }

    public static String getString(Context context, String key, String defValue) {
        return SPUtils.getString(context(context), key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        SPUtils.setString(context(context), key, value);
    }
}
