/*
 * Robolectric test of the recharge screen's package summary and the usage list behind it. It seeds
 * the company balance and two usage entries in the stub data. It then checks the remaining and
 * used counts shown on the screen and opens the usage screen to check the list and a search by
 * user name.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity.recharge;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest;
import com.jaldetor.stubserver.EsealData;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest.rows;
import static com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ElectronicRechargeActivityTest {

    /**
     * Adds one usage entry for the user's company. The residue sets both the remaining count and
     * the last digit of the creation time, so it must stay a single digit for the timestamp to
     * keep its format.
     */
    private static void use(Store.User u, String name, String title, int residue) {
        EsealData.Use use = new EsealData.Use();
        use.companyId = u.strCompanyid;
        use.strUserName = name;
        use.strTitle = title;
        use.strResidue = String.valueOf(residue);
        use.strCreatetime = "2024-01-0" + residue + " 10:00:00";
        EsealTest.data().uses.add(use);
    }

    @Test
    public void myPackageShowsCopiesLeftAndUsedAndTheUsageListSearchesByName() throws Exception {
        Store.User me = EsealTest.login(1);
        EsealData.Balance balance = EsealTest.data().balance(me.strCompanyid);
        balance.residue = 8;
        balance.used = 2;
        use(me, "张三", "租赁合同", 9);
        use(me, "李四", "采购合同", 8);

        ElectronicRechargeActivity a = Robolectric.buildActivity(ElectronicRechargeActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // The remaining count is shown with a unit suffix, so the text is matched whole once
        // loading finishes.
        Wait.until(() -> "8份".equals(text(root, R.id.tvElectronicRechargeRemainValue)));
        assertEquals(Store.SEED_COMPANY_NAME, text(root, R.id.tvElectronicRechargeCompanyName));
        assertEquals("2份", text(root, R.id.tvElectronicRechargeUsedValue));

        a.findViewById(R.id.llElectronicRechargeUsed).performClick();
        Intent started = Wait.started(a);
        ElectronicRechargeUsedActivity used = Robolectric.buildActivity(ElectronicRechargeUsedActivity.class, started).setup().get();
        RecyclerView all = used.findViewById(R.id.rvOriginRecyclerview);
        Wait.until(() -> rows(all) == 2);
        // Row 0 is expected to be the entry added second, with its remaining count shown after a
        // fixed prefix.
        View newest = EsealTest.row(all, 0);
        assertEquals("李四", text(newest, R.id.tvRechargeUsedPersonName));
        assertEquals("还剩8份", text(newest, R.id.tvRechargeUsedRemain));
        assertEquals("采购合同", text(newest, R.id.tvRechargeUsedContact));

        ((EditText) used.findViewById(R.id.et_search)).setText("张三");
        used.findViewById(R.id.tvSearch).performClick();
        RecyclerView found = used.findViewById(R.id.rvSearchRecyclerview);
        Wait.until(() -> rows(found) == 1);
        assertEquals("租赁合同", text(EsealTest.row(found, 0), R.id.tvRechargeUsedContact));
    }
}
