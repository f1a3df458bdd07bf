package com.zendetra.supers.booster.function.gameboost.listener;

/**
 * A page of the animation box pager: told how far the pager has moved, and asked to load its
 * data when it is selected.
 */
public interface PageScrollListener {
    void onPageScrolled(float positionOffset, int positionOffsetPixels);

    void requestData();
}
