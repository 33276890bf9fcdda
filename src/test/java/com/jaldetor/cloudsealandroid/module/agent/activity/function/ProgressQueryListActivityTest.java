/*
 * Tests the order progress screens against the stub server. The first test seeds 21 orders so the
 * list needs two pages, pulls up to load the second, then opens the newest order's detail and its
 * progress log. The second test checks that an empty log shows the empty-state row. The third
 * cancels a pending order and checks that the list reloads with the new state. The helpers read a
 * text view's text, count adapter items and simulate a pull-up gesture.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.stubserver.AgentData;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jaldetor.cloudsealandroid.module.agent.Agent.choose;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.click;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.data;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.idle;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.login;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ProgressQueryListActivityTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Drags the list's refresh layout upwards from its end, as a finger asking for more. */
    private static void pullUp(View refresh, RecyclerView list) {
        // RecyclerView clamps the scroll to its content, so this jumps to the last item before the
        // drag.
        list.scrollBy(0, 1_000_000);
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 400 up to -200, past the view's top, in four steps.
        float[] ys = {400, 350, 200, 0, -200};
        for (int i = 0; i < ys.length; i++) {
            // Five points give one DOWN, three MOVEs and one UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 20 ms apart at a fixed x of 100, all sharing down time t.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
        // Runs the main looper so work posted by the gesture happens before the test starts
        // waiting.
        idle();
    }

    @Test
    public void listsOrdersByPagesOfTwentyAndOpensDetailAndProgress() throws Exception {
        Store.User user = login();
        AgentData agent = data();
        // Orders are spaced 60 apart from a start before now, so index 20 is the latest.
        long t = Store.now() - 86400;
        for (int i = 0; i < 21; i++) {
            agent.addOrder(user, "1", t + i * 60);
        }
        // The latest order gets a remark, one device, an image, a video and an extra log entry, so
        // every section of the detail has content.
        AgentData.Order newest = agent.orders.get(20);
        newest.remark = "屏幕不亮";
        AgentData.OrderDevice line = new AgentData.OrderDevice();
        line.deviceid = "JD40000011";
        newest.devices.add(line);
        String root = HostApplication.server.store().root;
        AgentData.addFile(newest, newest.images, "0", root + "/files/agent/alipay.png");
        AgentData.addFile(newest, newest.videos, "1", root + "/files/agent/video.mp4");
        AgentData.log(newest, "客服已受理", t + 3600);

        ProgressQueryListActivity orders = Robolectric.buildActivity(ProgressQueryListActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.rv_recyclerview);
        // The first page stops at 20 of the 21 orders; the 21st appears only after the pull-up.
        Wait.until(() -> count(list) == 20);
        pullUp(orders.findViewById(R.id.srl_refresh), list);
        Wait.until(() -> count(list) == 21);
        list.scrollToPosition(0);
        // Row 0 is the newest order, as the servicenum check after the click confirms.
        View first = row(list, 0);
        // Order type "1" is shown as "申请维修", and a fresh order as "审核中".
        assertEquals("申请维修", text(first, R.id.tvOperateType));
        assertEquals("审核中", text(first, R.id.tvProgressState));

        click(first);
        Intent opened = Wait.started(orders);
        assertEquals(newest.servicenum, opened.getStringExtra("servicenum"));
        ProgressQueryDetailActivity detail = Robolectric.buildActivity(ProgressQueryDetailActivity.class, opened).setup().get();
        Wait.until(() -> detail.findViewById(R.id.nsvScrollview).getVisibility() == View.VISIBLE);
        assertEquals(newest.servicenum, text(detail, R.id.tvOrderNum));
        assertEquals("审核中", text(detail, R.id.tvRecordStatus));
        assertEquals("申请维修", text(detail, R.id.tvOrderType));
        assertEquals("屏幕不亮", text(detail, R.id.tvOrderRemark));
        // The progress line shows the log entry added above, not the initial one.
        assertEquals("客服已受理", text(detail, R.id.tvProgressStatus));
        assertEquals("JD40000011", text(row(detail.findViewById(R.id.rvOrderProduct), 0), R.id.tvProductNum));
        assertEquals(1, count(detail.findViewById(R.id.rvOrderImg)));
        assertEquals(1, count(detail.findViewById(R.id.rvOrderVideo)));

        click(detail.findViewById(R.id.rlProgressDevelopment));
        ProgressDevelopmentActivity progress = Robolectric.buildActivity(ProgressDevelopmentActivity.class,
                Wait.started(detail)).setup().get();
        RecyclerView log = progress.findViewById(R.id.rv_recyclerview);
        // The log holds the initial "提交申请" entry and the one added above, with the initial one
        // first.
        Wait.until(() -> count(log) == 2);
        assertEquals("提交申请", text(row(log, 0), R.id.tvProgressDevelopment));
    }

    @Test
    public void anEmptyProgressLogShowsTheEmptyView() throws Exception {
        AgentData.Order order = data().addOrder(login(), "0", Store.now());
        // With the log emptied, the progress screen has nothing to list.
        order.log.clear();
        ProgressDevelopmentActivity progress = Robolectric.buildActivity(ProgressDevelopmentActivity.class,
                new Intent().putExtra("servicenum", order.servicenum)).setup().get();
        RecyclerView log = progress.findViewById(R.id.rv_recyclerview);
        // The single row is the empty-state view, not a log entry.
        Wait.until(() -> count(log) == 1);
        assertEquals("暂无数据", text(row(log, 0), R.id.mybase_empty_text));
    }

    @Test
    public void cancellingAPendingOrderReloadsTheListAndClosesTheLoadingDialog() throws Exception {
        // A type "4" order is created pending, so its row offers a cancel button.
        AgentData.Order order = data().addOrder(login(), "4", Store.now());
        ProgressQueryListActivity orders = Robolectric.buildActivity(ProgressQueryListActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.rv_recyclerview);
        Wait.until(() -> count(list) == 1);
        click(row(list, 0).findViewById(R.id.tvProgressCancel));
        choose("确定");

        // Status "3" on the stub order shows the cancel reached the server; the loading dialog
        // must also have closed.
        Wait.until(() -> "3".equals(order.status) && !orders.mLoadingDialog.isShow());
        Wait.until(() -> "已取消".equals(text(row(list, 0), R.id.tvProgressState)));
        // A cancelled row hides its cancel button, and the screen stays open.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvProgressCancel).getVisibility());
        assertFalse(orders.isFinishing());
    }
}
