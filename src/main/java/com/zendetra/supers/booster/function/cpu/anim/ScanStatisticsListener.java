/*
 * Event-bus listener for AdClickEvent that records statistics code 1 through StatisticsTracker,
 * unless the owning page's sceneType is 3.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.statistics.StatisticsTracker;

class ScanStatisticsListener implements MainEventListener<AdClickEvent> {
    final CpuCoolDownPage page;

    ScanStatisticsListener(CpuCoolDownPage page) {
        this.page = page;
    }

    @Override
    public void onEventMainThread(AdClickEvent event) {
        // sceneType is read when each click arrives, so the check follows later setSceneType
        // calls.
        if (this.page.sceneType != 3) {
            StatisticsTracker.getInstance().record(1);
        }
    }
}
