/*
 * Drives StampApplyDetailActivity against the stub server in its applicant ("apply") and approver
 * ("approver") modes. Each test seeds an application through the support helpers and opens the
 * detail with open(), which blocks until both the info and progress sections are shown. It then
 * taps an action and waits for the state label or the server-side StampData to change. Reason
 * dialogs are filled by answer() and approval rows are read from the approver container by index.
 * EventBus listeners are registered only around the action they count and are unregistered in
 * finally, so they cannot outlive the test.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import com.jaldetor.cloudsealandroid.*;
import com.jaldetor.cloudsealandroid.eventmessage.ApproveEvent;
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.ui.TbsReaderActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.platform.UserStampApplyWoYunActivity;
import com.jaldetor.stubserver.*;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StampApplyDetailActivityTest {
    /**
     * Application context used to resolve string resources and, through its shadow, to grant
     * runtime permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts ApproveEvent posts while registered; the count is read only after unregistering, so
     * it holds exactly what the guarded action produced.
     */
    public static class ApproveListener {
        public int events;

        @Subscribe
        public void on(ApproveEvent event) {
            events++;
        }
    }

    /**
     * The key extra selects the screen's mode. Waiting for both sections means later lookups see
     * loaded data rather than an empty layout.
     */
    private static StampApplyDetailActivity open(String key, StampData.Application a) {
        StampApplyDetailActivity activity = Robolectric.buildActivity(StampApplyDetailActivity.class,
                new Intent().putExtra("key", key).putExtra("strSealapplyid", a.strSealapplyid)).setup().get();
        // both replies in: the info (top) and the progress (bottom)
        Wait.until(() -> activity.findViewById(R.id.ll_detail_top).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.ll_detail_bottom).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Uses contentEquals because getText() returns a CharSequence that need not be a String; it
     * polls until the label shows the given state resource.
     */
    private void waitState(StampApplyDetailActivity activity, int state) {
        Wait.until(() -> app.getString(state).contentEquals(((TextView) activity.findViewById(R.id.tv_approve_state)).getText()));
    }

    /**
     * Rows are the approver container's children in display order. In these tests child 1 is the
     * row whose state follows a.steps.get(0).
     */
    private static View step(StampApplyDetailActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.ll_approver_container)).getChildAt(index);
    }

    /** Types into the open reason dialog and confirms it. */
    private static void answer(String reason) {
        // Takes the most recently shown dialog, so it must run right after the tap that opens the
        // reason dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_code)).setText(reason);
        clickText(dialog, "确定");
    }

    @Test
    public void approverAgreesWithReasonAndSignature() throws Exception {
        login(Store.SEED_PHONE);
        StampData.Application a = apply("采购合同");
        login(StampData.SEED_APPROVER_PHONE);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        StampApplyDetailActivity activity = open("approver", a);
        waitState(activity, R.string.state_approving);

        click(activity.findViewById(R.id.tv_agree));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.ll_add_sign));
        Intent sign = Wait.started(activity);
        assertEquals(AddSignatureActivity.class.getName(), sign.getComponent().getClassName());
        // The signature file is written before the result is delivered, because result 200 with
        // isSave true makes the dialog show the saved signature. The bytes {5, 6} are compared
        // again after the server stores the picture.
        Files.write(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "signature.png").toPath(), new byte[]{5, 6});
        shadowOf(activity).receiveResult(sign, 200, new Intent().putExtra("isSave", true));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_sign_display).getVisibility());
        ApproveListener listener = new ApproveListener();
        // Registered only after the signature step, so the single counted event comes from
        // submitting the reason.
        EventBus.getDefault().register(listener);
        try {
            answer("同意盖章");
            // Waits on both the server record (a picture path on step 0) and the UI row, since
            // either may finish first.
            Wait.until(() -> !a.steps.get(0).arrPicturepath.isEmpty()
                    && app.getString(R.string.state_agreed).contentEquals(((TextView) step(activity, 1).findViewById(R.id.tv_approver_state)).getText()));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertEquals(1, listener.events);
        assertEquals("同意盖章", a.steps.get(0).strRemark);
        assertArrayEquals(new byte[]{5, 6}, stored(a.steps.get(0).arrPicturepath.get(0)));
        assertEquals(StampData.APPROVING, a.nState); // the admins are next
    }

    @Test
    public void appendedApproverRefusesThroughAppendReview() {
        login(Store.SEED_PHONE);
        StampData.Application a = apply("采购合同");
        approve(a);
        // append_approve adds the seed approver again after approve(a). The appended step ends up
        // at index 2, which is why the refusal reason is read from a.steps.get(2).
        post("append_approve", "token", token(), "strSealapplyid", a.strSealapplyid, "appendapprove", "[" + approver().strUserid + "]");
        login(StampData.SEED_APPROVER_PHONE);
        StampApplyDetailActivity activity = open("approver", a);
        click(activity.findViewById(R.id.tv_disagree));
        answer("材料不全");
        waitState(activity, R.string.state_disagree);
        assertEquals("材料不全", a.steps.get(2).strRemark);
    }

    @Test
    public void applicantCancelsWithReason() {
        login(Store.SEED_PHONE);
        StampData.Application a = apply("采购合同");
        StampApplyDetailActivity activity = open("apply", a);
        click(activity.findViewById(R.id.tv_cancel));
        answer("不需要了");
        waitState(activity, R.string.state_canceled_apply);
        assertEquals(StampData.CANCELLED, a.nState);
        // After a cancel, the operate-record section is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_operate_record_container).getVisibility());
    }

    @Test
    public void adminStartsThenEndsTheUse() {
        login(Store.SEED_PHONE);
        StampData.Application a = apply("采购合同");
        approve(a);
        StampApplyDetailActivity activity = open("approver", a);
        // Once approved, the top-bar action toggles. The first tap starts use and moves the state
        // to finishing, and the label becomes finish-use. The second tap ends use and sets nState
        // to FINISHED.
        assertEquals(app.getString(R.string.start_use_eniture), activity.tvTopBarMessage.getText().toString());
        click(activity.tvTopBarMessage);
        waitState(activity, R.string.state_finishing);
        assertEquals(app.getString(R.string.finish_use_eniture), activity.tvTopBarMessage.getText().toString());
        click(activity.tvTopBarMessage);
        waitState(activity, R.string.state_finished_using_eniture);
        assertEquals(StampData.FINISHED, a.nState);
    }

    @Test
    public void applicantRemindsThePendingApprover() {
        login(Store.SEED_PHONE);
        StampApplyDetailActivity activity = open("apply", apply("采购合同"));
        click(step(activity, 1).findViewById(R.id.tv_message_remind));
        Wait.until(() -> app.getString(R.string.approve_remind_sended).equals(ShadowToast.getTextOfLatestToast()));
        // The reminder is checked by the newest stored message being addressed to the approver,
        // not by its text.
        assertEquals(approver().strUserid, store().messages.get(store().messages.size() - 1).strUserid);
    }

    @Test
    public void expiredApplicationOffersReapply() {
        login(Store.SEED_PHONE);
        // An end time 30 seconds before Store.now() makes the application load as expired; "[]" is
        // an empty attachment list.
        StampApplyDetailActivity activity = open("apply", apply("采购合同", Store.now() - 30, "[]"));
        waitState(activity, R.string.state_expired);
        click(activity.tvTopBarMessage);
        assertEquals(UserStampApplyWoYunActivity.class.getName(), Wait.started(activity).getComponent().getClassName());
        // Reapplying both starts the apply screen and finishes this detail.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedLoadEndsTheSpinner() { // it kept turning after the refusal's toast
        login(Store.SEED_PHONE);
        StampApplyDetailActivity activity = Robolectric.buildActivity(StampApplyDetailActivity.class,
                new Intent().putExtra("key", "apply").putExtra("strSealapplyid", "gone")).setup().get();
        Wait.until(() -> "申请不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(RefreshState.None, activity.srlRefresh.getState());
    }

    @Test
    public void picturesAttachmentsUsesAndRecordOpenTheirScreens() {
        login(Store.SEED_PHONE);
        // The attachment is uploaded first so its strAccessoryid can go into the JSON id list
        // passed to apply. The end time is one day (86400 seconds) ahead, so the application is
        // not expired.
        String file = upload("upload_accessory", Map.of("token", token(), "strAccessorytype", "pdf", "strAccessoryname", "报价单"),
                new byte[]{1}).get("strAccessoryid").getAsString();
        StampData.Application a = apply("采购合同", Store.now() + 86400, "[\"" + file + "\"]");
        upload("upload", Map.of("token", token(), "strSealapplyid", a.strSealapplyid, "imageOrder", "1"), new byte[]{2});
        // Five stamp records are written, yet the using-image strip must hold four children; the
        // full list is reached through ll_using_image_sum.
        for (int i = 0; i < 5; i++) {
            stamps().stamp(store(), a.strSealapplyid, approver().strUserid, "北京市海淀区");
        }
        StampApplyDetailActivity activity = open("apply", a);

        clickItem(activity, activity.findViewById(R.id.rv_apply_image), 0);
        Intent preview = Wait.started(activity);
        assertEquals(PreviewUsingImgActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(a.images, preview.getStringArrayListExtra("imageList"));
        clickItem(activity, activity.findViewById(R.id.rv_accessory_image), 0);
        Intent document = Wait.started(activity);
        assertEquals(TbsReaderActivity.class.getName(), document.getComponent().getClassName());
        // The reader receives the attachment's stored URL as office_url.
        assertEquals(a.accessories.get(0).strAccessoryurl, document.getStringExtra("office_url"));
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.ll_using_image)).getChildCount());
        click(activity.findViewById(R.id.ll_using_image_sum));
        assertEquals(a.strSealapplyid, Wait.started(activity).getStringExtra("strSealapplyid"));
        click(activity.findViewById(R.id.rl_operate_detail));
        assertEquals(OperateDetailListActivity.class.getName(), Wait.started(activity).getComponent().getClassName());
    }
}
