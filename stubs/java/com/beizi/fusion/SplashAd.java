// Stand-in for BeiZi fusion ad SDK (not served): plain stand-in; loadAd always reports "no ad" (onAdFailedToLoad) on the main thread, the rest does nothing.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {

    /** Error code passed to onAdFailedToLoad: no ad to fill the space. */
    public static final int ERROR_NO_AD = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdListener listener;
    private final Runnable reportNoAd = new Runnable() {
        @Override
        public void run() {
            listener.onAdFailedToLoad(ERROR_NO_AD);
        }
    };

    public interface SplashClickEyeListener {
        void onSplashClickEyeAnimationFinish();

        void isSupportSplashClickEye(boolean isSupport);
    }

    public SplashAd(Context context, View skipView, String spaceId, AdListener listener, long totalTime) {
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        handler.post(reportNoAd);
    }

    public void show(ViewGroup adContainer) {
    }

    public void reportNotShow() {
    }

    public void setSplashClickEyeListener(SplashClickEyeListener splashClickEyeListener) {
        // No ad, so no click-eye support is ever reported.
    }

    /** Drops a "no ad" report that has not been delivered yet. */
    public void cancel(Context context) {
        handler.removeCallbacks(reportNoAd);
    }
}
