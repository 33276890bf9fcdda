/*
 * Covers the mine tab of MainActivity for the seed user. Setup logs in with jinGeShow set, gives
 * the user a job title, and opens MainActivity on tab 3. It then keeps the MineFragment's view and
 * waits until the duty text shows that title, so that tests read loaded data. The tests read and
 * click views through that root and take each started screen from the activity's shadow. They then
 * change the user's type and flags and resume the activity to see the manager views hidden.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.tab;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.agent.activity.ServiceCenterActivity;
import com.jaldetor.cloudsealandroid.module.electronicseal.activity.CertificationActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.login.WriteInfomationActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.AboutUsActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.AddressBookActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.AddressBookEditActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.MineKit;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.OnlinePayActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.OrderListActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.SettingActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.SuggestionActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.RechargeStampListActivity;
import com.jaldetor.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Shared between setup and the tests: the store user to edit, the controller used to pause and
     * resume, the activity, and the mine fragment's root view.
     */
    private Store.User user;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View root;

    @Before
    public void openMineTab() throws Exception {
        user = HostApplication.server.store().usersByPhone(Store.SEED_PHONE).get(0);
        user.jinGeShow = "1";
        MineKit.login();
        user.strJob = "总监";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.changeFragment(3);
        // Runs the tab switch straight away so that the fragment's view exists when it is looked
        // up.
        main.getSupportFragmentManager().executePendingTransactions();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the view of whichever fragment is a MineFragment, while other fragments leave
            // root as it was. If none matches, root stays null.
            root = f instanceof MineFragment ? f.getView() : root;
        }
        Wait.until(() -> "总监".equals(text(R.id.tv_mine_duty)));
    }

    private String text(int id) {
        View v = root.findViewById(id);
        // Returns null while the view is missing, so that waits can poll before it exists.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private int shown(int id) {
        return root.findViewById(id).getVisibility();
    }

    private Intent clickRow(int id) {
        MineKit.click(root.findViewById(id));
        // getNextStartedActivity also removes the intent it returns, so each check sees only the
        // screen started by that click.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void rowsFollowUsertypeAndFlagsAndOpenTheirScreens() {
        assertEquals(Store.SEED_USER_NAME, text(R.id.tv_mine_name));
        assertEquals(main.getString(R.string.manager), text(R.id.tv_mine_type));
        assertEquals(Store.SEED_COMPANY_NAME, text(R.id.tv_company_name));
        for (int id : new int[]{R.id.iv_edit_info, R.id.ll_user_depart_manager, R.id.ll_service_center, R.id.ll_electric_manager}) {
            assertEquals(View.VISIBLE, shown(id));
        }
        // Each pair is a clickable view id and the activity it must start. Two ids lead to
        // AddressBookEditActivity, and the help row opens NewsDetailActivity.
        Object[][] rows = {{R.id.rl_mine_user, AddressBookActivity.class}, {R.id.rl_mine_user_manager, AddressBookEditActivity.class},
                {R.id.rl_mine_depart_manager, AddressBookEditActivity.class}, {R.id.rl_mine_suggestion, SuggestionActivity.class},
                {R.id.rl_mine_help, NewsDetailActivity.class}, {R.id.rl_mine_pay_online, OnlinePayActivity.class},
                {R.id.rl_mine_recharge, RechargeStampListActivity.class}, {R.id.rl_mine_order, OrderListActivity.class},
                {R.id.rl_mine_certification_manager, CertificationActivity.class}, {R.id.ll_service_center, ServiceCenterActivity.class},
                {R.id.rl_mine_setting, SettingActivity.class}, {R.id.iv_edit_info, WriteInfomationActivity.class}};
        for (Object[] row : rows) {
            assertEquals(((Class<?>) row[1]).getName(), clickRow((Integer) row[0]).getComponent().getClassName());
        }

        // A user of type 0 with these flags must get the general-user label and have the four
        // views checked above hidden. The pause and resume makes the tab load the user again.
        user.nUsertype = 0;
        user.interfaceControlTypes = "1";
        user.jinGeShow = "0";
        controller.pause().resume();
        Wait.until(() -> main.getString(R.string.general_user).equals(text(R.id.tv_mine_type)));
        for (int id : new int[]{R.id.iv_edit_info, R.id.ll_user_depart_manager, R.id.ll_service_center, R.id.ll_electric_manager}) {
            assertEquals(View.GONE, shown(id));
        }
    }

    @Test
    public void aboutUsOpensFromTheHub() {
        // The about row is clicked in the same setup, and its intent is launched to check the
        // screen it opens.
        Intent about = clickRow(R.id.rl_mine_eniture);
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("云章", ((TextView) screen.findViewById(R.id.tv_about_app_name)).getText().toString());
        assertEquals("V3.8.65", ((TextView) screen.findViewById(R.id.tv_about_version)).getText().toString());
        assertEquals("关于我们", screen.mToolbarHelper.getToolbarTitle().getText().toString());
    }
}
