/*
 * Robolectric test of buying a recharge package. It picks the middle package on the package tab,
 * raises the count once and pays with WeChat, which the test environment answers with a
 * not-installed toast. It then pays again with Alipay, which opens the order detail and finishes
 * this screen. Both orders created in the stub data are expected to stay unpaid.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity.recharge;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest;
import com.jaldetor.cloudsealandroid.module.electronicseal.fragment.recharge.ElectronicRechargeListFragment;
import com.jaldetor.stubserver.EsealData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest.rows;
import static com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ElectronicRechargeDetailActivityTest {

    @Test
    public void buysAPackageByCountWithWeChatOrAlipayAndTheOrdersStayUnpaid() throws Exception {
        EsealTest.login(1);
        ElectronicRechargeActivity a = Robolectric.buildActivity(ElectronicRechargeActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vpElectronicRecharge)).setCurrentItem(2);
        EsealTest.frames();
        Fragment tab = null;
        // Keeps the last fragment of the package-list type, since the fragment manager also holds
        // the other tabs.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            tab = f instanceof ElectronicRechargeListFragment ? f : tab;
        }
        View page = tab.requireView();
        RecyclerView packages = page.findViewById(R.id.rvRecyclerview);
        Wait.until(() -> rows(packages) == 3);
        EsealTest.row(packages, 1).performClick();
        assertEquals("已选：标准套餐", text(page, R.id.tvChooseElectronicPackageName));
        page.findViewById(R.id.tvChooseElectronicNext).performClick();
        Intent started = Wait.started(a);

        ElectronicRechargeDetailActivity d = Robolectric.buildActivity(ElectronicRechargeDetailActivity.class, started).setup().get();
        View root = d.getWindow().getDecorView();
        assertEquals("签署文件50份", text(root, R.id.tvElectronicPayPackage));
        // One tap of the add button is expected to give an order count of 2. The total then shows
        // 400.00, which matches twice the 200.00 price seeded for this package in the order test.
        d.findViewById(R.id.tvCountAdd).performClick();
        assertEquals("400.00", text(root, R.id.tvChooseElectronicPackageMoney));
        d.findViewById(R.id.llElectronicWXPay).performClick();
        d.findViewById(R.id.tvChooseElectronicPay).performClick();
        // The WeChat path still creates an order before the app reports that the client is
        // missing, so exactly one order exists here.
        Wait.until(() -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
        List<EsealData.Order> orders = new ArrayList<>(EsealTest.data().orders.values());
        assertEquals(1, orders.size());
        assertEquals("2", orders.get(0).num);
        assertEquals(EsealData.WECHAT, orders.get(0).paymode);

        d.findViewById(R.id.llElectronicALiPay).performClick();
        d.findViewById(R.id.tvChooseElectronicPay).performClick();
        // The Alipay path starts the order detail with the second order's number and finishes this
        // screen.
        Wait.until(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent detail = shadowOf(d).getNextStartedActivity();
        assertTrue(d.isFinishing());
        orders = new ArrayList<>(EsealTest.data().orders.values());
        assertEquals(orders.get(1).ordernum, detail.getStringExtra("strOrdernum"));
        assertEquals(EsealData.ALIPAY, orders.get(1).paymode);
        for (EsealData.Order o : orders) {
            assertEquals(EsealData.UNPAID, o.paystatus);
        }
    }
}
