// Stand-in for SmartShow 2.x toolkit (not served): small text and dimension helpers used by dialog subclasses.
package com.coder.zzq.toolkit;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.coder.zzq.smartshow.core.SmartShow;

public final class Utils {

    private Utils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static int dpToPx(float dp) {
        DisplayMetrics metrics = SmartShow.getApplication() != null
                ? SmartShow.getApplication().getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }
}
