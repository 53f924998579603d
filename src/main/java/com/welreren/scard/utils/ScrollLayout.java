/*
 * Pages horizontally through its children. onMeasure gives each child the parent's own size specs
 * and keeps the scroll on the current page, and onLayout places visible children edge to edge.
 * onTouchEvent scrolls the content with the finger; on release it calls snapToScreen. snapToScreen
 * starts a Scroller animation, which computeScroll applies frame by frame, and it tells the
 * OnViewChangeListener when the page index changes.
 */
package com.welreren.scard.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children side by side, one screen wide each, and pages through them with a
 * horizontal drag.
 */
public class ScrollLayout extends ViewGroup {
    private Scroller mScroller;
    /**
     * Index of the page shown; only snapToScreen changes it.
     */
    private int mCurScreen;
    /**
     * Finger x at the previous event; each move scrolls by the difference from it.
     */
    private float mLastMotionX;
    /**
     * Finger x when the gesture began; on release the whole drag is measured from it.
     */
    private float mDownX;
    private OnViewChangeListener mOnViewChangeListener;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Keeps the current page in view after a size change: page 2 on a 480-px-wide view scrolls
        // to x = 960.
        scrollTo(this.mCurScreen * MeasureSpec.getSize(widthMeasureSpec), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // GONE children take no width, so the pages after them move left by one place.
                child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
                left += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public void computeScroll() {
        if (this.mScroller.computeScrollOffset()) {
            // postInvalidate asks for another draw, which calls computeScroll again until the
            // Scroller reports it has finished.
            scrollTo(this.mScroller.getCurrX(), this.mScroller.getCurrY());
            postInvalidate();
        }
    }

    /** Moves to the page whose index is given, staying within the first and last page. */
    private void snapToScreen(int whichScreen) {
        // Clamps the index: -1 becomes 0, and with 5 children, 5 becomes 4.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int delta = whichScreen * getWidth() - getScrollX();
        // Lasts 2 ms per pixel, so a 240-px snap takes 480 ms; a delta of 0 gives a zero-length
        // scroll.
        this.mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        // The listener fires only when the index really changes, not when a short drag springs
        // back.
        if (whichScreen != this.mCurScreen) {
            this.mCurScreen = whichScreen;
            if (this.mOnViewChangeListener != null) {
                this.mOnViewChangeListener.OnViewChange(this.mCurScreen);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running snap where it is, so the drag continues from the
                // current offset.
                if (!this.mScroller.isFinished()) {
                    this.mScroller.abortAnimation();
                }
                this.mLastMotionX = x;
                this.mDownX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes x smaller, so the amount is positive and the content
                // moves toward later pages.
                scrollBy((int) (this.mLastMotionX - x), 0);
                this.mLastMotionX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dragged = this.mDownX - x;
                // A drag must exceed a quarter of the width (integer division): on a 480-px view,
                // more than 120 px leftward goes to the next page.
                if (dragged > getWidth() / 4) {
                    snapToScreen(this.mCurScreen + 1);
                } else if (-dragged > getWidth() / 4) {
                    snapToScreen(this.mCurScreen - 1);
                } else {
                    snapToScreen(this.mCurScreen);
                }
                break;
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void SetOnViewChangeListener(OnViewChangeListener listener) {
        this.mOnViewChangeListener = listener;
    }
}
