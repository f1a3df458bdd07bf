package com.zendetra.supers.booster.function.boost.fragment;

import android.view.View;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.model.ProcessViewHideEvent;

class HideViewSubscriber
        implements MainEventListener<ProcessViewHideEvent> {
    final MemoryBoostingFragment fragment;

    HideViewSubscriber(MemoryBoostingFragment memoryBoostingFragment) {
        fragment = memoryBoostingFragment;
    }

    @Override
    public void onEventMainThread(ProcessViewHideEvent event) {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        fragment.processView.setVisibility(View.INVISIBLE);
    }
}
