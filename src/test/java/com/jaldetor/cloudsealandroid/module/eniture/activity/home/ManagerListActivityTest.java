package com.jaldetor.cloudsealandroid.module.eniture.activity.home;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.RegisterBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.stubserver.HomeData;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.login;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.rows;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ManagerListActivityTest {

    @Test
    public void sealAdministratorsFromThePassedListOrFromTheServer() throws Exception {
        ArrayList<UserinfoBean> passed = new ArrayList<>();
        UserinfoBean admin = new UserinfoBean();
        admin.strName = "王五";
        admin.strJob = "行政";
        admin.strDepartname = "综合部";
        passed.add(admin);
        Intent apply = new Intent(RuntimeEnvironment.getApplication(), ManagerListActivity.class)
                .putExtra("key", "apply").putExtra("admin", passed);
        ManagerListActivity fromApply = Robolectric.buildActivity(ManagerListActivity.class, apply).setup().get();
        assertEquals("管理员", fromApply.tvTopBarText.getText().toString());
        assertNotNull(text(fromApply.getWindow().getDecorView(), "王五"));
        assertNotNull(text(fromApply.getWindow().getDecorView(), "行政 - "));

        RegisterBean me = login();
        Store st = HostApplication.server.store();
        Store.User other = st.addUser("13900139000", st.companyByCode(Store.SEED_COMPANY_CODE), 0);
        other.strName = "赵六";
        other.strDepartmentname = "财务部";
        HostApplication.server.area(HomeData.class).setSealAdmins("501", Arrays.asList(me.userinfo.strUserid, other.strUserid));
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ManagerListActivity.class)
                .putExtra("key", "detail").putExtra("strSealapplyid", "501");
        ManagerListActivity fromDetail = Robolectric.buildActivity(ManagerListActivity.class, detail).setup().get();
        RecyclerView list = fromDetail.findViewById(R.id.rv_recyclerview);
        Wait.until(() -> rows(list) == 2);
        View root = fromDetail.getWindow().getDecorView();
        assertNotNull(text(root, Store.SEED_USER_NAME));
        assertNotNull(text(root, "经理 - "));
        assertNotNull(text(root, "赵六"));
        assertNotNull(text(root, "财务部"));
    }
}
