/*
 * Records action code 1 in the fragment's StatsRecorder each time an AdClickEvent arrives on the
 * main thread.
 */
package com.zendetra.supers.booster.function.boost.memory;

import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.eventbus.MainEventListener;

class ScanStatListener implements MainEventListener<AdClickEvent> {
    final MemoryBoostingFragment page;

    ScanStatListener(MemoryBoostingFragment target) {
        page = target;
    }

    @Override
    public void onEventMainThread(AdClickEvent event) {
        page.actionStats.record(1);
    }
}
