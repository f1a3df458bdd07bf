/*
 * Converts each scroll of the autostart app list into a pixel offset and hands it to the
 * fragment's title scroll view, so the title follows the list.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import android.view.View;
import android.widget.AbsListView;

class AutostartScrollListener implements AbsListView.OnScrollListener {
    final AutoStartFragment fragment;

    AutostartScrollListener(AutoStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int offset = this.computeScrollOffset();
        this.fragment.titleScrollView.setScrollOffset(offset);
    }

    /**
     * The offset is the header's height times the first visible position, plus how far the first
     * child is pushed above the top. For example, height 200, position 2 and top -50 give 450. An
     * empty list has no child, so 0 is returned.
     */
    public int computeScrollOffset() {
        int offset = 0;
        View firstChild = this.fragment.appListView.getChildAt(0);
        if(firstChild != null) {
            int firstVisiblePosition = this.fragment.appListView.getFirstVisiblePosition();
            int hiddenTop = -firstChild.getTop();
            offset = this.fragment.headerView.getHeight() * firstVisiblePosition + hiddenTop;
        }

        return offset;
    }
}
