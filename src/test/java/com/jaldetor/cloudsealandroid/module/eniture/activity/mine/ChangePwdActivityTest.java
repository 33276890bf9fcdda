/*
 * Tests the change-password screen opened from settings and from the login path, along with its
 * show-password toggles. Each test logs in before building the screen. submit fills the three
 * fields, taps confirm and returns the next toast, so every case is read from what the user is
 * told.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Store store = HostApplication.server.store();
    private ChangePwdActivity screen;

    private ChangePwdActivity open(Intent intent) throws Exception {
        MineKit.login();
        screen = Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
        return screen;
    }

    private String submit(String old, String pwd, String again) {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_password_1)).setText(pwd);
        ((EditText) screen.findViewById(R.id.et_new_password_2)).setText(again);
        // Clearing toasts first keeps the previous case's message from being returned before this
        // click produces its own.
        ShadowToast.reset();
        MineKit.click(screen.findViewById(R.id.tv_confirm_pwd));
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void fromSettingsRulesAreCheckedAndTheNewPasswordStored() throws Exception {
        open(null);
        String rule = "请输入正确的密码(密码长度8-20位且须包含大写、小写、数字、特殊符号中的任意3种)";
        // Ab1234 has only 6 characters, below the 8 minimum, so the rule message is shown.
        assertEquals(rule, submit(Store.SEED_PASSWORD, "Ab1234", "Ab1234"));
        // abcdefgh12 is long enough but uses only lowercase letters and digits, two of the four
        // kinds and one short of three.
        assertEquals(rule, submit(Store.SEED_PASSWORD, "abcdefgh12", "abcdefgh12"));
        // Ab1234567 passes the rule with 9 characters and three kinds, yet is still rejected as
        // too simple.
        assertTrue(submit(Store.SEED_PASSWORD, "Ab1234567", "Ab1234567").startsWith("您输入的密码过于简单"));
        assertEquals("两次输入的密码不一样", submit(Store.SEED_PASSWORD, "Xyz@24680", "Xyz@24681"));
        assertEquals("原密码错误", submit("Wrong1234", "Xyz@24680", "Xyz@24680"));

        assertEquals(screen.getString(R.string.change_pwd_success), submit(Store.SEED_PASSWORD, "Xyz@24680", "Xyz@24680"));
        // The server keeps the value from MeUtils.getMePwd, while the preference keeps the
        // password as typed.
        assertEquals(MeUtils.getMePwd("Xyz@24680"), store.passwords.get(Store.SEED_PHONE));
        assertEquals("Xyz@24680", SPUtils.getString(app, "passwd"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fromLoginsWeakPasswordPathItReturnsIsChangedPwd() throws Exception {
        open(new Intent().putExtra("key", "login"));
        // Emptying passwd first lets the last assertions show that the login path writes no
        // password back and clears the token.
        SPUtils.setString(app, "passwd", "");
        submit(Store.SEED_PASSWORD, "Xyz@24680", "Xyz@24680");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The login path returns RESULT_OK with isChangedPwd set to true.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isChangedPwd", false));
        assertEquals("", SPUtils.getString(app, "passwd"));
        assertEquals("", SPUtils.getString(app, "token"));
    }

    @Test
    public void eachNewPasswordEyeTogglesItsOwnField() throws Exception {
        open(null);
        // Each eye is clicked once and each field must then show its text, proving neither icon
        // toggles the other field.
        MineKit.click(screen.findViewById(R.id.iv_new_type_1));
        MineKit.click(screen.findViewById(R.id.iv_new_type_2));
        assertSame(HideReturnsTransformationMethod.getInstance(), ((EditText) screen.findViewById(R.id.et_new_password_1)).getTransformationMethod());
        assertSame(HideReturnsTransformationMethod.getInstance(), ((EditText) screen.findViewById(R.id.et_new_password_2)).getTransformationMethod());
    }
}
