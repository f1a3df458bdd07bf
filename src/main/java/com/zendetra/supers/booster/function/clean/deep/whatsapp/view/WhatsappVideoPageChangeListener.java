/*
 * Keeps WhatsappVideoActivity in step with its ViewPager. Selecting page 0 marks the sent tab
 * active and any other page the received tab. The clean button is enabled only when that tab's
 * groups have a selection. The scroll callbacks do nothing.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.support.v4.view.ViewPager;

class WhatsappVideoPageChangeListener implements ViewPager.OnPageChangeListener {
    final WhatsappVideoActivity activity;

    WhatsappVideoPageChangeListener(WhatsappVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.isSentTab = true;
                activity.setCleanEnabled(activity.hasSelected(activity.sentGroups));
                break;
            default:
                activity.isSentTab = false;
                activity.setCleanEnabled(activity.hasSelected(activity.receivedGroups));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
