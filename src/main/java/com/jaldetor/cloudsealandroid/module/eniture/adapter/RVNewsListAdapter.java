/*
 * Binds news entries into item_news rows for a BaseQuickAdapter list, showing the title, type
 * name, formatted time and a rounded thumbnail.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.widget.ImageView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.NewsBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.mybase.http.glide.progress.GlideApp;
import com.jaldetor.mybase.utils.UiUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RVNewsListAdapter extends BaseQuickAdapter<NewsBean.DataBean, BaseViewHolder> {
    public RVNewsListAdapter() {
        super(R.layout.item_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean.DataBean item) {
        // Appending "000" to createTime turns the seconds text into milliseconds, e.g.
        // "1500000000" becomes 1500000000000. Null or non-numeric text makes Long.valueOf throw
        // NumberFormatException.
        helper.setText(R.id.tv_news_title, item.strTitle)
                .setText(R.id.tv_news_type, item.strTypeName)
                .setText(R.id.tv_news_time, MeUtils.getDate(Long.valueOf(item.createTime + "000")));
        // The same error_rectangle drawable shows while loading and on failure; images are
        // center-cropped and then rounded with a 5dp radius.
        RequestOptions options = new RequestOptions().error(R.drawable.error_rectangle).placeholder(R.drawable.error_rectangle);
        GlideApp.with(mContext)
                .load(item.strPicURL)
                .transform(new CenterCrop(), new RoundedCorners(UiUtils.dip2px(5)))
                .apply(options)
                .into(((ImageView) helper.getView(R.id.iv_news)));
    }
}
