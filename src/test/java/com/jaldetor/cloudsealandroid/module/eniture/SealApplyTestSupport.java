package com.jaldetor.cloudsealandroid.module.eniture;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.*;
import com.jaldetor.cloudsealandroid.*;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.ManagerListActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.StampListActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.*;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.*;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;

import okhttp3.*;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the seal-application screens: sessions and records made through the server, taps. */
public final class SealApplyTestSupport {
    private SealApplyTestSupport() {
    }

    public static Store store() {
        return HostApplication.server.store();
    }

    public static StampData stamps() {
        return HostApplication.server.area(StampData.class);
    }

    public static Store.User approver() {
        return store().usersByPhone(StampData.SEED_APPROVER_PHONE).get(0);
    }

    /** The seed company's first seal. */
    public static SealData.Seal seal() {
        return HostApplication.server.area(SealData.class).seals.get(0);
    }

    private static JsonObject send(String endpoint, RequestBody body) {
        Request request = new Request.Builder().url(HostApplication.server.baseUrl() + "/" + endpoint + "/").post(body).build();
        try (Response response = new OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).build().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts a form (name, value, ...) to the stand-in server. */
    public static JsonObject post(String endpoint, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        return send(endpoint, form.build());
    }

    /** Posts a multipart form with each file under the name "file". */
    public static JsonObject upload(String endpoint, Map<String, String> params, byte[]... files) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        params.forEach(body::addFormDataPart);
        for (byte[] file : files) {
            body.addFormDataPart("file", "jpg", RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        return send(endpoint, body.build());
    }

    public static String token() {
        return SPUtils.getString(RuntimeEnvironment.getApplication(), "token");
    }

    /** A session of a seed user, for what that user does on the server. */
    public static String tokenOf(String phone) {
        return post("login", "strName", phone, "strPasswd", Store.md5(Store.SEED_PASSWORD)).get("token").getAsString();
    }

    /** Logs in through /login/ and stores the session as LoginActivity does. */
    public static Store.User login(String phone) {
        return store().users.get(Steps.login(phone).userinfo.strUserid);
    }

    /** An application of the seed seal through /sealapply_new_time/ by the stored session, to the approver then the admins. */
    public static StampData.Application apply(String purpose) {
        return apply(purpose, Store.now() + 86400, "[]");
    }

    public static StampData.Application apply(String purpose, long end, String accessoryIds) {
        long now = Store.now();
        JsonObject reply = post("sealapply_new_time", "token", token(), "strSealid", seal().strSealid, "strPurpose", purpose,
                "nCount", "2", "nStarttime", String.valueOf(now - 60), "nEndtime", String.valueOf(end), "strHastime", "1",
                "strAccessoryid", accessoryIds, "arrApprover", "[\"" + approver().strUserid + "\",\"" + seal().admins.get(0).strUserid + "\"]");
        return stamps().applications.get(reply.get("strSealapplyid").getAsString());
    }

    /** /reviewsealapply_new_time/: agree ("1"), refuse ("2") or cancel ("3") by the session's user. */
    public static void review(String token, StampData.Application a, String state) {
        post("reviewsealapply_new_time", "token", token, "strSealapplyid", a.strSealapplyid, "nState", state, "nTime", "0", "strReason", "");
    }

    /** The approver, then the admin, agree. */
    public static void approve(StampData.Application a) {
        review(tokenOf(StampData.SEED_APPROVER_PHONE), a, "1");
        review(tokenOf(Store.SEED_PHONE), a, "1");
    }

    /** The bytes the stand-in server serves at a /files/ url. */
    public static byte[] stored(String url) {
        return store().files.get(url.substring(url.indexOf("/files/") + 7)).bytes;
    }

    /** A user as the address book hands it back. */
    public static UserinfoBean userInfo(Store.User u) {
        UserinfoBean bean = new UserinfoBean();
        bean.strUserid = u.strUserid;
        bean.strName = u.strName;
        return bean;
    }

    /** Taps chooser of a screen, picks the seal of that name in the seal list it opens (StampListActivity) and hands it back. */
    public static void pickSeal(Activity activity, int chooser, String name) {
        click(activity.findViewById(chooser));
        Intent pick = Wait.started(activity);
        StampListActivity list = Robolectric.buildActivity(StampListActivity.class, pick).setup().get();
        clickRow(list, list.findViewById(R.id.rv_recyclerview), name);
        shadowOf(activity).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** The list of admins the apply screen's last approver tile (管理员) opens. */
    public static ManagerListActivity adminTile(Activity apply) {
        RecyclerView tiles = apply.findViewById(R.id.rv_apply_approver);
        clickItem(apply, tiles, tiles.getAdapter().getItemCount() - 1);
        return Robolectric.buildActivity(ManagerListActivity.class, Wait.started(apply)).setup().get();
    }

    /** A tap after the app's double-tap guard (UiUtils.isFastDouleClick, 500 ms) has passed. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    public static void clickItem(Activity activity, RecyclerView list, int position) {
        layout(activity);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The shown row of list holding text, or null. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits until a row of the list shows text (the list may fill in steps), then taps it. */
    public static void clickRow(Activity activity, RecyclerView list, String text) {
        Wait.until(() -> {
            layout(activity);
            return row(list, text) != null;
        });
        click(row(list, text));
    }

    private static <T extends View> void views(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
    }

    /** The view under root showing exactly text, or null. */
    public static TextView findText(View root, String text) {
        return Steps.findText(root, text);
    }

    public static void clickText(Dialog dialog, String text) {
        click(findText(dialog.getWindow().getDecorView(), text));
    }

    /**
     * Taps the first tile of an add-photo list (camera and storage granted), chooses the album, then
     * hands back the gallery's result (compressed pictures, as PictureSelector returns them).
     */
    public static void choosePhotos(Activity activity, RecyclerView tiles, byte[]... photos) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        clickItem(activity, tiles, 0);
        clickText(ShadowDialog.getLatestDialog(), activity.getString(R.string.open_album));
        Intent gallery = Wait.started(activity);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (byte[] bytes : photos) {
            File photo = File.createTempFile("photo", ".jpg", activity.getCacheDir());
            Files.write(photo.toPath(), bytes);
            LocalMedia media = new LocalMedia();
            media.setPath(photo.getPath());
            media.setCompressed(true);
            media.setCompressPath(photo.getPath());
            picked.add(media);
        }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    /** On an apply screen, through its two time pickers: the use starts now and ends amount of field later. */
    public static void pickTimes(Activity activity, int field, int amount) {
        Calendar time = Calendar.getInstance();
        click(activity.findViewById(R.id.rl_choose_begin_time));
        pickTime(time);
        time.add(field, amount);
        click(activity.findViewById(R.id.rl_choose_end_time));
        pickTime(time);
    }

    /** Turns the open time picker's year, month, day, hour and minute wheels to time and confirms. */
    private static void pickTime(Calendar time) {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        views(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        int[] values = {time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)};
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        clickText(picker, "确定");
    }
}
