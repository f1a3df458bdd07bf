package com.zendetra.supers.booster.function.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays its adapter's views out in one row and scrolls sideways by drag, fling or
 * scrollTo. Every item view is kept, which suits the short picture rows it shows.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private final ListDataObserver dataObserver = new ListDataObserver(this);
    private final Scroller scroller;
    final GestureDetector gestureDetector;

    /**
     * Set by the data observer; the next layout rebuilds the item views.
     */
    boolean dataChanged = false;
    boolean layoutValid = false;

    private int currentX;
    private int nextX;
    private int maxX = Integer.MAX_VALUE;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                nextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(HorizontalListView.this, child, i,
                                adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
        setOnTouchListener(new ListTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Forgets the laid-out views, so the next layout builds them again.
     */
    void clearState() {
        removeAllViewsInLayout();
        dataChanged = true;
    }

    /**
     * Back to the start of the row.
     */
    void reset() {
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
        clearState();
        requestLayout();
    }

    /**
     * Scrolls to x over the given milliseconds.
     */
    public void scrollTo(int x, int duration) {
        scroller.startScroll(nextX, 0, x - nextX, 0, duration);
        requestLayout();
    }

    public void scrollToImmediately(int x) {
        scroller.forceFinished(true);
        nextX = x;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged || getChildCount() != adapter.getCount()) {
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        int rowWidth = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            // Measured on every layout, from its layout params, as its content (an image) may
            // come later.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            rowWidth += getChildAt(i).getMeasuredWidth();
        }
        maxX = Math.max(0, rowWidth - getWidth());
        nextX = Math.max(0, Math.min(nextX, maxX));
        currentX = nextX;

        int x = getPaddingLeft() - currentX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + width, getPaddingTop() + child.getMeasuredHeight());
            x += width;
        }
        layoutValid = true;
        if (!scroller.isFinished()) {
            post(new LayoutRequester(this));
        }
    }
}
