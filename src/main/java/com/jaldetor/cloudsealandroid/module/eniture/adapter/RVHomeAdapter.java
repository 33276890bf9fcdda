/*
 * Drives a fixed four-row home list: row 0 is an image carousel, row 1 a grid of introduction
 * entries, row 2 up to two news items and row 3 help links. getItemViewType maps each position to
 * a type constant, onCreateViewHolder inflates the matching layout into one of the inner holders,
 * and onBindViewHolder calls that holder's setData. The holders read the adapter's shared
 * mHeadBean, mNewsBean and isShowJG fields, which callers change through setHead, setNews and
 * setShowJG, each rebinding every row. Taps go to the OnItemClickListener given to
 * setOnItemClickListener; the banner, news and help handlers do nothing while none is set.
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
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.http.glide.GlideImgManager;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class RVHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These ids only need to be distinct, since onCreateViewHolder and onBindViewHolder both
     * switch on them, so TYPE_HELP being 4 rather than 3 changes nothing.
     */
    private final int TYPE_HEAD = 0;
    private final int TYPE_INRODUCE = 1;
    private final int TYPE_NEWS = 2;
    private final int TYPE_HELP = 4;
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    private HeadBean mHeadBean;
    private NewsBean mNewsBean;
    /**
     * Chooses the icon and label of the introduce row's first custom slot (iv7/tv7); false until
     * setShowJG is called.
     */
    private boolean isShowJG = false;

    public RVHomeAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past 2 all map to TYPE_HELP, and with getItemCount fixed at 4 that is only
        // position 3.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == 1) {
            return TYPE_INRODUCE;
        } else if (position == 2) {
            return TYPE_NEWS;
        }
        return TYPE_HELP;
    }

    @Override
    public int getItemCount() {
        // The count does not depend on mHeadBean or mNewsBean, so all four rows appear before any
        // data arrives and each holder falls back or leaves its views as they are.
        return 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // holder stays null only for a viewType outside the four constants, which getItemViewType
        // never returns.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case TYPE_HEAD:
                // Inflates with the application context from MyApplication instead of mContext;
                // attachToRoot false lets RecyclerView attach the view while parent still supplies
                // its layout params.
                view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_home_title, parent, false);
                holder = new HeadHoler(view);
                break;

            case TYPE_INRODUCE:
                view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_introduce, parent, false);
                holder = new IntroduceHolder(view);
                break;

            case TYPE_NEWS:
                view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_home_news, parent, false);
                holder = new NewsHolder(view);
                break;

            case TYPE_HELP:
                view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_home_help, parent, false);
                holder = new HelperHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's own view type keeps each cast matched to the holder class that
        // onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case TYPE_HEAD:
                ((HeadHoler) holder).setData();
                break;

            case TYPE_INRODUCE:
                ((IntroduceHolder) holder).setData();
                break;

            case TYPE_NEWS:
                ((NewsHolder) holder).setData();
                break;

            case TYPE_HELP:
                ((HelperHolder) holder).setData();
                break;

        }
    }

    /**
     * Both the carousel and the help row read mHeadBean, so this rebinds all four rows.
     */
    public void setHead(HeadBean data) {
        mHeadBean = data;
        this.notifyDataSetChanged();
    }

    /**
     * Only the news row reads mNewsBean, but every row is rebound.
     */
    public void setNews(NewsBean data) {
        mNewsBean = data;
        this.notifyDataSetChanged();
    }

    public void setShowJG(boolean isShowJG) {
        this.isShowJG = isShowJG;
        this.notifyDataSetChanged();
    }

    /**
     * enterBanner gets the tapped banner index as text and an empty url, enterNews the tapped
     * bean, enterHelper a code 0 to 3, and enterIntroduce a child index in the top row or 4 plus
     * the index in the bottom row.
     */
    public interface OnItemClickListener {
        void enterBanner(String id, String url);

        void enterNews(NewsBean.DataBean newsBean);

        void enterHelper(int position);

        void enterIntroduce(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    class HeadHoler extends RecyclerView.ViewHolder {
        private Banner banner;

        public HeadHoler(View itemView) {
            super(itemView);
            this.banner = itemView.findViewById(R.id.banner_home_album);
            // The banner height is set once per holder from the screen width; for a 1080 px screen
            // where dip2px(30) returns 90, the height is (1080 - 90) * 0.47 = 465.3, cast down to
            // 465.
            ViewGroup.LayoutParams params = this.banner.getLayoutParams();
            int screenWidth = UiUtils.getResources().getDisplayMetrics().widthPixels;
            params.height = (int) ((screenWidth - UiUtils.dip2px(30)) * 0.47);
            this.banner.setLayoutParams(params);
        }

        public void setData() {
            // An empty banner list gets the local home_ad drawable added into the bean's own list,
            // so the bean itself changes and later binds see one item; a missing bean, fileinfo or
            // list gets a fresh one-item list instead.
            if (mHeadBean != null && mHeadBean.fileinfo != null && mHeadBean.fileinfo.banner != null) {
                if (mHeadBean.fileinfo.banner.size() < 1) {
                    mHeadBean.fileinfo.banner
                            .add(R.drawable.home_ad);
                }
                banner.setImages(mHeadBean.fileinfo.banner);
            } else {
                List<Integer> temp = new ArrayList<>();
                temp.add(R.drawable.home_ad);
                banner.setImages(temp);
            }
            // Style, loader, animation and autoplay are reapplied and start() is called on every
            // bind, so each setHead, setNews or setShowJG restarts the carousel with the current
            // images.
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            this.banner.setImageLoader(new GlideImageLoader());
            this.banner.setBannerAnimation(Transformer.DepthPage);
            this.banner.isAutoPlay(true);
            this.banner.setIndicatorGravity(BannerConfig.CENTER);
            this.banner.start();
            // Only the index reaches the listener, turned into a string; the url argument is
            // always empty.
            this.banner.setOnBannerListener(position -> {
                if (mItemClickListener != null)
                    mItemClickListener.enterBanner("" + position, "");
            });
        }
    }

    /**
     * 新闻
     */
    class NewsHolder extends RecyclerView.ViewHolder {
        /**
         * Views for two news slots, top and bottom, filled from the first two entries of
         * mNewsBean.data.
         */
        LinearLayout llNewsCenter;
        LinearLayout llTop;
        ImageView ivNewsTop;
        TextView tvNewsTitleTop;
        TextView tvNewsContentTop;
        TextView tvNewsTimeTop;
        LinearLayout llBottom;
        ImageView ivNewsBottom;
        TextView tvNewsTitleBottom;
        TextView tvNewsContentBottom;
        TextView tvNewsTimeBottom;

        NewsHolder(View itemView) {
            super(itemView);
            llNewsCenter = itemView.findViewById(R.id.ll_news_center);
            llTop = itemView.findViewById(R.id.ll_top);
            ivNewsTop = itemView.findViewById(R.id.iv_news_top);
            tvNewsTitleTop = itemView.findViewById(R.id.tv_news_title_top);
            tvNewsContentTop = itemView.findViewById(R.id.tv_news_content_top);
            tvNewsTimeTop = itemView.findViewById(R.id.tv_news_time_top);
            llBottom = itemView.findViewById(R.id.ll_bottom);
            ivNewsBottom = itemView.findViewById(R.id.iv_news_bottom);
            tvNewsTitleBottom = itemView.findViewById(R.id.tv_news_title_bottom);
            tvNewsContentBottom = itemView.findViewById(R.id.tv_news_content_bottom);
            tvNewsTimeBottom = itemView.findViewById(R.id.tv_news_time_bottom);
        }

        public void setData() {
            // With no news list, or an empty one, nothing is set, so the views keep what the
            // layout or an earlier bind left in them.
            if (mNewsBean != null && mNewsBean.data != null && mNewsBean.data.size() > 0) {
                final NewsBean.DataBean bean = mNewsBean.data.get(0);
                //top news
                GlideImgManager.loadCorner(mContext, bean.strPicURL, ivNewsTop);
                tvNewsTitleTop.setText(bean.strTitle);
                tvNewsContentTop.setText(bean.strDetail);
                // Appending "000" to the text multiplies createTime by 1000, e.g. 12 becomes
                // 12000, before MeUtils.getDate builds the shown text; a createTime that is not
                // digits makes Long.valueOf throw NumberFormatException.
                tvNewsTimeTop.setText(MeUtils.getDate(Long.valueOf(bean.createTime + "000")));

                // The lambda captures this bind's bean, so after setNews the tap target changes
                // only once the row is rebound.
                llTop.setOnClickListener(v -> {
                    if (mItemClickListener != null) {
                        mItemClickListener.enterNews(bean);
                    }
                });

                //bottom news
                if (mNewsBean.data.size() > 1) {
                    // Reached only with at least two entries; entries after index 1 are never
                    // shown.
                    final NewsBean.DataBean bean2 = mNewsBean.data.get(1);
                    llBottom.setVisibility(View.VISIBLE);
                    GlideImgManager.loadCorner(mContext, bean2.strPicURL, ivNewsBottom);
                    tvNewsTitleBottom.setText(bean2.strTitle);
                    tvNewsContentBottom.setText(bean2.strDetail);
                    tvNewsTimeBottom.setText(MeUtils.getDate(Long.valueOf(bean2.createTime + "000")));
                    llBottom.setOnClickListener(v -> {
                        if (mItemClickListener != null) {
                            mItemClickListener.enterNews(bean2);
                        }
                    });
                } else {
                    // GONE rather than INVISIBLE, so with a single news item the bottom slot takes
                    // no space and cannot be tapped.
                    llBottom.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 介绍
     */
    class IntroduceHolder extends RecyclerView.ViewHolder {
        LinearLayout llIntroduceCatetoryTop;
        LinearLayout llIntroduceCatetoryBottom;
        ImageView iv7;
        TextView tv7;
        ImageView iv8;
        TextView tv8;

        IntroduceHolder(View itemView) {
            super(itemView);
            llIntroduceCatetoryTop = itemView.findViewById(R.id.ll_introduce_catetory_top);
            llIntroduceCatetoryBottom = itemView.findViewById(R.id.ll_introduce_catetory_bottom);
            iv7 = itemView.findViewById(R.id.civ_introduce_7);
            tv7 = itemView.findViewById(R.id.tv_introduce_7);
            iv8 = itemView.findViewById(R.id.civ_introduce_8);
            tv8 = itemView.findViewById(R.id.tv_introduce_8);
        }

        public void setData() {
            // isShowJG swaps slot 7 between the electronic-seal and address-book entries; slot 8
            // always shows add-services.
            iv7.setImageResource(isShowJG ? R.drawable.btn_electric : R.drawable.btn_user_manager);
            tv7.setText(isShowJG ? R.string.electronic_seal : R.string.home_address_book);
            iv8.setImageResource(R.drawable.ic_zzff);
            tv8.setText(R.string.add_services);
            // Every child of the top row reports its own index, e.g. the third child reports 2.
            for (int i = 0; i < llIntroduceCatetoryTop.getChildCount(); i++) {
                final int index = i;
                llIntroduceCatetoryTop.getChildAt(i).setOnClickListener(v -> {
                    mItemClickListener.enterIntroduce(index);
                });
            }
            for (int i = 0; i < llIntroduceCatetoryBottom.getChildCount(); i++) {
                final int index = i;
                llIntroduceCatetoryBottom.getChildAt(i).setOnClickListener(v -> {
                    // Bottom children are offset by 4, so the first reports 4 and the second 5,
                    // keeping them apart from a top row of up to four children.
                    mItemClickListener.enterIntroduce(4 + index);
                });
            }
        }
    }

    /**
     * 帮助
     */
    class HelperHolder extends RecyclerView.ViewHolder {
        LinearLayout llHomeTitle;
        LinearLayout mLlHomeHelpDoc;
        LinearLayout mLlHomeHelpVideo;
        LinearLayout mLlHomeHelpAnswer;

        HelperHolder(View itemView) {
            super(itemView);
            llHomeTitle = itemView.findViewById(R.id.ll_home_title);
            mLlHomeHelpDoc = itemView.findViewById(R.id.ll_home_help_doc);
            mLlHomeHelpVideo = itemView.findViewById(R.id.ll_home_help_video);
            mLlHomeHelpAnswer = itemView.findViewById(R.id.ll_home_help_answer);
        }

        public void setData() {
            // Listeners are attached only when mHeadBean and its fileinfo are present, though none
            // of them reads that data; until setHead supplies it, this bind attaches none.
            if (mHeadBean != null && mHeadBean.fileinfo != null) {
                llHomeTitle.setOnClickListener(v -> {
                    if (mItemClickListener != null) {
                        // Fixed codes 0 to 3 tell enterHelper which entry was tapped: title,
                        // document, video or answer.
                        mItemClickListener.enterHelper(0);
                    }
                });
                mLlHomeHelpDoc.setOnClickListener(v -> {
                    if (mItemClickListener != null) {
                        mItemClickListener.enterHelper(1);
                    }
                });
                mLlHomeHelpVideo.setOnClickListener(v -> {
                    if (mItemClickListener != null) {
                        mItemClickListener.enterHelper(2);
                    }
                });
                mLlHomeHelpAnswer.setOnClickListener(v -> {
                    if (mItemClickListener != null) {
                        mItemClickListener.enterHelper(3);
                    }
                });
            }
        }

    }
}
