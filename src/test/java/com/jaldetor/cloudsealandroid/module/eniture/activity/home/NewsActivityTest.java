/*
 * Checks that NewsActivity started with type "1" shows its title and lists two articles once
 * loaded. It also checks that tapping a row starts NewsDetailActivity with that article and a
 * title extra.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.home;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.NewsBean;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.rows;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.tapRow;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void newsOfOneTypeReachedWithTheKeyItsStarterSends() {
        // Adds one article of type "1". Two rows are expected, and row 1 shows a different title,
        // so the store already held another article of that type.
        HostApplication.server.store().addArticle("1", "帮助中心", "如何绑定印章", "扫描印章上的二维码完成绑定。", Store.now());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("type", "1");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, start).setup().get();
        assertEquals("干货分享", news.tvTopBarText.getText().toString());
        RecyclerView list = news.findViewById(R.id.rv_recyclerview);
        Wait.until(() -> rows(list) == 2);
        // Row 1 is tapped, and its article is the one the store held, not the one just added.
        tapRow(list, 1);
        Intent detail = Wait.started(news);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("如何申请用印", ((NewsBean.DataBean) detail.getSerializableExtra("newsinfo")).strTitle);
        // The title extra starts with a space, and the assertion matches it exactly.
        assertEquals(" 资讯详情", detail.getStringExtra("title"));
    }
}
