/*
 * Tracks the list's scroll position for the cooler screen: on each scroll, while the temperature
 * still has a level, it computes an offset from the first visible child. The offset is the first
 * visible position times the list header's height, plus how far that child's top sits above the
 * list. For example, position 2, height 100 and top -30 give 230.
 */
package com.zendetra.supers.booster.function.cpu.activity;

import android.view.View;
import android.widget.AbsListView;

import com.zendetra.supers.booster.function.cpu.overheat.Temperature;

class CpuScrollListener implements AbsListView.OnScrollListener {
    final CpuCoolerFragment fragment;
    final Temperature cpuResult;

    CpuScrollListener(CpuCoolerFragment fragment, Temperature cpuResult) {
        this.fragment = fragment;
        this.cpuResult = cpuResult;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {
        if (fragment.hasCoolableApps(cpuResult)) {
            getScrollOffset();
        }
    }

    public int getScrollOffset() {
        int scroll = 0;
        View firstChild = fragment.listView.getChildAt(0);
        if (firstChild != null) {
            int firstVisiblePosition = fragment.listView.getFirstVisiblePosition();
            int top = -firstChild.getTop();
            scroll = firstVisiblePosition * fragment.listHeadView.getHeight() + top;
        }
        return scroll;
    }
}
