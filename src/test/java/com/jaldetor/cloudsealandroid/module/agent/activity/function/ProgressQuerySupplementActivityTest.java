/*
 * Tests the screen that adds a remark, images and videos to an existing order. open builds the
 * screen for an order's type and servicenum and waits until its content shows; count reads a
 * list's size; lastAction reads the final log entry. One test tops up an order that already has
 * eight images and two videos and submits it. The other test checks which order types require a
 * remark.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.stubserver.AgentData;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.jaldetor.cloudsealandroid.module.agent.Agent.click;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.data;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.login;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.media;
import static com.jaldetor.cloudsealandroid.module.agent.Agent.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ProgressQuerySupplementActivityTest {

    private static ProgressQuerySupplementActivity open(AgentData.Order order) {
        ProgressQuerySupplementActivity screen = Robolectric.buildActivity(ProgressQuerySupplementActivity.class,
                new Intent().putExtra("type", order.type).putExtra("servicenum", order.servicenum)).setup().get();
        // Waiting on the scroll view makes sure the order has loaded before the test reads the
        // remark or the lists.
        Wait.until(() -> screen.findViewById(R.id.nsvScrollview).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static int count(ProgressQuerySupplementActivity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    private static String lastAction(AgentData.Order order) {
        return order.log.get(order.log.size() - 1).action;
    }

    @Test
    public void addsRemarkImagesAndVideosUpToWhatTheOrderAlreadyHas() throws Exception {
        AgentData.Order order = data().addOrder(login(), "1", Store.now());
        order.remark = "按键失灵";
        String root = HostApplication.server.store().root;
        // Eight stored images and two stored videos leave room for exactly one more of each.
        for (int i = 0; i < 8; i++) {
            AgentData.addFile(order, order.images, "0", root + "/files/agent/alipay.png");
        }
        AgentData.addFile(order, order.videos, "1", root + "/files/agent/a.mp4");
        AgentData.addFile(order, order.videos, "1", root + "/files/agent/b.mp4");
        ProgressQuerySupplementActivity screen = open(order);
        EditText remark = screen.findViewById(R.id.tvOrderRemark);
        assertEquals("按键失灵", remark.getText().toString());
        remark.setText("按键失灵，已重启");

        pick(screen, screen.findViewById(R.id.rvOrderImg), media("key.jpg"));
        // The list holds only newly picked items; with the new image the order is full, so no add
        // tile follows it.
        assertEquals("one more image, no add tile", 1, count(screen, R.id.rvOrderImg));
        pick(screen, screen.findViewById(R.id.rvOrderVideo), media("key.mp4"));
        assertEquals("one more video, no add tile", 1, count(screen, R.id.rvOrderVideo));
        Wait.until(() -> MyApplication.getOSSClient() != null);
        // The toolbar's right text is the submit action.
        click(screen.mToolbarHelper.getToolbarRightText());

        Wait.until(screen::isFinishing);
        assertEquals("资料提交成功", ShadowToast.getTextOfLatestToast());
        // The server now holds 8 + 1 = 9 images and 2 + 1 = 3 videos.
        assertEquals(9, order.images.size());
        assertEquals(3, order.videos.size());
        assertEquals("按键失灵，已重启", order.remark);
        // A successful supplement appends a "补充资料" log entry.
        assertEquals("补充资料", lastAction(order));
    }

    @Test
    public void remarkIsRequiredExceptForActivationAndRenewal() throws Exception {
        Store.User user = login();
        AgentData.Order repair = data().addOrder(user, "1", Store.now());
        ProgressQuerySupplementActivity screen = open(repair);
        // A repair order (type "1") with no remark is refused with a toast, and the screen stays
        // open.
        click(screen.mToolbarHelper.getToolbarRightText());
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        AgentData.Order renewal = data().addOrder(user, "2", Store.now());
        ProgressQuerySupplementActivity renewalScreen = open(renewal);
        // A renewal (type "2") hides the remark block, so it submits without a remark.
        assertEquals(View.GONE, renewalScreen.findViewById(R.id.llRemark).getVisibility());
        click(renewalScreen.mToolbarHelper.getToolbarRightText());
        Wait.until(renewalScreen::isFinishing);
        assertEquals("补充资料", lastAction(renewal));
        // The refused repair submit left the repair order's log ending at its initial entry.
        assertEquals("提交申请", lastAction(repair));
    }
}
