/*
 * When the process animation reports it is done, hides the fragment's process view; View.INVISIBLE
 * keeps the space the view takes in the layout.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import android.view.View;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.event.ProcessAnimDoneEvent;

class HideViewSubscriber
        implements MainEventListener<ProcessAnimDoneEvent> {
    final MemoryBoostingFragment fragment;

    HideViewSubscriber(MemoryBoostingFragment memoryBoostingFragment) {
        fragment = memoryBoostingFragment;
    }

    @Override
    public void onEventMainThread(ProcessAnimDoneEvent event) {
        fragment.processView.setVisibility(View.INVISIBLE);
    }
}
