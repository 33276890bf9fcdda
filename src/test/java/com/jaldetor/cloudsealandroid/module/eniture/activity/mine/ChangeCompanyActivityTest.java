/*
 * Covers switching the logged-in session to another company of the same phone. The test registers
 * itself on the default EventBus to count CompanyEvent posts. It opens the screen after logging in
 * and waits for the single other company to be listed. A switch taps that row and confirms the
 * dialog naming the company. The tests then check the stored session, the event count, the return
 * to MainActivity, and a refused switch.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.eventmessage.CompanyEvent;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChangeCompanyActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Store store = HostApplication.server.store();
    private ChangeCompanyActivity screen;
    private RecyclerView list;
    /**
     * Counts CompanyEvent deliveries to onCompany; each test gets a new instance, so it starts at
     * 0.
     */
    private int events;

    @Subscribe
    public void onCompany(CompanyEvent event) {
        events++;
    }

    @Before
    public void listOtherCompanies() throws Exception {
        EventBus.getDefault().register(this);
        MineKit.login();
        screen = Robolectric.buildActivity(ChangeCompanyActivity.class).setup().get();
        list = screen.findViewById(R.id.rv_recyclerview);
        // Both the adapter count and the laid-out children must be 1, so getChildAt(0) below is a
        // real row.
        Wait.until(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
    }

    @After
    public void unregister() {
        // The default bus outlives the test instance, so unregistering keeps later tests from
        // delivering events to this one.
        EventBus.getDefault().unregister(this);
    }

    private void switchTo() {
        MineKit.click(list.getChildAt(0));
        // The dialog is found by its formatted message, so the company name in it must match the
        // tapped row.
        MineKit.clickText(MineKit.dialogWith(screen.getString(R.string.ensure_switch_conpany_notice, "示例科技上海分公司")), "确定");
    }

    @Test
    public void switchStoresTheNewSessionPostsTheEventAndReopensMain() {
        // Index 1 of the phone's users is the account in the other company; the seed account is
        // index 0.
        Store.User other = store.usersByPhone(Store.SEED_PHONE).get(1);
        switchTo();
        assertEquals(MainActivity.class.getName(), Wait.started(screen).getComponent().getClassName());
        // The stored token must resolve on the server to the new user, and userid, companyid,
        // usertype and the cached profile all follow it.
        assertEquals(other.strUserid, store.userByToken(SPUtils.getString(app, "token")).strUserid);
        assertEquals(other.strUserid, SPUtils.getString(app, "userid"));
        assertEquals(other.strCompanyid, SPUtils.getString(app, "companyid"));
        assertEquals("0", SPUtils.getString(app, "usertype"));
        assertEquals("示例科技上海分公司", EnitureSPUtils.getLocalUserInfo(app).strCompanyname);
        assertEquals(1, events);
    }

    @Test
    public void aSecondSwitchGoesToTheCompanyTappedThen() {
        Store.User seed = store.usersByPhone(Store.SEED_PHONE).get(0);
        switchTo();
        Wait.started(screen);
        ((SmartRefreshLayout) screen.findViewById(R.id.srl_refresh)).autoRefresh(); // back on the list, now of the seed company
        Wait.until(() -> Store.SEED_COMPANY_NAME.contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_company_name)).getText()));
        MineKit.click(list.getChildAt(0));
        MineKit.clickText(MineKit.dialogWith(screen.getString(R.string.ensure_switch_conpany_notice, Store.SEED_COMPANY_NAME)), "确定");
        Wait.until(() -> events == 2);
        assertEquals(seed.strUserid, SPUtils.getString(app, "userid"));
    }

    @Test
    public void aRefusedSwitchToastsTheSwitchReply() {
        // Removing the target user from the Store makes the server refuse the switch, so its reply
        // is toasted and no event is posted.
        store.users.remove(store.usersByPhone(Store.SEED_PHONE).get(1).strUserid);
        switchTo();
        Wait.until(() -> "无法切换到该企业".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, events);
    }
}
