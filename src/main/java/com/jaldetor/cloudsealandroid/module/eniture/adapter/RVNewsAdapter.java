/*
 * Builds a home-page list: position 0 is an image banner, position 1 is a row of three category
 * tiles under a "热门资讯" title, and every later position is one news item. setHead and setNews store
 * the data and trigger a full rebind. getItemViewType picks the row kind from the position,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder calls that holder's
 * setData, which reads the adapter's shared mHeadBean, newsBean and mContext. Taps on all three
 * row kinds go to one OnItemClickListener, which is read from the field when the tap happens, so
 * it may be set before or after binding.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.HeadBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.NewsBean;
import com.jaldetor.cloudsealandroid.module.eniture.view.GlideImageLoader;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.http.glide.GlideImgManager;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class RVNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Source of the banner images; when it is null or its banner list is missing, the banner falls
     * back to the built-in default drawable.
     */
    private HeadBean mHeadBean;
    /**
     * View type codes; the same three values must be used in getItemViewType, onCreateViewHolder
     * and onBindViewHolder for the holder casts to line up.
     */
    private final int TYPE_HEAD = 0;
    private final int TYPE_INRODUCE = 1;
    private final int TYPE_NEWS = 2;
    /**
     * Supplies the rows from position 2 on; while it or its data list is null, the list shows only
     * the two fixed rows.
     */
    private NewsBean newsBean;

    public RVNewsAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (i) {
            case TYPE_HEAD:
                View viewHead = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_message_title, null);
                viewHolder = new HeadHoler(viewHead);
                break;
            case TYPE_INRODUCE:
                View viewIntroduce = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_introduce, viewGroup, false);
                viewHolder = new IntroduceHolder(viewIntroduce);
                break;
            case TYPE_NEWS:
                View viewNews = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_news, viewGroup, false);
                viewHolder = new NewsHolder(viewNews);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Switches on the holder's own view type rather than recomputing it from the position, so
        // each cast matches the holder that onCreateViewHolder built for that type.
        switch (viewHolder.getItemViewType()) {
            case TYPE_HEAD:
                HeadHoler headHoler = (HeadHoler) viewHolder;
                headHoler.setData();
                break;
            case TYPE_INRODUCE:
                IntroduceHolder introduceHolder = (IntroduceHolder) viewHolder;
                introduceHolder.setData();
                break;
            case TYPE_NEWS:
                NewsHolder newsHolder = (NewsHolder) viewHolder;
                // the first two positions are the banner and the introduce row
                newsHolder.setData(newsBean.data.get(i - 2));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the two fixed rows plus one per news entry, e.g. 5 entries give 7 rows; a null
        // bean or null data list gives 2.
        int count = 2;
        if (newsBean != null && newsBean.data != null) {
            count+=newsBean.data.size();
        }
        return count;
    }

    public void setHead(HeadBean headBean) {
        this.mHeadBean = headBean;
        // A full refresh rebinds every row, so the banner setData runs again and restarts the
        // banner.
        notifyDataSetChanged();
    }

    public void setNews(NewsBean bean) {
        this.newsBean = bean;
        // Rebinds all rows, so each news holder maps its position to the new list as index
        // position − 2.
        notifyDataSetChanged();
    }

    class HeadHoler extends RecyclerView.ViewHolder {
        private Banner banner;

        public HeadHoler(@NonNull View itemView) {
            super(itemView);
            // Sets the banner height to 32% of the screen width minus 30dp. For example, on a 1080
            // px screen where 30dp is 90 px, the height is (1080 − 90) × 0.32 = 316.8, which is
            // truncated to 316.
            banner = itemView.findViewById(R.id.banner_home_album);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            int width = UiUtils.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) ((width - UiUtils.dip2px(30)) * 0.32);
            banner.setLayoutParams(layoutParams);
        }

        public void setData() {
            // Uses the bean's banner list only when the whole chain down to it is non-null;
            // otherwise it shows a one-item list holding the default drawable.
            if (null != mHeadBean
                    && null != mHeadBean.fileinfo
                    && null != mHeadBean.fileinfo.banner) {
                // An empty list gets the default drawable added into the bean's own list, so that
                // list holds one entry on later binds as well.
                if (mHeadBean.fileinfo.banner.size() < 1) {
                    mHeadBean.fileinfo.banner.add(R.drawable.home_ad);
                }
                banner.setImages(mHeadBean.fileinfo.banner);
            } else {
                List<Integer> images = new ArrayList<>();
                images.add(R.drawable.home_ad);
                banner.setImages(images);
            }
            // Each bind reapplies the indicator style, image loader, depth-page animation and
            // autoplay, then restarts the banner.
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setImageLoader(new GlideImageLoader());
            banner.setBannerAnimation(Transformer.DepthPage);
            banner.isAutoPlay(true);
            banner.setIndicatorGravity(BannerConfig.RIGHT);
            banner.start();
            // Reports the zero-based image index as a string with empty content, e.g. a tap on the
            // third image sends "2" and "".
            banner.setOnBannerListener(position -> {
                if (mItemClickListener != null) {
                    mItemClickListener.enterBanner(position + "", "");
                }
            });
        }
    }

    class IntroduceHolder extends RecyclerView.ViewHolder {
        LinearLayout llIntroduceCatetoryTop;
        LinearLayout llMessageTitle;

        IntroduceHolder(View view) {
            super(view);
            llIntroduceCatetoryTop = view.findViewById(R.id.ll_introduce_catetory_top);
            llMessageTitle = view.findViewById(R.id.ll_message_title);
            ((TextView) view.findViewById(R.id.tv_message_title)).setText("热门资讯");
            llMessageTitle.setVisibility(View.VISIBLE);
        }

        public void setData() {
            // Clearing first stops rebinds from stacking tiles; after each bind the row holds
            // exactly three.
            llIntroduceCatetoryTop.removeAllViews();
            EnitureFunctionUtils.getUsertype(mContext);
            int iconNormal = R.drawable.btn_jl;
            int iconPress = R.drawable.btn_tx;
            for (int i = 0; i < 3; i++) {
                View view = View.inflate(mContext, R.layout.item_home_introduce_top, null);
                int width = UiUtils.getResources().getDisplayMetrics().widthPixels;
                // Each tile is one third of the screen width less 20dp, e.g. (1080 − 60) / 3 = 340
                // px when 20dp is 60 px.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((width - UiUtils.dip2px(20)) / 3
                        , LinearLayout.LayoutParams.WRAP_CONTENT);
                switch (i) {
                    case 0:
                        ((TextView) view.findViewById(R.id.tv_top_home_introduce)).setText("产品动态");
                        ((ImageView) view.findViewById(R.id.iv_top_home_introduce)).setImageResource(iconNormal);
                        params1 = new LinearLayout.LayoutParams((width - UiUtils.dip2px(20)) / 3
                                , LinearLayout.LayoutParams.WRAP_CONTENT);
                        break;
                    case 1:
                        ((TextView) view.findViewById(R.id.tv_top_home_introduce)).setText("企业新闻");
                        ((ImageView) view.findViewById(R.id.iv_top_home_introduce)).setImageResource(iconPress);
                        params1 = new LinearLayout.LayoutParams((width - UiUtils.dip2px(20)) / 3
                                , LinearLayout.LayoutParams.WRAP_CONTENT);
                        break;
                    case 2:
                        ((TextView) view.findViewById(R.id.tv_top_home_introduce)).setText("干货分享");
                        ((ImageView) view.findViewById(R.id.iv_top_home_introduce)).setImageResource(R.drawable.btn_more);
                        params1 = new LinearLayout.LayoutParams((width - UiUtils.dip2px(20)) / 3
                                , LinearLayout.LayoutParams.WRAP_CONTENT);
                        break;
                    default:
                        break;
                }
                // The loop index is copied into an effectively final local so the lambda can
                // capture it; clicks report 0, 1 or 2 in tile order.
                int position = i;
                view.setOnClickListener(v -> {
                    if (mItemClickListener != null) {
                        mItemClickListener.enterIntroduce(position);
                    }
                });
                llIntroduceCatetoryTop.addView(view, params1);
            }
        }
    }

    class NewsHolder extends RecyclerView.ViewHolder {

        ImageView ivNews;
        TextView tvNewsTitle;
        TextView tvNewsType;
        TextView tvNewsTime;

        NewsHolder(View view) {
            super(view);
            ivNews = view.findViewById(R.id.iv_news);
            tvNewsTitle = view.findViewById(R.id.tv_news_title);
            tvNewsType = view.findViewById(R.id.tv_news_type);
            tvNewsTime = view.findViewById(R.id.tv_news_time);
        }

        public void setData(NewsBean.DataBean dataBean) {
            // Loads the news picture with rounded corners into the row's image view, using the
            // adapter's context.
            GlideImgManager.loadCorner(mContext, dataBean.strPicURL, ivNews);
            tvNewsTitle.setText(dataBean.strTitle);
            tvNewsType.setText(dataBean.strTypeName);
            // createTime is in seconds; appending "000" gives milliseconds
            tvNewsTime.setText(MeUtils.getDate(Long.valueOf(dataBean.createTime + "000")));

            // The listener is replaced on every bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.enterNews(dataBean);
                }
            });
        }
    }

    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void enterBanner(String position, String contentHtml);

        void enterIntroduce(int position);

        void enterNews(NewsBean.DataBean dataBean);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are the fixed rows; every position from 2 on is a news row, which
        // onBindViewHolder maps to data index position − 2.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == 1) {
            return TYPE_INRODUCE;
        } else if (position >= 2) {
            return TYPE_NEWS;
        }
        return -1;
    }
}
