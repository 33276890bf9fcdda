/*
 * Walks a department through add, rename and delete from AddressBookEditActivity, each time
 * through DepartEditActivity, and checks the org's departments by name once the editor finishes.
 * Unlike the child-company flow, a row's edit view opens a dialog first, and choosing 修改部门名称 leads
 * to the editor for both rename and delete.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.jaldetor.cloudsealandroid.module.eniture.activity.mine.OrgTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DepartEditActivityTest {

    @Test
    public void aDepartmentIsAddedRenamedAndDeletedFromTheManagedAddressBook() throws Exception {
        login(Store.SEED_PHONE);
        ActivityController<AddressBookEditActivity> controller = Robolectric.buildActivity(AddressBookEditActivity.class).setup();
        AddressBookEditActivity book = controller.get();
        RecyclerView list = book.findViewById(R.id.rvRecyclerview);
        loaded(list);

        click(book.findViewById(R.id.tv_add_depart));
        clickInDialog("添加部门");
        DepartEditActivity add = next(book, DepartEditActivity.class);
        assertEquals("添加部门", add.tvTopBarText.getText().toString());
        // An empty name only toasts and keeps the editor open.
        click(add.tvTopBarMessage);
        assertEquals("请输入部门名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_depart_name)).setText("市场部");
        click(add.tvTopBarMessage);
        Wait.until(add::isFinishing);
        // department() searches the server's org departments by name, so a non-null result shows
        // the save reached the server.
        assertNotNull(department("市场部"));

        controller.pause().resume();
        clickRow(list, rowNamed(list, "市场部"), R.id.tv_depart_edit);
        // The row's edit button opens a dialog of actions; this choice opens the editor prefilled
        // with the current name.
        clickInDialog("修改部门名称");
        DepartEditActivity rename = next(book, DepartEditActivity.class);
        EditText name = rename.findViewById(R.id.et_depart_name);
        assertEquals("市场部", name.getText().toString());
        name.setText("品牌部");
        click(rename.tvTopBarMessage);
        Wait.until(rename::isFinishing);
        // After the rename, the old name no longer resolves among the org's departments.
        assertNull(department("市场部"));

        controller.pause().resume();
        clickRow(list, rowNamed(list, "品牌部"), R.id.tv_depart_edit);
        clickInDialog("修改部门名称");
        DepartEditActivity delete = next(book, DepartEditActivity.class);
        click(delete.findViewById(R.id.tv_delete));
        clickInDialog("确定");
        Wait.until(delete::isFinishing);
        // After confirmation, no department of that name is left.
        assertNull(department("品牌部"));
    }
}
