/*
 * Robolectric test for the list of uses of one seal application. Two stamp uses are recorded
 * through the stub server, and the activity is opened with the token, "apply" key and application
 * id. After layout, row 0 must be the later use, shown as 2 of 2 with its location and user.
 * Clicking its second image must open the preview with both of that use's images at position 1.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.*;
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity;
import com.jaldetor.stubserver.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.List;

import static com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SealUsingActivityTest {

    @Test
    public void listsTheUsesOfOneApplicationAndPreviewsTheirPictures() {
        login(Store.SEED_PHONE);
        StampData.Application a = apply("采购合同");
        stamps().stamp(store(), a.strSealapplyid, approver().strUserid, "北京市海淀区");
        // The later use is kept because the list puts it first and its images are the ones
        // previewed.
        StampData.Use last = stamps().stamp(store(), a.strSealapplyid, approver().strUserid, "北京市朝阳区");
        SealUsingActivity activity = Robolectric.buildActivity(SealUsingActivity.class, new Intent().putExtra("mToken", token())
                .putExtra("mKey", "apply").putExtra("strSealapplyid", a.strSealapplyid)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview);
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        // Rows are only given view holders after layout, so this must come before reading row 0.
        layout(activity);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // "2/2" marks the second of two uses, which confirms newest-first order.
        assertEquals("2/2", ((TextView) row.findViewById(R.id.tv_using_size)).getText().toString());
        assertEquals("北京市朝阳区", ((TextView) row.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(approver().strName, ((TextView) row.findViewById(R.id.tv_applyer)).getText().toString());

        click(row.findViewById(R.id.iv_seal_2));
        Intent preview = Wait.started(activity);
        assertEquals(PreviewUsingImgActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(List.of(last.chn0, last.chn1), preview.getStringArrayListExtra("imageList"));
        // The second image view maps to index 1 of the passed image list; -1 would mean the extra
        // was missing.
        assertEquals(1, preview.getIntExtra("position", -1));
    }
}
