/*
 * Exercises the filter screen that leads to SearchResultActivity. Each test seeds seal
 * applications and stamp uses through SealApplyTestSupport, then opens FilterQueryWoYunActivity
 * with a key and a usage type. It picks the seal, and sometimes a state, keyword or query method,
 * then follows the started intent into the result list and on to a detail screen. The helpers
 * open, search, history and tapFirst chain in that order, and each one asserts the screen it lands
 * on before handing it to the next.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.home.platform;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.*;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.*;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.*;
import com.jaldetor.stubserver.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import static com.jaldetor.cloudsealandroid.module.eniture.SealApplyTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FilterQueryWoYunActivityTest {

    /**
     * Builds the screen with the key and nUsagetype extras. It then picks the seal() entry through
     * the device chooser and checks that its name is shown.
     */
    private static FilterQueryWoYunActivity open(String key, String usageType) {
        FilterQueryWoYunActivity activity = Robolectric.buildActivity(FilterQueryWoYunActivity.class,
                new Intent().putExtra("key", key).putExtra("nUsagetype", usageType)).setup().get();
        pickSeal(activity, R.id.ll_choose_device, seal().strSealname);
        assertEquals(seal().strSealname, ((TextView) activity.findViewById(R.id.tv_choose_device)).getText().toString());
        return activity;
    }

    /**
     * Taps the search button and builds the result activity from the intent it started. The result
     * screen therefore sees exactly the extras the filter sent.
     */
    private static SearchResultActivity search(FilterQueryWoYunActivity activity) {
        click(activity.findViewById(R.id.tv_select));
        Intent result = Wait.started(activity);
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(SearchResultActivity.class, result).setup().get();
    }

    /** The detail a tap on the first result row opens. */
    private static Intent tapFirst(SearchResultActivity result, Class<?> detail) {
        // Clicks row 0 of the result list. The started intent is checked against the expected
        // detail class and returned for further checks.
        clickItem(result, result.findViewById(R.id.rv_recyclerview), 0);
        Intent started = Wait.started(result);
        assertEquals(detail.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void myApplicationsBySealStateAndKeywordShowTheirCount() {
        login(Store.SEED_PHONE);
        apply("采购合同");
        StampData.Application supplement = apply("采购补充协议");
        StampData.Application cancelled = apply("采购订单");
        // Review code "3" moves this application out of the approving state. Of the three purposes
        // containing the keyword, only two then match.
        review(token(), cancelled, "3");
        apply("租赁合同");
        FilterQueryWoYunActivity activity = open("apply_record", "1");

        // Repeats the click inside the wait until the latest dialog is showing.
        Wait.until(() -> {
            click(activity.findViewById(R.id.ll_choose_state));
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });
        // Confirming without moving the picker keeps its first option, which the label then shows
        // as the approving state.
        clickText(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("审批中", ((TextView) activity.findViewById(R.id.tv_choose_state)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_choose_keyword)).setText("采购");

        SearchResultActivity result = search(activity);
        // The usage type "1" given to open reaches the result screen as strApplyflag.
        assertEquals("1", result.strApplyflag);
        // The title carries the match count. 2 is the three keyword matches minus the reviewed
        // one.
        Wait.until(() -> "查询结果（2）".contentEquals(result.tvTopBarText.getText()));
        RecyclerView list = result.findViewById(R.id.rv_recyclerview);
        // The supplement was applied for after the plain contract and is listed first, so the list
        // is newest first.
        assertEquals("采购补充协议", ((RVStampApplyAdapter) list.getAdapter()).getData().get(0).strPurpose);
        Intent detail = tapFirst(result, StampApplyDetailActivity.class);
        assertEquals("apply", detail.getStringExtra("key"));
        // strAct "0" is the ordinary query method. History searches send "1".
        assertEquals("0", detail.getStringExtra("strAct"));
        assertEquals(supplement.strSealapplyid, detail.getStringExtra("strSealapplyid"));
    }

    @Test
    public void usesOfTheChosenSealAreListed() {
        login(Store.SEED_PHONE);
        StampData.Application a = apply("采购合同");
        // Records one stamp use of that application with a location that the list and the detail
        // must both show.
        stamps().stamp(store(), a.strSealapplyid, approver().strUserid, "北京市海淀区");
        FilterQueryWoYunActivity activity = open("using_record", "0");
        // For the using_record key the state filter is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_state).getVisibility());

        SearchResultActivity result = search(activity);
        RecyclerView list = result.findViewById(R.id.rv_recyclerview);
        // The instanceof check comes before the cast, so the condition cannot throw before that
        // adapter is in place.
        Wait.until(() -> list.getAdapter() instanceof RVMonitorListAdapter && ((RVMonitorListAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("北京市海淀区", ((RVMonitorListAdapter) list.getAdapter()).getData().get(0).strLocation);
        Intent detail = tapFirst(result, SealMonitorDetailActivity.class);
        assertEquals("search", detail.getStringExtra("key"));
        // The monitor detail, built from the tapped row's intent, shows the same location.
        SealMonitorDetailActivity shown = Robolectric.buildActivity(SealMonitorDetailActivity.class, detail).setup().get();
        assertEquals("北京市海淀区", ((TextView) shown.findViewById(R.id.tv_monitor_location)).getText().toString());
    }

    /** The search of the key with the query method "历史查询" (strAct "1"). */
    private static SearchResultActivity history(String key, String usageType) {
        // Opens the query-method chooser and picks the history option by its text. The result
        // screen's strAct confirms that it was sent.
        FilterQueryWoYunActivity activity = open(key, usageType);
        click(activity.findViewById(R.id.ll_choose_query_state));
        clickText(ShadowDialog.getLatestDialog(), "历史查询");
        SearchResultActivity result = search(activity);
        assertEquals("1", result.strAct);
        return result;
    }

    @Test
    public void historyQueryListsTheRecordsBeforeJune2020() {
        long before = 1577836800L; // 2020-01-01, before the line of the history query
        login(Store.SEED_PHONE);
        StampData.Application old = apply("旧采购合同");
        // Back-dates the old application and, on the next line, its stamp use. The recent pair
        // keeps the store's current time, so each history list holds exactly one record.
        old.nCreattime = before;
        stamps().stamp(store(), old.strSealapplyid, approver().strUserid, "北京市西城区").createtime = before;
        StampData.Application recent = apply("新采购合同");
        stamps().stamp(store(), recent.strSealapplyid, approver().strUserid, "北京市海淀区");

        // The application history lists only the back-dated application.
        SearchResultActivity applications = history("apply_record", "1");
        Wait.until(() -> "查询结果（1）".contentEquals(applications.tvTopBarText.getText()));
        RecyclerView list = applications.findViewById(R.id.rv_recyclerview);
        assertEquals("旧采购合同", ((RVStampApplyAdapter) list.getAdapter()).getData().get(0).strPurpose);
        // The detail opened from a history result also carries strAct "1".
        assertEquals("1", tapFirst(applications, StampApplyDetailActivity.class).getStringExtra("strAct"));

        // The use history for usage type "0" likewise lists only the back-dated use, at its
        // location.
        SearchResultActivity uses = history("using_record", "0");
        Wait.until(() -> "查询结果（1）".contentEquals(uses.tvTopBarText.getText()));
        RecyclerView useList = uses.findViewById(R.id.rv_recyclerview);
        assertEquals("北京市西城区", ((RVMonitorListAdapter) useList.getAdapter()).getData().get(0).strLocation);
    }
}
