/*
 * Works out how far the duplicate list has scrolled each time it scrolls, using the owner
 * fragment's list and header views. The offset is an estimate that treats each row above the first
 * visible one as the height of the header view.
 */
package com.zendetra.supers.booster.function.filecategory.duplicate;

import android.view.View;
import android.widget.AbsListView;

class ScrollOffsetListener implements AbsListView.OnScrollListener {
    final DuplicatePhotoFragment owner;

    ScrollOffsetListener(DuplicatePhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        getScrollOffset();
    }

    public int getScrollOffset() {
        int scrollY = 0;
        View child = owner.listView.getChildAt(0);
        if (child != null) {
            int firstVisiblePos = owner.listView.getFirstVisiblePosition();
            int top = -child.getTop();
            // For example, first visible position 2, header height 100 and a first child whose top
            // is -30 give 30 + 200 = 230. With no child yet, the offset stays 0.
            scrollY = top + (firstVisiblePos * owner.headerView.getHeight());
        }
        return scrollY;
    }
}
