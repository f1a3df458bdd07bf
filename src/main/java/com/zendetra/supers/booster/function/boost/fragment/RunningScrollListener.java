/*
 * Scroll listener for the running-apps list that recomputes the scroll offset from the list and
 * its head view on every onScroll call.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import android.view.View;
import android.widget.AbsListView;

class RunningScrollListener implements AbsListView.OnScrollListener {
    final BoostRunningFragment fragment;

    RunningScrollListener(BoostRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.computeScrollOffset();
    }

    /**
     * The offset is the head view's height times the first visible position, plus how far the
     * first child sits above the top. For example, height 120, position 3 and top -20 give 380.
     * With no child, 0 is returned.
     */
    public int computeScrollOffset() {
        int offset = 0;
        View firstChild = this.fragment.appListView.getChildAt(0);
        if(firstChild != null) {
            int firstVisiblePosition = this.fragment.appListView.getFirstVisiblePosition();
            int hiddenTop = -firstChild.getTop();
            offset = this.fragment.headView.getHeight() * firstVisiblePosition + hiddenTop;
        }

        return offset;
    }
}
