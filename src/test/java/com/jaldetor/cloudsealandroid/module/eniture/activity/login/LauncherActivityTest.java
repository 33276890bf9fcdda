/*
 * Covers LauncherActivity's start-up paths. On a first launch it shows a privacy dialog, and its
 * agree, refuse, review and link actions are checked, including the guide screen that follows. On
 * a later launch it logs in with the phone and password held in SPUtils and goes on to
 * SplashActivity or MainActivity. Tests prime preferences through launchWith before building the
 * activity, then read results from preferences, shown dialogs and started intents. The last test
 * stops the server that the other login checks depend on.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.login;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailActivity;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.Store;
import com.mob.MobSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * The Robolectric application, used as the context for every preference read and write.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks a view inside the dialog, then idles the main looper so that work the click posts has
     * run before the caller asserts.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchAgreeAsksPermissionsThenGuideStartsMain() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertTrue(((TextView) privacy.findViewById(R.id.tv_content)).getText().toString().contains("《隐私政策》"));

        click(privacy, R.id.privacy_ensure);
        // Agreeing sets the is_first_launch preference to true.
        assertTrue(SPUtils.getBoolean(app, "is_first_launch"));
        assertNotNull("initLateSDK ran", MobSDK.getContext());
        ShadowActivity.PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Grants every requested permission. A new int array is all zeros, which equals
        // PackageManager.PERMISSION_GRANTED.
        launcher.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // With permissions granted and no guide flag set yet, the next screen is GuideActivity.
        assertEquals(GuideActivity.class.getName(), Wait.started(launcher).getComponent().getClassName());

        // GuideActivity is built fresh, not from the captured intent. Its start button sets
        // IS_GUIDE and opens MainActivity.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.bt_start).performClick();
        assertTrue(SPUtils.getBoolean(app, "IS_GUIDE"));
        assertEquals(MainActivity.class.getName(), Wait.started(guide).getComponent().getClassName());
    }

    @Test
    public void disagreeShowsEnsureDialogWhoseReviewReturnsAndExitFinishes() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Refusing hides the privacy dialog and shows a second, separate confirmation dialog.
        click(privacy, R.id.privacy_exit);
        Dialog ensure = ShadowDialog.getLatestDialog();
        assertNotSame(privacy, ensure);
        assertFalse(privacy.isShowing());

        // Review on the confirmation dialog brings the privacy dialog back.
        click(ensure, R.id.privacy_review);
        assertTrue(privacy.isShowing());
        // Refusing on both dialogs finishes the launcher, and the first-launch flag stays unset.
        click(privacy, R.id.privacy_exit);
        click(ensure, R.id.privacy_exit);
        assertTrue(launcher.isFinishing());
        assertFalse(SPUtils.getBoolean(app, "is_first_launch"));
    }

    @Test
    public void privacyLinksOpenTheAgreementAndPolicyPages() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Spans are sorted by start offset so that index i lines up with names[i], pages[i] and
        // titles[i].
        Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        String[] names = {"《云章用户协议》", "《隐私政策》"};
        String[] pages = {"Agreement", "Privacy"};
        String[] titles = {"云章用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // Invokes the link as a tap would. Each link starts NewsDetailActivity with a url made
            // from the shared prefix and pages[i], and with a title without the brackets.
            links[i].onClick(content);
            Intent next = Wait.started(launcher);
            assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("https://static.example/appshowfile/" + pages[i] + ".html", next.getStringExtra("url"));
            assertEquals(titles[i], next.getStringExtra("title"));
        }
    }

    /**
     * Sets up a returning user, with the guide marked as seen and the seeded phone and given
     * password stored. This sends the launcher down the automatic-login path the tests below
     * check.
     */
    private LauncherActivity launchWith(String password) {
        SPUtils.setBoolean(app, "IS_GUIDE", true);
        SPUtils.setString(app, "loginname", Store.SEED_PHONE);
        SPUtils.setString(app, "passwd", password);
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @Test
    public void autoLoginStoresTheSessionAndSplashGoesOnToMain() {
        // A good password stores the token, user type, company id and local user info before
        // SplashActivity starts.
        Intent next = Wait.started(launchWith(Store.SEED_PASSWORD));
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SPUtils.getString(app, "token").isEmpty());
        // usertype is stored as the string form of the user's numeric nUsertype.
        assertEquals(HostApplication.server.store().usersByPhone(Store.SEED_PHONE).get(0).nUsertype + "", SPUtils.getString(app, "usertype"));
        assertFalse(SPUtils.getString(app, "companyid").isEmpty());
        assertEquals(Store.SEED_COMPANY_CODE, EnitureSPUtils.getLocalUserInfo(app).strCompanycode);

        // Splash, built from the launcher's intent, goes on to MainActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        assertEquals(MainActivity.class.getName(), Wait.started(splash).getComponent().getClassName());
    }

    @Test
    public void wrongStoredPasswordIsClearedAndGoesToSplash() {
        // A refused password is cleared and no token is kept, yet the flow still moves on to
        // SplashActivity.
        Intent next = Wait.started(launchWith("Wrong12345"));
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SPUtils.getString(app, "passwd"));
        assertEquals("", SPUtils.getString(app, "token"));
    }

    @Test
    public void noServerGoesStraightToMain() {
        // With the server stopped the login cannot complete, and the launcher opens MainActivity
        // directly instead of SplashActivity.
        HostApplication.server.stop();
        Intent next = Wait.started(launchWith(Store.SEED_PASSWORD));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
