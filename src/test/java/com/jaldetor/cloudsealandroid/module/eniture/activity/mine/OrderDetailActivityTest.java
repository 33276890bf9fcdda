/*
 * Opens OrderDetailActivity on orders placed through PayOrders and checks how it shows and handles
 * an unpaid order. An Alipay order from /gopay/ shows its status, pay type, period, total and seal
 * rows, and prompts 订单未支付. Paying it again leaves the status unpaid, and it can then be cancelled.
 * A WeChat order from /advance_orders/ repays through WeChat, which here ends in the not-installed
 * toast.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;
import com.jaldetor.stubserver.PayData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Year;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * Builds the start intent with the order number and key, then waits for rl_detail to become
     * visible, which marks the detail as loaded before any assertion reads it.
     */
    private static OrderDetailActivity open(PayData.Order order, String key) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("strOrdernum", order.strOrdernum).putExtra("key", key);
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, start).setup().get();
        Wait.until(() -> a.findViewById(R.id.rl_detail).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void afterPayingItQueriesTheStatusRepaysStillUnpaidAndCancels() {
        SealSession.login();
        // Types 0 and 1 of seal JD20230001 for one year, giving the 700.00 total checked below
        // (600 + 100, as RechargeActivityTest also uses).
        PayData.Order order = PayOrders.place("/gopay/", "JD20230001", "0,1", 1);
        OrderDetailActivity a = open(order, "recharge");
        // With key recharge, the detail prompts that the order is unpaid as soon as it loads.
        Wait.until(() -> SealSession.dialogWith("订单未支付") != null);
        assertEquals("待支付", SealSession.text(a, R.id.tv_pay_status));
        assertEquals("支付宝", SealSession.text(a, R.id.tv_pay_type));
        assertEquals("1年", SealSession.text(a, R.id.tv_pay_period));
        assertEquals("¥700.00", SealSession.text(a, R.id.tv_total_money));
        View seal = ((ViewGroup) a.findViewById(R.id.ll_payingdevice_container)).getChildAt(0);
        assertEquals("合同专用章", ((TextView) seal.findViewById(R.id.tv_devices_name)).getText().toString());
        // The storage year is the current year plus the one year ordered.
        assertEquals("数据存储缴纳至 " + (Year.now().getValue() + 1) + "年",
                ((TextView) seal.findViewById(R.id.tv_recharge_introduce)).getText().toString());
        SealSession.tap("确定");
        assertNull(SealSession.dialogWith("订单未支付"));

        assertEquals("去支付", a.tvTopBarMessage.getText().toString());
        SealSession.click(a.tvTopBarMessage); // Alipay, the order's pay mode
        // Alipay's first payV2 is slow, so patiently retries the wait; the unpaid prompt coming
        // back shows the payment did not complete, and the status stays 0.
        PayOrders.patiently(() -> SealSession.dialogWith("订单未支付") != null);
        SealSession.tap("确定");
        assertEquals("0", order.strPaystatus);

        // Cancelling needs confirmation; status 3 then hides both the cancel button and the pay
        // action.
        SealSession.click(a.findViewById(R.id.tv_cancel_pay));
        SealSession.tap("确定"); // 确定取消该订单吗？
        Wait.until(() -> "订单已取消".equals(SealSession.text(a, R.id.tv_pay_status)));
        assertEquals("3", order.strPaystatus);
        assertEquals(View.GONE, a.findViewById(R.id.tv_cancel_pay).getVisibility());
        assertEquals(View.GONE, a.tvTopBarMessage.getVisibility());
    }

    @Test
    public void aWeChatOrderRepaysThroughWeChat() {
        SealSession.login();
        PayData.Order order = PayOrders.place("/advance_orders/", "JD20230002", "0", 2);
        // Opened with a null key, and no unpaid prompt is expected after the repay attempt.
        OrderDetailActivity a = open(order, null);
        assertEquals("微信支付", SealSession.text(a, R.id.tv_pay_type));
        SealSession.click(a.tvTopBarMessage);
        Wait.until(() -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SealSession.dialogWith("订单未支付"));
        assertEquals("0", order.strPaystatus);
    }
}
