package com.jaldetor.cloudsealandroid.module.agent;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.Steps;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.stubserver.AgentData;
import com.jaldetor.stubserver.Store;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the agent service-centre tests. */
public final class Agent {
    private Agent() {
    }

    /** Signs the seed user in through /login/ as LoginActivity does. Camera and storage are allowed. */
    public static Store.User login() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return HostApplication.server.store().users.get(Steps.login(Store.SEED_PHONE).userinfo.strUserid);
    }

    public static AgentData data() {
        return HostApplication.server.area(AgentData.class);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** The view under root that shows exactly this text, or null. */
    public static View text(View root, String text) {
        return Steps.findText(root, text);
    }

    /** Taps the item with this text in the dialog on top (action sheet, ensure dialog). */
    public static void choose(String text) {
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** The row at position of a list on screen, laid out. */
    public static View row(RecyclerView list, int position) {
        idle();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A file as the picker hands it back: images compressed, videos by their real path. */
    public static LocalMedia media(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("content of " + name).getBytes());
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        if (name.endsWith(".jpg")) {
            media.setCompressed(true);
            media.setCompressPath(file.getPath());
        }
        return media;
    }

    /**
     * Taps the add tile of a file list, takes the album in the sheet and answers the picker with this
     * file, as the picker does on a device. The picker opens at most once in 800 ms (of the wall
     * clock), so that much time passes first.
     */
    public static void pick(Activity activity, RecyclerView files, LocalMedia picked) throws InterruptedException {
        Thread.sleep(800);
        click(row(files, files.getAdapter().getItemCount() - 1));
        choose("从相册选择");
        Intent picker = Wait.started(activity);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked))));
        idle();
    }

    /** Hands the result a finished chooser set back to the activity that started it with this intent. */
    public static void result(Activity starter, Intent started, Activity chooser) {
        shadowOf(starter).receiveResult(started, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle();
    }
}
