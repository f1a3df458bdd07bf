/*
 * Scroll listener for the big-file list that estimates, in pixels, how far the list has scrolled
 * from its first visible row.
 */
package com.zendetra.supers.booster.function.filecategory.bigfile;

import android.view.View;
import android.widget.AbsListView;

class ListScrollTracker implements AbsListView.OnScrollListener {

    ListScrollTracker(BigFileFragment bigFileFragment) {
        this.outer = bigFileFragment;
    }

    final BigFileFragment outer;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        getScrollY();

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 按头部视图高度估算列表的滚动距离
     */
    public int getScrollY() {
        int c = 0;
        View s = outer.listView.getChildAt(0);
        // No child views yet, as in an empty list or one not laid out, counts as no scroll.
        if (s == null) {
            return 0;
        }
        int firstVisiblePosition = outer.listView.getFirstVisiblePosition();
        int top = -s.getTop();
        // Assumes every row is as tall as headView. With first visible position 3, a 200-pixel
        // header and the first child's top at -50, the estimate is 3*200+50=650.
        c += firstVisiblePosition * outer.headView.getHeight() + top;
        return c;
    }

}
