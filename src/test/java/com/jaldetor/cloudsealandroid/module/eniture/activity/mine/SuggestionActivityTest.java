/*
 * Checks that the feedback screen refuses an empty submit and caps input at 120 characters. A
 * submit then sends the capped text with an empty contact to the stub server, shows the server's
 * reply as a toast, and closes the screen shortly afterwards.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {

    @Test
    public void feedbackUpTo120CharsIsSentThenToastedAndClosed() throws Exception {
        MineKit.login();
        SuggestionActivity screen = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        MineKit.click(screen.findViewById(R.id.tv_suggestion_submit));
        // An empty submit is stopped on the screen with a toast. The later get(0) shows that
        // nothing reached the store before the real submit.
        assertEquals(screen.getString(R.string.feedback_input_empty_notice), ShadowToast.getTextOfLatestToast());

        // The sentence is 16 characters and is repeated 10 times, giving 160. The field keeps 120
        // of them, so the counter reads "120/120".
        String text = "印章申请页面希望增加按部门筛选。".repeat(10);
        ((EditText) screen.findViewById(R.id.editText)).setText(text);
        assertEquals("120/120", ((TextView) screen.findViewById(R.id.tv_remark_count)).getText().toString());
        MineKit.click(screen.findViewById(R.id.tv_suggestion_submit));
        Wait.until(() -> screen.getString(R.string.response_for_feedback).equals(ShadowToast.getTextOfLatestToast()));
        List<Store.Feedback> sent = HostApplication.server.store().feedback;
        // Only the first 120 characters reach the server, and no contact is sent.
        assertEquals(text.substring(0, 120), sent.get(0).strMessage);
        assertEquals("", sent.get(0).strContact);
        // The screen closes after a delay, and 200 ms of main-looper time covers it here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(screen.isFinishing());
    }
}
