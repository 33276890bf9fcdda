/*
 * Robolectric tests for the lock-record list of a listed seal, read through its BaseQuickAdapter.
 * The first test loads a full first page of 20 rows, calls onLoadMore directly for the remaining 5
 * and checks that the order is strictly newest first, with an end footer. The second test removes
 * the seal from the session data and refreshes, so the reply has no records and the adapter must
 * fall back to its empty view.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.LockStateBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.SEAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LockStateActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private LockStateActivity open() {
        Intent intent = new Intent(app, LockStateActivity.class).putExtra("seal", SealSession.listed(SEAL));
        return Robolectric.buildActivity(LockStateActivity.class, intent).setup().get();
    }

    /**
     * The adapter's element type is erased at runtime, so the cast is unchecked; it matches the
     * list's LocalistBean rows.
     */
    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<LockStateBean.LocalistBean, ?> adapter(LockStateActivity a) {
        return (BaseQuickAdapter<LockStateBean.LocalistBean, ?>) ((RecyclerView) a.findViewById(R.id.rv_recyclerview)).getAdapter();
    }

    @Test
    public void recordsComeInPagesOfTwentyNewestFirst() {
        SealSession.login();
        LockStateActivity a = open();
        Wait.until(() -> adapter(a).getData().size() == 20);
        // onLoadMore is called directly with the refresh layout, so no scroll gesture is needed to
        // load the next page.
        a.onLoadMore((SmartRefreshLayout) a.findViewById(R.id.srl_refresh));
        // Twenty on the first page plus five on the second gives 25, so the second page being
        // short marks the end of the records.
        Wait.until(() -> adapter(a).getData().size() == 25);
        for (int i = 1; i < 25; i++) {
            // strOrdertime is compared with >, so it is numeric, and each earlier row must be
            // strictly newer; equal times would fail.
            assertTrue(adapter(a).getData().get(i - 1).strOrdertime > adapter(a).getData().get(i).strOrdertime);
        }
        // The adapter counts 25 data rows plus one footer that shows no more pages are coming.
        assertEquals(25 + 1, adapter(a).getItemCount()); // with the end footer
    }

    @Test
    public void aReplyWithoutRecordsShowsTheEmptyList() {
        SealSession.login();
        LockStateActivity a = open();
        Wait.until(() -> adapter(a).getData().size() == 20); // the first page in, so its reply can't come last
        SealSession.data().seals.remove(SealSession.seal(SEAL)); // unbound meanwhile: the reply carries no list
        a.onRefresh((SmartRefreshLayout) a.findViewById(R.id.srl_refresh));
        Wait.until(() -> adapter(a).getData().isEmpty());
        // With no data, the single item the adapter reports is the empty view itself.
        assertEquals(1, adapter(a).getItemCount());
        assertTrue(adapter(a).getEmptyView() != null);
    }
}
