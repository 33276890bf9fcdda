package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.jaldetor.cloudsealandroid.Steps;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.RegisterBean;
import com.jaldetor.stubserver.Store;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the mine area: a session from a real /login/ reply, clicks past the double-click guard, dialog buttons. */
public final class MineKit {
    private MineKit() {
    }

    /** Logs the seed phone in through /login/ and stores the reply as LoginActivity does. */
    public static RegisterBean login() throws IOException {
        return Steps.login(Store.SEED_PHONE);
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
        return Steps.findText(v, text);
    }
}
