/*
 * Exercises the address book screen in three modes chosen by the "key" extra: plain browsing,
 * picking an approver, and appending an approver with a token passed in the intent. Setup, row
 * access and clicks come from the OrgTests helpers, which log in, start screens, wait for the list
 * to load and click views inside a given row. In browse mode the screen shows a header row before
 * the users and searches in a second list. It also calls and opens users, and it reloads after the
 * manage screen returns.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.jaldetor.cloudsealandroid.module.eniture.activity.mine.OrgTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressBookActivityTest {

    /**
     * Any row whose nItemType is not 0 is reduced to "header", so the expected lists read as a
     * header marker followed by user names in display order.
     */
    private static List<String> names(List<UserinfoBean> rows) {
        List<String> names = new ArrayList<>();
        for (UserinfoBean row : rows) {
            names.add(row.nItemType == 0 ? row.strName : "header");
        }
        return names;
    }

    @Test
    public void addressBookListsTheCompanyFromAToZSearchesCallsAndOpens() throws Exception {
        login(Store.SEED_PHONE);
        AddressBookActivity book = start(AddressBookActivity.class, new Intent());
        RecyclerView list = book.findViewById(R.id.rv_recyclerview);
        // In browse mode row 0 is the header, so users start at index 1; the hint counts three
        // people because the header is not one.
        assertEquals(List.of("header", "李四", "王五", "张三"), names(loaded(list)));
        assertEquals("L", ((TextView) row(list, 1).findViewById(R.id.tv_top_decoration)).getText().toString());
        assertEquals("会计-", ((TextView) row(list, 1).findViewById(R.id.tv_user_duty)).getText().toString());
        assertEquals("搜索联系人（共3人）", ((EditText) book.findViewById(R.id.et_search)).getHint().toString());
        assertEquals("管理", book.tvTopBarMessage.getText().toString());

        ((EditText) book.findViewById(R.id.et_search)).setText("王");
        RecyclerView found = book.findViewById(R.id.rv_recyclerview_search);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(List.of("王五"), names(data(found)));
        ((EditText) book.findViewById(R.id.et_search)).setText("");

        // Granting CALL_PHONE first lets the confirm in the dialog start ACTION_CALL directly,
        // which the next lines check as a tel: URI with the user's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        clickRow(list, 1, R.id.iv_user_call);
        clickInDialog("拨打");
        Intent call = Wait.started(book);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800138001", call.getDataString());

        clickRow(list, 3, R.id.ll_user_info);
        Intent detail = Wait.started(book);
        assertEquals("detail", detail.getStringExtra("key"));
        assertEquals(user("张三").strUserid, ((UserinfoBean) detail.getSerializableExtra("user")).strUserid);

        // Row 0 is the header, and tapping it opens OrganizationalStructureActivity.
        clickRow(list, 0, R.id.ll_header_address_book);
        next(book, OrganizationalStructureActivity.class);
    }

    @Test
    public void pickingAnApproverReturnsTheUserAndAppendingUsesTheRequestToken() throws Exception {
        login(Store.SEED_PHONE);
        AddressBookActivity pick = start(AddressBookActivity.class, new Intent().putExtra("key", "chooseApprover"));
        RecyclerView list = pick.findViewById(R.id.rv_recyclerview);
        // The picker modes show no header, so the same three users sit at indexes 0 to 2 and the
        // call button is hidden.
        assertEquals(List.of("李四", "王五", "张三"), names(loaded(list)));
        assertEquals("选择审批人", pick.tvTopBarText.getText().toString());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_user_call).getVisibility());

        clickRow(list, 1, R.id.ll_user_info);
        // Row 1 is refused with a toast and the screen stays open; only an accepted pick finishes
        // with result code 200 and the chosen user in the "user" extra.
        assertEquals("不能选择三方决策人", ShadowToast.getTextOfLatestToast());
        assertFalse(pick.isFinishing());
        clickRow(list, 0, R.id.ll_user_info);
        assertTrue(pick.isFinishing());
        assertEquals(200, shadowOf(pick).getResultCode());
        assertEquals(user("李四").strUserid, ((UserinfoBean) shadowOf(pick).getResultIntent().getSerializableExtra("user")).strUserid);

        // An approval opened from a link: the request's own token, with no login stored.
        String token = store().newToken(user("张三"));
        // Clearing the stored token means the list can only load through strRequstToken, so three
        // loaded rows prove the request token was used.
        SPUtils.setString(RuntimeEnvironment.getApplication(), "token", "");
        AddressBookActivity append = start(AddressBookActivity.class,
                new Intent().putExtra("key", "appendApprover").putExtra("strRequstToken", token));
        list = append.findViewById(R.id.rv_recyclerview);
        assertEquals(3, loaded(list).size());
        clickRow(list, 2, R.id.ll_user_info);
        assertEquals(200, shadowOf(append).getResultCode());
        assertEquals(user("张三").strUserid, ((UserinfoBean) shadowOf(append).getResultIntent().getSerializableExtra("user")).strUserid);
    }

    @Test
    public void backFromManagingTheAddressBookShowsWhatWasAdded() throws Exception {
        login(Store.SEED_PHONE);
        AddressBookActivity book = start(AddressBookActivity.class, new Intent());
        RecyclerView list = book.findViewById(R.id.rv_recyclerview);
        assertEquals(4, loaded(list).size());
        click(book.tvTopBarMessage);
        Intent manage = Wait.started(book);
        assertEquals(AddressBookEditActivity.class.getName(), manage.getComponent().getClassName());

        // A fifth user is added to the Store while the manage screen is open; a cancelled result
        // with no data is still enough for the list to be read again.
        Store.User added = store().addUser("13900000001", store().companies.get(user("张三").strCompanyid), 0);
        added.strName = "赵六";
        shadowOf(book).receiveResult(manage, Activity.RESULT_CANCELED, null);
        Wait.until(() -> data(list).size() == 5);
        assertEquals(List.of("header", "李四", "王五", "张三", "赵六"), names(data(list)));
    }
}
