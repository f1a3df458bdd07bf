/*
 * Event-bus listener for AdCloseEvent that records statistics code 2 through the StatisticsTracker
 * singleton, depending on the owning page's sceneType.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.functionad.event.AdCloseEvent;
import com.zendetra.supers.booster.statistics.StatisticsTracker;

class AdStatisticsListener implements MainEventListener<AdCloseEvent> {
    final CpuCoolDownPage page;

    AdStatisticsListener(CpuCoolDownPage page) {
        this.page = page;
    }

    @Override
    public void onEventMainThread(AdCloseEvent event) {
        // sceneType is read when each event arrives, so scene type 3 records nothing, and any
        // other value records, including 0 before setSceneType is called.
        if (this.page.sceneType != 3) {
            StatisticsTracker.getInstance().record(2);
        }
    }
}
