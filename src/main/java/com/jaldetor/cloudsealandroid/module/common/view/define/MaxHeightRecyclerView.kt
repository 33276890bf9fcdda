/*
 * Caps a RecyclerView's measured height at a maxHeight layout attribute, while shorter content
 * keeps its own height.
 */
package com.jaldetor.cloudsealandroid.module.common.view.define

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jaldetor.cloudsealandroid.R

/**
 * 最大高度RecyclerView
 */
class MaxHeightRecyclerView : RecyclerView {

    /**
     * Zero means no cap, which is the case when the view is built in code or the attribute is
     * absent.
     */
    private var mMaxHeight: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        // match_parent (-1) and wrap_content (-2) are accepted here too, and onMeasure treats both
        // as no cap.
        mMaxHeight = array.getLayoutDimension(
            R.styleable.MaxHeightRecyclerView_maxHeight,
            mMaxHeight
        )
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With maxHeight 300px, the parent's height spec is swapped for AT_MOST 300, so the list
        // measures to its content but never exceeds 300px.
        super.onMeasure(
            widthMeasureSpec,
            if (mMaxHeight > 0) View.MeasureSpec.makeMeasureSpec(
                mMaxHeight,
                View.MeasureSpec.AT_MOST
            ) else heightMeasureSpec
        )
    }
}
