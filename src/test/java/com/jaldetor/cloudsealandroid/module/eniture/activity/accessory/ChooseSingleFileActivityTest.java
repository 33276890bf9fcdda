/*
 * Robolectric tests of the single- and multi-choice document choosers, run against files of chosen
 * sizes. Each test writes .docx files into the app's download-document directory, opens a chooser
 * that lists them, and taps rows by name. It then checks the too-large toast, the ticked count and
 * the result intent. The sizes bound the limits: one 12 MB file is accepted and one 21 MB file is
 * refused, and in the multi chooser 12 + 6 = 18 MB is accepted while adding another 6 MB to reach
 * 24 MB is refused.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.accessory;

import android.app.Activity;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.*;
import com.jaldetor.cloudsealandroid.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.util.List;

import static com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseSingleFileActivityTest {
    /**
     * 1,048,576 bytes; 12 * MB = 12,582,912 fits an int, and the field is long so the products are
     * compared as long.
     */
    private static final long MB = 1024 * 1024;

    /**
     * setLength gives the file its size without writing any content; the ".docx" suffix is what
     * the chooser reports back as the type "docx".
     */
    private static void document(String name, long size) throws Exception {
        File file = new File(FileUtils.getDownloadDocumentDir(RuntimeEnvironment.getApplication()), name + ".docx");
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
    }

    /**
     * The file is written before the activity is built so that it is in the list, and clickRow
     * waits until a row with the name is shown before tapping it.
     */
    private static ChooseSingleFileActivity openWith(String name, long size) throws Exception {
        document(name, size);
        ChooseSingleFileActivity activity = Robolectric.buildActivity(ChooseSingleFileActivity.class).setup().get();
        clickRow(activity, activity.findViewById(R.id.rv_recyclerview), name);
        return activity;
    }

    @Test
    public void picksOneWordDocumentForTheContract() throws Exception {
        ChooseSingleFileActivity activity = openWith("合同", 12 * MB);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_choose_count)).getText().toString());

        click(activity.findViewById(R.id.ll_ensure));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddFileInfo picked = (AddFileInfo) shadowOf(activity).getResultIntent().getSerializableExtra("accessory");
        assertEquals("合同", picked.strAccessoryname);
        assertEquals("docx", picked.strAccessorytype);
        assertEquals(12 * MB, (long) picked.size);
    }

    @Test
    public void anOversizedFileIsRefusedAndNothingTickedReturnsNothing() throws Exception {
        ChooseSingleFileActivity activity = openWith("扫描件", 21 * MB);
        assertEquals(activity.getString(R.string.choose_accessory_too_large_notice), ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.ll_ensure));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void theMultiChoiceChooserReturnsEveryTickedFileWithinTheTotalLimit() throws Exception {
        document("附件一", 12 * MB);
        document("附件二", 6 * MB);
        document("附件三", 6 * MB);
        ChooseFileActivity activity = Robolectric.buildActivity(ChooseFileActivity.class).setup().get();
        clickRow(activity, activity.findViewById(R.id.rv_recyclerview), "附件一");
        clickRow(activity, activity.findViewById(R.id.rv_recyclerview), "附件二");
        clickRow(activity, activity.findViewById(R.id.rv_recyclerview), "附件三"); // 24 MB in all
        assertEquals(activity.getString(R.string.choose_accessory_too_large_notice), ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_choose_count)).getText().toString());

        click(activity.findViewById(R.id.ll_ensure));
        List<?> picked = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("accessoryList");
        assertEquals(2, picked.size());
    }
}
