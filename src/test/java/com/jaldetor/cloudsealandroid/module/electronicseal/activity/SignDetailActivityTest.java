/*
 * Robolectric test of the multi-file signing screen: each attached file is a page in a view pager
 * with its own fragment. It adds a two-page PDF to a record and places a perforation stamp on the
 * first file's pages. It places a normal signature on the second file and drags it. It then
 * submits with the SMS code the stub store recorded. It finally checks that the stub record is
 * finished and holds one stamp of each type, in the expected order and with the expected fields.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest;
import com.jaldetor.cloudsealandroid.module.electronicseal.fragment.sign.ElectricSignDetailFragment;
import com.jaldetor.stubserver.EsealData;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class SignDetailActivityTest {

    /**
     * Opens the seal drawer in a file's fragment and sets or clears the perforation box. It then
     * taps the first seal in the drawer and returns the container that holds the page list and the
     * placed stamps. The frames() calls let each step lay out before the next one looks up views.
     */
    private static View pickSeal(ElectricSignDetailFragment page, boolean perforation) {
        View root = page.requireView();
        root.findViewById(R.id.tvShowSign).performClick();
        EsealTest.frames();
        ((CheckBox) root.findViewById(R.id.cbIsPerforation)).setChecked(perforation);
        RecyclerView seals = root.findViewById(R.id.rvSignList);
        EsealTest.row(seals, 0).performClick();
        EsealTest.frames();
        return root.findViewById(R.id.flContainer);
    }

    /**
     * Sends one touch event with zero times; a down, move and up sequence forms one drag.
     */
    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void stampsPagesFromDrawerDragsAndSubmitsWithSmsCode() throws Exception {
        Store.User me = EsealTest.login(2);
        Store.User other = EsealTest.otherAdmin("乙方科技有限公司", "李四", "13900139000");
        EsealData.Record rec = EsealTest.record(other, 2, "采购合同", EsealData.SIGNING);
        // The stub content holds two page markers, and the first tab is later expected to list 2
        // pages.
        EsealData.SignFile twoPages = EsealTest.data().addFile(EsealTest.store(), other.strJingeuserid, "附件.pdf",
                "application/pdf", "%PDF-1.4 /Type /Pages /Type /Page /Type /Page".getBytes());
        // Inserting at index 0 puts this file first, so tab 0 and fragment 0 belong to it.
        rec.fileIds.add(0, twoPages.id);
        rec.signers.add(EsealTest.party(me, 2));
        EsealData.Signet signature = EsealTest.signet(me, 2, "张三签名");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignDetailActivity.class)
                .putExtra("serial_num", rec.serialNum);
        SignDetailActivity a = Robolectric.buildActivity(SignDetailActivity.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.vpSignDetail);
        Wait.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        EsealTest.frames();
        assertEquals("附件.pdf", ((TabLayout) a.findViewById(R.id.tblSignDetail)).getTabAt(0).getText().toString());
        // getItem on a FragmentPagerAdapter is used here to reach each file's fragment for the
        // assertions.
        ElectricSignDetailFragment first = (ElectricSignDetailFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        ElectricSignDetailFragment second = (ElectricSignDetailFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        assertEquals(2, rows(first.requireView().findViewById(R.id.rvRecyclerview)));

        FrameLayout firstStamps = (FrameLayout) pickSeal(first, true);
        // The container's first child is the page list, and the perforation seal adds one stamp
        // per page: 1 + 2 = 3 children.
        assertEquals("the page list and one perforation stamp per page", 1 + 2, firstStamps.getChildCount());

        FrameLayout secondStamps = (FrameLayout) pickSeal(second, false);
        View stamp = secondStamps.getChildAt(1);
        float x0 = stamp.getTranslationX();
        // Moving from (50, 50) to (80, 70) is a 30-pixel shift in x, so the translation should
        // grow by 30 within half a pixel.
        touch(stamp, MotionEvent.ACTION_DOWN, 50, 50);
        touch(stamp, MotionEvent.ACTION_MOVE, 80, 70);
        touch(stamp, MotionEvent.ACTION_UP, 80, 70);
        assertEquals(x0 + 30, stamp.getTranslationX(), 0.5f);

        a.mToolbarHelper.getToolbarRightText().performClick();
        // Waits until the stub store has recorded a code for the seed phone and the code dialog is
        // shown, then types that code.
        Wait.until(() -> EsealTest.store().smsCodes.containsKey(Store.SEED_PHONE) && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_input_code) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_code)).setText(EsealTest.store().smsCodes.get(Store.SEED_PHONE));
        EsealTest.clickInDialog("确定");
        Wait.until(() -> rec.status == EsealData.FINISHED);
        Wait.until(() -> a.mToolbarHelper.getToolbarRightText().getVisibility() == View.GONE); // the reply handled
        EsealTest.frames();
        // After submitting, the placed perforation stamps are cleared from the first file and only
        // the page list remains.
        assertEquals(1, firstStamps.getChildCount());
        assertEquals(2, rec.stamps.size());
        // The perforation stamp is stored first as type 1 on the PDF. The dragged signature
        // follows as type 0 on page "1", with the chosen signet and a non-zero x.
        EsealData.Stamp perforation = rec.stamps.get(0);
        assertEquals(twoPages.id, perforation.fileId);
        assertEquals(1, perforation.type);
        EsealData.Stamp normal = rec.stamps.get(1);
        assertEquals(0, normal.type);
        assertEquals("1", normal.page);
        assertEquals(signature.id, normal.signetId);
        assertNotEquals(0f, normal.x, 0.01f);
    }
}
