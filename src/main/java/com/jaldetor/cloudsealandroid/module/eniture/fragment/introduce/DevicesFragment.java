/*
 * Shows a pull-to-refresh list of seals fetched from the server, filters it locally through a
 * search box, and sends item taps to different screens depending on the "key" argument.
 * getCreateView binds the views, sets up the host activity's top bar and the search watcher, then
 * wires the adapter. onResume, onHiddenChanged, onRefresh and onActivityResult all lead into
 * loadData. loadData picks an endpoint from mKey, posts the token, and on success stores the reply
 * in mStampListBean and renders it with showSuccessView. Text in the search box sets isSearched,
 * which decides which list a tapped position indexes, and turns pull-to-refresh off while a filter
 * is active.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.BaseFragment;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.listener.SimpleTextWatcher;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.IntroduceDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.ChangeStampDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.QRCodeActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SealAccreditListActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SealMonitorListActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SingleDeviceActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVDevicesAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.StampListBean;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.permissionx.guolindev.PermissionX;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class DevicesFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener {
    /**
     * These view fields are filled by DevicesFragment_ViewBinding through ButterKnife.bind, and
     * set back to null when onDestroyView calls unbind.
     */
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    Unbinder unbinder;

    /**
     * Holds the last reply whose rspcode was 0. It is null until the first successful load, and a
     * failed load leaves the previous list in place.
     */
    private StampListBean mStampListBean;
    private RVDevicesAdapter mRvDevicesAdapter;
    /**
     * Set at the start of loadData and cleared in onError or onResponse, so any refresh trigger
     * that arrives while a request is pending is dropped.
     */
    private boolean mIsLoading;
    private LinearLayoutManager mLinearLayoutManager;
    private BaseActivity mBaseActivity;
    /**
     * The mode read from the arguments in initTopBar. It selects the top-bar text, the endpoint
     * and its extra parameter, the adapter argument and the target of a tap.
     */
    private String mKey = "";
    /**
     * True while the search box holds text. onItemClick uses it to decide whether a position
     * refers to mSearchedDeviceinfo or to the full list.
     */
    boolean isSearched;
    /**
     * The first visible resume goes through autoRefresh, which runs the refresh animation and then
     * onRefresh. Later resumes clear the search and call loadData directly.
     */
    private boolean isFirst = true;
    /**
     * The filtered subset, rebuilt by showSearchView on every text change. The adapter is given
     * this same list instance.
     */
    private ArrayList<SealInfoBean> mSearchedDeviceinfo = new ArrayList<>();

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(getContext(), R.layout.recyclerview_with_refresh_search, null);
        unbinder = ButterKnife.bind(this, view);
        // initTopBar must run before initRV because it reads mKey from the arguments, and initRV
        // passes mKey to the adapter constructor. In the other order the adapter would always get
        // the empty initial value.
        initTopBar();
        initRV();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not load here; onHiddenChanged handles the moment it becomes
        // visible.
        if (!isHidden()) {
            if (isFirst) {
                srlRefresh.autoRefresh();
                isFirst = false;
            } else {
                // Clearing the text fires the watcher, which resets isSearched, turns refresh back
                // on and shows the full list before the reload.
                etSearch.setText("");
                loadData();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The top bar belongs to the host activity and may have been changed by another fragment,
        // so it is set up again each time this fragment is shown.
        if (!hidden) {
            initTopBar();
            loadData();
        }
    }

    private void initTopBar() {
        mBaseActivity = (BaseActivity) getActivity();
        // The arguments must contain "key". A missing key leaves mKey null, and loadData calls
        // mKey.equals on it.
        mKey = getArguments().getString("key");
        if ("devices".equals(mKey)) {
            mBaseActivity.tvTopBarText.setText(R.string.app_name);
            mBaseActivity.ivAdd.setImageResource(R.drawable.scan);
            // The scan button is hidden for user type "2" and shown for every other type.
            mBaseActivity.ivAdd.setVisibility("2".equals(EnitureFunctionUtils.getUsertype(getContext())) ? View.GONE : View.VISIBLE);

            mBaseActivity.ivAdd.setOnClickListener(v -> {
                String[] permissions = {Manifest.permission.CAMERA};
                // The camera permission is requested before scanning. The scanner opens only when
                // every permission is granted; if any is denied, nothing happens.
                PermissionX.init(this)
                        .permissions(permissions)
                        .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList, getString(R.string.scan_qrcode_permission), "确定", "取消"))
                        .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "去设置", "取消"))
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                startActivity(new Intent(getContext(), QRCodeActivity.class));
                            }
                        });
            });

        } else {
            mBaseActivity.tvTopBarText.setText(R.string.choose_eniture_notice);
        }

        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String editableKey = s.toString();
                // Empty text restores the full list and re-enables refresh. Any other text filters
                // locally, with refresh off so a reload cannot replace the filtered view.
                if (TextUtils.isEmpty(editableKey)) {
                    isSearched = false;
                    srlRefresh.setEnableRefresh(true);
                    showSuccessView();
                } else {
                    isSearched = true;
                    srlRefresh.setEnableRefresh(false);
                    showSearchView(editableKey);
                }
            }
        });
    }

    private void initRV() {
        rvRecyclerview.setLayoutManager(mLinearLayoutManager = new LinearLayoutManager(getContext()));
        // In "devices" mode the adapter gets an empty string. Every other mode passes its key
        // through unchanged.
        rvRecyclerview.setAdapter(mRvDevicesAdapter = new RVDevicesAdapter("devices".equals(mKey) ? "" : mKey));
        mRvDevicesAdapter.setOnItemClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        // The whole list arrives in one request, so paging is turned off.
        srlRefresh.setEnableLoadMore(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view1, int position) {
        // The position indexes whichever list the adapter holds: mSearchedDeviceinfo while
        // searching, otherwise the sealinfo list that showSuccessView handed over.
        SealInfoBean sealInfo = (isSearched) ? mSearchedDeviceinfo.get(position) : mStampListBean.sealinfo.get(position);
        if ("devices".equals(mKey)) {
            Intent intent = new Intent(getContext(), SingleDeviceActivity.class);
            intent.putExtra("key", "edit");
            intent.putExtra("sealInfo", sealInfo);
            // onActivityResult reloads whenever the result carries data, whatever the request or
            // result code.
            startActivityForResult(intent, 200);
        } else if (("monitor_record").equals(mKey)) {
            Intent intent = new Intent(getContext(), SealMonitorListActivity.class);
            intent.putExtra("sealInfo", sealInfo);
            startActivity(intent);
        } else if ("accredit_record".equals(mKey) || "apply_record".equals(mKey) || "approval_record".equals(mKey)) {
            Intent intent = new Intent(getContext(), SealAccreditListActivity.class);
            intent.putExtra("sealInfo", sealInfo);
            intent.putExtra("key", "using_record");
            startActivity(intent);
        } else if ("open_lock".equals(mKey)) {
            Intent intent = new Intent(getContext(), ChangeStampDetailActivity.class);
            intent.putExtra("seal", sealInfo);
            startActivity(intent);
        } else if ("apply".equals(mKey)) {
            // In "apply" mode the chosen seal goes back to the caller with result code 200, and
            // the host activity closes.
            Intent intent = new Intent();
            intent.putExtra("sealInfo", sealInfo);
            mBaseActivity.setResult(200, intent);
            mBaseActivity.finish();
        } else if ("search_record".equals(mKey) || "search_record_all".equals(mKey)) {
            // The intent names IntroduceDetailActivity but is only used as result data for the
            // caller; it is never started here.
            Intent intent = new Intent(getContext(), IntroduceDetailActivity.class);
            intent.putExtra("sealInfo", sealInfo);
            mBaseActivity.setResult(200, intent);
            mBaseActivity.finish();
        }
    }

    private void showSuccessView() {
        // The empty view is set only when a loaded list has no items. In every other case,
        // including before any reply, the search row is made visible.
        if (mStampListBean != null && mStampListBean.sealinfo != null && mStampListBean.sealinfo.size() == 0) {
            mRvDevicesAdapter.setEmptyView(UiUtils.getEmptyView(getContext()));
        } else {
            llSearch.setVisibility(View.VISIBLE);
        }
        if (mStampListBean != null) {
            mRvDevicesAdapter.setNewData(mStampListBean.sealinfo);
        }
        // The old footer is removed before a new one is added, so repeated calls keep exactly one
        // footer.
        mRvDevicesAdapter.removeAllFooterView();
        mRvDevicesAdapter.addFooterView(getFooterView());
    }

    private void showSearchView(String editableKey) {
        // With nothing loaded, filtering does nothing and the adapter keeps what it showed.
        if (mStampListBean == null || mStampListBean.sealinfo == null || mStampListBean.sealinfo.size() == 0) {
            return;
        }

        mSearchedDeviceinfo.clear();
        for (SealInfoBean sealInfoBean : mStampListBean.sealinfo) {
            // Matching is a case-sensitive substring test on the name or the id. For example, "A1"
            // matches id "SA12" but not "sa12". Both fields must be non-null.
            if (sealInfoBean.strSealname.contains(editableKey) || sealInfoBean.strSealid.contains(editableKey)) {
                mSearchedDeviceinfo.add(sealInfoBean);
            }
        }
        // The empty view is set before the data, so a filter with no matches shows it.
        if (mSearchedDeviceinfo.size() == 0) {
            mRvDevicesAdapter.setEmptyView(UiUtils.getEmptyView(getContext()));
        }
        mRvDevicesAdapter.setNewData(mSearchedDeviceinfo);
    }

    private void loadData() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;

        String token = EnitureFunctionUtils.getToken(getContext());
        String url = MyApplication.BASEURL;
        // "apply" uses selseallist_new, the four record and search keys use device_synthesize, and
        // every other key uses seallist.
        if (mKey.equals("apply")) {
            url += "/selseallist_new/";
        } else if ("apply_record".equals(mKey) || "approval_record".equals(mKey)
                || "search_record_all".equals(mKey) || "search_record".equals(mKey)) {
            url += "/device_synthesize/";
        } else {
            url += "/seallist/";
        }

        PostFormBuilder builder =
                OkHttpUtils.post().url(url).addParams("token", token);
        // act=all is sent for three of the four device_synthesize keys; "search_record" goes
        // without it.
        if ("apply_record".equals(mKey) || "approval_record".equals(mKey)
                || "search_record_all".equals(mKey)) {
            builder.addParams("act", "all");
        }

        // The tag lets onDestroyView cancel this request with cancelTag.
        builder.tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // After onDestroyView the bindings are null, so the callback returns
                        // before touching any view.
                        if (srlRefresh == null) return;

                        Logger.e("onError---" + e.toString());
                        srlRefresh.finishRefresh(false);
                        mIsLoading = false;
                        // The error view is shown while mStampListBean keeps the previous data.
                        mRvDevicesAdapter.setEmptyView(UiUtils.getErrorView(getContext()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (srlRefresh == null) return;

                        Logger.e("设备列表---" + response);
                        srlRefresh.finishRefresh();
                        mIsLoading = false;

                        // rspcode 0 means success and replaces the list. Any other code shows the
                        // server's rspinfo as a toast and leaves the list unchanged.
                        StampListBean bean = GsonUtils.parseJson(response, StampListBean.class);
                        if (bean.rspcode == 0) {
                            mStampListBean = bean;
                            showSuccessView();
                        } else {
                            ToastUtils.showOldInfo(MyApplication.getContext(), bean.rspinfo);
                        }
                    }
                });
    }

    private View getFooterView() {
        // A fresh footer is inflated on each call because showSuccessView removes the previous one
        // first.
        return LayoutInflater.from(getContext()).inflate(R.layout.footer_view, null);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reuses loadData, so the mIsLoading guard also applies to it.
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data, such as a cancelled one, does not trigger a reload.
        if (data == null) return;

        loadData();
    }

    @Override
    public void onDestroyView() {
        // Requests tagged in loadData are cancelled before the bindings are cleared. Any callback
        // that still arrives finds srlRefresh null and returns.
        OkHttpUtils.getInstance().cancelTag(this);
        unbinder.unbind();
        super.onDestroyView();
    }
}
