/*
 * Drives LoginActivity through its form. submit fills in the phone, the password and the captcha
 * CodeUtils last drew, then taps login, and logIn wraps that to return the intent the screen
 * started. The tests check what a successful login writes to preferences and the redirect for a
 * weak password. They also check the refusals for a wrong password, a bad captcha and a short
 * phone, and how the server entrance is chosen from a portal list or typed by hand.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.login;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivityTest;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.ChangePwdActivity;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.mybase.utils.CodeUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The context used for every preference read and write.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server's data. Passwords are set here, and sessions and users are inspected directly.
     */
    private final Store store = HostApplication.server.store();

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** Fills the form (the captcha as drawn) and taps login. */
    public static void submit(LoginActivity login, String phone, String password) {
        type(login, R.id.et_login_username, phone);
        type(login, R.id.et_login_password, password);
        // The captcha is read back from the CodeUtils singleton so the check passes. Any other
        // value is refused, as the 0000 case below shows.
        type(login, R.id.et_login_verification, CodeUtils.getInstance().getCode());
        tap(login, R.id.tv_login);
    }

    /** A click, then the main looper runs (ButterKnife lets the next click through only then). */
    private static void tap(LoginActivity login, int id) {
        login.findViewById(id).performClick();
        Wait.until(() -> true);
    }

    /** Logs in through LoginActivity the way a user does; returns the screen it started. */
    public static Intent logIn(String phone, String password) {
        // Builds a fresh screen on each call. In these tests the returned intent opens
        // MainActivity or ChangePwdActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, phone, password);
        return Wait.started(login);
    }

    @Test
    public void loginStoresTheSessionAndOpensMain() {
        Intent next = logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The stored token must resolve on the server to a session of the seeded user.
        Store.User user = store.userByToken(SPUtils.getString(app, "token"));
        assertEquals(Store.SEED_PHONE, user.strPhone);
        assertEquals(user.strUserid, SPUtils.getString(app, "userid"));
        assertEquals("1", SPUtils.getString(app, "usertype"));
        assertEquals(Store.SEED_PHONE, SPUtils.getString(app, "loginname"));
        // The domain preference keeps the base URL of the server the login went to.
        assertEquals(HostApplication.server.baseUrl(), SPUtils.getString(app, "domain"));
        assertEquals(Store.SEED_COMPANY_NAME, EnitureSPUtils.getLocalUserInfo(app).strCompanyname);
    }

    @Test
    public void weakPasswordOpensChangePwd() {
        // Replaces the seeded hash with the MD5 of a password the app treats as weak.
        store.passwords.put(Store.SEED_PHONE, Store.md5("abcd1234"));
        Intent next = logIn(Store.SEED_PHONE, "abcd1234");
        assertEquals(ChangePwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login", next.getStringExtra("key"));
        // The weak password is not stored for automatic login.
        assertEquals("", SPUtils.getString(app, "passwd"));
    }

    @Test
    public void wrongPasswordBadCaptchaAndEmptyFieldsAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, Store.SEED_PHONE, "Wrong12345");
        // The refusal arrives as a dialog. This waits until the latest dialog contains the
        // wrong-password text.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null
                && MainActivityTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "密码错误") != null);
        // The password field is emptied after the refusal, and no session exists on the server.
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
        assertTrue(store.sessions.isEmpty());

        type(login, R.id.et_login_password, Store.SEED_PASSWORD);
        // The password is correct but the captcha is wrong, so a toast refuses it. The sessions
        // check below shows no login happened.
        type(login, R.id.et_login_verification, "0000");
        tap(login, R.id.tv_login);
        assertEquals(login.getString(R.string.login_input_code_error), ShadowToast.getTextOfLatestToast());
        // A ten-digit number is refused with the phone-number notice.
        type(login, R.id.et_login_username, "1380013800");
        tap(login, R.id.tv_login);
        assertEquals(login.getString(R.string.login_input_phonenum_notice), ShadowToast.getTextOfLatestToast());
        assertTrue(store.sessions.isEmpty());
        // None of the refusals started another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void entranceIsPickedFromPortalOrTyped() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText domain = login.findViewById(R.id.et_login_domain);
        // The entrance field starts with the server base URL.
        assertEquals(HostApplication.server.baseUrl(), domain.getText().toString());
        // ivAdd is tapped before an entrance is typed by hand. A non-http address is then refused
        // with the valid-domain notice.
        login.ivAdd.performClick();
        domain.setText("ftp://nowhere");
        submit(login, Store.SEED_PHONE, Store.SEED_PASSWORD);
        assertEquals(login.getString(R.string.login_input_valid_damain_notice), ShadowToast.getTextOfLatestToast());

        // the list comes from the fixed host portal.example
        Wait.until(() -> {
            // The tap is repeated inside the wait until the picker dialog is showing.
            tap(login, R.id.iv_default_domain);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the first entry fills the field with its display name, locks the field, and
        // sets MyApplication.BASEURL to the server.
        MainActivityTest.clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("本地服务入口", domain.getText().toString());
        assertFalse(domain.isEnabled());
        assertEquals(HostApplication.server.baseUrl(), MyApplication.BASEURL);

        login.ivAdd.performClick();
        // Typing the base URL by hand leaves BASEURL at the same value. The login then succeeds
        // and stores that URL as the domain.
        domain.setText(HostApplication.server.baseUrl());
        assertEquals(HostApplication.server.baseUrl(), MyApplication.BASEURL);
        submit(login, Store.SEED_PHONE, Store.SEED_PASSWORD);
        assertEquals(MainActivity.class.getName(), Wait.started(login).getComponent().getClassName());
        assertEquals(HostApplication.server.baseUrl(), SPUtils.getString(app, "domain"));
    }
}
