/*
 * Checks the review-result screen for a contract uploaded straight to the stub server, bypassing
 * the upload UI. It checks the counts, and that a second load still shows a single result page
 * whose web view URL ends with the contract id. It also checks copying the comment file's link to
 * the clipboard, and that calling starts an ACTION_CALL intent.
 */
package com.jaldetor.cloudsealandroid.module.econtract.activity;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.click;
import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.tap;
import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContractExamResultActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void resultShowsTheReviewInOnePageCopiesTheCommentLinkAndCalls() {
        ContractSession.login();
        // The uploaded text covers three of the five reviewed items. Two items are left flagged,
        // which the assertions below expect at the primary level.
        String id = ContractSession.upload("ZL", "ZL01", "ZL01A", "违约责任，争议解决，保密义务。");
        ContractExamResultActivity a = Robolectric.buildActivity(ContractExamResultActivity.class,
                ContractExamResultActivity.Companion.startForResult(app, id)).setup().get();
        // The risk count is awaited first because it appears only after the result has loaded. The
        // other fields are read after it.
        Wait.until(() -> text(a, R.id.tvRiskCount).equals("2"));
        assertEquals("5", text(a, R.id.tvExamAll));
        assertEquals("2", text(a, R.id.tvRiskPrimary)); // 签字, 期限
        assertEquals("0", text(a, R.id.tvRiskHigh));

        // onRefresh is called directly rather than through a pull gesture. The reload must replace
        // the result page, not append a second one.
        a.onRefresh((SmartRefreshLayout) a.findViewById(R.id.srlRefresh)); // a second load keeps one page
        ViewGroup pages = a.findViewById(R.id.llExamResultContainer);
        assertEquals(1, pages.getChildCount());
        // The page's web view is found through the shared depth-first search in
        // LegalAdviceActivityTest. Its URL must end with the listid parameter of this contract.
        assertTrue(shadowOf(LegalAdviceActivityTest.webView(pages)).getLastLoadedUrl().endsWith("&listid=" + id));

        click(a.findViewById(R.id.tvCopyToDownload));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        Wait.until(clip::hasPrimaryClip);
        // The clipboard must hold the comment-file URL the stub stored for this contract.
        assertEquals(ContractSession.data().contract(id).commentfileurl, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The call permission is granted before tapping, so the screen can start the call intent
        // instead of being refused.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(a.findViewById(R.id.tvCall));
        // The number is confirmed in the dialog that the call button opens.
        tap("4000-000-000");
        Intent call = Wait.started(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000-000-000", call.getDataString());
    }
}
