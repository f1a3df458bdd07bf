/*
 * Passes list scrolling to the activity's floating title. Each onScroll computes an approximate
 * pixel offset from the first visible child and hands it to the activity's scroll view. The
 * activity fields it reads are set in initViews before this listener is attached.
 */
package com.zendetra.supers.booster.function.filecategory.deepclean.common.view;

import android.view.View;
import android.widget.AbsListView;

class ScrollListener implements android.widget.AbsListView.OnScrollListener {
	
	final CommonAppDeepCleanActivity activity;
	
	ScrollListener(CommonAppDeepCleanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}
	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int scrollY = getScrollOffset();
		activity.scrollView.onListScroll(scrollY, true);
	}
	
    //返回当前滑动的位置
    public int getScrollOffset() {
        int scrollY = 0;
        // While the list has no children, the offset stays 0.
        View view = activity.listView.getChildAt(0);

        // view.getTop()：当前第一项滑出去的距离，为负数
        if (view != null) {
            int currentPosition = activity.listView.getFirstVisiblePosition();
            // Every row above the first visible one is counted as tall as the header. For example,
            // position 2 with top -30 and a 200-pixel header gives 30 + 400 = 430.
            scrollY = -(view.getTop()) + currentPosition * activity.headView.getHeight();
        }

        return scrollY;
    }
	
}
