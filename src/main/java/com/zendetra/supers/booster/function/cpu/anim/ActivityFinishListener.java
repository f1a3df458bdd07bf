/*
 * Event-bus listener that finishes the owning page's activity each time an AdExitEvent is
 * delivered on the main thread, through the page's package-private activity field.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.functionad.event.AdExitEvent;

class ActivityFinishListener implements MainEventListener<AdExitEvent> {
    final CpuCoolDownPage page;

    ActivityFinishListener(CpuCoolDownPage page) {
        this.page = page;
    }

    @Override
    public void onEventMainThread(AdExitEvent event) {
        this.page.activity.finish();
    }
}
