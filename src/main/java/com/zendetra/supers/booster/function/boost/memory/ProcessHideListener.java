/*
 * Hides the progress panel on the main thread when a ProcessAnimDoneEvent arrives. It uses
 * INVISIBLE, so the panel keeps its space in the layout.
 */
package com.zendetra.supers.booster.function.boost.memory;

import android.view.View;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.event.ProcessAnimDoneEvent;

class ProcessHideListener implements MainEventListener<ProcessAnimDoneEvent> {
    final MemoryBoostingFragment page;

    ProcessHideListener(MemoryBoostingFragment target) {
        page = target;
    }

    @Override
    public void onEventMainThread(ProcessAnimDoneEvent event) {
        page.processView.setVisibility(View.INVISIBLE);
    }
}
