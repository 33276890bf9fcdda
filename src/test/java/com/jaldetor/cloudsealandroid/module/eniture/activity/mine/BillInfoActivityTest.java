/*
 * Runs the invoice details screen through a full create, load, update and delete cycle, and
 * through a save the server refuses because the session was dropped. Each step reopens the screen
 * and waits for its loading dialog to close. It then compares the fields with the first invoice in
 * the server's PayData area.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.widget.EditText;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;
import com.jaldetor.stubserver.PayData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BillInfoActivityTest {
    /**
     * FIELDS and VALUES are parallel: the view at index i receives, and is later compared with,
     * the value at index i.
     */
    private static final int[] FIELDS = {R.id.editName, R.id.editNum, R.id.editAddress, R.id.editTel, R.id.editBank, R.id.editCardNum};

    private static final String[] VALUES = {"示例科技有限公司", "91110000123456789X", "北京市海淀区中关村大街1号", "010-12345678", "招商银行北京分行", "6225880012345678"};

    private static void fill(BillInfoActivity a) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) a.findViewById(FIELDS[i])).setText(VALUES[i]);
        }
    }

    private static BillInfoActivity open() {
        BillInfoActivity a = Robolectric.buildActivity(BillInfoActivity.class).setup().get();
        // The check needs the dialog to exist and be hidden, so a screen that has not yet started
        // loading does not count as loaded.
        Wait.until(() -> a.mLoadingDialog != null && !a.mLoadingDialog.isShow());
        return a;
    }

    /**
     * Returns null once no invoice is stored, which the delete step relies on.
     */
    private static PayData.Invoice stored() {
        return HostApplication.server.area(PayData.class).invoices.values().stream().findFirst().orElse(null);
    }

    @Test
    public void invoiceIsCreatedLoadedUpdatedAndDeleted() {
        SealSession.login();
        BillInfoActivity a = open();
        fill(a);
        SealSession.click(a.findViewById(R.id.tv_save));
        Wait.until(a::isFinishing);
        assertEquals("91110000123456789X", stored().Paytaxesnum);
        // The card number field is saved as Loginname and the tax number as Paytaxesnum; the bank
        // field maps to Bankname.
        assertEquals("6225880012345678", stored().Loginname);

        BillInfoActivity edit = open();
        // With an invoice on the server, the save button reads as update and the top-bar action
        // becomes delete.
        assertEquals("修改", SealSession.text(edit, R.id.tv_save));
        assertEquals("删除", SealSession.text(edit, R.id.tv_top_bar_message));
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(VALUES[i], SealSession.text(edit, FIELDS[i]));
        }
        ((EditText) edit.findViewById(R.id.editBank)).setText("工商银行北京分行");
        SealSession.click(edit.findViewById(R.id.tv_save));
        Wait.until(edit::isFinishing);
        assertEquals("工商银行北京分行", stored().Bankname);

        BillInfoActivity delete = open();
        SealSession.click(delete.findViewById(R.id.tv_top_bar_message));
        Wait.until(delete::isFinishing);
        assertTrue(stored() == null);
    }

    @Test
    public void aRefusedSaveKeepsTheScreenAndTheEnteredDataAndSaysWhy() {
        SealSession.login();
        BillInfoActivity a = open();
        fill(a);
        // Dropping every session makes the save fail with the expired-login toast, and the screen
        // must keep the typed values.
        HostApplication.server.store().sessions.clear();
        SealSession.click(a.findViewById(R.id.tv_save));
        Wait.until(() -> !a.mLoadingDialog.isShow());
        assertFalse(a.isFinishing());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(VALUES[1], SealSession.text(a, R.id.editNum));
    }
}
