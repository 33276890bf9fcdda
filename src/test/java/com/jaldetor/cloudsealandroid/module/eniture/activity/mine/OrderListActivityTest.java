/*
 * Exercises both order lists, OrderListActivity and MyOrderListActivity, on 25 placed orders. It
 * covers a first page of 20, load-more up to 25, a local text filter on the amount, opening a
 * row's detail, and coming back with no row repeated. A second test checks that a search typed
 * before opening a detail still filters after resume, and that its row opens the same order.
 * Coming back is simulated by pausing and resuming the controller.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.SealSession;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.OrderListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Test
    public void pagesOfTwentyFilterByAmountOpenTheDetailAndComeBackWithoutDuplicates() {
        SealSession.login();
        for (int i = 0; i < 25; i++) {
            // 1 + i % 3 cycles through 1, 2 and 3 years, so the 25 orders are 9 of 600.00, 8 of
            // 1200.00 and 8 of 1800.00.
            PayOrders.place("/gopay/", "JD20230001", "0", 1 + i % 3); // 600.00, 1200.00, 1800.00
        }
        browse(OrderListActivity.class);
        browse(MyOrderListActivity.class);
    }

    @Test
    public void aSearchStaysAfterComingBackFromTheDetailAndItsRowOpensThatOrder() {
        SealSession.login();
        String wanted = PayOrders.place("/gopay/", "JD20230001", "0", 2).strOrdernum; // 1200.00
        // Placed second, so it is listed first, and the search must skip it.
        PayOrders.place("/gopay/", "JD20230001", "0", 1); // 600.00, listed first (newest first)
        ActivityController<OrderListActivity> controller = Robolectric.buildActivity(OrderListActivity.class).setup();
        OrderListActivity a = controller.get();
        RecyclerView list = a.findViewById(R.id.rv_recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Wait.until(() -> adapter.getData().size() == 2);
        ((EditText) a.findViewById(R.id.et_search)).setText("1200");
        SealSession.click(SealSession.row(list, "1200.00"));
        assertEquals(wanted, Wait.started(a).getStringExtra("strOrdernum"));

        controller.pause().resume(); // back from the detail, the search still typed
        // Waits until OkHttp has no running calls, so any reload started by resume has finished;
        // only then does a count of 1 show that the search was applied again.
        Wait.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertEquals("rows shown for the search", 1, adapter.getData().size());
        SealSession.click(SealSession.row(list, "1200.00"));
        assertEquals(wanted, Wait.started(a).getStringExtra("strOrdernum"));
    }

    /**
     * Serves both list activities, which share these view ids and must implement
     * OnLoadMoreListener, or the cast below throws.
     */
    @SuppressWarnings("unchecked")
    private static <T extends AppCompatActivity> void browse(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        T a = controller.get();
        RecyclerView list = a.findViewById(R.id.rv_recyclerview);
        BaseQuickAdapter<OrderListBean.PayinfoBean, ?> adapter = (BaseQuickAdapter<OrderListBean.PayinfoBean, ?>) list.getAdapter();
        // The first page holds 20 of the 25 orders.
        Wait.until(() -> adapter.getData().size() == 20);
        ((OnLoadMoreListener) a).onLoadMore((SmartRefreshLayout) a.findViewById(R.id.srl_refresh));
        Wait.until(() -> adapter.getData().size() == 25);

        EditText search = a.findViewById(R.id.et_search);
        search.setText("1800");
        // The filter acts on the adapter data at once, with no wait: 8 of the 25 orders cost
        // 1800.00.
        assertEquals(8, adapter.getData().size());
        SealSession.click(SealSession.child(list, 0));
        Intent detail = Wait.started(a);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(adapter.getData().get(0).strOrdernum, detail.getStringExtra("strOrdernum"));
        assertTrue(adapter.getData().get(0).strPaymoney.contains("1800"));

        // The search is cleared before resuming, so the reload brings back a plain first page.
        search.setText("");
        controller.pause().resume(); // back from the detail
        // A size other than 25 shows the list reloaded; the set then proves no order appears twice
        // and that exactly one page of 20 remains.
        Wait.until(() -> adapter.getData().size() != 25);
        Set<String> shown = new HashSet<>();
        for (OrderListBean.PayinfoBean row : adapter.getData()) {
            assertTrue("shown twice: " + row.strOrdernum, shown.add(row.strOrdernum));
        }
        assertEquals(20, shown.size());
    }
}
