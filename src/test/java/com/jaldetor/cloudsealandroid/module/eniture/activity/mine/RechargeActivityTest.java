/*
 * Drives RechargeActivity with two seals from /companydevice/ and checks its device count and
 * total as a seal is removed and a duration chosen, then tests its two payment buttons. The WeChat
 * button places an order with paymode 1 but stays on screen after the not-installed toast. The
 * Alipay button places a second order with paymode 0 and opens OrderDetailActivity on it with key
 * recharge.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.stubserver.PayData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void removePickYearsThenWeChatStaysAndAlipayOpensTheUnpaidOrder() {
        SealSession.login();
        ArrayList<SealInfoBean> seals = PayOrders.companySeals();
        // Both checks on the first seal and one on the second give 600 + 100 + 600 = 1300.00; the
        // final check shows the two checks of one seal become payment types 0 and 1.
        seals.get(0).isCheckedLeft = seals.get(0).isCheckedRight = true; // 合同专用章 600 + 100
        seals.get(1).isCheckedLeft = true; // 财务专用章 600
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)
                .putExtra("sealInfo", seals).putExtra("originalPrice", "800");
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class, start).setup().get();
        assertEquals("已选2台设备", SealSession.text(a, R.id.tv_recharge_device_count));
        assertEquals("1300.00", SealSession.text(a, R.id.tv_pay_money));

        ViewGroup sealRows = a.findViewById(R.id.ll_sealinfo_container);
        // Removing the second seal leaves only the first, at 700 for one year.
        SealSession.click(sealRows.getChildAt(1).findViewById(R.id.iv_delete));
        assertEquals(1, sealRows.getChildCount());
        ViewGroup years = a.findViewById(R.id.ll_choose_time_container);
        // Choosing the second duration brings the total to 1400.00, twice the 700 of one year.
        SealSession.click(years.getChildAt(1));
        assertTrue(((CheckBox) years.getChildAt(1).findViewById(R.id.cb_check)).isChecked());
        assertEquals("已选1台设备", SealSession.text(a, R.id.tv_recharge_device_count));
        assertEquals("1400.00", SealSession.text(a, R.id.tv_pay_money));

        // The agreement link opens the news detail screen titled with the renewal agreement.
        SealSession.click(a.findViewById(R.id.tv_recharge_content));
        Intent terms = Wait.started(a);
        assertEquals(NewsDetailActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("印章续费服务协议", terms.getStringExtra("title"));

        // Kept as the server's own list, so each pay click's new order can be read by index: 0 for
        // WeChat, 1 for Alipay.
        List<PayData.Order> orders = HostApplication.server.area(PayData.class).orders;
        SealSession.click(a.findViewById(R.id.iv_wx_pay));
        Wait.until(() -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // The WeChat order is placed before the not-installed toast, so it exists with paymode 1.
        assertEquals("1", orders.get(0).strPaymode);

        SealSession.click(a.findViewById(R.id.iv_zfb_pay));
        // The Alipay SDK is slow on first use, so patiently keeps waiting until the detail screen
        // has been started.
        PayOrders.patiently(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent detail = Wait.started(a);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        PayData.Order order = orders.get(1);
        assertEquals(order.strOrdernum, detail.getStringExtra("strOrdernum"));
        assertEquals("recharge", detail.getStringExtra("key"));
        assertEquals("0", order.strPaymode);
        assertEquals("1400.00", order.strTotal);
        assertEquals("0", order.strPaystatus);
        // The order keeps the remaining seal's two types as 0,1 and its status 0, unpaid.
        assertEquals("0,1", order.items.get(0).strPaymentType);
    }
}
