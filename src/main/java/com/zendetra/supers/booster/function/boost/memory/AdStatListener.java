/*
 * Records action code 2 in the fragment's shared StatsRecorder each time an AdCloseEvent arrives.
 * ScanStatListener records 1 for ad clicks, and onStop records 3.
 */
package com.zendetra.supers.booster.function.boost.memory;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.functionad.event.AdCloseEvent;

class AdStatListener implements MainEventListener<AdCloseEvent> {
    final MemoryBoostingFragment page;

    AdStatListener(MemoryBoostingFragment target) {
        page = target;
    }

    @Override
    public void onEventMainThread(AdCloseEvent event) {
        page.actionStats.record(2);
    }
}
