/*
 * Robolectric tests of the application record list, which IntroduceDetailActivity shows for the
 * key "apply_record". They log in and create applications directly through the support helpers.
 * They then check the listed rows, a reload on ApplyEvent, paging, and which search, apply and
 * detail screens are started. The last test logs in through the login screen with a typed domain.
 * It checks that the record screen then opens the plain apply form and FilterQueryActivity instead
 * of the WoYun screens.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.*;
import com.jaldetor.cloudsealandroid.eventmessage.ApplyEvent;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.FilterQueryActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.IntroduceDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.login.LoginActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.login.LoginActivityTest;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.platform.FilterQueryWoYunActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SearchResultActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.StampApplyDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.UserStampApplyActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.platform.UserStampApplyWoYunActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVStampApplyAdapter;
import com.jaldetor.stubserver.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApplyRecordFragmentTest {

    private static IntroduceDetailActivity open() {
        // Only the key extra is passed; callers must log in first.
        return Robolectric.buildActivity(IntroduceDetailActivity.class,
                new Intent().putExtra("key", "apply_record")).setup().get();
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so callers
        // run layout(activity) before reading.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMyApplicationsReloadsOnApplyEventAndOpensSearchApplyAndDetail() {
        login(Store.SEED_PHONE);
        StampData.Application first = apply("采购合同");
        IntroduceDetailActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview);
        // A count of 2 means one application row plus the footer that is shown once all data has
        // loaded.
        Wait.until(() -> list.getAdapter().getItemCount() == 2); // the row and the all-data footer
        layout(activity);
        assertEquals("采购合同", text(list, 0, R.id.tv_apply_reason));
        assertEquals(seal().strSealname, text(list, 0, R.id.tv_item_apply_device));
        assertEquals(activity.getString(R.string.state_approving), text(list, 0, R.id.tv_apply_state));

        apply("租赁合同");
        // Posting ApplyEvent makes the fragment reload, which raises the count to 3: two rows and
        // the footer.
        EventBus.getDefault().post(new ApplyEvent());
        Wait.until(() -> list.getAdapter().getItemCount() == 3);
        layout(activity);
        // The newer application is at position 0, so the list runs newest first.
        assertEquals("租赁合同", text(list, 0, R.id.tv_apply_reason));

        click(activity.findViewById(R.id.ll_search));
        Intent search = Wait.started(activity);
        assertEquals(FilterQueryWoYunActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("apply_record", search.getStringExtra("key"));
        // The search opens the WoYun filter with the same key and nUsagetype "1".
        assertEquals("1", search.getStringExtra("nUsagetype"));

        click(activity.findViewById(R.id.tv_top_bar_message));
        assertEquals(UserStampApplyWoYunActivity.class.getName(), Wait.started(activity).getComponent().getClassName());

        // Position 1 now holds the first application, because the newer one sits at 0.
        clickItem(activity, list, 1);
        Intent detail = Wait.started(activity);
        assertEquals(StampApplyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("apply", detail.getStringExtra("key"));
        assertEquals(first.strSealapplyid, detail.getStringExtra("strSealapplyid"));
    }

    @Test
    public void loadingMoreAfterOpeningARowAppendsTheNextPage() {
        login(Store.SEED_PHONE);
        // 21 applications is one more than the first page of 20 holds.
        for (int i = 0; i < 21; i++) {
            apply("合同" + i);
        }
        IntroduceDetailActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview);
        // The first page shows 20 rows and no footer, since more data remains.
        Wait.until(() -> list.getAdapter().getItemCount() == 20);
        // A row is opened before loading more, so paging is checked after the list has been used.
        clickItem(activity, list, 0);
        ApplyRecordFragment fragment = (ApplyRecordFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        fragment.onLoadMore(fragment.srlRefresh);
        Wait.until(() -> list.getAdapter().getItemCount() == 22); // 21 rows and the footer
        // The oldest application, "合同0", is the 21st row at index 20: the one the second page
        // added.
        assertEquals("合同0", ((RVStampApplyAdapter) list.getAdapter()).getData().get(20).strPurpose);
    }

    @Test
    public void onTheDefaultServerApplyOpensTheOssFormAndTheSearchFindsThroughFilterQuery() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.ivAdd.performClick();
        ((EditText) login.findViewById(R.id.et_login_domain)).setText("https://app.example/api");
        LoginActivityTest.submit(login, Store.SEED_PHONE, Store.SEED_PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Wait.started(login)).setup().get();
        // Logging in stores the typed domain in MyApplication.BASEURL, which the later screens
        // use.
        assertEquals("https://app.example/api", MyApplication.BASEURL);
        apply("采购合同");

        click(((ViewGroup) main.findViewById(R.id.ll_introduce_catetory_top)).getChildAt(1)); // 申请记录
        IntroduceDetailActivity records = Robolectric.buildActivity(IntroduceDetailActivity.class, Wait.started(main)).setup().get();
        click(records.findViewById(R.id.tv_top_bar_message));
        // With this server, the top bar opens UserStampApplyActivity rather than the WoYun form
        // seen in the first test.
        assertEquals(UserStampApplyActivity.class.getName(), Wait.started(records).getComponent().getClassName());
        click(records.findViewById(R.id.ll_search));
        Intent query = Wait.started(records);
        assertEquals(FilterQueryActivity.class.getName(), query.getComponent().getClassName());
        FilterQueryActivity filter = Robolectric.buildActivity(FilterQueryActivity.class, query).setup().get();
        click(filter.findViewById(R.id.tv_select));
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, Wait.started(filter)).setup().get();
        // The result title carries the match count, which is 1 here: the single application
        // created above.
        Wait.until(() -> "查询结果（1）".contentEquals(result.tvTopBarText.getText()));
        assertEquals("采购合同", ((RVStampApplyAdapter) ((RecyclerView) result.findViewById(R.id.rv_recyclerview)).getAdapter()).getData().get(0).strPurpose);
    }
}
