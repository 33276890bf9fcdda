/*
 * Feeds a RecyclerView with a message screen of two fixed rows followed by one row per message.
 * Position 0 is a banner carousel built from the head data, position 1 is a row of three category
 * tiles, and positions from 2 onward show the entries of the message list. setHead and setMessages
 * swap in new data and redraw every row. Banner and tile taps go to the listener registered with
 * setOnItemClickListener. The inner holders read the adapter's shared fields (head data, message
 * list, context, listener) when they bind, not when they are created.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MessageListBean;
import com.jaldetor.cloudsealandroid.module.eniture.view.GlideImageLoader;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RVMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the three switches must use the same values.
     */
    private final int TYPE_HEAD = 0;
    private final int TYPE_INRODUCE = 1;
    private final int TYPE_NEWS = 2;

    private Context mContext;
    private HeadBean mHeadBean;
    private MessageListBean messageListBean;
    private OnItemClickListener mItemClickListener;

    public RVMessageAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (type) {
            case TYPE_HEAD:
                view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_message_title, null);
                holder = new HeadHoler(view);
                break;
            case TYPE_INRODUCE:
                view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_introduce, viewGroup, false);
                holder = new IntroduceHolder(view);
                break;
            case TYPE_NEWS:
                view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_message, viewGroup, false);
                holder = new NewsHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder's view type rather than on the position, so each cast matches
        // the class that onCreateViewHolder built for that type.
        switch (viewHolder.getItemViewType()) {
            case TYPE_HEAD:
                HeadHoler holder = (HeadHoler) viewHolder;
                holder.setData();
                break;
            case TYPE_INRODUCE:
                IntroduceHolder introduceHolder = (IntroduceHolder) viewHolder;
                introduceHolder.setData();
                break;
            case TYPE_NEWS:
                NewsHolder newsHolder = (NewsHolder) viewHolder;
                // The two fixed rows shift messages by two, so position 2 binds result[0]. This is
                // only reached when result is non-null, since the count exceeds 2 only then.
                newsHolder.setData(messageListBean.result.get(position - 2));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The two fixed rows are counted even without data, so the banner and tiles still show
        // while the list is loading. Five messages give 7 rows; a null bean or a null result gives
        // 2.
        return messageListBean != null && messageListBean.result != null ? messageListBean.result.size() + 2 : 2;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the banner's setData runs again with the new head
     * data.
     */
    public void setHead(HeadBean bean) {
        this.mHeadBean = bean;
        notifyDataSetChanged();
    }

    /**
     * Replacing the bean changes the count on the next getItemCount call; passing null drops the
     * list back to the two fixed rows.
     */
    public void setMessages(MessageListBean messageListBean) {
        this.messageListBean = messageListBean;
        notifyDataSetChanged();
    }

    /**
     * May stay null; every holder checks for null before calling it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Examples: position 0 gives the head type, 1 gives the intro type, and 5 gives the news
        // type.
        return position == 0 ? TYPE_HEAD : position == 1 ? TYPE_INRODUCE : position < 2 ? -1 : TYPE_NEWS;
    }

    //* <p>头标
    class HeadHoler extends RecyclerView.ViewHolder {
        private Banner banner;

        public HeadHoler(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner_home_album);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            // Banner height is 32% of the screen width minus 30dp, truncated to int. On a 1080 px
            // screen where dip2px(30) returns 90, this is (1080 - 90) * 0.32 = 316.8, stored as
            // 316.
            layoutParams.height = (int) ((UiUtils.getResources().getDisplayMetrics().widthPixels - UiUtils.dip2px(30)) * 0.32);
            banner.setLayoutParams(layoutParams);
        }

        public void setData() {
            // When the list exists but is empty, the default drawable id is added to the bean's
            // own list. That list then has one entry, so later rebinds do not add it again. When
            // the bean, fileinfo or banner is null, a new one-item list with the same drawable is
            // used instead.
            if (mHeadBean != null && mHeadBean.fileinfo != null && mHeadBean.fileinfo.banner != null) {
                if (mHeadBean.fileinfo.banner.size() < 1) {
                    mHeadBean.fileinfo.banner.add(R.drawable.home_ad);
                }
                banner.setImages(mHeadBean.fileinfo.banner);
            } else {
                List<Object> newBannerList = new ArrayList<>();
                newBannerList.add(R.drawable.home_ad);
                banner.setImages(newBannerList);
            }
            //设置banner样式
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.DepthPage);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(BannerConfig.RIGHT);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            // Reports the tapped page index as a string and an empty jump URL; the listener is
            // looked up at tap time, so one registered after binding is still used.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (getAdapter().mItemClickListener != null) {
                        getAdapter().mItemClickListener.enterBanner(position + "", "");
                    }
                }
            });
        }

        /**
         * Gives the inner class a named handle on the enclosing adapter so its click handlers can
         * read the current listener.
         */
        private RVMessageAdapter getAdapter() {
            return RVMessageAdapter.this;
        }
    }

    //* <p>产品介绍
    class IntroduceHolder extends RecyclerView.ViewHolder {
        LinearLayout llIntroduceCatetoryTop;
        LinearLayout llMessageTitle;

        public IntroduceHolder(@NonNull View itemView) {
            super(itemView);
            llIntroduceCatetoryTop = itemView.findViewById(R.id.ll_introduce_catetory_top);
            llMessageTitle = itemView.findViewById(R.id.ll_message_title);
            // The title text and its visibility never change, so they are set once here rather
            // than on every bind.
            TextView tvMessageTitle = itemView.findViewById(R.id.tv_message_title);
            tvMessageTitle.setText("消息通知");
            llMessageTitle.setVisibility(View.VISIBLE);
        }

        public void setData() {
            // Clears the tiles from the previous bind first; without this, each rebind would
            // append three more tiles.
            llIntroduceCatetoryTop.removeAllViews();
            //获取屏幕的宽度
            int screenWidth = UiUtils.getResources().getDisplayMetrics().widthPixels;
            EnitureFunctionUtils.getUsertype(mContext);
            for (int i = 0; i < 3; i++) {
                // Each tile gets a third of the screen width minus 20dp, using integer division.
                // On a 1080 px screen where dip2px(20) returns 60, each tile is (1080 - 60) / 3 =
                // 340 px.
                int width = (screenWidth - UiUtils.dip2px(20)) / 3;
                View view = View.inflate(mContext, R.layout.item_home_introduce_top, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                switch (i) {
                    case 0:
                        TextView tvIntroduceTopName = view.findViewById(R.id.tv_top_home_introduce);
                        tvIntroduceTopName.setText("用章申请");
                        ImageView ivIntroduceTopPicture = view.findViewById(R.id.iv_top_home_introduce);
                        ivIntroduceTopPicture.setImageResource(R.drawable.message_apply);
                        layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                        break;
                    case 1:
                        TextView tvIntroduceTopName1 = view.findViewById(R.id.tv_top_home_introduce);
                        tvIntroduceTopName1.setText("系统通知");
                        ImageView ivIntroduceTopPicture1 = view.findViewById(R.id.iv_top_home_introduce);
                        ivIntroduceTopPicture1.setImageResource(R.drawable.message_system);
                        layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                        break;
                    case 2:
                        TextView tvIntroduceTopName2 = view.findViewById(R.id.tv_top_home_introduce);
                        tvIntroduceTopName2.setText("服务提醒");
                        ImageView ivIntroduceTopPicture2 = view.findViewById(R.id.iv_top_home_introduce);
                        ivIntroduceTopPicture2.setImageResource(R.drawable.message_service);
                        layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                        break;
                    default:
                        break;
                }
                // Copies the loop index into a variable that the lambda can capture, so tiles 0, 1
                // and 2 report their own index to enterIntroduce.
                int position = i;
                view.setOnClickListener(v -> {
                    if (getAdapter().mItemClickListener != null) {
                        getAdapter().mItemClickListener.enterIntroduce(position);
                    }
                });
                llIntroduceCatetoryTop.addView(view, layoutParams);
            }
        }

        private RVMessageAdapter getAdapter() {
            return RVMessageAdapter.this;
        }
    }

    //* <p>消息列表
    class NewsHolder extends RecyclerView.ViewHolder {

        CircleImageView cirMessage;
        TextView tvMessageTitle;
        TextView tvMessageContent;
        TextView tvMessageTime;

        NewsHolder(View itemView) {
            super(itemView);
            cirMessage = itemView.findViewById(R.id.cir_message);
            tvMessageTitle = itemView.findViewById(R.id.tv_message_title);
            tvMessageContent = itemView.findViewById(R.id.tv_message_content);
            tvMessageTime = itemView.findViewById(R.id.tv_message_time);
        }

        public void setData(MessageListBean.ResultBean bean) {
            // The icon is chosen by substring of the title in this order, and the first match
            // wins. A title containing both the first and the third phrase gets the battery icon.
            if (!TextUtils.isEmpty(bean.title)) {
                if (bean.title.contains("电量")) {
                    Glide.with(mContext).load(R.drawable.message_battery).into(cirMessage);
                } else if (bean.title.contains("机提醒")) {
                    Glide.with(mContext).load(R.drawable.message_power).into(cirMessage);
                } else if (bean.title.contains("操作提醒")) {
                    Glide.with(mContext).load(R.drawable.message_illegality).into(cirMessage);
                } else {
                    Glide.with(mContext).load(R.drawable.message_notify).into(cirMessage);
                }
            }

            tvMessageTitle.setText(bean.title);
            // createtime is in seconds; append "000" to get milliseconds
            tvMessageTime.setText(MeUtils.getDate(Long.valueOf(bean.createtime + "000")));
            tvMessageContent.setText(bean.content);
            itemView.setOnClickListener(v -> {
            });
        }
    }

    /**
     * Callbacks for taps on the screen's rows, set on the adapter and read by the holders.
     */
    public interface OnItemClickListener {
        //* <p>点击头标
        void enterBanner(String id, String advertisingJumpUrl);

        //* <p>点击产品介绍
        void enterIntroduce(int position);

        //* <p>点击消息列表
        void enterNews(String id, String Picture);
    }
}
