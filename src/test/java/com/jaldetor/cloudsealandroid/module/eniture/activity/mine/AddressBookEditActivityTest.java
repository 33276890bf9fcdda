/*
 * Checks the address book management screen opened with key "add": departments come first, then
 * sub-companies, then users, and each row type has its own edit action. The setup logs in and adds
 * a sub-company before the screen starts. The controller is kept so the test can pause and resume
 * the screen to force a reload.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.jaldetor.cloudsealandroid.module.eniture.activity.mine.OrgTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AddressBookEditActivityTest {

    private static List<String> rows(List<UserinfoBean> data) {
        List<String> rows = new ArrayList<>();
        for (UserinfoBean row : data) {
            // Department rows, nItemType 2, are named by strUserDeptName; company and user rows
            // are named by strName.
            rows.add(row.nItemType == 2 ? row.strUserDeptName : row.strName);
        }
        return rows;
    }

    @Test
    public void managingListsDepartmentsCompaniesAndUsersAndOpensTheirEditors() throws Exception {
        login(Store.SEED_PHONE);
        org().addChild(store(), user("张三").strCompanyid, "华东分公司", Store.SEED_PHONE);
        ActivityController<AddressBookEditActivity> controller = Robolectric.buildActivity(AddressBookEditActivity.class,
                new Intent().putExtra("key", "add")).setup();
        AddressBookEditActivity edit = controller.get();
        RecyclerView list = edit.findViewById(R.id.rvRecyclerview);
        assertEquals(List.of("综合部", "财务部", "华东分公司", "李四", "王五", "张三"), rows(loaded(list)));
        // The department label carries its member count in parentheses, while the search hint
        // counts only the three users.
        assertEquals("综合部（2）", ((TextView) row(list, 0).findViewById(R.id.tv_user_depart_name)).getText().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rl_operate_address_book).getVisibility());
        EditText search = edit.findViewById(R.id.etSearch);
        assertEquals("搜索成员（共3人）", search.getHint().toString());
        search.setText("李");
        assertEquals(List.of("李四"), rows(data(edit.findViewById(R.id.rv_recyclerview_search))));
        search.setText("");

        click(edit.findViewById(R.id.tv_add_user));
        // Adding a user opens UserEditActivity with no key at all, unlike editing, which passes
        // "edit" and the user.
        assertNull(next(edit, UserEditActivity.class).getIntent().getStringExtra("key"));
        click(edit.findViewById(R.id.tv_add_depart));
        clickInDialog("添加子公司");
        next(edit, CompanyEditActivity.class);

        clickRow(list, 3, R.id.tv_user_edit);
        Intent user = Wait.started(edit);
        assertEquals("edit", user.getStringExtra("key"));
        assertEquals("李四", ((UserinfoBean) user.getSerializableExtra("user")).strName);

        // A department's edit button opens a dialog with two choices: the first sends the
        // department id as strUserDeptId inside a UserinfoBean, and the second sends it as
        // strDepartmentkey with key setDepartApprover.
        clickRow(list, 0, R.id.tv_depart_edit);
        clickInDialog("修改部门名称");
        Intent depart = Wait.started(edit);
        assertEquals(DepartEditActivity.class.getName(), depart.getComponent().getClassName());
        assertEquals(department("综合部").strDeptId, ((UserinfoBean) depart.getSerializableExtra("user")).strUserDeptId);
        clickRow(list, 0, R.id.tv_depart_edit);
        clickInDialog("修改部门审批流程");
        Intent approvers = Wait.started(edit);
        assertEquals("setDepartApprover", approvers.getStringExtra("key"));
        assertEquals(department("综合部").strDeptId, approvers.getStringExtra("strDepartmentkey"));
        // Row 2 is the sub-company, whose edit button opens CompanyEditActivity with no dialog in
        // between.
        clickRow(list, 2, R.id.tv_depart_edit);
        Intent company = Wait.started(edit);
        assertEquals(CompanyEditActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("edit", company.getStringExtra("key"));

        // Back on the screen after an editor saved: the list is read again.
        org().addDepartment(store(), user("张三").strCompanyid, "市场部");
        // Pausing and resuming reloads the list; the new department lands at index 2, after the
        // two existing ones and before the sub-company, making seven rows.
        controller.pause().resume();
        Wait.until(() -> data(list).size() == 7);
        assertEquals("市场部", rows(data(list)).get(2));
    }
}
