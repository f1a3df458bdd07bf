/*
 * Keeps WhatsappFileActivity in step with its ViewPager. When a page is selected, page 0 marks the
 * sent tab as showing and any other page the received tab. The clean button is enabled only if
 * that tab has a checked item. The scroll callbacks are left empty.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.support.v4.view.ViewPager;

import com.zendetra.supers.booster.util.log.Loger;

class WhatsappFilePageChangeListener implements ViewPager.OnPageChangeListener {
    final WhatsappFileActivity activity;

    WhatsappFilePageChangeListener(WhatsappFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Loger.d("WhatsappFileActivity", "page change:" + position);
        if (position == 0) {
            activity.showingSent = true;
            activity.setCleanEnabled(activity.hasChecked(activity.sentItems));

        } else {
            activity.showingSent = false;
            activity.setCleanEnabled(activity.hasChecked(activity.receivedItems));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
