/*
 * Drives the profile form through Robolectric in three situations: a newly registered company
 * admin filling every field, an existing user editing from the mine tab of MainActivity, and an
 * edit opened with no email. Field values are typed straight into views. Pickers are confirmed
 * through the latest dialog's first NumberPicker, and the department comes back as a simulated
 * activity result. Every save is checked against the Store behind HostApplication.server, which
 * the test reads after the form starts MainActivity or finishes.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivityTest;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.DepartManagerActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.DepartListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WriteInfomationActivityTest {
    /**
     * Shared with the server the screens talk to, so assertions read what the form actually
     * submitted rather than what the views show.
     */
    private final Store store = HostApplication.server.store();

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen drops a second tap within 500 ms: time passes before each tap. */
    private static void tap(Activity a, int id) {
        // Idling 600 ms clears the 500 ms window with 100 ms to spare, and it also runs
        // main-thread work the previous step posted, such as a dialog being shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RegisterActivityTest.tap(a, id);
    }

    /** Confirms the picker now showing, with the first wheel at the given row. */
    private static void pick(int row) {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first wheel is the first NumberPicker found depth-first under the dialog's decor
        // view; a dialog without one gives null and fails on the next line.
        NumberPicker wheel = findWheel(picker.getWindow().getDecorView());
        // setValue does not fire the value-change listener, so the confirm tap that follows is
        // what has to carry the chosen row into the form.
        wheel.setValue(row);
        MainActivityTest.clickText(picker.getWindow().getDecorView(), "确定");
    }

    /**
     * Pre-order search that checks a view itself before its children, visits children in index
     * order, and returns null when no NumberPicker exists anywhere below.
     */
    private static NumberPicker findWheel(android.view.View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                NumberPicker found = findWheel(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newCompanyAdminCompletesTheProfile() {
        // registerCompany runs the registration flow and returns the intent that opens this form,
        // carrying the phone asserted on the next line.
        WriteInfomationActivity form = Robolectric.buildActivity(WriteInfomationActivity.class,
                new RegisterActivityTest().registerCompany()).setup().get();
        assertEquals("13900139000", text(form, R.id.tv_contact_phone));
        type(form, R.id.et_write_infomation_name, "李四");
        tap(form, R.id.ll_choose_sex);
        // Row 1 of the sex wheel is shown as the woman label here and is saved as "1" in the final
        // checks.
        pick(1);
        assertEquals(form.getString(R.string.woman), text(form, R.id.tv_write_infomation_sex));
        type(form, R.id.et_email, "lisi@example.com");
        type(form, R.id.et_user_duty, "总经理");
        type(form, R.id.et_company_name, "新星科技有限公司");
        tap(form, R.id.ll_company_address);
        pick(2);
        assertEquals("广东省 广州市 越秀区", text(form, R.id.tv_company_address));
        type(form, R.id.et_company_detail_address, "天河路1号");

        // With the department still empty, the first finish is refused with the department notice,
        // so nothing reaches the Store yet.
        tap(form, R.id.tv_finish);
        assertEquals(form.getString(R.string.login_depart_empty_notice), ShadowToast.getTextOfLatestToast());
        tap(form, R.id.ll_department_name);
        // getNextStartedActivity removes the intent from the queue; the same object is passed back
        // to receiveResult so the result matches the request.
        Intent choose = shadowOf(form).getNextStartedActivity();
        assertEquals(DepartManagerActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("improve_user", choose.getStringExtra("key"));
        DepartListBean.ArrDepartmentBean depart = new DepartListBean.ArrDepartmentBean();
        depart.strDeptId = "d1";
        depart.strDeptName = "研发部";
        // Result code 201 with a "depart" extra is what the form accepts as a chosen department;
        // its id and name come back as strDepartmentkey and strDepartmentname.
        shadowOf(form).receiveResult(choose, 201, new Intent().putExtra("depart", depart));

        tap(form, R.id.tv_finish);
        assertEquals(MainActivity.class.getName(), Wait.started(form).getComponent().getClassName());
        // get(0) takes the first user with this phone; the newly registered phone has only the
        // one.
        Store.User user = store.usersByPhone("13900139000").get(0);
        assertEquals("李四", user.strName);
        assertEquals("1", user.nSex);
        assertEquals("lisi@example.com", user.strEmail);
        assertEquals("研发部", user.strDepartmentname);
        assertEquals("d1", user.strDepartmentkey);
        assertEquals("总经理", user.strJob);
        assertEquals("广东省 广州市 越秀区", user.strLocation);
        assertEquals("天河路1号", user.strAddress);
        // The company name is looked up through the user's company id, which proves the save also
        // wrote the company record.
        assertEquals("新星科技有限公司", store.companies.get(user.strCompanyid).strCompanyname);
    }

    @Test
    public void profileIsEditedFromTheMineTab() {
        Intent main = LoginActivityTest.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Child index 3 of the bottom switcher opens the mine tab, whose header shows the seed
        // user's name once loaded.
        home.mainBottomeSwitcherContainer.getChildAt(3).performClick();
        Wait.until(() -> home.findViewById(R.id.tv_mine_name) != null
                && Store.SEED_USER_NAME.equals(((TextView) home.findViewById(R.id.tv_mine_name)).getText().toString()));
        // The tap is repeated until a start is queued, so taps made before the edit icon responds
        // are simply retried; peekNextStartedActivity leaves the intent in place for the next line
        // to take.
        Wait.until(() -> {
            tap(home, R.id.iv_edit_info);
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("changeInfo", open.getStringExtra("key"));

        WriteInfomationActivity form = Robolectric.buildActivity(WriteInfomationActivity.class, open).setup().get();
        // An existing user's phone and email arrive masked; clicking ivAdd replaces the masked
        // email with the full one.
        assertEquals("138****8000", text(form, R.id.tv_contact_phone));
        assertEquals("z****n@example.com", text(form, R.id.et_email));
        form.ivAdd.performClick();
        assertEquals("zhangsan@example.com", text(form, R.id.et_email));
        type(form, R.id.et_user_duty, "总经理");
        tap(form, R.id.tv_finish);
        // The address is still empty at this point, so the first finish is refused with the
        // address notice.
        assertEquals(form.getString(R.string.login_address_empty_notice), ShadowToast.getTextOfLatestToast());
        tap(form, R.id.ll_company_address);
        pick(0);
        type(form, R.id.et_company_detail_address, "长安街1号");
        tap(form, R.id.tv_finish);
        // The edit path finishes the form instead of starting MainActivity, so finishing is the
        // signal that the save went through.
        Wait.until(form::isFinishing);
        Store.User user = store.usersByPhone(Store.SEED_PHONE).get(0);
        assertEquals("总经理", user.strJob);
        assertEquals("北京市 北京市 东城区", user.strLocation);
    }

    @Test
    public void profileWithoutEmailOpens() {
        // Only the phone is set, which leaves the email null; the form must show an empty field
        // and stay open.
        UserinfoBean user = new UserinfoBean();
        user.strPhone = Store.SEED_PHONE;
        WriteInfomationActivity form = Robolectric.buildActivity(WriteInfomationActivity.class,
                new Intent().putExtra("key", "changeInfo").putExtra("user", user)).setup().get();
        assertEquals("", text(form, R.id.et_email));
        assertTrue(!form.isFinishing());
    }
}
