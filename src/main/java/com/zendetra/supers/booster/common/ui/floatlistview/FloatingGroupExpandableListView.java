package com.zendetra.supers.booster.common.ui.floatlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the group being scrolled through pinned at its
 * top, until the next group's header pushes it away. A tap on the pinned header acts as a tap on
 * the group itself. The pinned header needs a FloatExpandableListAdapter.
 */
public class FloatingGroupExpandableListView extends ExpandableListView {

    /**
     * Told on each frame that shows a pinned header: its view, its group, and how far the next
     * header has pushed it up (0 or less).
     */
    public interface OnScrollFloatingGroupListener {
        void onScrollFloatingGroup(View floatingGroupView, int groupPosition, int offset);
    }

    private FloatExpandableListAdapter adapter;
    private boolean floatingGroupEnabled = true;
    private OnScrollListener userScrollListener;
    private OnScrollFloatingGroupListener floatingGroupListener;

    private View floatingGroupView;
    private int floatingGroupPosition = -1;
    private int floatingGroupOffset;
    private boolean touchOnFloatingGroup;

    public FloatingGroupExpandableListView(Context context) {
        this(context, null);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list keeps this listener; the screen's own one is called from it.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                invalidate();
            }
        });
    }

    public void setAdapter(FloatExpandableListAdapter adapter) {
        this.adapter = adapter;
        floatingGroupView = null;
        floatingGroupPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        userScrollListener = listener;
    }

    public void setFloatingGroupEnabled(boolean enabled) {
        floatingGroupEnabled = enabled;
        invalidate();
    }

    public void setOnScrollFloatingGroupListener(OnScrollFloatingGroupListener listener) {
        floatingGroupListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!updateFloatingGroup()) {
            return;
        }
        int saveCount = canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight());
        canvas.translate(getPaddingLeft(), getPaddingTop() + floatingGroupOffset);
        floatingGroupView.draw(canvas);
        canvas.restoreToCount(saveCount);
        if (floatingGroupListener != null) {
            floatingGroupListener.onScrollFloatingGroup(floatingGroupView, floatingGroupPosition, floatingGroupOffset);
        }
    }

    /**
     * Finds the group of the top row and lays out its header. False when nothing is pinned: the
     * feature is off, the top row is a list header, or its group is collapsed.
     */
    private boolean updateFloatingGroup() {
        if (!floatingGroupEnabled || adapter == null || getChildCount() == 0) {
            floatingGroupPosition = -1;
            return false;
        }
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL || group < 0
                || !isGroupExpanded(group)) {
            floatingGroupPosition = -1;
            return false;
        }
        floatingGroupView = adapter.getGroupView(group, true, floatingGroupView, this);
        floatingGroupPosition = group;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        floatingGroupView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        floatingGroupView.layout(0, 0, width, floatingGroupView.getMeasuredHeight());

        // The next group's header pushes the pinned one up once it reaches it.
        floatingGroupOffset = 0;
        if (group + 1 < adapter.getGroupCount()) {
            int nextFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
            View nextHeader = getChildAt(nextFlat - getFirstVisiblePosition());
            if (nextHeader != null) {
                int top = nextHeader.getTop() - getPaddingTop();
                floatingGroupOffset = Math.min(0, top - floatingGroupView.getMeasuredHeight());
            }
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            touchOnFloatingGroup = isOnFloatingGroup(ev);
        }
        if (!touchOnFloatingGroup) {
            return super.dispatchTouchEvent(ev);
        }
        // The pinned header covers the rows below it, so its touches go to no row.
        if (action == MotionEvent.ACTION_UP && isOnFloatingGroup(ev)) {
            int group = floatingGroupPosition;
            int flat = getFlatListPosition(getPackedPositionForGroup(group));
            performItemClick(floatingGroupView, flat, adapter.getGroupId(group));
            if (!isGroupExpanded(group)) {
                // The group closed, so its header goes back to the top of the list.
                setSelectedGroup(group);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchOnFloatingGroup = false;
        }
        return true;
    }

    private boolean isOnFloatingGroup(MotionEvent ev) {
        if (floatingGroupPosition < 0 || floatingGroupView == null) {
            return false;
        }
        float top = getPaddingTop() + floatingGroupOffset;
        return ev.getY() >= top && ev.getY() < top + floatingGroupView.getHeight();
    }
}
