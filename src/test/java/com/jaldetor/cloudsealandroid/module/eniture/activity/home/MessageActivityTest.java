/*
 * Drives the message screens against the data of HostApplication's server. The single test seeds
 * 25 type "0" messages and one message each of types "1", "2" and "3" for a logged-in user. It
 * then checks the grouped list in the message tab, the type each row sends, paging in
 * MessageActivity, and the intent a message row starts. The Store field is fetched once for the
 * test and feeds both the seeding and the messages added mid-test, so later additions reach the
 * same data the app loads.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.home;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.tab.MessageFragment;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MessageListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.RegisterBean;
import com.jaldetor.stubserver.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.loadMore;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.login;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.main;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.refresh;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.rows;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.tapRow;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    /**
     * The server's backing data. What is seeded here before a screen loads decides what each list
     * shows.
     */
    private final Store st = HostApplication.server.store();

    /**
     * Returns the first MessageFragment among all the fragments the activity's support
     * FragmentManager holds. It returns null when none is attached, and the caller's getView()
     * would then throw.
     */
    private static MessageFragment messageFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                return (MessageFragment) f;
            }
        }
        return null;
    }

    @Test
    public void messageTypesOpenTheirPagedListsAndAnApplicationNoticeOpensTheApprovalRecords() throws Exception {
        RegisterBean me = login();
        // There are 25 application messages, which is one page of 20 plus 5. The first load shows
        // 20 rows and a single load-more brings the list to 25.
        for (int i = 1; i <= 25; i++) {
            st.addMessage(me.userinfo.strUserid, "0", "用印申请" + i, "李四提交了用印申请" + i);
        }
        // One message of each other type gives the grouped list exactly four rows, one per type.
        st.addMessage(me.userinfo.strUserid, "1", "设备电量低", "印章电量低于20%");
        st.addMessage(me.userinfo.strUserid, "2", "用印提醒", "请按时归还印章");
        st.addMessage(me.userinfo.strUserid, "3", "系统消息", "系统将于今晚升级");
        MainActivity tab = main(1).get();
        // the home tab's list has the same id: look in the message tab's own view
        RecyclerView groups = messageFragment(tab).getView().findViewById(R.id.rv_recyclerview);
        // Rows arrive asynchronously, so this waits for all four group rows.
        Wait.until(() -> rows(groups) == 4);
        // Row 3 must start a list for type "3". Wait.started returns the intent the tab started.
        tapRow(groups, 3);
        assertEquals("3", Wait.started(tab).getStringExtra("type"));
        // The intent from row 0 is kept so that MessageActivity is built from exactly what the tab
        // sends.
        tapRow(groups, 0);
        Intent applications = Wait.started(tab);
        assertEquals("0", applications.getStringExtra("type"));

        MessageActivity list = Robolectric.buildActivity(MessageActivity.class, applications).setup().get();
        assertEquals(list.getString(R.string.use_eniture_apply), list.tvTopBarText.getText().toString());
        RecyclerView rv = list.findViewById(R.id.rv_recyclerview);
        SmartRefreshLayout srl = list.findViewById(R.id.srl_refresh);
        // Waits for the first page of 20.
        Wait.until(() -> rows(rv) == 20);
        loadMore(rv, srl);
        assertEquals(25, rows(rv));
        // A second load-more at 25 of 25 has nothing left to add, and its count is not checked.
        loadMore(rv, srl);
        // Three newer messages are added on the server side only. The screen shows them after a
        // refresh.
        for (int i = 26; i <= 28; i++) {
            st.addMessage(me.userinfo.strUserid, "0", "用印申请" + i, "李四提交了用印申请" + i);
        }
        refresh(rv, srl);
        // A refresh goes back to the first page, giving 20 rows rather than 25 or 28.
        assertEquals(20, rows(rv));
        loadMore(rv, srl);
        // The first 20 plus the remaining 8 make 28.
        assertEquals(28, rows(rv));

        // Row 0 holds message 28, the newest, so the list is newest first.
        tapRow(rv, 0);
        Intent records = Wait.started(list);
        assertEquals(IntroduceDetailActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("approve_record", records.getStringExtra("key"));
        MessageListBean.ResultBean bean = (MessageListBean.ResultBean) records.getSerializableExtra("resultBean");
        assertEquals("用印申请28", bean.title);
        // The row's bean carries the logged-in user's token into the record screen.
        assertEquals(me.token, bean.token);
    }
}
