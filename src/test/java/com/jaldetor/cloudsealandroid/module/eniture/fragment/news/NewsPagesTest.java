/*
 * Checks the news tab of MainActivity. Each page of its ViewPager holds a fragment with its own
 * list and refresh layout, filled from the stub store 10 rows at a time. The test adds eleven
 * product articles, then loads further rows on the product and all-news pages and opens a detail
 * from the all page. After the activity pauses and resumes, the product page must be back at its
 * first 10 rows while the all page keeps its 14. Finally it adds a company article and pulls that
 * page to refresh it.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.news;

import android.content.Intent;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.NewsBean;
import com.jaldetor.stubserver.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.loadMore;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.main;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.refresh;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.rows;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.tapRow;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsPagesTest {
    private final Store st = HostApplication.server.store();

    private static RecyclerView list(ViewPager pager, int page) {
        // The view is non-null only if getItem returns the fragment the pager already shows rather
        // than a new instance. Every list in this test is read this way.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.rv_recyclerview);
    }

    private static SmartRefreshLayout refreshLayout(ViewPager pager, int page) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.srl_refresh);
    }

    @Test
    public void pagesListTheirTypeLoadMoreRefreshAndKeepTheirListsAcrossTheDetail() throws Exception {
        for (int i = 1; i <= 11; i++) {
            // Each timestamp is just before now and rises with i, so article 11 is the newest of
            // the batch.
            st.addArticle("0", "产品动态", "产品动态" + i, "新品介绍" + i, Store.now() - 1000 + i);
        }
        ActivityController<MainActivity> main = main(2);
        TabLayout tabs = main.get().findViewById(R.id.tbl_check_stamp);
        assertEquals("产品资讯", tabs.getTabAt(1).getText().toString());
        ViewPager pager = main.get().findViewById(R.id.vp_check_stamp);
        RecyclerView all = list(pager, 0);
        RecyclerView product = list(pager, 1);
        Wait.until(() -> rows(all) == 10 && rows(product) == 10);

        pager.setCurrentItem(1);
        loadMore(product, refreshLayout(pager, 1));
        // 12 is the first 10 rows plus 2 more: the eleven articles added here and one product
        // article the store already held.
        assertEquals(12, rows(product));
        loadMore(product, refreshLayout(pager, 1));
        pager.setCurrentItem(0);
        loadMore(all, refreshLayout(pager, 0));
        // The all page likewise reaches 14 after one load, so index 13 is its last row.
        assertEquals(14, rows(all));

        tapRow(all, 13);
        Intent detail = Wait.started(main.get());
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("资讯详情", detail.getStringExtra("title"));
        assertEquals("智能印章新版固件发布", ((NewsBean.DataBean) detail.getSerializableExtra("newsinfo")).strTitle);
        // Pausing and resuming reloads the pages. The product page drops back to its first 10
        // rows, while the all page must still hold 14 afterwards.
        main.pause().resume();
        Wait.until(() -> rows(product) == 10);
        // The sleep and the empty wait give any late reply for the all page time to arrive, so the
        // count of 14 is checked after it lands.
        Thread.sleep(300);
        Wait.until(() -> true);
        assertEquals(14, rows(all));
        pager.setCurrentItem(1);
        loadMore(product, refreshLayout(pager, 1));
        // Loading more after the reset gives 12 again, which shows that paging restarted from the
        // first page.
        assertEquals(12, rows(product));

        pager.setCurrentItem(2);
        RecyclerView company = list(pager, 2);
        Wait.until(() -> rows(company) == 1);
        // The article is added after the page showed its single row, so only the refresh can bring
        // the count to 2.
        st.addArticle("2", "公司新闻", "年会通知", "年会将于下月举行", Store.now());
        refresh(company, refreshLayout(pager, 2));
        assertEquals(2, rows(company));
        pager.setCurrentItem(3);
        Wait.until(() -> rows(list(pager, 3)) == 1);
    }
}
