/*
 * Takes one member through add, edit and delete on the member edit screen against the stub server.
 * The add form checks the name first and then the phone format. Sex and user type come from
 * dialogs, and the department comes from a DepartManagerActivity started by hand. Its result is
 * passed back with receiveResult, because Robolectric only records started activities. Result
 * codes 201 and 202 mark add and edit. After each step the store's user and org card are checked.
 * Edit and delete are reached through the member's row in the managed address book.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.stubserver.OrgData;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.jaldetor.cloudsealandroid.module.eniture.activity.mine.OrgTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserEditActivityTest {

    private static void type(UserEditActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(UserEditActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the user's row in the managed address book for editing. */
    private static UserEditActivity openForEdit(AddressBookEditActivity book, String name) {
        RecyclerView list = book.findViewById(R.id.rvRecyclerview);
        // rowNamed finds the position by name, so the tap does not depend on where the member
        // lands in the list.
        clickRow(list, rowNamed(list, name), R.id.tv_user_edit);
        return next(book, UserEditActivity.class);
    }

    @Test
    public void aUserIsAddedWithEveryFieldThenEditedAndDeleted() throws Exception {
        login(Store.SEED_PHONE);
        // An empty intent opens the form in add mode, as the title shows.
        UserEditActivity add = start(UserEditActivity.class, new Intent());
        assertEquals("添加成员", add.tvTopBarText.getText().toString());
        click(add.tvTopBarMessage);
        // The name is checked before the phone, so with both empty only the name toast appears.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_user_name, "赵六");
        // A seven-digit number fails the phone check.
        type(add, R.id.et_user_phone, "1390000");
        click(add.tvTopBarMessage);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(add, R.id.et_user_phone, "13900000003");
        click(add.findViewById(R.id.ll_choose_sex));
        clickInDialog("女");
        type(add, R.id.et_user_duty, "出纳");
        click(add.findViewById(R.id.ll_choose_comp));
        Intent pick = Wait.started(add);
        // The intent the form started is run in a real department picker, whose result is then
        // delivered back to the form.
        DepartManagerActivity picker = start(DepartManagerActivity.class, pick);
        RecyclerView departs = picker.findViewById(R.id.rv_recyclerview);
        loaded(departs);
        click(row(departs, 1));
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("财务部", text(add, R.id.tv_department_name));
        click(add.findViewById(R.id.ll_choose_type));
        clickInDialog("普通用户");
        type(add, R.id.et_user_email, "zhaoliu@example.com");
        type(add, R.id.et_user_working_num, "A-007");
        type(add, R.id.et_user_tel_num, "8021");
        type(add, R.id.et_user_remark, "新同事");
        ((CheckBox) add.findViewById(R.id.cb_phone_num_hide)).setChecked(true);
        click(add.tvTopBarMessage);
        Wait.until(add::isFinishing);
        assertEquals(201, shadowOf(add).getResultCode());
        Store.User zhao = user("赵六");
        assertEquals("13900000003", zhao.strPhone);
        // The second sex option is stored as "1", and the ordinary user type as 0.
        assertEquals("1", zhao.nSex);
        assertEquals(0, zhao.nUsertype);
        assertEquals("财务部", zhao.strDepartmentname);
        assertEquals("zhaoliu@example.com", zhao.strEmail);
        OrgData.Card card = org().card(zhao.strUserid);
        // The card fields are joined as job number, extension, remark, then the two hide flags.
        // The checked phone-hide box gives "1" and the untouched flag gives "0".
        assertEquals("A-007|8021|新同事|1|0", String.join("|", card.strJobnum, card.strExtnum, card.strRemark, card.strNumhide, card.strCommunichide));

        ActivityController<AddressBookEditActivity> book = Robolectric.buildActivity(AddressBookEditActivity.class).setup();
        UserEditActivity edit = openForEdit(book.get(), "赵六");
        // In edit mode the phone is shown masked and the field is disabled, so it cannot be
        // changed here.
        assertEquals("1********", text(edit, R.id.et_user_phone));
        assertFalse(edit.findViewById(R.id.et_user_phone).isEnabled());
        assertEquals("A-007", text(edit, R.id.et_user_working_num));
        type(edit, R.id.et_user_duty, "会计");
        click(edit.tvTopBarMessage);
        Wait.until(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(202, shadowOf(edit).getResultCode());
        // The record fetched before the edit already reflects the new duty, so it is the store's
        // live object.
        assertEquals("会计", zhao.strJob);

        RecyclerView rows = book.get().findViewById(R.id.rvRecyclerview);
        // The current data object is kept so that the wait below can detect the reload by
        // identity.
        Object shown = data(rows);
        book.pause().resume();
        // the reload after resume replaces the rows; a tap before it lands would pick by stale positions
        Wait.until(() -> data(rows) != shown);
        UserEditActivity delete = openForEdit(book.get(), "赵六");
        click(delete.findViewById(R.id.tv_delete));
        // Deleting asks for confirmation first, and the user is gone once the screen finishes.
        clickInDialog("确定");
        Wait.until(delete::isFinishing);
        assertNull(user("赵六"));
    }
}
