/*
 * Robolectric tests of the main screen, each driving MainActivity against the stub server. A test
 * first changes the shared Store (update version, system notice, messages, user name) or logs in
 * through LoginActivityTest.logIn, so the session and replies are in place before the activity
 * starts. It then builds the activity, taps tabs or dialog texts, and waits with Wait.until for
 * the asynchronous request to land before asserting on the shown fragment, dialogs, toasts,
 * preferences or what the server recorded. Because the Store is shared, a test only sees the
 * values it set itself or the seed values.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Steps;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.listener.jpush.PushMessageReceiver;
import com.jaldetor.cloudsealandroid.module.eniture.activity.login.LoginActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.login.LoginActivityTest;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The stub server's state, which tests change before the screen requests it and read
     * afterwards to check what the app sent.
     */
    private final Store store = HostApplication.server.store();

    /** Taps the first view showing this text under root. */
    public static void clickText(View root, String text) {
        // Failing the assertion here gives a message naming the missing text, instead of a
        // NullPointerException from performClick.
        View view = findText(root, text);
        assertTrue("no view with text " + text, view != null);
        view.performClick();
        Wait.until(() -> true);
    }

    public static View findText(View view, String text) {
        return Steps.findText(view, text);
    }

    /**
     * Built with no intent, so the screen opens on its default tab; setup takes the activity
     * through create, start and resume.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Positions index the bottom switcher's children; the first test shows that positions 1, 2 and
     * 3 open the message, news and mine fragments.
     */
    private static void tab(MainActivity main, int position) {
        main.mainBottomeSwitcherContainer.getChildAt(position).performClick();
        Wait.until(() -> true);
    }

    /**
     * Returns the first fragment that is added, not hidden and has a view, or null; callers call
     * getClass on the result, so a null makes the test fail.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsNeedLoginThenSwitchAndBackTwiceExits() {
        MainActivity main = start();
        assertEquals("HomeFragment", shown(main).getClass().getSimpleName());
        tab(main, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        clickText(dialog.getWindow().getDecorView(), main.getString(R.string.login_or_register));
        assertEquals(LoginActivity.class.getName(), Wait.started(main).getComponent().getClassName());
        assertEquals("HomeFragment", shown(main).getClass().getSimpleName());

        // Logging in finishes this MainActivity, so the rest of the test builds a new one from the
        // intent that logIn returns.
        Intent next = LoginActivityTest.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        assertTrue(main.isFinishing());
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // For i = 1, 2, 3 the tab shows MessageFragment, NewsFragment and MineFragment in turn,
        // and the tapped switcher child ends up disabled.
        for (int i = 1; i < 4; i++) {
            tab(main, i);
            assertEquals(new String[]{"MessageFragment", "NewsFragment", "MineFragment"}[i - 1], shown(main).getClass().getSimpleName());
            assertFalse(main.mainBottomeSwitcherContainer.getChildAt(i).isEnabled());
        }

        // The first back press is consumed and only shows the quit_app toast; a second press
        // straight after finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.quit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void openedPushNotificationStartsMainOnTheMessageTab() {
        LoginActivityTest.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        new PushMessageReceiver().onNotifyMessageOpened(app, new NotificationMessage());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("message", opened.getStringExtra("type"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        assertEquals("MessageFragment", shown(main).getClass().getSimpleName());
        assertFalse(main.mainBottomeSwitcherContainer.getChildAt(1).isEnabled());
    }

    @Test
    public void newerVersionShowsUpdateDialogWhoseDownloadArrives() {
        // A server version one above the seed version is what makes the app offer an update, with
        // the title built from strVersionName.
        store.update.strVersion = Store.SEED_APP_VERSION + 1;
        store.update.strVersionName = "3.8.66";
        MainActivity main = start();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发现新版本 v3.8.66") != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // By the time the update dialog shows, the share_switch preference holds "1".
        assertEquals("1", EnitureSPUtils.getString(app, "share_switch"));

        // Tapping the update button downloads the server's app.apk into the external cache and
        // then starts an installer intent with the APK mime type; the file length is compared with
        // the stored bytes.
        clickText(update.getWindow().getDecorView(), "立即更新");
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        File apk = new File(app.getExternalCacheDir(), "agxnhyz.apk");
        assertEquals(store.files.get("app.apk").bytes.length, apk.length());
    }

    @Test
    public void systemNoticeShowsOnceAndStoresItsId() {
        // Both a notice and a newer version are seeded, yet the first start waits for the notice
        // dialog, so the notice shows first.
        store.sysInfo = new Store.SysInfo();
        store.sysInfo.id = "n1";
        store.sysInfo.themeinfo = "系统维护通知";
        store.sysInfo.contentinfo = "今晚22点系统维护";
        store.update.strVersion = Store.SEED_APP_VERSION + 1;
        start();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_notify_title) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("系统维护通知", ((TextView) notice.findViewById(R.id.tv_notify_title)).getText().toString());
        assertEquals("今晚22点系统维护", ((TextView) notice.findViewById(R.id.tv_description)).getText().toString());
        notice.findViewById(R.id.tv_ensure).performClick();
        assertFalse(notice.isShowing());
        // Confirming dismisses the notice and stores its id "n1" under notify_id.
        assertEquals("n1", EnitureSPUtils.getString(app, "notify_id"));

        // the notice seen, the next start checks for an update instead
        start();
        // On the second start the update dialog appears, and exactly one notice dialog is counted
        // among all dialogs shown in this test, so the stored id kept the notice from showing
        // again.
        Wait.until(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新") != null);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_notify_title) != null).count());
    }

    @Test
    public void storedRegistrationIdIsReportedAndBadgeCleared() {
        LoginActivityTest.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        app.getSharedPreferences("jpush", 0).edit().putString("registration_id", "reg-1").commit();
        app.getSharedPreferences("badge_number", 0).edit().putInt("badge_number", 5).commit();
        start();
        Wait.until(() -> store.pushDevices.containsKey("reg-1"));
        assertEquals(Store.SEED_PHONE, store.pushDevices.get("reg-1"));
        assertEquals(0, app.getSharedPreferences("badge_number", 0).getInt("badge_number", -1));
        assertEquals("reg-1", JPushInterface.getRegistrationID(app));
    }

    @Test
    public void tabsShowTheirFirstData() {
        LoginActivityTest.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        Store.User me = store.usersByPhone(Store.SEED_PHONE).get(0);
        store.addMessage(me.strUserid, "0", "用印申请待审批", "张三提交了用印申请");
        store.addMessage(me.strUserid, "1", "电量提醒", "印章电量低于20%");
        MainActivity main = start();

        tab(main, 1);
        RecyclerView messages = shown(main).getView().findViewById(R.id.rv_recyclerview);
        Wait.until(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals("消息", main.tvTopBarText.getText().toString());

        tab(main, 2);
        View news = shown(main).getView();
        TabLayout tabs = news.findViewById(R.id.tbl_check_stamp);
        assertEquals(4, tabs.getTabCount());
        assertEquals(main.getString(R.string.product_news), tabs.getTabAt(1).getText().toString());
        ViewPager pager = news.findViewById(R.id.vp_check_stamp);
        // The news pager's first page is read from its adapter, and its list must hold as many
        // items as the server has articles.
        Fragment all = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        Wait.until(() -> all.getView() != null
                && ((RecyclerView) all.getView().findViewById(R.id.rv_recyclerview)).getAdapter().getItemCount() == store.articles.size());

        // The name is changed on the server after the other tabs have loaded, and the mine tab
        // still shows the new name, so that tab reads the user from the server when it opens.
        me.strName = "张三丰";
        tab(main, 3);
        View mine = shown(main).getView();
        TextView name = mine.findViewById(R.id.tv_mine_name);
        Wait.until(() -> "张三丰".equals(name.getText().toString()));
        assertEquals(Store.SEED_COMPANY_CODE, ((TextView) mine.findViewById(R.id.tv_company_code)).getText().toString());
        assertEquals(main.getString(R.string.manager), ((TextView) mine.findViewById(R.id.tv_mine_type)).getText().toString());
    }
}
