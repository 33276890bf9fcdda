package com.jaldetor.cloudsealandroid.module.electronicseal;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.Steps;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.RegisterBean;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.EsealData;
import com.jaldetor.stubserver.Store;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the e-seal tests: log in as LoginActivity does, make records, find views by text. */
public final class EsealTest {
    private EsealTest() {
    }

    public static Store store() {
        return HostApplication.server.store();
    }

    public static EsealData data() {
        return HostApplication.server.area(EsealData.class);
    }

    /** Logs the seed user in through /login/ and stores what LoginActivity stores; electricState as HomeFragment writes it. */
    public static Store.User login(int electricState) throws Exception {
        RegisterBean bean = Steps.login(Store.SEED_PHONE);
        SPUtils.setInt(RuntimeEnvironment.getApplication(), "electric_state", electricState);
        return store().users.get(bean.userinfo.strUserid);
    }

    /** A second company with its admin. */
    public static Store.User otherAdmin(String companyName, String name, String phone) {
        Store.User u = store().addUser(phone, store().addCompany(store().newCompanyCode(), companyName), 1);
        u.strName = name;
        return u;
    }

    /** A party entry as ApplyElectronicSealActivity sends it: flag 1 the company (its admin signs), 2 the person. */
    public static EsealData.Party party(Store.User u, int flag) {
        EsealData.Party p = new EsealData.Party();
        p.name = u.strName;
        p.phone = u.strPhone;
        p.id = u.strJingeuserid;
        p.companyname = store().companies.get(u.strCompanyid).strCompanyname;
        p.companyid = u.strJingecompanyuserid;
        p.flag = flag;
        return p;
    }

    /** A record launched by launcher in identity flag, deadline in a week, with one one-page file. */
    public static EsealData.Record record(Store.User launcher, int flag, String title, int status) {
        EsealData.Record rec = new EsealData.Record();
        rec.serialNum = "SN" + store().newId();
        rec.title = title;
        rec.remarks = "备注" + title;
        rec.launcherId = launcher.strJingeuserid;
        rec.launcherName = launcher.strName;
        rec.launcherCompanyId = launcher.strJingecompanyuserid;
        rec.launcherFlag = flag;
        rec.expiration = LocalDate.now().plusDays(7).toString();
        rec.createTime = "2024-01-01 10:00:00";
        rec.status = status;
        rec.fileIds.add(data().addFile(store(), launcher.strJingeuserid, title + ".pdf", "application/pdf",
                "%PDF-1.4 /Type /Page".getBytes()).id);
        EsealData.Flow f = new EsealData.Flow();
        f.handle_user = launcher.strName;
        f.handle_time = rec.createTime;
        f.handle_title = "发起签署";
        rec.flowpath.add(f);
        data().records.put(rec.serialNum, rec);
        return rec;
    }

    /** A saved seal or signature of u in identity flag. */
    public static EsealData.Signet signet(Store.User u, int flag, String name) {
        EsealData.Signet sig = data().addSignet(store(), u, flag, name + ".png", new byte[]{1});
        sig.saved = true;
        sig.identity = "2";
        return sig;
    }

    /** Lets the main looper run a few frames (layout passes, posted work). */
    public static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Rows a BaseQuickAdapter list holds. */
    public static int rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** Lays out pending views, then gives the row view at position. */
    public static View row(RecyclerView rv, int position) {
        ShadowLooper.idleMainLooper();
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth() > 0 ? rv.getWidth() : 480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + rv.getMeasuredWidth(), rv.getTop() + rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every visible text under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The view under root showing exactly this text, or null. */
    public static TextView find(View root, String text) {
        return Steps.findText(root, text);
    }

    /** Clicks the row or button showing text in the dialog shown last, then runs what it posted. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
