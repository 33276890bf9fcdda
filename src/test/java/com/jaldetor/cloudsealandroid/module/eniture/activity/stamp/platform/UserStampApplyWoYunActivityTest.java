/*
 * Follows the platform apply screen from the home entry to submission. The screen is reached by
 * clicking the first home tile and replaying the started intent. A seal is chosen, its admin is
 * checked on the admin tile, and a one-day window is set. Two documents handed back as a chooser
 * result are uploaded as soon as they are picked, and one is deleted from the list again. The
 * final submit must carry the one remaining attachment and the chosen photo.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.platform;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.*;
import com.jaldetor.cloudsealandroid.module.eniture.HomeSupport;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.AddFileInfo;
import com.jaldetor.cloudsealandroid.utils.FileUtils;
import com.jaldetor.stubserver.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import static com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserStampApplyWoYunActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A document as ChooseFileActivity hands it back. */
    private AddFileInfo document(String name) throws Exception {
        File file = new File(FileUtils.getDownloadDocumentDir(app), name + ".docx");
        Files.write(file.toPath(), name.getBytes("UTF-8"));
        // Uses the written file's size and last-modified time to build the AddFileInfo; the
        // document type is set separately to docx.
        AddFileInfo info = new AddFileInfo(name, file.length(), String.valueOf(file.lastModified()), true, file.getPath());
        info.strAccessorytype = "docx";
        return info;
    }

    @Test
    public void fromHomeEntrySealPickedInTheListFilesUploadOnPickDeleteOnRemoveThenApplySendsPhotos() throws Exception {
        login(Store.SEED_PHONE);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = HomeSupport.main(0).get();
        click(((ViewGroup) main.findViewById(R.id.ll_introduce_catetory_top)).getChildAt(0)); // home entry 0: apply
        UserStampApplyWoYunActivity activity = Robolectric.buildActivity(UserStampApplyWoYunActivity.class, Wait.started(main)).setup().get();
        pickSeal(activity, R.id.rl_choose_seal, seal().strSealname);
        assertNotNull(findText(adminTile(activity).getWindow().getDecorView(), Store.SEED_USER_NAME)); // the seal's admin
        ((EditText) activity.findViewById(R.id.et_devices_use_count)).setText("1");
        ((EditText) activity.findViewById(R.id.et_use_file_name)).setText("租赁合同");
        pickTimes(activity, Calendar.DAY_OF_MONTH, 1);

        RecyclerView files = activity.findViewById(R.id.rv_apply_accessory);
        clickItem(activity, files, 0);
        ArrayList<AddFileInfo> chosen = new ArrayList<>();
        chosen.add(document("合同正文"));
        chosen.add(document("附件清单"));
        // The result is fed to whatever the first item started, carrying both documents under
        // accessoryList.
        shadowOf(activity).receiveResult(Wait.started(activity), Activity.RESULT_OK, new Intent().putExtra("accessoryList", chosen));
        // Uploads happen on pick: the server holds two accessories and the list shows one more row
        // than files, the extra being the entry clicked at index 0.
        Wait.until(() -> stamps().accessories.size() == 2 && files.getAdapter().getItemCount() == 3);
        // Lays out the list so its rows can be found by text before clicking.
        layout(activity);
        click(row(files, "附件清单").findViewById(R.id.iv_delete_accessory)); // the uploads answer in either order
        // Confirming the dialog removes the accessory both on the server and from the list; the
        // wait checks the two together.
        clickText(ShadowDialog.getLatestDialog(), app.getString(R.string.ensure));
        Wait.until(() -> stamps().accessories.size() == 1 && files.getAdapter().getItemCount() == 2);

        // The photo bytes {9, 8, 7} are compared with the stored first image after submit.
        choosePhotos(activity, activity.findViewById(R.id.rv_apply_image), new byte[]{9, 8, 7});
        click(activity.findViewById(R.id.tv_apply_submit));
        Wait.until(activity::isFinishing);
        assertEquals(app.getString(R.string.upload_apply_success), ShadowToast.getTextOfLatestToast());
        StampData.Application applied = stamps().applications.values().iterator().next();
        assertEquals("租赁合同", applied.strPurpose);
        assertEquals(1, applied.accessories.size());
        assertEquals("合同正文", applied.accessories.get(0).strAccessoryname);
        assertArrayEquals(new byte[]{9, 8, 7}, stored(applied.images.get(0)));
        // The last approval step carries the admin flag "1".
        assertEquals("1", applied.steps.get(applied.steps.size() - 1).strAdminflag);
    }
}
