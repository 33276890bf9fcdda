/*
 * Walks the organisation browser from the top company down to one member's read-only detail, using
 * data added to the server before the first screen opens. A child company 华东分公司, with one user in
 * its 销售部 department, is added under 张三's company. The top list shows departments and that child,
 * the child screen shows its department, the department opens UserListActivity, and the member
 * opens UserEditActivity. At each company level the breadcrumb container is read to check the
 * path.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.stubserver.OrgData;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.jaldetor.cloudsealandroid.module.eniture.activity.mine.OrgTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class OrganizationalStructureActivityTest {

    /**
     * Reads the text of a TextView found by id inside a row or window; a missing id or a view of
     * another type throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The breadcrumb: the address-book root, then one title per company level. */
    private static List<String> crumbs(android.app.Activity activity) {
        LinearLayout container = activity.findViewById(R.id.ll_orgnize_container);
        List<String> crumbs = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            // Crumbs are either plain TextViews or inflated layouts whose title sits in
            // tv_organized_name, so each kind is read its own way.
            crumbs.add(v instanceof TextView ? ((TextView) v).getText().toString() : text(v, R.id.tv_organized_name));
        }
        return crumbs;
    }

    @Test
    public void structureShowsDepartmentsAndChildCompaniesDownToAUsersDetail() throws Exception {
        login(Store.SEED_PHONE);
        Store.Company east = org().addChild(store(), user("张三").strCompanyid, "华东分公司", Store.SEED_PHONE);
        Store.User zhao = store().addUser("13900000002", east, 0);
        zhao.strName = "赵六";
        // join puts 赵六 into the new department, which gives 销售部 its count of 1 below.
        OrgData.join(zhao, org().addDepartment(store(), east.strCompanyid, "销售部"));

        OrganizationalStructureActivity top = start(OrganizationalStructureActivity.class, new Intent());
        RecyclerView list = top.findViewById(R.id.rv_recyclerview);
        // Three top rows: row 0 is 综合部 with 2 members, and row 2 is the added child company.
        assertEquals(3, loaded(list).size());
        assertEquals(List.of("通讯录", Store.SEED_COMPANY_NAME), crumbs(top));
        assertEquals("综合部（2）", text(row(list, 0), R.id.tv_user_depart_name));
        assertEquals("华东分公司", text(row(list, 2), R.id.tv_user_depart_name));

        // Clicking the child-company row starts OrganizationalStructureChildActivity; next()
        // checks its class and starts it, and its breadcrumb gains the child's name.
        click(row(list, 2));
        OrganizationalStructureChildActivity child = next(top, OrganizationalStructureChildActivity.class);
        RecyclerView departs = child.findViewById(R.id.rv_recyclerview);
        assertEquals(1, loaded(departs).size());
        assertEquals(List.of("通讯录", Store.SEED_COMPANY_NAME, "华东分公司"), crumbs(child));
        assertEquals("销售部（1）", text(row(departs, 0), R.id.tv_user_depart_name));

        click(row(departs, 0));
        UserListActivity users = next(child, UserListActivity.class);
        assertEquals("销售部", users.tvTopBarText.getText().toString());
        RecyclerView people = users.findViewById(R.id.rv_recyclerview);
        // The department's member list opens with 赵六 as its first row.
        assertEquals("赵六", ((UserinfoBean) loaded(people).get(0)).strName);

        // The click goes to ll_user_info inside the row, not to the row itself.
        clickRow(people, 0, R.id.ll_user_info);
        UserEditActivity detail = next(users, UserEditActivity.class);
        assertEquals("成员详情", detail.tvTopBarText.getText().toString());
        assertEquals("赵六", text(detail.getWindow().getDecorView(), R.id.et_user_name));
        assertEquals("13900000002", text(detail.getWindow().getDecorView(), R.id.et_user_phone));
        // Reached from the browser, the detail is read-only: the name field is disabled and the
        // top-bar action hidden.
        assertFalse(detail.findViewById(R.id.et_user_name).isEnabled());
        assertEquals(View.GONE, detail.tvTopBarMessage.getVisibility());
    }
}
