/*
 * Drives the e-contract screens under Robolectric against the stub server, with ContractSession
 * handling login and stub data. The first test picks a two-level contract type and a party from
 * popups, then downloads the matching template. It then hands a picked Word file back as an
 * activity result and submits it for review. It checks the stored contract, the remaining-contract
 * count dropping from 5 to 4 and the new history row. The second test checks that the template
 * list matches the server's template count and that tapping a row writes that file to the download
 * directory. Each step waits for an asynchronous load before reading views, so the steps must run
 * in this order.
 */
package com.jaldetor.cloudsealandroid.module.econtract.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.AddFileInfo;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.ChooseSingleFileActivity;
import com.jaldetor.cloudsealandroid.utils.FileUtils;
import com.jaldetor.stubserver.ContractData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.click;
import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.dialogWith;
import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.row;
import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.tap;
import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContractElectronicActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the view until the popup showing the text is up (the list it needs arrives asynchronously). */
    private static Dialog open(View v, String text) {
        // The lambda clicks only while no dialog with the text is found. A click made before the
        // list arrived is retried, but a popup that is already up is not clicked again.
        Wait.until(() -> {
            if (dialogWith(text) == null) {
                click(v);
            }
            return dialogWith(text) != null;
        });
        // The dialog is looked up once more after the wait, so the caller gets the dialog that is
        // showing now.
        return dialogWith(text);
    }

    @Test
    public void chosenTypePartyAndWordFileAreUploadedReviewedAndListed() throws Exception {
        ContractSession.login();
        // Storage permissions are granted before the activity is built, so the template download
        // and file access later in the test run with them in place.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ContractElectronicActivity a = Robolectric.buildActivity(ContractElectronicActivity.class,
                new Intent(app, ContractElectronicActivity.class)).setup().get();
        // The remaining-contract text shows that the first load finished. The seed balance of 5 is
        // expected to become 4 after the single upload below.
        Wait.until(() -> text(a, R.id.tvContractAccount).equals("合同余量：5份"));

        RecyclerView types = open(a.findViewById(R.id.rlContractType), "一级分类").findViewById(R.id.rvRecyclerview);
        click(row(types, "买卖合同"));
        Wait.until(() -> { // the second level replaces the first, which has as many rows
            // row is treated as failing with an AssertionError while no row shows the text. That
            // failure becomes false, so the wait goes on until the second level replaces the
            // first.
            try {
                return row(types, "设备采购") != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        click(row(types, "设备采购"));
        // The type label joins the first-level and second-level names with a full-width colon.
        assertEquals("买卖合同：设备采购", text(a, R.id.tvContractType));
        open(a.findViewById(R.id.rlContractParty), "乙方");
        tap("乙方");
        assertEquals("乙方", text(a, R.id.tvContractParty));

        click(a.findViewById(R.id.llDownloadModel)); // the template of that type and party
        // The expected file name is the second-level type followed by the party in full-width
        // brackets, with a .doc extension.
        File template = new File(FileUtils.getDownloadDocumentDir(app), "设备采购（乙方）.doc");
        Wait.until(template::isFile);

        click(a.findViewById(R.id.rlContract));
        // The chooser is not run. Only the intent it would be started with is checked, and its
        // result is faked below.
        Intent pick = Wait.started(a);
        assertEquals(ChooseSingleFileActivity.class.getName(), pick.getComponent().getClassName());
        File doc = new File(app.getFilesDir(), "货物采购合同.docx");
        Files.write(doc.toPath(), "第一条 违约责任。第二条 争议解决。".getBytes(StandardCharsets.UTF_8));
        // The name is given without its extension, and the extension is set separately on the next
        // line. The screen shows them joined, so "货物采购合同" plus "docx" is shown as "货物采购合同.docx".
        AddFileInfo picked = new AddFileInfo("货物采购合同", doc.length(), String.valueOf(doc.lastModified()), false, doc.getPath());
        picked.strAccessorytype = "docx";
        // The single picked file travels back under the "accessory" extra, the key the screen
        // reads for a one-file pick.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("accessory", picked));
        assertEquals("货物采购合同.docx", text(a, R.id.tvContractName));

        click(a.findViewById(R.id.tvApprove));
        Intent result = Wait.started(a);
        assertEquals("合同上传成功", ShadowToast.getTextOfLatestToast());
        // The started result screen carries the new contract's id in its "key" extra, which is
        // used here to look the contract up in the stub data.
        ContractData.Contract c = ContractSession.data().contract(result.getStringExtra("key"));
        assertEquals("MM02B", c.partyid);
        // The three severity counts together give the flaw total. That total must match the
        // "共有漏洞3处" summary checked at the end, out of 5 items reviewed.
        assertEquals(3, c.mediumnumber + c.generalnumber + c.seriousnumber); // 保密, 签字, 期限 missing

        shadowOf(a).receiveResult(result, Activity.RESULT_OK, null); // back from the result
        // Returning with RESULT_OK is expected to reload the balance, and one upload takes 5 down
        // to 4.
        Wait.until(() -> text(a, R.id.tvContractAccount).equals("合同余量：4份"));
        RecyclerView history = a.findViewById(R.id.rvRecyclerview);
        Wait.until(() -> history.getAdapter().getItemCount() == 1);
        // The row summary combines the 5 items reviewed with the 3 flaws counted above.
        assertTrue(((TextView) row(history, "货物采购合同.docx").findViewById(R.id.tvContractResult)).getText().toString().equals("全部审查5项，共有漏洞3处"));
    }

    @Test
    public void templatesListEveryTemplateAndATapDownloadsIt() {
        ContractSession.login();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ContractTemplatesActivity a = Robolectric.buildActivity(ContractTemplatesActivity.class,
                new Intent(app, ContractTemplatesActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.rvRecyclerview);
        // The expected count comes from the server's own template list, so adding templates to the
        // stub does not change what this test expects.
        Wait.until(() -> list.getAdapter().getItemCount() == ContractSession.data().templates.size());
        click(row(list, "房屋租赁（甲方）.doc"));
        // The downloaded file takes exactly the name shown on the tapped row.
        Wait.until(() -> new File(FileUtils.getDownloadDocumentDir(app), "房屋租赁（甲方）.doc").isFile());
    }
}
