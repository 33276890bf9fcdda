/*
 * Tests launching an e-seal signing request from ApplyElectronicSealActivity. The test fills the
 * title, reason, deadline and ordered signing mode. It feeds a chosen PDF back as a chooser result
 * and adds a signing company and a copied person through AddSignCompanyActivity, whose result is
 * handed back by hand. Submitting with no remaining copies is refused and stores nothing. After
 * the test sets the balance to 1, the record is stored with the expected parties and the balance
 * drops to 0.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.AddFileInfo;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.ChooseFileActivity;
import com.jaldetor.stubserver.EsealData;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest.rows;
import static com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyElectronicSealActivityTest {

    /** Fills AddSignCompanyActivity as started by the apply screen, submits, and hands its result back. */
    private static void addParty(ApplyElectronicSealActivity a, int button, String company, String name, String phone) {
        // The click starts AddSignCompanyActivity. Its intent is caught so the same extras reach
        // the form built next.
        a.findViewById(button).performClick();
        Intent pick = Wait.started(a);
        AddSignCompanyActivity p = Robolectric.buildActivity(AddSignCompanyActivity.class, pick).setup().get();
        ((EditText) p.findViewById(R.id.et_company_name)).setText(company);
        ((EditText) p.findViewById(R.id.et_operator_name)).setText(name);
        ((EditText) p.findViewById(R.id.et_operator_phonenum)).setText(phone);
        // The form submits through the toolbar's right-hand text. The test then waits for the form
        // to finish before copying its result.
        p.mToolbarHelper.getToolbarRightText().performClick();
        Wait.until(p::isFinishing);
        // The form's own result code and intent are passed back to the apply screen as the answer
        // to the intent it started.
        shadowOf(a).receiveResult(pick, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    @Test
    public void launchesWithFileAndPartiesOnceACopyRemains() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store.User me = EsealTest.login(2);
        // The other company's admin is the one expected as signer. An operator of the same company
        // (role 2) is added next and is expected as the responsible person.
        Store.User admin = EsealTest.otherAdmin("乙方科技有限公司", "李四", "13900139000");
        Store.User operator = EsealTest.store().addUser("13600136000", EsealTest.store().companies.get(admin.strCompanyid), 2);
        operator.strName = "王五";
        Store.User copied = EsealTest.otherAdmin("丙方商贸有限公司", "赵六", "13700137000");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        ApplyElectronicSealActivity a = Robolectric.buildActivity(ApplyElectronicSealActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_sign_title)).setText("租赁合同");
        ((EditText) a.findViewById(R.id.et_apply_resaons)).setText("一年期");
        a.findViewById(R.id.rl_choose_begin_time).performClick();
        // Confirming the date dialog without changing it gives today's date as the deadline.
        EsealTest.clickInDialog("确定");
        assertEquals(LocalDate.now().toString(), text(a.getWindow().getDecorView(), R.id.tv_sign_deadline));
        a.findViewById(R.id.ll_sign_type_choose).performClick();
        // Choosing "有序签署" is expected to store signStyle 1 on the record.
        EsealTest.clickInDialog("有序签署");

        RecyclerView files = a.findViewById(R.id.rv_apply_accessory);
        // Row 0 of the attachment list opens the chooser. With one file chosen the list has two
        // rows.
        EsealTest.row(files, 0).performClick();
        Intent choose = Wait.started(a);
        assertEquals(ChooseFileActivity.class.getName(), choose.getComponent().getClassName());
        File pdf = new File(app.getFilesDir(), "租赁合同.pdf");
        // The content holds two page markers, and the stored file is expected to report 2 pages.
        Files.write(pdf.toPath(), "%PDF-1.4 /Type /Page /Type /Page".getBytes());
        AddFileInfo chosen = new AddFileInfo("租赁合同", pdf.length(), "", true, pdf.getPath());
        chosen.strAccessorytype = "pdf";
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putExtra("accessoryList", new ArrayList<>(List.of(chosen))));
        Wait.until(() -> rows(files) == 2);

        // The operator's name and phone are entered, yet the signer row shows the company admin.
        // Under flag 1 the company's admin signs, while the operator is kept as responsible.
        addParty(a, R.id.tv_add_signcompany, "乙方科技有限公司", "王五", "13600136000");
        // The copied person is added with an empty company name.
        addParty(a, R.id.tv_add_ccer, "", "赵六", "13700137000");
        RecyclerView signers = a.findViewById(R.id.rv_apply_signer);
        assertEquals(1, rows(signers));
        assertEquals("签署人:李四", text(EsealTest.row(signers, 0), R.id.tv_signer_name));
        assertEquals(1, rows(a.findViewById(R.id.rv_apply_ccer)));

        a.findViewById(R.id.tv_apply_submit).performClick();
        // With no remaining copies, the submit is refused with this toast. The screen stays open
        // and no record is stored.
        Wait.until(() -> "签署份数不足，请先购买套餐".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertTrue(EsealTest.data().records.isEmpty());

        EsealData.Balance balance = EsealTest.data().balance(me.strCompanyid);
        balance.residue = 1; // a package paid for, set by the test
        a.findViewById(R.id.tv_apply_submit).performClick();
        Wait.until(a::isFinishing);
        EsealData.Record rec = EsealTest.data().records.values().iterator().next();
        assertEquals("租赁合同", rec.title);
        assertEquals("一年期", rec.remarks);
        assertEquals(1, rec.signStyle);
        assertEquals(2, EsealTest.data().files.get(rec.fileIds.get(0)).pages);
        assertEquals(admin.strJingeuserid, rec.signers.get(0).id);
        assertEquals(1, rec.signers.get(0).flag);
        assertEquals("王五", rec.responsibles.get(0).name);
        assertEquals(copied.strJingeuserid, rec.copiers.get(0).id);
        // One successful launch takes the residue from 1 to 0 and writes a use entry titled with
        // the record's title.
        assertEquals(0, balance.residue);
        assertEquals("租赁合同", EsealTest.data().uses.get(0).strTitle);
    }
}
