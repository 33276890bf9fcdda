/*
 * Robolectric test for the operation history of a seal application, driven through the stub
 * server's helpers. It logs in, applies, approves and posts a start-of-use review, then opens the
 * activity with the application id. After a layout pass it reads the first four rows' name and
 * state texts and expects them in order: applicant, approver, admin approval, admin start of use.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.*;
import com.jaldetor.stubserver.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import static com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OperateDetailListActivityTest {

    @Test
    public void listsWhoDidWhatToTheApplication() {
        Store.User applicant = login(Store.SEED_PHONE);
        StampData.Application a = apply("采购合同");
        approve(a);
        // This posted review is what adds the fourth, start-of-use row after the two approval
        // rows.
        post("reviewsealapply_new_time", "token", token(), "strSealapplyid", a.strSealapplyid, "strAppflg", "0");

        OperateDetailListActivity activity = Robolectric.buildActivity(OperateDetailListActivity.class,
                new Intent().putExtra("strSealapplyid", a.strSealapplyid)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview);
        // At least four rows are needed before reading them; more rows would not fail this wait.
        Wait.until(() -> list.getAdapter().getItemCount() >= 4);
        // findViewHolderForAdapterPosition gives null for rows that were never laid out, so layout
        // must run before reading.
        layout(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            rows.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_approver_name)).getText() + " "
                    + ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_approver_state)).getText());
        }
        // The admin rows use the applicant's name in the manager_with_name format, because the
        // logged-in applicant also acts as admin.
        String admin = activity.getString(R.string.manager_with_name, applicant.strName);
        assertEquals(List.of(applicant.strName + " 发起申请", approver().strName + " 已同意", admin + " 已同意", admin + " 已开始用印"), rows);
    }
}
