package com.jaldetor.cloudsealandroid.module.eniture;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.StampData;
import com.jaldetor.stubserver.Store;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the seal-application screens: a session from /login/, records as the app receives them, taps. */
public final class SealApplyTestSupport {
    private SealApplyTestSupport() {
    }

    public static Store store() {
        return HostApplication.server.store();
    }

    public static StampData stamps() {
        return HostApplication.server.area(StampData.class);
    }

    /** Posts a form to the stand-in server and returns its JSON reply. */
    public static JsonObject post(String endpoint, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(HostApplication.server.baseUrl() + "/" + endpoint + "/").post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String token() {
        return SPUtils.getString(RuntimeEnvironment.getApplication(), "token");
    }

    /** Sends files as a multipart form, each under the name "file". */
    public static JsonObject upload(String endpoint, java.util.Map<String, String> params, byte[]... files) {
        okhttp3.MultipartBody.Builder body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        params.forEach(body::addFormDataPart);
        for (byte[] file : files) {
            body.addFormDataPart("file", "jpg", okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), file));
        }
        Request request = new Request.Builder().url(HostApplication.server.baseUrl() + "/" + endpoint + "/").post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An application of the seed seal made through /sealapply_new_time/ with the stored session, to the approver then the admins. */
    public static StampData.Application apply(String purpose) {
        return apply(purpose, Store.now() + 86400, "[]");
    }

    public static StampData.Application apply(String purpose, long end, String accessoryIds) {
        long now = Store.now();
        JsonObject reply = post("sealapply_new_time", "token", token(), "strSealid", seal().strSealid, "strPurpose", purpose,
                "strRemark", "", "nCount", "2", "nCreattime", String.valueOf(now), "nStarttime", String.valueOf(now - 60),
                "nEndtime", String.valueOf(end), "strHastime", "1", "strAccessoryid", accessoryIds,
                "arrApprover", "[\"" + approver().strUserid + "\",\"" + seal().admins.get(0) + "\"]");
        return stamps().applications.get(reply.get("strSealapplyid").getAsString());
    }

    private static JsonObject session(String phone) {
        return post("login", "strName", phone, "strPasswd", Store.md5(Store.SEED_PASSWORD));
    }

    /** A session of another user, for what that user does on the server. */
    public static String tokenOf(String phone) {
        return session(phone).get("token").getAsString();
    }

    /** Logs in through /login/ and stores the session as LoginActivity does. */
    public static Store.User login(String phone) {
        JsonObject reply = session(phone);
        JsonObject user = reply.getAsJsonObject("userinfo");
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        SPUtils.setString(ctx, "token", reply.get("token").getAsString());
        SPUtils.setString(ctx, "userid", user.get("strUserid").getAsString());
        SPUtils.setString(ctx, "usertype", user.get("nUsertype").getAsString());
        SPUtils.setString(ctx, "companyid", user.get("strCompanyid").getAsString());
        SPUtils.setString(ctx, "loginname", phone);
        // as LoginActivity.onResume: the Retrofit client is built again for this test's server
        com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter.mResponseAPI = null;
        return store().users.get(user.get("strUserid").getAsString());
    }

    public static Store.User approver() {
        return store().usersByPhone(StampData.SEED_APPROVER_PHONE).get(0);
    }

    public static StampData.Seal seal() {
        return stamps().seals.values().iterator().next();
    }

    /** A user as the address book hands it back. */
    public static UserinfoBean userInfo(Store.User u) {
        UserinfoBean bean = new UserinfoBean();
        bean.strUserid = u.strUserid;
        bean.strName = u.strName;
        bean.strDepartmentname = u.strDepartmentname;
        bean.nUsertype = u.nUsertype;
        return bean;
    }

    /** The seal as the seal list hands it back. */
    public static SealInfoBean sealInfo(StampData.Seal seal) {
        SealInfoBean bean = new SealInfoBean();
        bean.strSealid = seal.strSealid;
        bean.strSealname = seal.strSealname;
        bean.strOverrun = seal.strOverrun;
        bean.strJoinapprove = seal.strJoinapprove;
        bean.arrApprover = users(seal.approvers);
        bean.arrUserinfo = users(seal.admins);
        return bean;
    }

    private static List<UserinfoBean> users(List<String> ids) {
        List<UserinfoBean> list = new ArrayList<>();
        for (String id : ids) {
            list.add(userInfo(store().users.get(id)));
        }
        return list;
    }

    /** Lets clicks guarded by UiUtils.isFastDouleClick through (its last click may come from an earlier test). */
    public static void click(View view) {
        try {
            java.lang.reflect.Field last = com.jaldetor.cloudsealandroid.utils.UiUtils.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            long now = android.os.SystemClock.elapsedRealtime();
            if ((long) last.get(null) > now) {
                last.set(null, 0L); // left by an earlier test, whose clock ran further
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Math.max(100, (long) last.get(null) + 600 - now), TimeUnit.MILLISECONDS);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /** Taps the row at position of a list on the activity. */
    public static void clickItem(Activity activity, RecyclerView list, int position) {
        layout(activity);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The view under root showing exactly text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void clickText(Dialog dialog, String text) {
        click(findText(dialog.getWindow().getDecorView(), text));
    }

    private static void pickers(View root, List<NumberPicker> out) {
        if (root instanceof NumberPicker) {
            out.add((NumberPicker) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                pickers(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }

    /**
     * After a tap on an add-photo tile: chooses the album in the sheet and hands back the gallery's
     * result with the given pictures (compressed, as PictureSelector returns them).
     */
    public static void choosePhotos(Activity activity, byte[]... photos) {
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog(), activity.getString(com.jaldetor.cloudsealandroid.R.string.open_album));
        android.content.Intent gallery = com.jaldetor.cloudsealandroid.Wait.started(activity);
        ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new ArrayList<>();
        for (byte[] bytes : photos) {
            java.io.File photo = new java.io.File(activity.getCacheDir(), "photo" + picked.size() + "-" + System.nanoTime() + ".jpg");
            try {
                java.nio.file.Files.write(photo.toPath(), bytes);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
            media.setPath(photo.getPath());
            media.setCompressed(true);
            media.setCompressPath(photo.getPath());
            picked.add(media);
        }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(picked));
    }

    /** Turns the picker dialog's year, month, day, hour and minute wheels to time and confirms. */
    public static void pickTime(Dialog picker, Calendar time) {
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(picker.getWindow().getDecorView(), wheels);
        int[] values = {time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)};
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        clickText(picker, "确定");
    }
}
