package com.jaldetor.cloudsealandroid.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.jaldetor.cloudsealandroid.BuildConfig;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserCacheBean;
import com.jaldetor.mybase.utils.SPUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 全局功能开关与当前登录用户的常用取值
 * <p>
 * Flavour checks compare BuildConfig.FLAVOR; user values come from the shared SPUtils file
 * (token, userid, companyid, usertype, loginname, domain, electric_state) or from the cached
 * UserCacheBean ("user_info").
 */
public class EnitureFunctionUtils {

    /** Flavour names (BuildConfig.FLAVOR). "eniture" is the main brand build. */
    private static final String FLAVOR_JALDETOR = "eniture";
    private static final String FLAVOR_JALDETOR_DEBUG = "enitureDebug";
    private static final String FLAVOR_TRACE = "trace";
    private static final String FLAVOR_XIANCHUANG = "xianchuang";
    private static final String FLAVOR_LENOVO = "lenovo";

    /** The default production server, the same value MyApplication.initBaseUrl falls back to. */
    private static final String DEFAULT_BASEURL = "https://app.example/api";

    /** Key for the legal-advice page parameters; a placeholder like the other keys in this tree. */
    private static final String LEGAL_ADVICE_KEY = "LEGAL_ADVICE_KEY_PLACEHOLDER";

    private static Context context(Context context) {
        return context == null ? MyApplication.getContext() : context;
    }

    public static boolean isJaldetor() {
        return FLAVOR_JALDETOR.equals(BuildConfig.FLAVOR);
    }

    public static boolean isJaldetorDebug() {
        return FLAVOR_JALDETOR_DEBUG.equals(BuildConfig.FLAVOR);
    }

    public static boolean isTrace() {
        return FLAVOR_TRACE.equals(BuildConfig.FLAVOR);
    }

    public static boolean isXianChuang() {
        return FLAVOR_XIANCHUANG.equals(BuildConfig.FLAVOR);
    }

    public static boolean isLenovo() {
        return FLAVOR_LENOVO.equals(BuildConfig.FLAVOR);
    }

    /**
     * True while the app talks to the default production server rather than a private deployment
     * entered on the login screen.
     */
    public static boolean isBaseUrl() {
        return DEFAULT_BASEURL.equals(MyApplication.BASEURL);
    }

    /**
     * 内蒙古 private deployment (applications are made in its OA). No such deployment is
     * configured in this build.
     */
    public static boolean isNMG(Context context) {
        return false;
    }

    /** Files go to Aliyun OSS on the production server; private deployments take direct uploads. */
    public static boolean isNeedChangeToOSS() {
        return isBaseUrl();
    }

    /** The production server keeps monitor and accredit records in separate tables. */
    public static boolean isNeedDivideTable() {
        return isBaseUrl();
    }

    /** On the production server a reminder for an admin step goes to every seal admin. */
    public static boolean isNeedSendMessageToAllAdmin(Context context) {
        return isBaseUrl();
    }

    public static boolean isOpenAgent() {
        return isJaldetor();
    }

    public static boolean isOpenEContract() {
        return isJaldetor();
    }

    public static boolean isOpenLegalAdvice() {
        return isJaldetor();
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken(MyApplication.getContext()));
    }

    public static String getToken(Context context) {
        return SPUtils.getString(context(context), "token");
    }

    public static String getUserid(Context context) {
        return SPUtils.getString(context(context), "userid");
    }

    public static String getCompanyId(Context context) {
        return SPUtils.getString(context(context), "companyid");
    }

    /** 0 tenant, 1 company admin, 2 department, 3 platform, 4 unit/department. */
    public static String getUsertype(Context context) {
        return SPUtils.getString(context(context), "usertype");
    }

    public static String getLoginname(Context context) {
        return SPUtils.getString(context(context), "loginname");
    }

    /** The platform the agent requests come from: this build's brand. */
    public static String getSourcePlat(Context context) {
        return BuildConfig.FLAVOR;
    }

    /** E-seal user id (金格 user) of the cached login user, "" when nothing is cached. */
    public static String getJGUserid(Context context) {
        UserCacheBean bean = EnitureSPUtils.getLocalUserInfo(context(context));
        return bean == null || bean.strJingeuserid == null ? "" : bean.strJingeuserid;
    }

    /**
     * E-seal identity chosen on the home screen: 1 enterprise admin, 2 personal (also when none
     * was chosen yet, the identity with the fewest rights).
     */
    public static int getCurElectricType(Context context) {
        return SPUtils.getInt(context(context), "electric_state", 2);
    }

    /**
     * Text for the login screen's domain field: the stored server when one was saved at login,
     * otherwise the default-entrance label (the field's watcher ignores texts with "登录入口" or
     * "Log", so BASEURL keeps its default).
     */
    public static String getUrlPlat() {
        Context context = MyApplication.getContext();
        String domain = SPUtils.getString(context, "domain");
        if (!TextUtils.isEmpty(domain)) {
            return domain;
        }
        Locale locale = context.getResources().getConfiguration().locale;
        return Locale.CHINESE.getLanguage().equals(locale.getLanguage()) ? "默认登录入口" : "Default Login";
    }

    public static String getPackageName() {
        return MyApplication.getContext().getPackageName();
    }

    /**
     * AES/ECB/PKCS5Padding of data (UTF-8) with key as given, Base64 (no wrap) output. A key whose
     * length is not 16/24/32 bytes is zero-padded to the next of those sizes (cut at 32).
     */
    public static String aes256ECB(String key, String data) {
        return aesEncrypt(key, data, Base64.NO_WRAP);
    }

    /**
     * Encrypts a value for the legal-advice page URL: same cipher as aes256ECB with its own key,
     * URL-safe Base64 because the result is appended to a query string. Null gives "".
     */
    public static String aesLegalAdvice(String data) {
        if (data == null) {
            return "";
        }
        return aesEncrypt(LEGAL_ADVICE_KEY, data, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    private static String aesEncrypt(String key, String data, int base64Flags) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            int size = keyBytes.length <= 16 ? 16 : keyBytes.length <= 24 ? 24 : 32;
            if (keyBytes.length != size) {
                keyBytes = Arrays.copyOf(keyBytes, size);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, base64Flags);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
