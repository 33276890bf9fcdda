package com.jaldetor.mybase.manager;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 记录每个已布局条目的高度，计算出准确的竖直滚动距离（条目高度不一时也准确）
 */
public class OffetLinearLayoutManager extends LinearLayoutManager {

    /**
     * Height of each adapter position seen so far.
     */
    private final SparseIntArray mItemHeights = new SparseIntArray();

    public OffetLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        recordChildHeights();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // Scrolling lays out new rows without a full layout pass.
        recordChildHeights();
        return scrolled;
    }

    /**
     * Pixels scrolled from the top: heights of all rows above the first visible one plus the part
     * of that row above the top edge. The state is not read.
     */
    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int firstPosition = findFirstVisibleItemPosition();
        View firstView = findViewByPosition(firstPosition);
        if (firstPosition == RecyclerView.NO_POSITION || firstView == null) {
            return 0;
        }
        int offset = -getDecoratedTop(firstView);
        for (int i = 0; i < firstPosition; i++) {
            offset += mItemHeights.get(i);
        }
        return offset;
    }

    private void recordChildHeights() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            int position = getPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                mItemHeights.put(position, getDecoratedMeasuredHeight(child));
            }
        }
    }
}
