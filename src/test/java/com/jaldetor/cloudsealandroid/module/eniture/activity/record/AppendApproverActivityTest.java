/*
 * Follows an admin who appends an extra approver to an application that has already been approved
 * once. The detail screen's append row opens AppendApproverActivity. That screen takes a user from
 * the address book and submits, and the detail then shows the approving state and the appended
 * step. Results between the screens are delivered by hand with receiveResult.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.record;

import android.content.Intent;
import android.view.*;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.*;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.AddressBookActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.StampApplyDetailActivity;
import com.jaldetor.stubserver.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppendApproverActivityTest {

    @Test
    public void adminAppendsAnApproverAndTheDetailWaitsForIt() {
        login(Store.SEED_PHONE);
        StampData.Application a = apply("采购合同");
        approve(a);
        StampApplyDetailActivity detail = Robolectric.buildActivity(StampApplyDetailActivity.class,
                new Intent().putExtra("key", "approver").putExtra("strSealapplyid", a.strSealapplyid)).setup().get();
        ViewGroup steps = detail.findViewById(R.id.ll_approver_container);
        Wait.until(() -> steps.getChildCount() == 4); // applicant, approver, admins, the append row
        // Index 3 is the append row that the wait above counted.
        click(steps.getChildAt(3));
        Intent append = Wait.started(detail);
        assertEquals(AppendApproverActivity.class.getName(), append.getComponent().getClassName());

        AppendApproverActivity activity = Robolectric.buildActivity(AppendApproverActivity.class, append).setup().get();
        click(activity.findViewById(R.id.tv_apply_submit));
        // Tapping the first approver slot opens the address book with "appendApprover" as its key.
        clickItem(activity, activity.findViewById(R.id.rv_apply_approver), 0);
        Intent book = Wait.started(activity);
        assertEquals(AddressBookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("appendApprover", book.getStringExtra("key"));
        // The address book's answer is supplied directly: result 200 with the approver under
        // "user".
        shadowOf(activity).receiveResult(book, 200, new Intent().putExtra("user", userInfo(approver())));
        click(activity.findViewById(R.id.tv_apply_submit));
        Wait.until(activity::isFinishing);
        assertEquals(200, shadowOf(activity).getResultCode());
        // The server puts the appended step at index 2 of the application's steps with flag "1".
        assertEquals("1", a.steps.get(2).strApproveflag);

        // The append screen's result is passed to the detail, which must then reload both its
        // state and its progress.
        shadowOf(detail).receiveResult(append, 200, shadowOf(activity).getResultIntent());
        // both replies in: the state (info) and the appended step (progress)
        Wait.until(() -> detail.getString(R.string.state_approving).contentEquals(((TextView) detail.findViewById(R.id.tv_approve_state)).getText())
                && findText(steps.getChildAt(3), approver().strName) != null);
    }
}
