/*
 * Walks UserStampApplyActivity through a full submit. Validation toasts are checked in order: no
 * seal, then no time. A seal, count, purpose and a three-hour window are filled in, and a photo is
 * chosen. A document is picked in ChooseFileActivity, then opened and renamed in
 * TbsReaderActivity, and an approver comes back from AddressBookActivity. Each child screen is
 * built from the intent the form started, and its result is fed back with receiveResult, since
 * Robolectric does not run that handoff itself. The submit must post one ApplyEvent, finish the
 * form and leave a server application whose image and attachment bytes sit in the object-store
 * area.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.jaldetor.cloudsealandroid.*;
import com.jaldetor.cloudsealandroid.eventmessage.ApplyEvent;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.ChooseFileActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.ui.TbsReaderActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.AddressBookActivity;
import com.jaldetor.cloudsealandroid.utils.FileUtils;
import com.jaldetor.stubserver.*;

import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import static com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserStampApplyActivityTest {
    /**
     * Used for string resources and the download-document directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts ApplyEvent posts while registered around the submit.
     */
    public static class ApplyListener {
        public int events;

        @Subscribe
        public void on(ApplyEvent event) {
            events++;
        }
    }

    @Test
    public void applyWithPhotoAndAttachmentUploadsToOssAndSubmits() throws Exception {
        login(Store.SEED_PHONE);
        UserStampApplyActivity activity = Robolectric.buildActivity(UserStampApplyActivity.class).setup().get();
        // A blank form must stop at the seal check first.
        click(activity.findViewById(R.id.tv_apply_submit));
        assertEquals(app.getString(R.string.choose_apply_seal_empty_notice), ShadowToast.getTextOfLatestToast());

        pickSeal(activity, R.id.rl_choose_seal, seal().strSealname);
        assertEquals(seal().strSealname, ((TextView) activity.findViewById(R.id.tv_devices_type)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_devices_use_count)).setText("2");
        ((EditText) activity.findViewById(R.id.et_use_file_name)).setText("采购合同");
        // With seal, count and purpose set, the next missing field reported is the time.
        click(activity.findViewById(R.id.tv_apply_submit));
        assertEquals(app.getString(R.string.input_apply_time_empty_notice), ShadowToast.getTextOfLatestToast());
        // Picks times three hours apart; the stored window is later compared with 3 * 3600
        // seconds.
        pickTimes(activity, Calendar.HOUR_OF_DAY, 3);

        choosePhotos(activity, activity.findViewById(R.id.rv_apply_image), new byte[]{1, 2, 3, 4});

        // a document from the file chooser, viewed and renamed
        File doc = new File(FileUtils.getDownloadDocumentDir(app), "报价单.docx");
        // The file is placed in the download-document directory so the chooser lists it under
        // "报价单". Its bytes are matched against the uploaded attachment at the end.
        Files.write(doc.toPath(), "word".getBytes());
        // Item 0 of the attachment list opens the chooser while the list is empty; after a file is
        // added, item 0 opens that file instead.
        clickItem(activity, activity.findViewById(R.id.rv_apply_accessory), 0);
        Intent choose = Wait.started(activity);
        assertEquals(ChooseFileActivity.class.getName(), choose.getComponent().getClassName());
        ChooseFileActivity chooser = Robolectric.buildActivity(ChooseFileActivity.class, choose).setup().get();
        clickRow(chooser, chooser.findViewById(R.id.rv_recyclerview), "报价单");
        click(chooser.findViewById(R.id.ll_ensure));
        // The chooser's own result code and intent are replayed to the form.
        shadowOf(activity).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        clickItem(activity, activity.findViewById(R.id.rv_apply_accessory), 0);
        Intent view = Wait.started(activity);
        // Before submit, the reader gets the local file path as office_url.
        assertEquals(doc.getPath(), view.getStringExtra("office_url"));
        TbsReaderActivity reader = Robolectric.buildActivity(TbsReaderActivity.class, view).setup().get();
        assertEquals("报价单.docx", ((TextView) reader.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.llReset).getVisibility()); // no X5 reader here
        click(findText(reader.getWindow().getDecorView(), "重命名"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_code)).setText("报价单终版");
        clickText(ShadowDialog.getLatestDialog(), app.getString(R.string.ensure));
        // The new name travels in the reader's result, so that result must be delivered for
        // "报价单终版" to reach the submitted attachment.
        shadowOf(activity).receiveResult(view, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());

        clickItem(activity, activity.findViewById(R.id.rv_apply_approver), 0);
        Intent book = Wait.started(activity);
        assertEquals(AddressBookActivity.class.getName(), book.getComponent().getClassName());
        // The address book's answer is replayed with code 200 and the approver in the user extra.
        shadowOf(activity).receiveResult(book, 200, new Intent().putExtra("user", userInfo(approver())));

        ApplyListener listener = new ApplyListener();
        EventBus.getDefault().register(listener);
        try {
            click(activity.findViewById(R.id.tv_apply_submit));
            Wait.until(activity::isFinishing);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertEquals(1, listener.events);
        assertEquals(app.getString(R.string.upload_apply_success), ShadowToast.getTextOfLatestToast());
        StampData.Application applied = stamps().applications.values().iterator().next();
        assertEquals("采购合同", applied.strPurpose);
        // The third argument is a tolerance: any duration within 60 seconds of three hours passes.
        assertEquals(3 * 3600, applied.nEndtime - applied.nStarttime, 60);
        assertEquals(approver().strUserid, applied.steps.get(0).strUserid);
        // The step after the chosen approver carries the admin flag "1".
        assertEquals("1", applied.steps.get(1).strAdminflag);
        OssData oss = HostApplication.server.area(OssData.class);
        assertTrue(applied.images.get(0).startsWith("https://agentbucket.oss-cn-beijing.aliyuncs.com/android/"));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, oss.object(applied.images.get(0)).bytes);
        assertEquals("报价单终版", applied.accessories.get(0).strAccessoryname);
        assertArrayEquals("word".getBytes(), oss.object(applied.accessories.get(0).strAccessoryurl).bytes);
    }
}
