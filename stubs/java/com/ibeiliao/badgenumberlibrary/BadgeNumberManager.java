// Stand-in for BadgeNumberLibrary (ibeiliao, not served): plain stand-in; keeps the launcher badge number in SharedPreferences "badge_number" (no vendor launcher calls).
package com.ibeiliao.badgenumberlibrary;

import android.content.Context;

public class BadgeNumberManager {

    private static final String PREFS = "badge_number";
    private static final String KEY = "badge_number";

    private final Context context;

    private BadgeNumberManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context);
    }

    public void setBadgeNumber(int number) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY, number).apply();
    }
}
