/*
 * Exercises the home tab of MainActivity against the stub server. It covers the banner and news
 * feed, and the cached copies shown when the server stops. It also covers the entry grid with its
 * login and notice gates, the electronic seal entry whose target depends on the user's flags, the
 * help document links, and news sharing. Tests reach views through the window's decor view and the
 * HomeSupport helpers, and take each started screen with Wait.started. Rows below the banner are
 * scrolled into view before their text is searched, because the RecyclerView binds only rows on
 * screen.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.tab;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.electronicseal.activity.CertificationActivity;
import com.jaldetor.cloudsealandroid.module.electronicseal.activity.ElectronicSealRecordActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.IntroduceDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailWithDefineActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.login.RegisterActivityTest;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.AddressBookActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.ChangeCompanyActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.QRCodeActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.platform.UserStampApplyWoYunActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.NewsBean;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;

import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.login;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.main;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.pull;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.tap;
import static com.jaldetor.cloudsealandroid.module.eniture.HomeSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Store st = HostApplication.server.store();

    private static int bannerPages(View root) {
        // The banner widget's first child is taken to be its ViewPager. A pager with no adapter
        // yet counts as zero pages, so callers can poll before the first load.
        ViewPager pager = (ViewPager) ((ViewGroup) root.findViewById(R.id.banner_home_album)).getChildAt(0);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /** Scrolls the home list to a row: the news row (2) lies below the banner and entries, out of the tab's view. */
    private static void showRow(View root, int row) {
        ((RecyclerView) root.findViewById(R.id.rv_recyclerview)).scrollToPosition(row);
        // Idling the main looper lets the scroll lay out and bind the row before the caller looks
        // for its text.
        ShadowLooper.idleMainLooper();
    }

    private static View shown(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void feedShowsBannerAndNewsRefreshesAndShowsTheCachedCopiesWithTheServerDown() {
        // The image is added before the activity opens, so the first banner load already includes
        // it.
        st.banner.add(st.root + "/files/img/banner.png");
        View root = main(0).get().getWindow().getDecorView();
        Wait.until(() -> bannerPages(root) == 2);
        showRow(root, 2);
        Wait.until(() -> text(root, "公司参加行业展会") != null);
        assertNotNull(text(root, "如何申请用印"));

        st.addArticle("2", "公司新闻", "新办公楼启用", "公司搬入新办公楼。", Store.now());
        showRow(root, 0);
        // The pull is made with row 0 shown, where the refresh header sits. The new article is
        // only expected to appear after this refresh.
        pull(root.findViewById(R.id.srl_refresh), 1000);
        showRow(root, 2);
        Wait.until(() -> text(root, "新办公楼启用") != null);

        // With the server stopped, a fresh MainActivity can show the banner and the article added
        // above only from what the earlier loads kept.
        HostApplication.server.stop();
        View offline = main(0).get().getWindow().getDecorView();
        Wait.until(() -> bannerPages(offline) == 2);
        showRow(offline, 2);
        Wait.until(() -> text(offline, "新办公楼启用") != null);
        assertNotNull(text(offline, "公司参加行业展会"));
    }

    @Test
    public void entriesCheckLoginShowTheNoticeAndOpenTheirScreens() throws Exception {
        MainActivity loggedOut = main(0).get();
        // Child 1 of the top row needs a login. When logged out, tapping it shows the login dialog
        // and starts no screen.
        tap(((ViewGroup) loggedOut.findViewById(R.id.ll_introduce_catetory_top)).getChildAt(1));
        assertNotNull(text(shown(ShadowDialog.getLatestDialog()), loggedOut.getString(R.string.login_dialog_title)));
        assertNull(shadowOf(loggedOut).getNextStartedActivity());

        // The flag is set on the store user before login() so that the login reply carries it.
        st.usersByPhone(Store.SEED_PHONE).get(0).jinGeShow = "1";
        login();
        MainActivity activity = main(0).get();
        View root = activity.getWindow().getDecorView();
        ViewGroup top = root.findViewById(R.id.ll_introduce_catetory_top);
        ViewGroup bottom = root.findViewById(R.id.ll_introduce_catetory_bottom);
        // With a push notice in the store, the same entry first shows the notice in a dialog and
        // starts nothing. Only the ensure button goes on to the apply-record screen.
        st.setPushNotice("系统升级通知", "今晚22点系统升级");
        tap(top.getChildAt(1));
        Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_description) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("今晚22点系统升级", ((TextView) notice.findViewById(R.id.tv_description)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(notice.findViewById(R.id.tv_ensure));
        assertEquals("apply_record", Wait.started(activity).getStringExtra("key"));

        String[] keys = {"approve_record", "search_record", "change_stamp", "devices"};
        // Indices 2 and 3 are top-row children, and 4 and 5 map to children 0 and 1 of the bottom
        // row. The expected key is keys[i - 2], so i = 4 taps bottom child 0 and expects
        // change_stamp.
        for (int i = 2; i <= 5; i++) {
            tap(i < 4 ? top.getChildAt(i) : bottom.getChildAt(i - 4));
            Intent next = Wait.started(activity);
            assertEquals(IntroduceDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(keys[i - 2], next.getStringExtra("key"));
        }
        tap(top.getChildAt(0));
        assertEquals(UserStampApplyWoYunActivity.class.getName(), Wait.started(activity).getComponent().getClassName());

        assertEquals(activity.getString(R.string.electronic_seal), ((TextView) root.findViewById(R.id.tv_introduce_7)).getText().toString());
        tap(root.findViewById(R.id.ll_change_company));
        assertEquals(ChangeCompanyActivity.class.getName(), Wait.started(activity).getComponent().getClassName());
        // Camera permission is granted first so that the scan button starts QRCodeActivity
        // directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tap(root.findViewById(R.id.iv_scan));
        assertEquals(QRCodeActivity.class.getName(), Wait.started(activity).getComponent().getClassName());
    }

    @Test
    public void electronicSealEntryOpensTheScreenTheLoginFlagsChoose() throws Exception {
        Store.User me = st.usersByPhone(Store.SEED_PHONE).get(0);
        login();
        MainActivity activity = main(0).get();
        // Before any flags are set, the seventh entry is labelled as the address book and opens
        // AddressBookActivity.
        assertEquals(activity.getString(R.string.home_address_book), ((TextView) activity.findViewById(R.id.tv_introduce_7)).getText().toString());
        View entry = ((ViewGroup) activity.findViewById(R.id.ll_introduce_catetory_bottom)).getChildAt(2);
        tap(entry);
        assertEquals(AddressBookActivity.class.getName(), Wait.started(activity).getComponent().getClassName());

        me.jinGeShow = "1";
        me.strAutonymperson = "1";
        // Each login() brings in the changed flags, and the same entry view is tapped each time.
        // This shows that its target is chosen at tap time from the latest login.
        login();
        tap(entry);
        assertEquals(CertificationActivity.class.getName(), Wait.started(activity).getComponent().getClassName());

        // With strAutonymperson 0 the entry asks for a role in a dialog. Picking the 企业管理员 option
        // opens the record screen and stores electric type 1.
        me.strAutonymperson = "0";
        login();
        tap(entry);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && text(shown(ShadowDialog.getLatestDialog()), "企业管理员") != null);
        tap(text(shown(ShadowDialog.getLatestDialog()), "企业管理员"));
        assertEquals(ElectronicSealRecordActivity.class.getName(), Wait.started(activity).getComponent().getClassName());
        assertEquals(1, EnitureFunctionUtils.getCurElectricType(app));
    }

    @Test
    public void helpDocumentsOpenTheirPagesWithTitles() {
        MainActivity activity = main(0).get();
        View root = activity.getWindow().getDecorView();
        ((RecyclerView) root.findViewById(R.id.rv_recyclerview)).scrollToPosition(3);
        // Rows bind after layout, so the wait is for the help row both to exist and to have its
        // click listener set.
        Wait.until(() -> root.findViewById(R.id.ll_home_help_doc) != null && root.findViewById(R.id.ll_home_help_doc).hasOnClickListeners());
        int[] ids = {R.id.ll_home_help_doc, R.id.ll_home_help_video, R.id.ll_home_help_answer};
        String[] docs = {"instruction", "video", "answer"};
        String[] titles = {"操作指南", "视频教程", "常见问题"};
        Intent next = null;
        for (int i = 0; i < ids.length; i++) {
            tap(root.findViewById(ids[i]));
            next = Wait.started(activity);
            assertEquals(NewsDetailWithDefineActivity.class.getName(), next.getComponent().getClassName());
            // Each link's url must be the one the stub store lists under that document name, and
            // its title must be the fixed one at the same index.
            assertEquals(st.helpdoc.get(docs[i]), next.getStringExtra("url"));
            assertEquals(titles[i], next.getStringExtra("title"));
        }
        // The last intent from the loop, the answers page, is launched to check its top bar and
        // the url its WebView loaded.
        NewsDetailWithDefineActivity page = Robolectric.buildActivity(NewsDetailWithDefineActivity.class, next).setup().get();
        assertEquals("常见问题", page.tvTopBarText.getText().toString());
        WebView web = RegisterActivityTest.findWebView(page.findViewById(R.id.fl_web_container));
        assertEquals(st.helpdoc.get("answer"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void newsOpensItsDetailWhoseShareHandsTheNewsToQQ() {
        // OnekeyShare.lastShown is static, so it is cleared first. Otherwise a share left over
        // from an earlier test could satisfy the checks below.
        OnekeyShare.lastShown = null;
        MainActivity activity = main(0).get();
        View root = activity.getWindow().getDecorView();
        showRow(root, 2);
        // The wait also requires share_switch to be stored as 1, because the end of this test
        // shows the share icon hidden when it is 0.
        Wait.until(() -> text(root, "公司参加行业展会") != null && "1".equals(EnitureSPUtils.getString(app, "share_switch")));
        tap(root.findViewById(R.id.ll_top));
        Intent next = Wait.started(activity);
        NewsBean.DataBean news = (NewsBean.DataBean) next.getSerializableExtra("newsinfo");
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("公司参加行业展会", news.strTitle);
        assertEquals(news.strDetailURL, next.getStringExtra("url"));

        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
        assertEquals("资讯详情", detail.tvTopBarText.getText().toString());
        assertEquals("公司参加行业展会", ((TextView) detail.findViewById(R.id.tv_news_title)).getText().toString());
        tap(detail.ivShare);
        Dialog popup = ShadowDialog.getLatestDialog();
        tap(popup.findViewById(R.id.popup_share_qq));
        // Choosing QQ closes the popup. The news title and detail url are handed to the share as
        // its title, url and title url.
        assertFalse(popup.isShowing());
        assertEquals(QQ.NAME, OnekeyShare.lastShown.getPlatform());
        assertEquals(news.strTitle, OnekeyShare.lastShown.getTitle());
        assertEquals(news.strDetailURL, OnekeyShare.lastShown.getUrl());
        assertEquals(news.strDetailURL, OnekeyShare.lastShown.getTitleUrl());

        // After share_switch is turned off, relaunching from the same intent must hide the share
        // icon.
        EnitureSPUtils.setString(app, "share_switch", "0");
        NewsDetailActivity hidden = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
        assertTrue(hidden.ivShare.getVisibility() != View.VISIBLE);
    }
}
