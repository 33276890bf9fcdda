/*
 * Drives the child-company flow of the managed address book against the test server: it logs the
 * seed phone in, opens AddressBookEditActivity, then adds, renames and deletes a company through
 * CompanyEditActivity. Each step starts the editor the book launched via OrgTests.next, submits
 * through the top-bar message view and waits for the editor to finish. It then reads the server's
 * org and store maps directly. Between steps the book is paused and resumed, as on coming back
 * from the editor, and rowNamed waits until the list shows the expected company.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.widget.EditText;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CompanyEditActivityTest {

    /**
     * Looks a child company up by name by walking the org's child entries and resolving each id
     * through store().companies, giving null when none matches; every child id must be in that
     * map, since a missing one throws a NullPointerException on strCompanyname.
     */
    private static Store.Company child(String name) {
        for (OrgData.ChildCompany c : org().children.values()) {
            Store.Company company = store().companies.get(c.strCompanyid);
            if (name.equals(company.strCompanyname)) {
                return company;
            }
        }
        return null;
    }

    @Test
    public void aChildCompanyIsAddedRenamedAndDeletedFromTheManagedAddressBook() throws Exception {
        login(Store.SEED_PHONE);
        ActivityController<AddressBookEditActivity> controller = Robolectric.buildActivity(AddressBookEditActivity.class).setup();
        AddressBookEditActivity book = controller.get();
        RecyclerView list = book.findViewById(R.id.rvRecyclerview);
        // Waits for the first server load so the book's buttons and rows act on a filled list.
        loaded(list);

        click(book.findViewById(R.id.tv_add_depart));
        // The add button opens a dialog of choices; this one launches CompanyEditActivity, which
        // next() checks by class and starts with the same intent.
        clickInDialog("添加子公司");
        CompanyEditActivity add = next(book, CompanyEditActivity.class);
        EditText phone = add.findViewById(R.id.et_manager_phone_num);
        // The manager phone arrives prefilled with the logged-in phone and cannot be edited.
        assertEquals(Store.SEED_PHONE, phone.getText().toString());
        assertFalse(phone.isEnabled());
        // Submitting with an empty name must only show this toast and leave the editor open.
        click(add.tvTopBarMessage);
        assertEquals("请输入子公司名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_company_name)).setText("华南分公司");
        click(add.tvTopBarMessage);
        Wait.until(add::isFinishing);
        // The new child is stored in the org area with the locked manager phone as its phone.
        assertEquals(Store.SEED_PHONE, org().children.get(child("华南分公司").strCompanyid).strPhone);

        controller.pause().resume();
        clickRow(list, rowNamed(list, "华南分公司"), R.id.tv_depart_edit);
        CompanyEditActivity rename = next(book, CompanyEditActivity.class);
        // Opening an existing row's edit view gives the same editor its edit title.
        assertEquals("编辑子公司", rename.tvTopBarText.getText().toString());
        ((EditText) rename.findViewById(R.id.et_company_name)).setText("华南区公司");
        click(rename.tvTopBarMessage);
        Wait.until(rename::isFinishing);
        // Captured while it still exists, so its id can be checked against both maps after
        // deletion.
        Store.Company renamed = child("华南区公司");

        controller.pause().resume();
        clickRow(list, rowNamed(list, "华南区公司"), R.id.tv_depart_edit);
        CompanyEditActivity delete = next(book, CompanyEditActivity.class);
        // Delete asks for confirmation, and only 确定 in that dialog removes the company.
        click(delete.findViewById(R.id.tv_delete));
        clickInDialog("确定");
        Wait.until(delete::isFinishing);
        // Deletion must clear the company from both the org's child map and the store's company
        // map.
        assertTrue(!org().children.containsKey(renamed.strCompanyid) && !store().companies.containsKey(renamed.strCompanyid));
    }
}
