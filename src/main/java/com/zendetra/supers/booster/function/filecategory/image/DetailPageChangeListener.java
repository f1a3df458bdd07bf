/*
 * Keeps the detail page's header in step with swiping. Each newly selected page refreshes the
 * "n/total" counter and the delete notice with the current image's size; scroll callbacks are
 * ignored.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import android.support.v4.view.ViewPager;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageDetailFragment fragment;

    DetailPageChangeListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.fragment.updateTitleCounter();
        this.fragment.showDeleteNotice(this.fragment.getCurrentFileSize());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
