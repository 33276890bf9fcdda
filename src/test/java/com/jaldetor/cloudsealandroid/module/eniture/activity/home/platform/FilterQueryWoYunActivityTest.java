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

    private static FilterQueryWoYunActivity open(String key, String usageType) {
        FilterQueryWoYunActivity activity = Robolectric.buildActivity(FilterQueryWoYunActivity.class,
                new Intent().putExtra("key", key).putExtra("nUsagetype", usageType)).setup().get();
        click(activity.findViewById(R.id.ll_choose_device));
        Intent seals = Wait.started(activity);
        assertEquals(StampListActivity.class.getName(), seals.getComponent().getClassName());
        org.robolectric.Shadows.shadowOf(activity).receiveResult(seals, 200, new Intent().putExtra("sealInfo", sealInfo(seal())));
        assertEquals(seal().strSealname, ((TextView) activity.findViewById(R.id.tv_choose_device)).getText().toString());
        return activity;
    }

    private static SearchResultActivity search(FilterQueryWoYunActivity activity) {
        click(activity.findViewById(R.id.tv_select));
        Intent result = Wait.started(activity);
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(SearchResultActivity.class, result).setup().get();
    }

    @Test
    public void myApplicationsBySealStateAndKeywordShowTheirCount() {
        login(Store.SEED_PHONE);
        apply("采购合同");
        apply("采购补充协议");
        StampData.Application cancelled = apply("采购订单");
        review(token(), cancelled, "3");
        apply("租赁合同");
        FilterQueryWoYunActivity activity = open("apply_record", "1");

        Wait.until(() -> {
            click(activity.findViewById(R.id.ll_choose_state));
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });
        clickText(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("审批中", ((TextView) activity.findViewById(R.id.tv_choose_state)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_choose_keyword)).setText("采购");

        SearchResultActivity result = search(activity);
        assertEquals("1", result.strApplyflag);
        Wait.until(() -> "查询结果（2）".contentEquals(result.tvTopBarText.getText()));
        RecyclerView list = result.findViewById(R.id.rv_recyclerview);
        assertEquals("采购补充协议", ((RVStampApplyAdapter) list.getAdapter()).getData().get(0).strPurpose);
    }

    @Test
    public void usesOfTheChosenSealAreListed() {
        login(Store.SEED_PHONE);
        StampData.Application a = apply("采购合同");
        stamps().stamp(store(), a.strSealapplyid, approver().strUserid, "北京市海淀区");
        FilterQueryWoYunActivity activity = open("using_record", "0");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_state).getVisibility());

        SearchResultActivity result = search(activity);
        RecyclerView list = result.findViewById(R.id.rv_recyclerview);
        Wait.until(() -> list.getAdapter() instanceof RVMonitorListAdapter && ((RVMonitorListAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("北京市海淀区", ((RVMonitorListAdapter) list.getAdapter()).getData().get(0).strLocation);
    }
}
