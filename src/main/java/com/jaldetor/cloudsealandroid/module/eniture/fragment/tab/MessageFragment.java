/*
 * Shows the signed-in user's message list as a tab inside MainActivity. getCreateView binds the
 * views, claims the shared top bar and wires the list, then autoRefresh() fires onRefresh, which
 * posts the stored token to the message-list endpoint. The response replaces mMessageListBean and
 * the adapter data together, so item taps index into the same list the adapter shows. Requests are
 * tagged with the fragment so onDestroyView can cancel them before the views are unbound.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.tab;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseFragment;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.MessageActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVMessageListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MessageListBean;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.jaldetor.mybase.utils.UiUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MessageFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Set in getCreateView and used in onDestroyView to null the bound views; callbacks check
     * srlRefresh for null because of this.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * Last response with rspcode 0. It stays null until then, and onItemClick reads its result
     * list by adapter position.
     */
    private MessageListBean mMessageListBean;
    private RVMessageListAdapter mRVMessageAdapter;

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {

        // The layout is inflated with a null parent, so the container's layout params are not
        // applied.
        View view = inflater.inflate(R.layout.recyclerview_with_refresh_margin_five, null);
        unbinder = ButterKnife.bind(this, view);
        initTopBar();
        initRV();
        // The refresh layout calls onRefresh, so the first load goes through the same path as a
        // pull to refresh.
        srlRefresh.autoRefresh();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The top bar belongs to MainActivity and is shared by the tabs, so this tab rewrites the
        // title and buttons each time it becomes visible again.
        if (!hidden) {
            initTopBar();
        }
    }

    private void initTopBar() {
        // The cast assumes the host is a MainActivity. A null activity, as when detached, skips
        // the top-bar setup.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.rlTopBar.setVisibility(View.VISIBLE);
            mainActivity.tvTopBarText.setText(getString(R.string.message));
            mainActivity.ivBack.setVisibility(View.GONE);
            mainActivity.ivAdd.setVisibility(View.GONE);
            mainActivity.ivTopBarTitle.setVisibility(View.GONE);
            mainActivity.tvTopBarText.setVisibility(View.VISIBLE);
        }
    }

    private void initRV() {
        rvRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Starts with an empty string argument. Rows come later from setNewData.
        mRVMessageAdapter = new RVMessageListAdapter("");
        rvRecyclerview.setAdapter(mRVMessageAdapter);

        srlRefresh.setOnRefreshListener(this);

        mRVMessageAdapter.setOnItemClickListener(this);
        // The list is loaded in one request, so only pull to refresh is enabled.
        srlRefresh.setEnableLoadMore(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position maps directly onto result because the adapter was given that same list in
        // onResponse.
        MessageListBean.ResultBean resultBean = mMessageListBean.result.get(position);
        Intent intent = new Intent(getContext(), MessageActivity.class);
        // Every row passes its type; MessageActivity switches on it.
        intent.putExtra("type", resultBean.type);
        startActivity(intent);
    }

    private void loadMessages() {
        String token = SPUtils.getString(getContext(), "token");
        String url = MyApplication.BASEURL + "/inquire_msg_list/";
        // The token from shared preferences goes as a POST form parameter. tag(this) lets
        // onDestroyView cancel this call.
        OkHttpUtils
            .post()
            .url(url)
            .addParams("token", token)
            .tag(this)
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError---" + e.toString());
                    // The views may already have been unbound if the fragment was torn down while
                    // the request ran.
                    if (srlRefresh == null) {
                        return;
                    }
                    // Passing false ends the refresh animation in its failed state. The list keeps
                    // whatever it showed before.
                    srlRefresh.finishRefresh(false);
                    srlRefresh.finishLoadMore(false);
                }

                @Override
                public void onResponse(String response, int id) {
                    Logger.e("消息列表---" + response);
                    if (srlRefresh == null) {
                        return;
                    }
                    srlRefresh.finishRefresh();
                    srlRefresh.finishLoadMore();
                    // The body is parsed before rspcode is checked, so the error branch can show
                    // the server's rspinfo.
                    MessageListBean bean = GsonUtils.parseJson(response, MessageListBean.class);
                    if (bean.rspcode == 0) {
                        mMessageListBean = bean;

                        // A null or empty result sets the placeholder view first; setNewData with
                        // that result then leaves the list empty so the placeholder shows.
                        if (mMessageListBean.result == null || mMessageListBean.result.size() == 0) {
                            mRVMessageAdapter.setEmptyView(UiUtils.getEmptyView(getContext()));
                        }
                        mRVMessageAdapter.setNewData(mMessageListBean.result);
                    } else {
                        // Uses the application context rather than the fragment's. On a non-zero
                        // rspcode the old data and mMessageListBean are kept.
                        ToastUtils.showOldInfo(MyApplication.getContext(), bean.rspinfo);
                    }
                }
            });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbinding stops further callbacks for tagged requests; any callback
        // that still arrives sees null views and returns.
        OkHttpUtils.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
