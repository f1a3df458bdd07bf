/*
 * Records step 2 on the fragment's StatsRecorder whenever an AdCloseEvent arrives; step 1 comes
 * from ad clicks and step 3 from the fragment's onStop.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.functionad.event.AdCloseEvent;

class StatsStepTwoSubscriber implements MainEventListener<AdCloseEvent>{


    final BoostDoneFragment2 fragment;

    StatsStepTwoSubscriber(BoostDoneFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(AdCloseEvent adCloseEvent) {
        fragment.statsRecorder.record(2);
    }
}
