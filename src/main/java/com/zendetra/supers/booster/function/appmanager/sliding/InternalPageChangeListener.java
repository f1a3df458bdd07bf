/*
 * Bridges ViewPager events to the owning tab strip: each position is first mapped through the
 * owner's positionConverter, used to update the tabs, then forwarded in converted form to the
 * owner's optional pageChangeListener.
 */
package com.zendetra.supers.booster.function.appmanager.sliding;

import android.support.v4.view.ViewPager;

/**
 * 处理页面改变信息的监听类
 */

class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
    final AASlidingTabLayoutApp owner;

    InternalPageChangeListener(AASlidingTabLayoutApp viewPager) {
        owner = viewPager;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        position = owner.positionConverter.convertPosition(position);

        final int tabCount = owner.getChildCount();

        // Positions outside the tab range are dropped here and never reach the outer listener,
        // which also keeps handlePageScroll from reading a missing child.
        if (tabCount == 0 || position < 0 || position >= tabCount) {
            return;
        }

        owner.handlePageScroll(position, positionOffset);

        if (owner.pageChangeListener != null) {
            owner.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Recorded so onPageSelected can tell a selection made while idle from one reached through
        // dragging or settling.
        owner.scrollState = state;

        if (owner.pageChangeListener != null)
            owner.pageChangeListener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageSelected(int position) {
        position = owner.positionConverter.convertPosition(position);

        // Only a selection reported while idle snaps the strip here at offset 0; while dragging or
        // settling, onPageScrolled moves it instead.
        if (owner.scrollState == ViewPager.SCROLL_STATE_IDLE) {
            owner.handlePageScroll(position, 0.0f);
        }
        if (owner.pageChangeListener != null)
            owner.pageChangeListener.onPageSelected(position);
    }
}
