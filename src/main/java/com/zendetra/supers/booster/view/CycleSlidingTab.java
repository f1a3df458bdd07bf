/*
 * A horizontal row of tab views that follows a ViewPager. After the normal LinearLayout pass,
 * relayoutChildren rotates the children's drawing slots so the tab for the current page sits at
 * the chosen slot. Page selection, scroll-state changes, each layout pass and a change of the
 * selected slot all trigger this rotation. Each child keeps its measured width.
 */
package com.zendetra.supers.booster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 负责维护几个切换Tab
 *
 * 与ViewPager关联
 *
 * 每次onLayout之时，重新布局每个Tab
 */
public class CycleSlidingTab extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * The slot index, counted from the left, where the current page's tab is placed.
     */
    private int selectedPositionFlag; //当前页的Tab所排在的位置
    private int currentPosition;
    //页面滚动偏移（0.0~1.0）
    private float positionOffset;

    public CycleSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CycleSlidingTab(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setSelectedPositionFlag(int positionFlag) {
        if (selectedPositionFlag != positionFlag) {
            selectedPositionFlag = positionFlag;
            // The check runs after assignment and needs the children to exist, so call this after
            // the tabs are added.
            if (selectedPositionFlag < 0 || selectedPositionFlag >= getChildCount())
                throw new IllegalArgumentException("invalid selectedPositionFlag");
            relayoutChildren();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    private void setCurrentPosition(int p) {
        if (currentPosition != p) {
            currentPosition = p;
            if (currentPosition < 0 || currentPosition >= getChildCount())
                throw new IllegalArgumentException("invalid currentPosition");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Only the offset is stored. The tabs are repositioned on page selection and scroll-state
        // changes, not per scroll frame.
        this.positionOffset = positionOffset;

    }

    @Override
    public void onPageSelected(int position) {
        positionOffset = 0f;
        setCurrentPosition(position);
        relayoutChildren();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        relayoutChildren();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Super positions the children in XML order first, and relayoutChildren then overrides
        // those positions.
        super.onLayout(changed, l, t, r, b);
        relayoutChildren();
    }

    private void relayoutChildren() {
        int n = getChildCount();
        if (n == 0) return;
        // Both positions are within [0, n), so dd is in (-n, n). Adding n before % keeps the index
        // non-negative. For example, with n=4, current=3 and flag=1, dd=2, so child 3 goes to slot
        // 1 and child 2 wraps to slot 0.
        int dd = currentPosition - selectedPositionFlag;
        View[] cc = new View[n];
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            cc[(i - dd + n) % n] = child;
        }

        int left = 0;
        // The children are placed edge to edge from x=0 in slot order, each at its current width
        // and pinned to the top.
        for (View child : cc) {
            int right = left + child.getWidth();
            child.layout(left, 0, right, child.getHeight());
            left = right;
        }

    }
}
