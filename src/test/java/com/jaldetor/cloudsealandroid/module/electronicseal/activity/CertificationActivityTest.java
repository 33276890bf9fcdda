/*
 * Tests real-name certification for the seed user, after marking that user uncertified in the
 * store. fill opens the form, requests an SMS code, reads the code back from the store's smsCodes
 * and types it in with the given ID number. An accepted ID finishes the screen, sets the locally
 * stored user info to "0" and saves the ID. A refused ID shows exactly one refusal toast and
 * leaves the local flag at "1".
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The uncertified seed user on the form, an SMS code asked for (type 4, AES-checked) and the ID number typed. */
    private CertificationActivity fill(String idNumber) throws Exception {
        // The store's user is marked "1" before login, so the user info saved at login starts out
        // uncertified.
        EsealTest.store().usersByPhone(Store.SEED_PHONE).get(0).strAutonymperson = "1";
        EsealTest.login(2);
        CertificationActivity a = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // The certification form must be visible, and it must be pre-filled with the seed user's
        // name and phone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.llCetificationContainer).getVisibility());
        assertEquals(Store.SEED_USER_NAME, text(root, R.id.et_certification_real_name));
        assertEquals(Store.SEED_PHONE, text(root, R.id.et_certification_phone));
        a.findViewById(R.id.get_certification_code).performClick();
        // The code is read from the store only after the send toast, which shows that the stub has
        // recorded it.
        Wait.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.et_certification_ic_card)).setText(idNumber);
        ((EditText) a.findViewById(R.id.et_certification_code)).setText(EsealTest.store().smsCodes.get(Store.SEED_PHONE));
        return a;
    }

    @Test
    public void certifiesWithCodeNameAndIdAndStoresTheNewUserInfo() throws Exception {
        CertificationActivity a = fill("11010519491231002X");
        a.findViewById(R.id.commit_certification_info).performClick();
        Wait.until(a::isFinishing);
        // Success replaces the locally stored user info with the certified flag "0".
        assertEquals("0", EnitureSPUtils.getLocalUserInfo(app).strAutonymperson);
        assertEquals("11010519491231002X", EsealTest.data().idCards.values().iterator().next());
    }

    @Test
    public void aRefusedCheckShowsOnlyTheRefusal() throws Exception {
        CertificationActivity a = fill("110105194912310021");
        // The toast count before submitting lets the test prove that the refusal is the only toast
        // shown.
        int shown = ShadowToast.shownToastCount();
        a.findViewById(R.id.commit_certification_info).performClick();
        Wait.until(() -> "身份证号码校验未通过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        // A refusal leaves the locally stored flag at "1".
        assertEquals("1", EnitureSPUtils.getLocalUserInfo(app).strAutonymperson);
    }
}
