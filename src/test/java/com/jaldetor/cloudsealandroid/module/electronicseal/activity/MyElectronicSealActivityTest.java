/*
 * Robolectric tests of the personal seal and signature list screen, driven through its UI against
 * the stub server's data. The first test changes the default among three seeded signatures and
 * deletes two chosen rows. It then draws a signature on the pad screen, feeds its result back and
 * checks that the new entry is saved. The second test picks a picture as a company seal, where the
 * name and width are filled in on the save screen, and checks the stored entry. Results of started
 * activities are passed back by hand with receiveResult, since Robolectric does not run the
 * started screens on its own.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.AddSignatureActivity;
import com.jaldetor.stubserver.EsealData;
import com.jaldetor.stubserver.Store;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyElectronicSealActivityTest {

    /**
     * Sends one touch event with both down time and event time set to zero. Callers send down,
     * move and up in that order to form a stroke.
     */
    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Deletes the row at position through its confirm dialog and waits until the list holds left
     * rows. Positions are read from the current list, so each call must allow for earlier
     * deletions.
     */
    private static void delete(RecyclerView list, int position, int left) {
        EsealTest.row(list, position).findViewById(R.id.ivDeleteSign).performClick();
        EsealTest.clickInDialog("确定");
        Wait.until(() -> rows(list) == left);
    }

    @Test
    public void setsDefaultDeletesTheRowAskedForAndAddsADrawnSignature() throws Exception {
        Store.User me = EsealTest.login(2);
        EsealData.Signet first = EsealTest.signet(me, 2, "签名一");
        // Marks the first signet as default before the screen loads, so its checkbox should start
        // checked.
        first.isDefault = true;
        EsealData.Signet second = EsealTest.signet(me, 2, "签名二");
        EsealData.Signet third = EsealTest.signet(me, 2, "签名三");
        // Storage permissions are granted up front so the upload flows are not stopped by a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        MyElectronicSealActivity a = Robolectric.buildActivity(MyElectronicSealActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_recyclerview);
        Wait.until(() -> rows(list) == 3);
        assertTrue(((CheckBox) EsealTest.row(list, 0).findViewById(R.id.cbDefault)).isChecked());

        // Tapping another row's set-default area is expected to move the flag on the server: the
        // second signet gains it and the first loses it.
        EsealTest.row(list, 1).findViewById(R.id.llSetDefault).performClick();
        Wait.until(() -> ((CheckBox) EsealTest.row(list, 1).findViewById(R.id.cbDefault)).isChecked());
        assertTrue(second.isDefault);
        assertFalse(first.isDefault);

        // The first call removes row 0 and leaves two rows. The second call then removes row 1 of
        // the two left, which the assertions show is the third signet, so the second survives.
        delete(list, 0, 2);
        delete(list, 1, 1);
        assertTrue(EsealTest.data().signets.containsKey(second.id));
        assertFalse(EsealTest.data().signets.containsKey(third.id));

        // The toolbar image opens a chooser dialog, and its hand-signature entry starts the
        // drawing pad.
        a.mToolbarHelper.getToolbarRightImage().performClick();
        EsealTest.clickInDialog("上传手签名");
        Intent pad = Wait.started(a);
        assertEquals(AddSignatureActivity.class.getName(), pad.getComponent().getClassName());
        AddSignatureActivity s = Robolectric.buildActivity(AddSignatureActivity.class, pad).setup().get();
        // Lets the pad lay out so the board has a size before touches land on it.
        EsealTest.frames();
        View board = s.findViewById(R.id.tv_signature);
        // Three events form one stroke across the board, so the pad has something to save.
        touch(board, MotionEvent.ACTION_DOWN, 20, 20);
        touch(board, MotionEvent.ACTION_MOVE, 60, 40);
        touch(board, MotionEvent.ACTION_UP, 90, 30);
        s.findViewById(R.id.tv_top_bar_message).performClick();
        assertTrue(s.isFinishing());
        // The pad's result is handed to the list screen by hand. The list then reloads and should
        // count the surviving signet plus the new one.
        shadowOf(a).receiveResult(pad, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        Wait.until(() -> rows(list) == 2);
        EsealData.Signet drawn = null;
        // Keeps the last saved signet other than the one that survived the deletions; that one is
        // the drawn signature.
        for (EsealData.Signet sig : EsealTest.data().signets.values()) {
            drawn = sig.saved && sig != second ? sig : drawn;
        }
        assertEquals("2", drawn.identity);
        assertEquals("signature", drawn.name);
    }

    @Test
    public void aCompanySealPictureIsNamedSizedAndSavedThenListed() throws Exception {
        EsealTest.login(1);
        MyElectronicSealActivity a = Robolectric.buildActivity(MyElectronicSealActivity.class).setup().get();
        a.mToolbarHelper.getToolbarRightImage().performClick();
        EsealTest.clickInDialog("上传印章");
        Intent gallery = Wait.started(a);
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "公章.png");
        // Writes a blank 472 by 472 PNG. The test expects the save screen to show a width of 4.0
        // for it.
        ImageIO.write(new BufferedImage(472, 472, BufferedImage.TYPE_INT_ARGB), "png", picture);
        LocalMedia chosen = new LocalMedia();
        chosen.setPath(picture.getPath());
        chosen.setCompressed(true);
        chosen.setCompressPath(picture.getPath());
        // Fakes the gallery reply as one already-compressed picture whose path and compress path
        // both point at the written file.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(chosen))));

        // The chosen picture is expected to open the save screen, which is picked up from the
        // started-activity queue.
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent edit = shadowOf(a).getNextStartedActivity();
        SaveElectronicSignActivity s = Robolectric.buildActivity(SaveElectronicSignActivity.class, edit).setup().get();
        assertEquals("公章", EsealTest.text(s.getWindow().getDecorView(), R.id.etSignName));
        // The name field starts as the file name without its extension, and the width is filled in
        // from the picture.
        assertEquals("4.0", EsealTest.text(s.getWindow().getDecorView(), R.id.etSignWidth));
        ((EditText) s.findViewById(R.id.etSignName)).setText("合同专用章");
        s.findViewById(R.id.tvSave).performClick();
        Wait.until(s::isFinishing);
        shadowOf(a).receiveResult(edit, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        RecyclerView list = a.findViewById(R.id.rv_recyclerview);
        Wait.until(() -> rows(list) == 1);
        EsealData.Signet seal = EsealTest.data().signets.values().iterator().next();
        assertEquals("合同专用章", seal.name);
        assertEquals("1", seal.identity);
        assertTrue(seal.isDefault);
    }
}
