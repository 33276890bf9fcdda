/*
 * Robolectric test of the signing-record detail screen against the stub server's in-memory data.
 * It seeds a record started by another admin with the logged-in user as signer and a third user as
 * copier. It checks the shown fields and signer flow, then opens the signing pages. It refuses
 * with a typed reason and checks that the refusal reaches both the stored record and the flow
 * list. A second record started by the logged-in user is then recalled from the toolbar image.
 * Each action is confirmed by polling the screen until the new state text appears.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest;
import com.jaldetor.stubserver.EsealData;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ElectronicSealRecordDetailActivityTest {

    /**
     * Builds the detail activity for a record by its serial number and blocks until the state
     * label shows the expected text, so callers only assert after the record has loaded from the
     * stub server.
     */
    private static ElectronicSealRecordDetailActivity open(EsealData.Record rec, String state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectronicSealRecordDetailActivity.class)
                .putExtra("serial_num", rec.serialNum);
        ElectronicSealRecordDetailActivity a = Robolectric.buildActivity(ElectronicSealRecordDetailActivity.class, intent).setup().get();
        // Polls instead of asserting at once, because the detail arrives asynchronously after
        // setup() returns.
        Wait.until(() -> state.equals(text(a.getWindow().getDecorView(), R.id.tv_sign_state)));
        return a;
    }

    @Test
    public void detailShowsFieldsAndFlowThenRefusesWithReasonRecallsOwnAndOpensPages() throws Exception {
        Store.User me = EsealTest.login(2);
        Store.User other = EsealTest.otherAdmin("乙方科技有限公司", "李四", "13900139000");
        Store.User copied = EsealTest.otherAdmin("丙方商贸有限公司", "王五", "13700137000");
        EsealData.Record theirs = EsealTest.record(other, 2, "采购合同", EsealData.SIGNING);
        // Adding the logged-in user as signer makes this a record the user must act on.
        theirs.signers.add(EsealTest.party(me, 2));
        // The copier's name is what the copy-to field is expected to show below.
        theirs.copiers.add(EsealTest.party(copied, 2));

        ElectronicSealRecordDetailActivity a = open(theirs, "签署中");
        View root = a.getWindow().getDecorView();
        assertEquals("采购合同", text(root, R.id.tv_contact_name));
        assertEquals("李四", text(root, R.id.tv_sign_creater));
        assertEquals("备注采购合同", text(root, R.id.tv_sign_remarks));
        assertEquals(theirs.expiration, text(root, R.id.tv_sign_deadline));
        assertEquals("王五", text(root, R.id.tv_sign_ccer));
        // The first row of the signer flow is expected to be the starter's step, not a signer's.
        assertEquals("发起签署", text(((LinearLayout) a.findViewById(R.id.ll_signer_container)).getChildAt(0), R.id.tv_signer_state));
        assertEquals(View.GONE, a.mToolbarHelper.getToolbarRightImage().getVisibility());
        assertEquals("查看并签署", text(root, R.id.tvRight));

        // The right button opens the signing pages for the same serial number instead of signing
        // in place.
        a.findViewById(R.id.tvRight).performClick();
        Intent pages = Wait.started(a);
        assertEquals(SignDetailActivity.class.getName(), pages.getComponent().getClassName());
        assertEquals(theirs.serialNum, pages.getStringExtra("serial_num"));

        // The left button opens a dialog that takes the refusal reason. Confirming it is expected
        // to change both the stub record's status and the screen.
        a.findViewById(R.id.tvLeft).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_code)).setText("价格有误");
        EsealTest.clickInDialog("确定");
        Wait.until(() -> "已拒绝".equals(text(root, R.id.tv_sign_state)));
        assertEquals(EsealData.REFUSED, theirs.status);
        assertEquals(View.GONE, a.findViewById(R.id.tvLeft).getVisibility());
        LinearLayout flow = a.findViewById(R.id.ll_signer_container);
        // The reason typed in the dialog is expected to appear in the last flow row, after the
        // fixed prefix.
        assertEquals("拒绝签署：价格有误", text(flow.getChildAt(flow.getChildCount() - 1), R.id.tv_signer_state));

        // A record started by the logged-in user: refusing is hidden and the toolbar image offers
        // recall instead.
        EsealData.Record mine = EsealTest.record(me, 2, "租赁合同", EsealData.SIGNING);
        mine.signers.add(EsealTest.party(other, 2));
        ElectronicSealRecordDetailActivity b = open(mine, "签署中");
        assertEquals(View.GONE, b.findViewById(R.id.tvLeft).getVisibility());
        assertTrue(b.mToolbarHelper.getToolbarRightImage().isShown());
        b.mToolbarHelper.getToolbarRightImage().performClick();
        // The button label includes its surrounding spaces, so the match must keep them.
        EsealTest.clickInDialog(" 撤回 ");
        Wait.until(() -> "已撤回".equals(text(b.getWindow().getDecorView(), R.id.tv_sign_state)));
        assertEquals(EsealData.RECALLED, mine.status);
    }
}
