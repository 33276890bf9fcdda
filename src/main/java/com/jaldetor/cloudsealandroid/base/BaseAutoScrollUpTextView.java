/*
 * A ListView that shows items of type T as a ticker which moves up one row on each timer tick.
 * setData copies the items and binds an adapter. For two or more items the adapter reports a
 * near-infinite count and maps positions back to the data with modulo, so the list appears to
 * wrap. start posts a runnable on a Handler that calls switchItem and reschedules itself, and stop
 * removes it. Subclasses supply the row height in dp and the title and info text for each item.
 */
package com.jaldetor.cloudsealandroid.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.inter.AutoScrollData;

import java.util.ArrayList;

/**
 * 向上滚动的广告控件(基类)
 */
public abstract class BaseAutoScrollUpTextView<T> extends ListView implements AutoScrollData<T> {
    /**
     * 子View点击事件回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int itemindex);
    }

    private Context mContext;
    private ArrayList<T> mDataList = new ArrayList<>();
    private float mSize = 16;
    /**
     * -1 marks that no tick has run yet, so the first switchItem scrolls by 0.
     */
    private int position = -1;
    private int scroll_Y;
    /**
     * The item count, used as the modulus that maps adapter positions back to list indices.
     */
    private int mMax;
    private AutoScrollAdapter mAutoScrollAdapter = new AutoScrollAdapter();
    /**
     * The row height converted to pixels once in the constructor; this is the distance scrolled on
     * each tick.
     */
    private int mScrollY;
    /**
     * The delay between ticks in milliseconds; setTimer changes it from the next rescheduling on.
     */
    private long mTimer = 1000;
    private Handler handler = new Handler();

    /**
     * Reposts itself after each switch, so the ticks continue until stop removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            switchItem();
            handler.postDelayed(this, mTimer);
        }
    };

    /**
     * 子View点击事件回调实现接口
     */
    private OnItemClickListener mOnItemClickListener;

    public BaseAutoScrollUpTextView(Context context) {
        this(context, null);
    }

    public BaseAutoScrollUpTextView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public BaseAutoScrollUpTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        mContext = context;
        // 必须使用此方法，否则不同设备实际要移动的距离不同。
        mScrollY = dip2px(getAdertisementHeight());
        init();
    }

    /**
     * ListView上移的高度，单位dp
     *
     * @return 高度(dp)
     */
    protected abstract int getAdertisementHeight();

    private void init() {
        // 移除ListView分割线
        setDivider(null);
        setFastScrollEnabled(false);
        setDividerHeight(0);
        setEnabled(false);
    }

    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 30 dp at density 2.75 gives 82.5 + 0.5 = 83.0, which
        // truncates to 83.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 上移子项目
     */
    private void switchItem() {
        // 第一条数据的位置
        if (position == -1) {
            scroll_Y = 0;
        } else {
            scroll_Y = mScrollY;
        }
        // The scroll animates over 2000 ms, then setSelection jumps to position. Trace: the first
        // call scrolls 0, selects -1 and sets position to 0; each later call scrolls one row,
        // selects the current position and then increments it.
        smoothScrollBy(scroll_Y, 2000);
        setSelection(position);
        position++;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 使ListView不拦截触摸事件
        return false;
    }

    public void setData(ArrayList<T> data) {
        // Copies the items, so later changes to the caller's list do not affect the view; a null
        // argument throws in addAll.
        mDataList.clear();
        mDataList.addAll(data);
        // mMax is refreshed here because the adapter's modulo depends on it.
        mMax = mDataList == null ? 0 : mDataList.size();
        // 绑定适配器
        setAdapter(mAutoScrollAdapter);
        mAutoScrollAdapter.notifyDataSetChanged();
    }

    public void setTextSize(float size) {
        // 字体大小
        mSize = size;
    }

    /**
     * 设置子View点击事件接口回调
     * 注意：子View不可设置点击事件，否则会拦截点击事件无效
     *
     * @param item 点击事件回调
     */
    public void setOnItemClickListener(OnItemClickListener item) {
        mOnItemClickListener = item;
    }

    public void setTimer(long timer) {
        mTimer = timer;
    }

    public void start() {
        // The first tick runs after a fixed 1000 ms and later ticks use mTimer; stop removes any
        // pending post of the runnable.
        handler.postDelayed(runnable, 1000);
    }

    public void stop() {
        handler.removeCallbacks(runnable);
    }

    private class AutoScrollAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // 控制数据条数
            int count = mDataList == null ? 0 : mDataList.size();
            // Two or more items report Integer.MAX_VALUE rows, so scrolling never reaches an end.
            // One item gives one row and an empty list gives none, so the modulo on mMax never
            // runs with mMax at zero.
            return count > 1 ? Integer.MAX_VALUE : count;
        }

        @Override
        public Object getItem(int position) {
            // The position wraps onto the data: with 3 items, position 7 gives index 7 % 3 = 1.
            return mDataList.get(position % mMax);
        }

        @Override
        public long getItemId(int position) {
            return position % mMax;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Each row is inflated once and then reused through the ViewHolder stored in its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_layout, null);
                viewHolder.mTitleView = convertView.findViewById(R.id.tv_title);
                viewHolder.mInfoView = convertView.findViewById(R.id.tv_info);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 选择哪一项
            T news = mDataList.get(position % mMax);
            // 调整TextView高度(单位dp)
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    dip2px(getAdertisementHeight()));
            viewHolder.mTitleView.setLayoutParams(params);
            // 显示文字大小
            viewHolder.mTitleView.setTextSize(mSize);
            viewHolder.mInfoView.setTextSize(mSize);
            // 显示文字内容
            viewHolder.mTitleView.setText(getTextTitle(news));
            viewHolder.mInfoView.setText(getTextInfo(news));

            // 添加点击事件处理
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position % mMax);
                    }
                }
            });
            return convertView;
        }
    }

    static class ViewHolder {
        TextView mTitleView;
        TextView mInfoView;
    }
}
