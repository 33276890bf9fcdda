/*
 * Shows a paged message list whose kind comes from the "type" extra: "0", "1" or "2" pick the
 * title, and the same value goes to the adapter and the server. Paging uses the strLastid cursor:
 * "-1" asks for the first page and replaces the held list. Each later page is appended and moves
 * the cursor to the last message's strMsgid, while an empty page turns load-more off. Refresh
 * resets the cursor, and initTopBar must run before initRV because the adapter takes type.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVMessageListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.HeadBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MessageListBean;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 消息界面，按 type 区分三类消息
 */
public class MessageActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private String type;
    private RVMessageListAdapter mRVMessageAdapter;
    /**
     * Accumulated response, replaced on the first page and extended by later pages. Its result
     * list is what the adapter shows and what onItemClick indexes by position.
     */
    private MessageListBean mMessageListBean;
    /**
     * Paging cursor sent as strLastid. onResponse treats "-1" as the first-page marker.
     */
    private String mStrLastid="-1";
    /**
     * Set to true after an empty page and to false after a non-empty one.
     */
    private boolean allData;
    private HeadBean mHeadBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTopBar();
        initRV();
        // autoRefresh starts the first load through onRefresh, which depends on the listeners that
        // initRV registers.
        srlRefresh.autoRefresh();
    }

    private void initRV() {
        rvRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRVMessageAdapter = new RVMessageListAdapter(type);
        rvRecyclerview.setAdapter(mRVMessageAdapter);
        mRVMessageAdapter.setOnItemClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);
    }

    @Override
    public void initTopBar() {
        type = getIntent().getStringExtra("type");
        // A switch on a null type throws NullPointerException, so callers must pass it. Any value
        // other than the three cases leaves the title unset.
        switch (type) {
            case "0":
                tvTopBarText.setText(R.string.use_eniture_apply);
                break;
            case "1":
                tvTopBarText.setText(R.string.device_notify);
                break;
            case "2":
                tvTopBarText.setText(R.string.user_eniture_notify);
                break;
        }


    }

    @Override
    public void initChildView(FrameLayout content) {
        View view = View.inflate(this, R.layout.recyclerview_with_refresh_margin_five, null);
        content.addView(view);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only application messages (type "0") react to taps.
        if ("0".equals(type)){
            MessageListBean.ResultBean resultBean = mMessageListBean.result.get(position);
            // Both token and strUserid must be non-empty. They are stored under
            // "query_record_token" and "query_record_userid", and the bean travels as the
            // "resultBean" extra. IntroduceDetailActivity forwards that extra, along with the
            // others, to ApproverRecordFragment.
            if (resultBean != null && !TextUtils.isEmpty(resultBean.token) && !TextUtils.isEmpty(resultBean.strUserid)){
                SPUtils.setString(MessageActivity.this,"query_record_token",resultBean.token);
                SPUtils.setString(MessageActivity.this,"query_record_userid",resultBean.strUserid);
                Intent intent = new Intent(MessageActivity.this, IntroduceDetailActivity.class);
                intent.putExtra("key","approve_record");
                intent.putExtra("resultBean",resultBean);
                startActivity(intent);
            }else {
                // A message missing either value clears both stored entries to empty strings and
                // opens nothing.
                SPUtils.setString(MessageActivity.this,"query_record_token","");
                SPUtils.setString(MessageActivity.this,"query_record_userid","");
            }
        }

    }

    private void showSuccessView() {
        // Shows the empty view when the accumulated list has no items. It then hands the whole
        // list to the adapter again, so appended pages appear by replacing the data set.
        if (mMessageListBean.result.size() == 0) {
            mRVMessageAdapter.setEmptyView(UiUtils.getEmptyView(this));
        }
        mRVMessageAdapter.setNewData(mMessageListBean.result);

    }


    private void loadMessages() {

        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL + "/inquire_msg/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .addParams("type", type)
                .addParams("strLastid", mStrLastid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        // Returns without touching any view when the bound refresh layout field is
                        // null.
                        if (srlRefresh == null) {
                            return;
                        }
                        srlRefresh.finishRefresh(false);
                        // Both finish calls run because one loader serves both refresh and
                        // load-more, and only one of them is actually in progress.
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

                        MessageListBean messageListBean = GsonUtils.parseJson(response, MessageListBean.class);
                        int rspcode = messageListBean.rspcode;
                        if (rspcode == 0) {

                            // Example: the first call sends "-1" and stores a 20-message page as
                            // mMessageListBean. If that page's last strMsgid is "87", the next
                            // load-more sends "87" and appends the returned page to the same
                            // result list.
                            if ("-1".equals(mStrLastid)) {
                                mMessageListBean = messageListBean;
                            } else {

                                mMessageListBean.result.addAll(messageListBean.result);
                            }

                            //处理加载更多
                            if (messageListBean.result.size() == 0) {
                                // An empty page means there is nothing further: the cursor stays
                                // unchanged and load-more stays disabled until onRefresh
                                // re-enables it.
                                allData = true;
                                srlRefresh.setEnableLoadMore(false);
                            } else {
                                allData = false;
                                // The cursor takes the last item of the page just received. After
                                // an append, this is also the last item of the accumulated list.
                                mStrLastid = messageListBean.result.get(messageListBean.result.size() - 1).strMsgid;
                            }
                            showSuccessView();
                        } else {
                            // A non-zero rspcode leaves the list and the cursor as they were and
                            // shows rspinfo as a toast.
                            ToastUtils.showOldInfo(MyApplication.getContext(), messageListBean.rspinfo);
                        }

                    }
                });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets the cursor so a refresh starts again from the first page, with load-more back on.
        mStrLastid="-1";
        srlRefresh.setEnableLoadMore(true);
        loadMessages();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more reuses the loader with the cursor left by the previous page.
        loadMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending message request tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
