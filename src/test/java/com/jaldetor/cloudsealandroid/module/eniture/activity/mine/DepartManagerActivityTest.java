/*
 * Checks DepartManagerActivity as the profile's department picker: with key improve_user it lists
 * the departments of the user's company, and tapping one finishes it with result code 201 and the
 * chosen department as the serializable extra depart.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.DepartListBean;
import com.jaldetor.stubserver.OrgData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaldetor.cloudsealandroid.module.eniture.activity.mine.OrgTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DepartManagerActivityTest {

    @Test
    public void theProfilePicksADepartmentOfTheCompany() throws Exception {
        login("13800138001");
        // Adds a department to 李四's company before the picker opens, so the three rows include it
        // at the last position.
        OrgData.Department added = org().addDepartment(store(), user("李四").strCompanyid, "市场部");
        DepartManagerActivity picker = start(DepartManagerActivity.class, new Intent().putExtra("key", "improve_user"));
        assertEquals("请选择部门", picker.tvTopBarText.getText().toString());
        RecyclerView list = picker.findViewById(R.id.rv_recyclerview);
        assertEquals(3, loaded(list).size());

        // The pick finishes the picker within the click itself, with no wait for the server.
        click(row(list, 2));
        assertTrue(picker.isFinishing());
        assertEquals(201, shadowOf(picker).getResultCode());
        DepartListBean.ArrDepartmentBean depart = (DepartListBean.ArrDepartmentBean) shadowOf(picker).getResultIntent().getSerializableExtra("depart");
        assertEquals(added.strDeptId, depart.strDeptId);
        assertEquals("市场部", depart.strDeptName);
    }
}
