package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.enablesuper.Placeholder;

class PlaceholderListener implements MainEventListener<Placeholder> {
    final BoostRunningFragment fragment;

    PlaceholderListener(BoostRunningFragment boostRunningFragment) {
        fragment = boostRunningFragment;
    }

    @Override
    public void onEventMainThread(Placeholder placeholder) {
        // Does the same reload as BoostDoneListener, and likewise only while the fragment is
        // attached.
        if (fragment.isAdded()) {
            fragment.loadAppList();
        }
    }
}
