/*
 * Tests the legal-advice entry screens while logged in as the seed user. With the trial shown as
 * expired, the company service only raises a dialog and starts nothing, while the contract-review
 * entry still opens ContractElectronicActivity. The web test checks that the page URL gets the
 * encrypted company code and user id appended. It also checks that the back button steps back
 * inside the web view's history. webView is a depth-first search that
 * ContractExamResultActivityTest also uses.
 */
package com.jaldetor.cloudsealandroid.module.econtract.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.click;
import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.dialogWith;
import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.tap;
import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LegalAdviceActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void expiredTrialBlocksTheServicesButNotTheContractReview() {
        ContractSession.login();
        LegalAdviceActivity a = Robolectric.buildActivity(LegalAdviceActivity.class,
                new Intent(app, LegalAdviceActivity.class)).setup().get();
        // The status text is awaited because the trial state arrives from the server after the
        // screen starts.
        Wait.until(() -> text(a, R.id.tvLegalStatus).equals("试用期：已到期"));

        click(a.findViewById(R.id.legalAdviceCompany));
        assertNotNull(dialogWith("由于法律服务试用已到期，请与销售人员联系开通"));
        // A null next-started activity proves the blocked service opened nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        // The dialog is dismissed before the next click.
        tap("确定");

        click(a.findViewById(R.id.llContract));
        assertEquals(ContractElectronicActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPageCarriesTheEncryptedIdsAndStepsBackInThePage() {
        ContractSession.login();
        // The URL already has a query string, so the ids are expected to be appended with "&".
        String url = "https://legal-service.example/exam?hide_head=1";
        ContractWebActivity a = Robolectric.buildActivity(ContractWebActivity.class, new Intent(app, ContractWebActivity.class)
                .putExtra("title", "企业法治体检").putExtra("url", url)).setup().get();
        assertEquals("企业法治体检", a.tvTopBarText.getText().toString());
        WebView web = webView(a.findViewById(R.id.fl_web_container));
        // The expected URL is built with the same aesLegalAdvice helper. The test checks which
        // values are appended and in what order, not the cipher itself.
        String page = url + "&eId=" + EnitureFunctionUtils.aesLegalAdvice(Store.SEED_COMPANY_CODE)
                + "&userId=" + EnitureFunctionUtils.aesLegalAdvice(EnitureFunctionUtils.getUserid(app));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // The two history entries stand for the loaded page followed by a link opened from it.
        shadowOf(web).pushEntryToHistory(page); // the page loaded, then a link in it
        shadowOf(web).pushEntryToHistory("https://legal-service.example/exam/report");
        click(a.findViewById(R.id.ivWebBack));
        // Back returns to the earlier page through one goBack call, rather than closing the
        // screen.
        assertEquals(page, web.getUrl());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    /**
     * Searches depth-first from v and returns the first WebView found, or null when there is none.
     * The loop condition stops at once for views that are not ViewGroups, so leaf views end the
     * search right away.
     */
    static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }
}
