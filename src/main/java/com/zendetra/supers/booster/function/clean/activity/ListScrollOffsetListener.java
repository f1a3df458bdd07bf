/*
 * Computes how far the list has scrolled: the first visible child's top offset plus the first
 * visible position times the header view's height. Example: position 2, child top -30, header
 * height 100 gives 30 + 200 = 230. With no children, the result is 0.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.view.View;
import android.widget.AbsListView;

class ListScrollOffsetListener implements AbsListView.OnScrollListener {
    final CleanMainFragment fragment;

    ListScrollOffsetListener(CleanMainFragment cleanFragment) {
        this.fragment = cleanFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.getScrollOffset();
    }

    public int getScrollOffset() {
        int margin = 0;
        View v = this.fragment.listView.getChildAt(0);
        if (v != null) {
            int position = this.fragment.listView.getFirstVisiblePosition();
            int firstItemTop = v.getTop();
            margin = -firstItemTop + position * this.fragment.headerView.getHeight();
        }

        return margin;
    }
}
