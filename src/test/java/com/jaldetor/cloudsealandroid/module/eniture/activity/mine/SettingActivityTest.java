/*
 * Covers the settings screen: cache size and version display, the update dialog and apk download,
 * clearing the cache, logging out, writing off the account with an SMS code, and the rows that
 * open other screens. The tests change the stub server's store before calling open(), so the
 * screen's first requests already see the change. open() builds a fresh activity and keeps it in
 * setting, which text() reads, so every test calls open() before touching views.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.login.LoginActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SealWifiDistributionActivity;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the store the stub server answers from, so assigning its fields changes the server's
     * next responses.
     */
    private final Store store = HostApplication.server.store();
    /**
     * Set only by open(); text() and the tests read it afterwards.
     */
    private SettingActivity setting;

    private SettingActivity open() {
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return setting;
    }

    private TextView text(int id) {
        return setting.findViewById(id);
    }

    @Test
    public void showsCacheSizeAndVersionAndMarksANewerVersion() throws Exception {
        // 2048 bytes are written so the screen reports 2048 / 1024 = 2 as "2.00 KB". The expected
        // text counts only this file.
        Files.write(new File(app.getCacheDir(), "page.html").toPath(), new byte[2048]);
        // Serving a version other than the seed one is what makes the screen mark a newer version
        // through tv_is_newest.
        store.update.strVersion = Store.SEED_APP_VERSION + 1;
        open();
        assertEquals("2.00 KB", text(R.id.tv_cache).getText().toString());
        assertEquals("3.8.65", text(R.id.setting_tv_version).getText().toString());
        // The update check answers asynchronously, so the visibility is polled rather than read
        // once.
        Wait.until(() -> text(R.id.tv_is_newest).getVisibility() == View.VISIBLE);
    }

    @Test
    public void updateRowDownloadsTheServedFileForcedWhenBelowLastUpdate() throws Exception {
        store.update.strVersion = Store.SEED_APP_VERSION + 1;
        // Setting the last-update version to the served version puts the installed version below
        // it, which is the forced case this test covers.
        store.update.strLastupdate = Store.SEED_APP_VERSION + 1;
        open();
        Wait.until(() -> text(R.id.tv_is_newest).getVisibility() == View.VISIBLE);
        MineKit.click(setting.findViewById(R.id.rl_update));
        Dialog update = MineKit.dialogWith("立即更新");
        // A forced dialog must offer no cancel text. find returns null when no view in the window
        // carries that text.
        assertNull("forced: no cancel", MineKit.find(update.getWindow().getDecorView(), "取消"));

        // The details link opens NewsDetailActivity with the server's detail URL under "url".
        MineKit.clickText(update, "查看更新内容详情");
        Intent intro = shadowOf(setting).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(store.update.strDetailURL, intro.getStringExtra("url"));

        MineKit.clickText(update, "立即更新");
        // The download runs in the background, so the test waits for the install intent.
        Intent install = Wait.started(setting);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().toString().endsWith("cloudseal.apk"));
        // The apk is looked for in the external cache and falls back to the internal cache when
        // there is no external one. Its bytes must equal the store's "app.apk" entry.
        File apk = new File(app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir(), "cloudseal.apk");
        assertArrayEquals(store.files.get("app.apk").bytes, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        // The file sits in a subfolder, so the check covers nested content, not only files
        // directly in the cache folder.
        File file = new File(app.getCacheDir(), "json/home0");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[100]);
        open();
        MineKit.click(setting.findViewById(R.id.rl_clean_cache));
        // Once the cache is empty the size label shows the no_cache_junk text instead of a size.
        Wait.until(() -> setting.getString(R.string.no_cache_junk).equals(text(R.id.tv_cache).getText().toString()));
        assertFalse(file.exists());
    }

    @Test
    public void logOutStopsPushClearsTheSessionAndOpensLogin() throws Exception {
        // The login creates the session values that the logout must clear.
        MineKit.login();
        open();
        MineKit.click(setting.findViewById(R.id.rl_exit));
        MineKit.clickText(MineKit.dialogWith(setting.getString(R.string.exit_notice)), "确定");
        // The push stop is read back as a "push_stopped" flag in the push library's preferences
        // file.
        assertTrue(app.getSharedPreferences("jpush", 0).getBoolean("push_stopped", false));
        // Each session key must read back as the empty string after logout.
        for (String key : new String[]{"token", "userid", "passwd", "companyid"}) {
            assertEquals("", SPUtils.getString(app, key));
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void writeOffSendsACodeAndAWrongCodeReopensTheDialog() throws Exception {
        MineKit.login();
        open();
        MineKit.click(setting.findViewById(R.id.rl_written_off));
        MineKit.clickText(MineKit.dialogWith(setting.getString(R.string.write_off_notice)), "确定");
        // The expected dialog text is the resource filled with the seed phone in masked form, so
        // it only matches if the masking stays the same.
        String message = setting.getString(R.string.send_verification_success, "138***8000");
        Wait.until(() -> MineKit.dialogWith(message) != null);
        Dialog code = MineKit.dialogWith(message);

        ((EditText) code.findViewById(R.id.et_input_code)).setText("000000");
        MineKit.clickText(code, "确定");
        Wait.until(() -> "短信验证码不存在或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(code.isShowing());

        ((EditText) code.findViewById(R.id.et_input_code)).setText(store.smsCodes.get(Store.SEED_PHONE));
        MineKit.clickText(code, "确定");
        assertEquals(LoginActivity.class.getName(), Wait.started(setting).getComponent().getClassName());
        assertEquals("", SPUtils.getString(app, "token"));
        assertEquals("", SPUtils.getString(app, "loginname"));
        // Writing off deletes the user on the server, so no user is left under the seed phone.
        assertTrue(store.usersByPhone(Store.SEED_PHONE).isEmpty());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        MineKit.login();
        open();
        // rows and screens are parallel arrays, so row i must open screens[i].
        int[] rows = {R.id.rl_change_company, R.id.rl_change_pwd, R.id.rl_switch_language, R.id.rl_wifi_distribution};
        Class<?>[] screens = {ChangeCompanyActivity.class, ChangePwdActivity.class, ChangeLanguageActivity.class, SealWifiDistributionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            setting.findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this
            // getNextStartedActivity removes the intent it returns, so each pass checks only its
            // own row's intent.
            assertEquals(screens[i].getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
