// Stand-in for JPush Android SDK (not served): plain stand-in with no push service; state lives in SharedPreferences "jpush" (registration_id, alias, push_stopped).
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * getRegistrationID returns "registration_id" from the "jpush" preferences ("" when nothing was
 * registered, which is always the case without the JPush service).
 */
public class JPushInterface {

    private static final String PREFS = "jpush";

    public static void setDebugMode(boolean debugMode) {
        // No SDK log to switch.
    }

    public static void init(Context context) {
        // No push service to start.
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("push_stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("push_stopped", false).apply();
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
