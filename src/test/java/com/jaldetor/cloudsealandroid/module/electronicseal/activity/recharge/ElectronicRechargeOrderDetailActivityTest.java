/*
 * Robolectric test of the recharge order list and order detail screens. It seeds two unpaid orders
 * in the stub data and checks the newest row's title, status and total. Tapping that row opens its
 * detail. Paying there with WeChat leaves the order unpaid, and cancelling marks it cancelled and
 * hides the pay controls.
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
import com.jaldetor.cloudsealandroid.module.electronicseal.fragment.recharge.RechargeOrderListFragment;
import com.jaldetor.stubserver.EsealData;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest.rows;
import static com.jaldetor.cloudsealandroid.module.electronicseal.EsealTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ElectronicRechargeOrderDetailActivityTest {

    /**
     * Stores an order in the stub data keyed by its order number. The number is built from the
     * store's newId(), so repeated calls get distinct keys and the later put does not replace the
     * earlier one.
     */
    private static EsealData.Order order(Store.User u, String name, String price, String num, String mode) {
        EsealData.Order o = new EsealData.Order();
        o.ordernum = "JG" + EsealTest.store().newId();
        o.companyId = u.strCompanyid;
        o.userid = u.strUserid;
        o.packid = "p2";
        o.setmealname = name;
        o.specification = "50";
        o.price = price;
        o.num = num;
        o.paymode = mode;
        o.createtime = "2024-01-01 10:00:00";
        EsealTest.data().orders.put(o.ordernum, o);
        return o;
    }

    @Test
    public void orderRowOpensDetailWherePayingAgainStaysUnpaidAndCancelCancels() throws Exception {
        Store.User me = EsealTest.login(1);
        order(me, "基础套餐", "50.00", "1", EsealData.ALIPAY);
        // This order is seeded second and is expected as row 0 of the list.
        EsealData.Order wechat = order(me, "标准套餐", "200.00", "2", EsealData.WECHAT);

        ElectronicRechargeActivity a = Robolectric.buildActivity(ElectronicRechargeActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vpElectronicRecharge)).setCurrentItem(1);
        EsealTest.frames();
        Fragment tab = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            tab = f instanceof RechargeOrderListFragment ? f : tab;
        }
        RecyclerView list = tab.requireView().findViewById(R.id.rv_recyclerview);
        Wait.until(() -> rows(list) == 2);
        View newest = EsealTest.row(list, 0);
        assertEquals("标准套餐", text(newest, R.id.tvElectronicOrderTitle));
        assertEquals("待支付", text(newest, R.id.tvElectronicOrderStatus));
        // The shown total is price times count: 200.00 × 2 = 400.00.
        assertEquals("¥400.00", text(newest, R.id.tvElectronicOrderMoney));
        newest.performClick();
        Intent started = Wait.started(a);
        assertEquals(wechat.ordernum, started.getStringExtra("strOrdernum"));

        ElectronicRechargeOrderDetailActivity d = Robolectric.buildActivity(ElectronicRechargeOrderDetailActivity.class, started).setup().get();
        View root = d.getWindow().getDecorView();
        Wait.until(() -> "待支付".equals(text(root, R.id.tvElectronicPayStatus)));
        assertEquals("微信支付", text(root, R.id.tvElectronicPayType));
        assertEquals("¥400.00", text(root, R.id.tvElectronicPayMoney));

        // Paying again with WeChat only shows the missing-client toast; the order's pay status
        // does not change.
        d.findViewById(R.id.tvElectronicGoPay).performClick();
        Wait.until(() -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(EsealData.UNPAID, wechat.paystatus);

        // Cancelling is expected to update the stub order and hide the paying controls once the
        // status text changes.
        d.findViewById(R.id.tvElectronicCancel).performClick();
        Wait.until(() -> "已取消".equals(text(root, R.id.tvElectronicPayStatus)));
        assertEquals(View.GONE, d.findViewById(R.id.llPaying).getVisibility());
        assertEquals(EsealData.CANCELLED, wechat.paystatus);
    }
}
