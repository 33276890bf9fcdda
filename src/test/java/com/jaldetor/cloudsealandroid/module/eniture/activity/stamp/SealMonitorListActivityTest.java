/*
 * Robolectric test that walks from the seal picker through the monitor list to a record's detail,
 * photo preview and hash check. Each screen is built from the intent the one before started, as
 * the app would do. The list must hold every monitor record of the session data in one page,
 * newest first. The detail for the newest record shows a warning, its location and two photo
 * tiles, and the second tile opens both the preview at its image and a hash result that passed
 * with the stored block number.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MonitorResultListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.click;
import static com.jaldetor.cloudsealandroid.module.eniture.SealSession.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SealMonitorListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSealsMonitorRecordsOpenTheirPhotosAndAPassingHashCheck() {
        SealSession.login();
        // The "monitor_record" key makes the seal picker lead on to the monitor list.
        Intent pick = new Intent(app, StampListActivity.class).putExtra("key", "monitor_record");
        StampListActivity picker = Robolectric.buildActivity(StampListActivity.class, pick).setup().get();
        RecyclerView seals = picker.findViewById(R.id.rv_recyclerview);
        Wait.until(() -> ((BaseQuickAdapter<?, ?>) seals.getAdapter()).getData().size() == 2);
        click(SealSession.row(seals, "合同专用章"));

        SealMonitorListActivity list = Robolectric.buildActivity(SealMonitorListActivity.class, Wait.started(picker)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_recyclerview);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<MonitorResultListBean.DicSealapplyBean, ?> adapter = (BaseQuickAdapter<MonitorResultListBean.DicSealapplyBean, ?>) rows.getAdapter();
        int monitors = SealSession.data().monitors.size(); // all of this seal, one page
        Wait.until(() -> adapter.getData().size() == monitors);
        assertEquals(String.format(app.getString(R.string.query_result_with_result), monitors), text(list, R.id.tv_top_bar_text));
        // Read before clicking, so the detail's fields can be checked against the record the list
        // put first.
        MonitorResultListBean.DicSealapplyBean newest = adapter.getData().get(0);
        click(SealSession.child(rows, 0));

        SealMonitorDetailActivity detail = Robolectric.buildActivity(SealMonitorDetailActivity.class, Wait.started(list)).setup().get();
        assertEquals("8", newest.imageOrder); // used outside its approved time: the warning shows
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_warn).getVisibility());
        assertEquals(newest.strLocation, text(detail, R.id.tv_monitor_location));
        LinearLayout tiles = detail.findViewById(R.id.ll_monitor_container_top);
        // One tile per image; the second tile is used below for the preview and the hash check.
        assertEquals(2, tiles.getChildCount());
        click(tiles.getChildAt(1).findViewById(R.id.iv_display));
        Intent preview = Wait.started(detail);
        assertEquals(PreviewUsingImgActivity.class.getName(), preview.getComponent().getClassName());
        // The tile's image is at index 1 of the passed list, which lines up with the tile's
        // position.
        assertEquals(newest.arrOriginal.chn1, preview.getStringArrayListExtra("imageList").get(1));

        // The hash icon on the same tile starts the check for that tile's hash value.
        click(tiles.getChildAt(1).findViewById(R.id.iv_hash));
        HashResultActivity hash = Robolectric.buildActivity(HashResultActivity.class, Wait.started(detail)).setup().get();
        Wait.until(() -> "已通过".equals(text(hash, R.id.tv_result)));
        // The block height shown must match the session's hash entry keyed by this tile's hash
        // value.
        assertEquals(SealSession.data().hashes.get(newest.hashvalue.hashvalue_chn1).BlockNumber, text(hash, R.id.tv_high));
        // The bottom section shows once the check has passed.
        assertEquals(View.VISIBLE, hash.findViewById(R.id.lin_bottom).getVisibility());
    }
}
