/*
 * Robolectric test that walks from the seal picker to one seal's application list and then into an
 * application's detail. Two applications are made in order, so the second is the newest. The
 * picker opened with "accredit_record" lists two seals, and clicking one starts the list screen,
 * which is built from that started intent. The title must report two results, and clicking the top
 * row must open the newest application's detail in "apply" mode.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;
import com.jaldetor.stubserver.StampData;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.click;
import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SealAccreditListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSealsApplicationsListNewestFirstAndOpenTheApplicationDetail() {
        SealApplyTestSupport.login(Store.SEED_PHONE);
        SealApplyTestSupport.apply("采购合同");
        StampData.Application newest = SealApplyTestSupport.apply("租赁合同");
        // The "accredit_record" key makes the seal picker lead on to the application list.
        Intent pick = new Intent(app, StampListActivity.class).putExtra("key", "accredit_record");
        StampListActivity picker = Robolectric.buildActivity(StampListActivity.class, pick).setup().get();
        RecyclerView seals = picker.findViewById(R.id.rv_recyclerview);
        Wait.until(() -> ((BaseQuickAdapter<?, ?>) seals.getAdapter()).getData().size() == 2);
        // Both applications made above are expected on this seal, since its list must show two.
        click(SealSession.row(seals, "合同专用章"));

        // The list is built from the intent the picker started, so it gets the seal chosen by the
        // click.
        SealAccreditListActivity list = Robolectric.buildActivity(SealAccreditListActivity.class, Wait.started(picker)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_recyclerview);
        Wait.until(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 2);
        // The top bar reads the count through the query_result_with_result format, here with 2.
        assertEquals(String.format(app.getString(R.string.query_result_with_result), 2), text(list, R.id.tv_top_bar_text));
        // Row 0 must be the application made last, which proves newest-first order.
        click(SealSession.child(rows, 0));

        Intent next = Wait.started(list);
        assertEquals(StampApplyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("apply", next.getStringExtra("key"));
        assertEquals(newest.strSealapplyid, next.getStringExtra("strSealapplyid"));
    }
}
