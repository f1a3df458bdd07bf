/*
 * Identity position converter that AASlidingTabLayoutApp installs by default, so ViewPager page
 * indices map one-to-one onto tab indices.
 */
package com.zendetra.supers.booster.function.appmanager.sliding;

/**
 * 什么都不做直接返回的position
 */

class DefaultPositionConverter implements AASlidingTabLayoutApp.PositionConverter {
    final AASlidingTabLayoutApp owner;

    DefaultPositionConverter(AASlidingTabLayoutApp viewPager) {
        owner = viewPager;
    }

    @Override
    public int convertPosition(int position) {
        return position;
    }
}
