/*
 * Walks the account screens reached from LoginActivity: registering a new company, joining the
 * seeded company, resetting a forgotten password, and opening the agreement and privacy links.
 * fromSheet enters RegisterActivity through the login screen's register sheet. codeAndPassword
 * requests an SMS code and types the one the store recorded for the phone, and registerCompany
 * chains these for reuse. Each flow ends at the intent it started or the result it set, which the
 * tests compare with the store and the preferences.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivityTest;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * The phone that registering and joining use to create new users.
     */
    private static final String NEW_PHONE = "13900139000";
    /**
     * The password every flow sets. The reset test checks its MD5 in the store.
     */
    private static final String NEW_PASSWORD = "Seal@2024a";
    private final Application app = RuntimeEnvironment.getApplication();
    private final Store store = HostApplication.server.store();

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A click, then the main looper runs (ButterKnife lets the next click through only then). */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        Wait.until(() -> true);
    }

    /** The register screen as the login screen's register sheet opens it. */
    private static RegisterActivity fromSheet(String item) {
        // Tapping register opens a sheet. Choosing an item by its text finishes the login screen
        // and starts RegisterActivity, which is built here from that intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_register);
        MainActivityTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        assertTrue(login.isFinishing());
        return Robolectric.buildActivity(RegisterActivity.class, Wait.started(login)).setup().get();
    }

    /** Asks the stand-in for an SMS code and types the code it sent, then the password. */
    private void codeAndPassword(RegisterActivity register, String phone) {
        type(register, R.id.et_regiser_phone, phone);
        // Requests the code and waits for the success toast. By that point smsCodes holds the code
        // recorded for this phone.
        tap(register, R.id.tv_register_get_verification);
        Wait.until(() -> register.getString(R.string.send_code_success).equals(ShadowToast.getTextOfLatestToast()));
        // Types the code the store recorded, so the verification matches.
        type(register, R.id.et_register_verification, store.smsCodes.get(phone));
        type(register, R.id.et_register_password, NEW_PASSWORD);
    }

    /** Registers a new company through the screens; returns the profile screen's intent. */
    Intent registerCompany() {
        RegisterActivity register = fromSheet("注册新企业");
        // The new-company item opens RegisterActivity with key "register".
        assertEquals("register", register.getIntent().getStringExtra("key"));
        codeAndPassword(register, NEW_PHONE);
        // A first attempt with the agreement box unticked is refused with a toast. Tapping
        // cb_check ticks the box, and the second attempt goes through.
        tap(register, R.id.tv_register);
        assertEquals(register.getString(R.string.read_register_privacy_protocol), ShadowToast.getTextOfLatestToast());
        tap(register, R.id.cb_check);
        tap(register, R.id.tv_register);
        return Wait.started(register);
    }

    @Test
    public void registerNewCompanyOpensTheProfileForm() {
        Intent next = registerCompany();
        assertEquals(WriteInfomationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("writeInfo", next.getStringExtra("key"));
        UserinfoBean user = (UserinfoBean) next.getSerializableExtra("user");
        assertEquals(NEW_PHONE, user.strPhone);
        // The token saved after registration belongs to the new user.
        Store.User stored = store.userByToken(SPUtils.getString(app, "token"));
        assertEquals(user.strUserid, stored.strUserid);
        assertEquals("1", SPUtils.getString(app, "usertype"));
        assertEquals(user.strCompanyid, SPUtils.getString(app, "companyid"));
        // The new company gets its own code, not the seeded one.
        assertTrue(!store.companies.get(stored.strCompanyid).strCompanycode.equals(Store.SEED_COMPANY_CODE));
    }

    @Test
    public void joinExistingCompany() {
        RegisterActivity join = fromSheet("加入已有企业");
        // Joining needs the existing company's name and code.
        type(join, R.id.et_company_name, Store.SEED_COMPANY_NAME);
        type(join, R.id.et_company_code, Store.SEED_COMPANY_CODE);
        codeAndPassword(join, NEW_PHONE);
        // The box is ticked before the first tap here, so a single tap of tv_add submits.
        tap(join, R.id.cb_check);
        tap(join, R.id.tv_add);
        Intent next = Wait.started(join);
        assertEquals(WriteInfomationActivity.class.getName(), next.getComponent().getClassName());
        UserinfoBean user = (UserinfoBean) next.getSerializableExtra("user");
        assertEquals(Store.SEED_COMPANY_CODE, user.strCompanycode);
        // A user who joins gets user type 2, whereas a registering user is stored with usertype
        // "1".
        assertEquals(2, user.nUsertype);
        // On the server the new user is linked to the seeded company's id.
        assertEquals(store.companyByCode(Store.SEED_COMPANY_CODE).strCompanyid, store.users.get(user.strUserid).strCompanyid);
    }

    @Test
    public void forgottenPasswordIsResetAndLoginClearsTheField() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The typed phone is carried into the reset screen, as checked below.
        type(login, R.id.et_login_username, Store.SEED_PHONE);
        tap(login, R.id.tv_login_forget_password);
        // Forgot-password starts the screen for a result, so the intent is read from the
        // for-result queue, not from getNextStartedActivity.
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("changePwd", open.getStringExtra("key"));
        RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
        assertEquals(Store.SEED_PHONE, ((EditText) reset.findViewById(R.id.et_regiser_phone)).getText().toString());

        codeAndPassword(reset, Store.SEED_PHONE);
        // tv_modify submits the reset. The screen then finishes with RESULT_OK, and the stored
        // hash becomes the new password's.
        tap(reset, R.id.tv_modify);
        Wait.until(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertEquals(Store.md5(NEW_PASSWORD), store.passwords.get(Store.SEED_PHONE));

        // A value is typed first so that clearing it on the returned result can be seen.
        type(login, R.id.et_login_password, Store.SEED_PASSWORD);
        // Delivers the reset's result to the login screen by hand, since the two activities are
        // built separately.
        shadowOf(login).receiveResult(open, Activity.RESULT_OK, shadowOf(reset).getResultIntent());
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class).putExtra("key", "register")).setup().get();
        TextView agreement = register.findViewById(R.id.tv_register_agreement);
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // There are two spans. The first covers the agreement text and the second the privacy
        // text.
        assertEquals(2, links.length);
        assertEquals(register.getString(R.string.register_protocol),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals(register.getString(R.string.privacy_protocol),
                text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        // Each link starts an intent with its own url. The titles use the strings without
        // punctuation.
        links[0].onClick(agreement);
        Intent page = shadowOf(register).getNextStartedActivity();
        assertEquals("https://docs.example/appshowfile/EniturAgreement.html", page.getStringExtra("url"));
        links[1].onClick(agreement);
        Intent privacy = shadowOf(register).getNextStartedActivity();
        assertEquals("https://docs.example/appshowfile/EniturOrivacy.html", privacy.getStringExtra("url"));
        assertEquals(register.getString(R.string.privacy_protocol_without_punctuation), privacy.getStringExtra("title"));

        // Builds the agreement page's intent into the detail screen. Its title comes from the
        // title extra and its WebView loads the url extra.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, page).setup().get();
        assertEquals(register.getString(R.string.register_protocol_without_punctuation), detail.tvTopBarText.getText().toString());
        // The WebView sits somewhere under fl_web_container, so it is found by searching.
        assertEquals(page.getStringExtra("url"), shadowOf(findWebView(detail.findViewById(R.id.fl_web_container))).getLastLoadedUrl());
    }

    /** The WebView under view (the web pages put it inside their container), or null. */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Searches children depth-first in order. For a view that is neither a WebView nor a
        // ViewGroup, the loop does not run and null is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
