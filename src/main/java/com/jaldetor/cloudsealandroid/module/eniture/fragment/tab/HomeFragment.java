/*
 * Builds the home tab: it inflates and binds the layout, styles the top bar for the running build
 * flavor, and sets up a pull-to-refresh list whose refresh reloads the banner header and the first
 * news page, falling back to cached responses when a request fails. Every feature entry goes
 * through enterIntroduce, which checks login, stores the chosen index in currentPosition and calls
 * push. push asks the server for a notification and either shows it in a dialog, deferring
 * navigation to notice(), or calls initIntent at once to open the matching screen. On creation
 * push(-1) runs so a pending notification appears without any navigation.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.tab;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.BaseFragment;
import com.jaldetor.cloudsealandroid.base.ClickCallBack;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.cache.HeadCache;
import com.jaldetor.cloudsealandroid.cache.NewsCache;
import com.jaldetor.cloudsealandroid.eventmessage.CompanyEvent;
import com.jaldetor.cloudsealandroid.module.econtract.activity.ContractElectronicActivity;
import com.jaldetor.cloudsealandroid.module.econtract.activity.LegalAdviceActivity;
import com.jaldetor.cloudsealandroid.module.electronicseal.activity.CertificationActivity;
import com.jaldetor.cloudsealandroid.module.electronicseal.activity.ElectronicSealRecordActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.IntroduceDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailWithDefineActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.AddressBookActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.ChangeCompanyActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.QRCodeActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.UserStampApplyActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.platform.UserStampApplyWoYunActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVHomeAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.dialog.AppNoticationDialogTwo;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.HeadBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.NewsBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.PushResultBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserCacheBean;
import com.jaldetor.cloudsealandroid.module.eniture.view.ActionSheetDialog;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.manager.OffetLinearLayoutManager;
import com.jaldetor.mybase.multilanguage.LocalManageUtil;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.permissionx.guolindev.PermissionX;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's item listener, the refresh listener and the ClickCallBack handed to the
 * notification dialog, so all home-screen navigation converges on initIntent.
 */
public class HomeFragment extends BaseFragment implements RVHomeAdapter.OnItemClickListener, OnRefreshListener, ClickCallBack {

    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_top_bar_title)
    ImageView ivTopBarTitle;
    @BindView(R.id.ll_change_company)
    LinearLayout llChangeCompany;
    /**
     * Created in initRV, which runs after the first initTopBar call, so code that can run earlier
     * checks it for null.
     */
    private RVHomeAdapter mRvHomeAdapter;
    private AppNoticationDialogTwo mAppNotificationDialog;
    /**
     * Holds the last parsed or cached header; enterHelper reads its help-document URLs and does
     * nothing while it or its nested fields are still null.
     */
    private HeadBean mHeadBean;
    /**
     * Written only by a successful news response; the list itself is fed straight from the
     * response or the cache.
     */
    private NewsBean mNewsBean;

    /*
    缓存
     */
    private HeadCache mHeadCache = new HeadCache();
    /**
     * Both caches store the raw JSON under key 0 after every response and reload key 0 on a
     * network error, so only the latest reply is kept.
     */
    private NewsCache mNewsCache = new NewsCache();

    @BindView(R.id.rl_banner_bg)
    RelativeLayout rlBannerBg;
    @BindView(R.id.rl_banner_bg_container)
    RelativeLayout rlBannerBgContainer;
    @BindView(R.id.rl_home_bar)
    LinearLayout rlHomeBar;
    @BindView(R.id.tv_top_bar_text)
    TextView tvTopBarText;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * Released in onDestroyView; after that the bound view fields are null, which the network
     * callbacks check.
     */
    Unbinder unbinder;

    /**
     * Order matters: views must be bound before initTopBar and initRV touch them, and initRV must
     * install the refresh listener before autoRefresh so the automatic refresh reaches onRefresh.
     */
    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_home, null);

        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy, so this subscription outlives the view and
        // spans the whole fragment instance.
        EventBus.getDefault().register(this);

        initTopBar();
        initRV();

        srlRefresh.autoRefresh();
        // With -1 the push round-trip can still show a notification, but initIntent returns at
        // once, so opening the tab navigates nowhere.
        currentPosition = -1;
        push(currentPosition);

        return view;
    }

    /**
     * Delivered on the main thread, so the adapter can be updated directly; the JG entry is shown
     * only when the cached user exists and jinGeShow is exactly "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompanyEvent(CompanyEvent event) {
        if (mRvHomeAdapter != null) {
            UserCacheBean bean = EnitureSPUtils.getLocalUserInfo(getContext());
            mRvHomeAdapter.setShowJG(bean != null && "1".equals(bean.jinGeShow));
        }
    }

    /**
     * Runs each time the tab is shown again, re-hiding the activity's shared top bar and
     * re-reading the JG flag from the cached user.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initTopBar();
        }
    }

    private void initTopBar() {
        //改变首页top
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.rlTopBar.setVisibility(View.GONE);

            // The container becomes 260 dp in pixels plus the status-bar height, so the banner
            // background reaches the top edge while the bar below is padded down by that same
            // inset.
            ViewGroup.LayoutParams layoutParams = rlBannerBgContainer.getLayoutParams();
            layoutParams.height = UiUtils.dip2px(260) + UiUtils.getStatusBarHeight();
            rlBannerBgContainer.setLayoutParams(layoutParams);

            // Top padding equal to the status-bar height keeps the bar's content below the status
            // bar drawn over the banner.
            rlHomeBar.setPadding(0, UiUtils.getStatusBarHeight(), 0, 0);
            // The debug check comes before isJaldetor so the debug build keeps its text title instead
            // of the image title.
            if (EnitureFunctionUtils.isJaldetorDebug()) {
                tvTopBarText.setText(R.string.debug);
                llChangeCompany.setVisibility(View.VISIBLE);
                // Index 8 leads, after login check and push, to the company-switch screen; index 9
                // on the scan icon leads to the camera permission request and QR scanner.
                llChangeCompany.setOnClickListener((v -> enterIntroduce(8)));
                ivScan.setVisibility(View.VISIBLE);
                ivScan.setOnClickListener((v -> enterIntroduce(9)));
            } else if (EnitureFunctionUtils.isJaldetor()) {
                tvTopBarText.setVisibility(View.GONE);
                ivTopBarTitle.setVisibility(View.VISIBLE);

                llChangeCompany.setVisibility(View.VISIBLE);
                llChangeCompany.setOnClickListener((v -> enterIntroduce(8)));
                ivScan.setVisibility(View.VISIBLE);
                ivScan.setOnClickListener((v -> enterIntroduce(9)));
            } else if (EnitureFunctionUtils.isLenovo()) {
                tvTopBarText.setText(R.string.lenovo_eniture);
            } else if (EnitureFunctionUtils.isTrace()) {
                tvTopBarText.setText(R.string.trace_eniture);
            } else if (EnitureFunctionUtils.isXianChuang()) {
                tvTopBarText.setText(R.string.lenovo_eniture);
            }
        }

        // On the first call from getCreateView the adapter is still null, so the flag is applied
        // by initRV instead.
        UserCacheBean bean = EnitureSPUtils.getLocalUserInfo(getContext());
        if (mRvHomeAdapter != null) {
            mRvHomeAdapter.setShowJG(bean != null && "1".equals(bean.jinGeShow));
        }
    }

    /**
     * Kept as a field so the scroll listener can ask it for the vertical offset.
     */
    private OffetLinearLayoutManager mLinearLayoutManager;
    /**
     * Threshold of 10 dp, in pixels, over which the scroll-based colour runs from its start value
     * to colorPrimary.
     */
    private int mRlTopHeight;
    private ArgbEvaluator evaluator = new ArgbEvaluator();

    private void initRV() {
        mLinearLayoutManager = new OffetLinearLayoutManager(getContext());
        rvHome.setLayoutManager(mLinearLayoutManager);
        mRvHomeAdapter = new RVHomeAdapter(getContext());
        rvHome.setAdapter(mRvHomeAdapter);
        mRvHomeAdapter.setOnItemClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled, so news is always requested from the first page.
        srlRefresh.setEnableLoadMore(false);

        if (EnitureFunctionUtils.isBaseUrl()) {
            // The cast assumes the layout's refresh header is a ClassicsHeader.
            ClassicsHeader ciHeaderr = (ClassicsHeader) srlRefresh.getRefreshHeader();
            // Locale.CHINA prints as "zh_CN", so any configured locale whose string contains it,
            // such as zh_CN with a script suffix, gets the localized resource; every other
            // language gets the fixed English hint.
            ciHeaderr.setLastUpdateText(LocalManageUtil.getSetLanguageLocale(getContext()).toString().contains(Locale.CHINA.toString()) ? getString(R.string.website_in_web) : "PC please visit portal.example/web/");
        }

        mRlTopHeight = UiUtils.dip2px(10);
        // Computes the top bar color from the scroll offset; the result is not applied
        rvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A fresh RecyclerView.State is passed because the offset is measured from the
                // layout manager's own child positions.
                int scollYDistance = mLinearLayoutManager.computeVerticalScrollOffset(new RecyclerView.State());
                if (mRlTopHeight > 0 && scollYDistance > 0) {
                    if (scollYDistance >= mRlTopHeight) {
                        UiUtils.getColor(R.color.colorPrimary);
                    } else {
                        // The fraction is offset over threshold; with a 30 px threshold and 15 px
                        // scrolled it is 0.5, a colour halfway between the two ends, while offsets
                        // of 30 px or more take colorPrimary.
                        int mCurrentColor = (Integer) evaluator.evaluate((float) scollYDistance / mRlTopHeight, 488144, UiUtils.getColor(R.color.colorPrimary));
                    }
                }
            }
        });

        UserCacheBean bean = EnitureSPUtils.getLocalUserInfo(getContext());
        // Same rule as onCompanyEvent: the JG entry shows only for a cached user whose jinGeShow
        // is "1".
        mRvHomeAdapter.setShowJG(bean != null && "1".equals(bean.jinGeShow));
    }

    /**
     * Set by enterIntroduce before push and read by notice, so a dialog that closes later
     * navigates to the most recently tapped entry.
     */
    private int currentPosition;


    @Override
    public void enterBanner(String id, String url) {
    }

    @Override
    public void enterIntroduce(int position) {
        // Rapid repeated taps are ignored so one tap cannot start two push requests and two
        // screens.
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        if (!EnitureFunctionUtils.isLogin()) {
            ((BaseActivity) getActivity()).showLoginDialog();
            return;
        }
        // Stored even for index 7, which only shows a toast here and never calls push.
        currentPosition = position;
        if (position == 7) {
            ToastUtils.showInfo("敬请期待");
            return;
        }
        // Navigation waits for the push reply, since a notification dialog may have to be shown
        // first.
        push(currentPosition);
    }

    @Override
    public void enterNews(NewsBean.DataBean data) {
        // The bean goes along as an extra, which putExtra accepts only for Serializable or
        // Parcelable values.
        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
        intent.putExtra("url", data.strDetailURL);
        intent.putExtra("title", getString(R.string.news_detail));
        intent.putExtra("newsinfo", data);
        startActivity(intent);
    }

    @Override
    public void enterHelper(int position) {
        // Until a header has been loaded or restored from cache there are no help URLs, so taps
        // are ignored.
        if (mHeadBean == null || mHeadBean.fileinfo == null || mHeadBean.fileinfo.helpdoc == null) {
            return;
        }
        Intent intent;
        // Indexes 1, 2 and 3 open the instruction, video and FAQ URLs in the same web screen with
        // different titles; any other index does nothing.
        switch (position) {
            case 1:
                intent = new Intent(getContext(), NewsDetailWithDefineActivity.class);
                intent.putExtra("url", mHeadBean.fileinfo.helpdoc.instruction);
                intent.putExtra("title", getString(R.string.operation_guide));
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(getContext(), NewsDetailWithDefineActivity.class);
                intent.putExtra("url", mHeadBean.fileinfo.helpdoc.video);
                intent.putExtra("title", getString(R.string.video_tutorial));
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(getContext(), NewsDetailWithDefineActivity.class);
                intent.putExtra("url", mHeadBean.fileinfo.helpdoc.answer);
                intent.putExtra("title", getString(R.string.common_problem));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void initIntent(int position) {
        // -1 is the "no target" value used on creation.
        if (position == -1) {
            return;
        }
        Intent intent = new Intent(getContext(), IntroduceDetailActivity.class);
        // Indexes 1 to 5 only set the "key" extra and break to the shared startActivity at the
        // end; every other handled case starts its own screen or shows a toast and returns. An
        // index above 9 reaches the final startActivity with no key extra.
        switch (position) {
            case 0:
                // The NMG check comes first, so those users get a toast and never reach either
                // stamp-apply screen.
                if (EnitureFunctionUtils.isNMG(getContext())) {
                    ToastUtils.showInfo(getString(R.string.apply_in_oa));
                    return;
                }
                // isNeedChangeToOSS picks between the two stamp-apply screens, the WoYun one being
                // the default.
                if (EnitureFunctionUtils.isNeedChangeToOSS()) {
                    intent = new Intent(getContext(), UserStampApplyActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getContext(), UserStampApplyWoYunActivity.class);
                startActivity(intent);
                return;
            case 1:
                intent.putExtra("key", "apply_record");
                break;
            case 2:
                intent.putExtra("key", "approve_record");
                break;
            case 3:
                intent.putExtra("key", "search_record");
                break;
            case 4:
                intent.putExtra("key", "change_stamp");
                break;
            case 5:
                intent.putExtra("key", "devices");
                break;
            case 6:
                UserCacheBean bean = EnitureSPUtils.getLocalUserInfo(getContext());
                // Without the JG flag this entry opens the address book instead of the seal flow.
                if (bean != null && "1".equals(bean.jinGeShow)) {
                    //个人、单位均要实名
                    if ("1".equals(bean.strAutonymcompany)) {
                        ToastUtils.showInfo("请企业管理员登录PC端进行企业实名认证成功后再使用");
                    } else if ("1".equals(bean.strAutonymperson)) {
                        // Request code 200 marks the certification result for onActivityResult.
                        startActivityForResult(new Intent(getContext(), CertificationActivity.class), 200);
                    } else {
                        //1 企业 2 个人账号
                        String userType = EnitureFunctionUtils.getUsertype(getContext());
                        // A user type of "1" must choose personal or admin entry; any other type
                        // goes straight in as personal with electric_state 2.
                        if ("1".equals(userType)) {
                            chooseEnterType();
                        } else {
                            SPUtils.setInt(getContext(), "electric_state", 2);
                            startActivity(new Intent(getContext(), ElectronicSealRecordActivity.class));
                        }
                    }
                } else {
                    startActivity(new Intent(getContext(), AddressBookActivity.class));
                }
                return;
            case 7:
                // Legal advice takes precedence over the e-contract screen when both are enabled.
                if (EnitureFunctionUtils.isOpenLegalAdvice()) {
                    LegalAdviceActivity.start(getContext());
                } else if (EnitureFunctionUtils.isOpenEContract()) {
                    intent = new Intent(getContext(), ContractElectronicActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showInfo(getString(R.string.wait));
                }
                return;
            case 8:
                intent = new Intent(getContext(), ChangeCompanyActivity.class);
                startActivity(intent);
                return;
            case 9:
                String[] needPermissions = {Manifest.permission.CAMERA};
                // PermissionX shows the explanation dialog or the settings dialog for denied
                // permissions; the scanner opens only when the camera permission ends up granted,
                // and a denial simply returns.
                PermissionX.init(this)
                        .permissions(needPermissions)
                        .onExplainRequestReason((scope, deniedList) -> {
                            scope.showRequestReasonDialog(deniedList, getString(R.string.scan_qrcode_permission), "确定", "取消");
                        })
                        .onForwardToSettings((scope, deniedList) -> {
                            scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "去设置", "取消");
                        })
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                //有相机权限  打开扫描二维码界面
                                startActivity(new Intent(getContext(), QRCodeActivity.class));
                            }
                        });
                return;
        }
        startActivity(intent);
    }

    @Override
    public void notice() {
        // push passes this fragment to the notification dialog as its ClickCallBack, so navigation
        // resumes here using currentPosition.
        initIntent(currentPosition);
    }

    //获取首页轮播
    private void loadHead() {
        // Tagged with this fragment, so onDestroyView cancels the request if the view goes away
        // first.
        String url = MyApplication.BASEURL + "/query_Appfile/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("strKey", "STR_KEY_PLACEHOLDER")
                .addParams("fileaddress", "0")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // After unbind the bound fields are null, so a late callback returns
                        // before touching views.
                        if (srlRefresh == null) {
                            return;
                        }
                        // Marking the refresh as failed ends the spinner; loadNews also finishes
                        // the same refresh, so whichever reply arrives first stops it.
                        srlRefresh.finishRefresh(false);
                        Logger.e("onError---" + e.toString());
                        //默认头部
                        mHeadBean = mHeadCache.loadDataFromLocal(0);
                        mRvHomeAdapter.setHead(mHeadBean);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (srlRefresh == null) {
                            return;
                        }
                        srlRefresh.finishRefresh();
                        Logger.e("云章轮播图---" + response);
                        mHeadBean = GsonUtils.parseJson(response, HeadBean.class);
                        // Only rspcode 0 updates the list; any other code shows the server's
                        // rspinfo text.
                        if (mHeadBean.rspcode == 0) {
                            mRvHomeAdapter.setHead(mHeadBean);
                        } else {
                            ToastUtils.showOldInfo(MyApplication.getContext(), mHeadBean.rspinfo);
                        }
                        // The raw response is cached even when rspcode is non-zero, so a later
                        // network error restores that reply.
                        mHeadCache.savaData(0, response);
                    }
                });
    }

    //获取新闻
    private void loadNews(String lastId) {
        // Unlike loadHead and push this request has no tag, so cancelTag in onDestroyView leaves
        // it running and only the srlRefresh null check protects the callbacks.
        String url = MyApplication.BASEURL + "/articles/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("pageSize", "10")
                .addParams("lastId", lastId)
                .addParams("strKey", "STR_KEY_PLACEHOLDER")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (srlRefresh == null) {
                            return;
                        }
                        srlRefresh.finishRefresh(false);
                        Logger.e("onError---" + e.toString());
                        //默认新闻
                        mRvHomeAdapter.setNews(mNewsCache.loadDataFromLocal(0));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (srlRefresh == null) {
                            return;
                        }
                        srlRefresh.finishRefresh();
                        Logger.e("新闻列表---" + response);
                        mNewsBean = GsonUtils.parseJson(response, NewsBean.class);
                        if (mNewsBean.rspcode == 0) {
                            mRvHomeAdapter.setNews(mNewsBean);
                        } else {
                            ToastUtils.showOldInfo(MyApplication.getContext(), mNewsBean.rspinfo);
                        }
                        // Cached whatever the rspcode, mirroring loadHead.
                        mNewsCache.savaData(0, response);
                    }
                });
    }

    /**
     * 手机登录后台发送推送信息
     */
    public void push(int position) {
        String url = MyApplication.BASEURL + "/system_push/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", EnitureFunctionUtils.getToken(getActivity()))
                .addParams("StrPlattype", "Android")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showLoadingDialog(false);
                        // A failed push never blocks the user; it navigates as if no notice
                        // existed.
                        initIntent(position);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLoadingDialog(false);
                        Logger.e("返回值" + response);
                        PushResultBean bean = GsonUtils.parseJson(response, PushResultBean.class);
                        // Navigation is deferred only when rspcode is 0, a result exists and its
                        // contentinfo is non-empty; every other case calls initIntent at once.
                        if (bean.rspcode == 0) {
                            if (bean.result != null) {
                                if (!TextUtils.isEmpty(bean.result.contentinfo)) {
                                    // Made non-cancelable so the notice cannot be dismissed by
                                    // back or outside touch without going through its own buttons.
                                    mAppNotificationDialog = (AppNoticationDialogTwo) (new AppNoticationDialogTwo(bean.result, HomeFragment.this)).cancelable(false);
                                    mAppNotificationDialog.setData(bean.result);
                                    mAppNotificationDialog.showInActivity(getActivity());
                                } else {
                                    initIntent(position);
                                }
                            } else {
                                initIntent(position);
                            }
                        } else {
                            initIntent(position);
                        }
                    }
                });
    }

    /**
     * Offers personal or company-admin entry; both open the seal record screen and differ only in
     * electric_state, 2 for personal and 1 for admin, as in initIntent.
     */
    public void chooseEnterType() {
        // The first sheet item is a grey title with no listener; non-cancelable settings force a
        // choice.
        ActionSheetDialog dialog = new ActionSheetDialog(getContext()).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("请选择以什么身份进入", 13, ActionSheetDialog.SheetItemColor.Gray, null)
                .addSheetItem("个人", 18, EnitureFunctionUtils.isJaldetor() ? ActionSheetDialog.SheetItemColor.Blue :
                        EnitureFunctionUtils.isTrace() ? ActionSheetDialog.SheetItemColor.Xinhua :
                                EnitureFunctionUtils.isXianChuang() ? ActionSheetDialog.SheetItemColor.Xianchuang
                                        : ActionSheetDialog.SheetItemColor.Lenovo, (item -> {
                    SPUtils.setInt(getContext(), "electric_state", 2);
                    startActivity(new Intent(getContext(), ElectronicSealRecordActivity.class));
                }))
                .addSheetItem("企业管理员", 18,
                        EnitureFunctionUtils.isJaldetor() ? ActionSheetDialog.SheetItemColor.Blue :
                                EnitureFunctionUtils.isTrace() ? ActionSheetDialog.SheetItemColor.Xinhua :
                                        EnitureFunctionUtils.isXianChuang() ? ActionSheetDialog.SheetItemColor.Xianchuang
                                                : ActionSheetDialog.SheetItemColor.Lenovo, (item -> {
                            SPUtils.setInt(getContext(), "electric_state", 1);
                            startActivity(new Intent(getContext(), ElectronicSealRecordActivity.class));
                        }));

        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in getCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the tagged loadHead and push requests before the views they update are unbound.
        OkHttpUtils.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the header and the first news page; both replies finish the same refresh.
        loadHead();
        loadNews("-1");
    }
}
