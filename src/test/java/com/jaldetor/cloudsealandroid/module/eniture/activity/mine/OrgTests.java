package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.Steps;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.stubserver.OrgData;
import com.jaldetor.stubserver.Store;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Shared steps of the organisation tests. */
final class OrgTests {
    private OrgTests() {
    }

    static Store store() {
        return HostApplication.server.store();
    }

    static OrgData org() {
        return HostApplication.server.area(OrgData.class);
    }

    static Store.User user(String name) {
        for (Store.User u : store().users.values()) {
            if (name.equals(u.strName)) {
                return u;
            }
        }
        return null;
    }

    static OrgData.Department department(String name) {
        for (OrgData.Department d : org().departments.values()) {
            if (name.equals(d.strDeptName)) {
                return d;
            }
        }
        return null;
    }

    /** Logs in through /login/ and keeps the session the way LoginActivity does. */
    static void login(String phone) throws Exception {
        store().passwords.put(phone, Store.md5(Store.SEED_PASSWORD));
        Steps.login(phone);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity the given one started, after checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Wait.started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** A click more than the double-click guard's 500 ms after the last one. */
    static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertNotNull(view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** Waits for the list to fill from the server. */
    static <T> List<T> loaded(RecyclerView list) {
        Wait.until(() -> list.getAdapter() != null && !data(list).isEmpty());
        return data(list);
    }

    /** Waits until the managed address book lists this user, department or company, and gives its position. */
    static int rowNamed(RecyclerView list, String name) {
        Wait.until(() -> indexOf(list, name) >= 0);
        return indexOf(list, name);
    }

    private static int indexOf(RecyclerView list, String name) {
        List<UserinfoBean> rows = data(list);
        for (int i = 0; i < rows.size(); i++) {
            if (name.equals(rows.get(i).nItemType == 2 ? rows.get(i).strUserDeptName : rows.get(i).strName)) {
                return i;
            }
        }
        return -1;
    }

    /** The laid-out view of one row. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView list, int position, int childId) {
        click(row(list, position).findViewById(childId));
    }

    /** Clicks the view showing this text in the latest dialog. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(find(dialog.getWindow().getDecorView(), text));
    }

    static View find(View view, String text) {
        return Steps.findText(view, text);
    }
}
