/*
 * Records step 1 on the fragment's StatsRecorder for each AdClickEvent, without checking
 * attachment; steps 2 and 3 come from ad close and onStop.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdClickEvent;

class StatsStepOneSubscriber implements MainEventListener<AdClickEvent>{

    final BoostDoneFragment2 fragment;

    StatsStepOneSubscriber(BoostDoneFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(AdClickEvent adClickEvent) {
        fragment.statsRecorder.record(1);
    }
}
