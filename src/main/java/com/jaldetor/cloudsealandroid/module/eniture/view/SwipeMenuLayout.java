/*
 * Slides a list row sideways with scrollTo. Measuring gives the content the full inner width and
 * adds up the menu children's widths into mMenuWidth, which bounds the scroll. Touches pass
 * through until a move goes past the slop and is mostly horizontal; onInterceptTouchEvent then
 * takes the gesture and onTouchEvent drags the row. On lift, the fling velocity or the half-width
 * rule chooses open or closed, and animateTo slides the row there. The static sOpenLayout, shared
 * by all rows, lets a new touch close whichever row is open.
 */
package com.jaldetor.cloudsealandroid.module.eniture.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Row that slides left to reveal menu buttons. The first child is the content and fills the
 * row's width; the other children are the menu, laid out to its right. Only one row is open at a
 * time.
 */
public class SwipeMenuLayout extends ViewGroup {

    private static final long ANIMATION_MILLIS = 200;

    /** The row currently open (or opening), closed when another row starts to swipe. */
    private static SwipeMenuLayout sOpenLayout;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private int mMenuWidth;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;
    /**
     * The running open or close animation, cancelled before a new one starts or before a quick
     * close.
     */
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Four times the platform minimum, so only a firm flick counts as a fling.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = 0;
        // Reset on each pass, so it is the sum of the visible menu widths from this measure only.
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                // The content gets exactly the inner width, so the menus start just past the
                // visible edge.
                child.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                        getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), child.getLayoutParams().height));
                // The row's height follows the content alone; if the content is GONE, it stays 0.
                contentHeight = child.getMeasuredHeight();
            }
        }
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // A fixed width is used as given. match_parent or wrap_content lets the child be at
            // most the row's width.
            int childWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            child.measure(childWidthSpec, menuHeightSpec);
            mMenuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(width, contentHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children sit side by side from the left padding. With no padding, content 1080 wide
            // and menus 200 and 150 wide put the menus at 1080 and 1280, and mMenuWidth is 350.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // Pulls an open row back into range if the menus have become narrower.
        if (getScrollX() > mMenuWidth) {
            scrollTo(mMenuWidth, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // Putting a finger on any row starts closing the row that is open elsewhere.
                if (sOpenLayout != null && sOpenLayout != this) {
                    sOpenLayout.smoothClose();
                }
                // A tap on the content of an open row only closes it.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // Taking the gesture sends it to onTouchEvent, where a lift without dragging
                    // closes the row.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // A drag needs a menu and a move past the slop that is more horizontal than
                // vertical. With a slop of 24, dx 40 and dy 10 start a drag, while dx 40 and dy 50
                // leave the gesture to the parent list.
                if (mMenuWidth > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    // From here the parent list can no longer intercept, so it will not scroll
                    // vertically mid-swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            // Created when first needed and released at every lift or cancel.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Covers touches that reach here without going through interception, for instance
                // when no child took the DOWN.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Moving the finger left raises the scroll. For example, scrollX 100 with the
                    // last x at 500 and the new x at 470 gives 130, which is then clamped to 0
                    // through mMenuWidth.
                    int target = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(mMenuWidth, target)), 0);
                    if (getScrollX() > 0) {
                        sOpenLayout = this;
                    }
                }
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second; a negative value means a leftward flick.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (!mDragging) {
                    // A tap on the content of an open row.
                    smoothClose();
                } else if (velocity < -mMinFlingVelocity) {
                    smoothExpand();
                } else if (velocity > mMinFlingVelocity) {
                    smoothClose();
                } else if (getScrollX() > mMenuWidth / 2) {
                    // Reached on a slow release past half the menu width, for example 180 of 350.
                    smoothExpand();
                } else {
                    smoothClose();
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    /** Opens the menu with an animation. */
    public void smoothExpand() {
        // Registering before the animation lets a touch on another row close this one while it is
        // still opening.
        sOpenLayout = this;
        animateTo(mMenuWidth);
    }

    /** Closes the menu with an animation. */
    public void smoothClose() {
        if (sOpenLayout == this) {
            sOpenLayout = null;
        }
        animateTo(0);
    }

    /** Closes the menu at once, e.g. before the row's data changes. */
    public void quickClose() {
        if (sOpenLayout == this) {
            sOpenLayout = null;
        }
        cancelAnimation();
        scrollTo(0, 0);
    }

    private void animateTo(int x) {
        cancelAnimation();
        // The animation starts from the current scroll, so an interrupted one continues from
        // wherever it stopped.
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        mAnimator.setDuration(ANIMATION_MILLIS);
        mAnimator.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing here means the static field never keeps hold of a detached row.
        if (sOpenLayout == this) {
            sOpenLayout = null;
        }
        quickClose();
        super.onDetachedFromWindow();
    }
}
