package com.zendetra.supers.booster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Shows its child views as pages side by side, one at a time, and slides on to the next page
 * when asked (a dialog moving from its progress page to its result page).
 */
public class ScrollPager extends ViewGroup {

    public interface OnPageChangedListener {
        void onPageChanged(int index);
    }

    private final Scroller scroller;
    private int currentPage;
    private OnPageChangedListener pageChangedListener;

    public ScrollPager(Context context) {
        this(context, null);
    }

    public ScrollPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListener = listener;
    }

    /**
     * Slides to the page after the current one; on the last page nothing happens.
     */
    public void scrollToNextPage() {
        if (currentPage + 1 >= getChildCount()) {
            return;
        }
        currentPage++;
        int target = currentPage * getWidth();
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 400);
        invalidate();
        if (pageChangedListener != null) {
            pageChangedListener.onPageChanged(currentPage);
        }
    }

    /**
     * For a dialog that has just filled its next page and changed its size: lays the pages out
     * again and slides to that page.
     */
    public void reset() {
        requestLayout();
        scrollToNextPage();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The pager is as tall as its tallest page unless its own height is fixed.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, i * width + width, child.getMeasuredHeight());
        }
        if (scroller.isFinished()) {
            scrollTo(currentPage * width, 0);
        }
    }
}
