/*
 * Watches the PowerSavingActivity pager and reacts only when page 0 is selected. It then reports a
 * statistics event with operation id cha_scr_open, whose remark is the current battery level, and
 * finishes the activity. Scroll callbacks and the selection of any other page are ignored.
 */
package com.zendetra.supers.booster.function.powersaving.activity;

import android.support.v4.view.ViewPager;

import com.zendetra.supers.booster.function.battery.BatteryMonitor;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    PageChangeListener(PowerSavingActivity powersavingactivity) {
        super();
        powerSavingActivity = powersavingactivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            StatisticsBean stat = StatisticsBean.create();
            stat.operationId = "cha_scr_open";
            // Concatenating with an empty string turns the level into text; for example, a level
            // of 85 becomes "85".
            stat.remark = BatteryMonitor.getInstance().getBatteryLevel() + "";
            StatisticsReporter.report(stat);
            powerSavingActivity.finish();
        }
    }

    final PowerSavingActivity powerSavingActivity;
}
