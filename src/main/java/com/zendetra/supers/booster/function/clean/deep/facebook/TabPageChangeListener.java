/*
 * Keeps FacebookImgActivity's current-tab flag in step with the pager. Selecting page 0 makes the
 * primary tab current and any other page the secondary one, and the clean button is enabled only
 * if that tab has a checked file. The scroll callbacks do nothing.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final FacebookImgActivity activity;

    TabPageChangeListener(FacebookImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.primaryTabSelected = true;
            activity.setCleanEnabled(activity.hasSelected(activity.primaryGroups));
        } else {
            activity.primaryTabSelected = false;
            activity.setCleanEnabled(activity.hasSelected(activity.secondaryGroups));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
