/*
 * Bus listener that closes the result page through showBoostResult when an AdLoadedEvent arrives,
 * and skips the call once the fragment is no longer attached.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.functionad.event.AdLoadedEvent;

class AdLoadedSubscriber implements MainEventListener<AdLoadedEvent>{


    final BoostDoneFragment2 fragment;

    AdLoadedSubscriber(BoostDoneFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(AdLoadedEvent adLoadedEvent) {
        if (fragment.isAdded()) {
            fragment.showBoostResult();
        }
    }


}
