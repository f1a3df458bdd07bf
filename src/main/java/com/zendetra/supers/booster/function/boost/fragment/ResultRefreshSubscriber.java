/*
 * On any AdEvent, closes the result page through showBoostResult, but only while the fragment is
 * attached, since that call stops views and finishes the fragment.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdEvent;

class ResultRefreshSubscriber  implements MainEventListener<AdEvent>{
    final BoostDoneFragment2 fragment;

    ResultRefreshSubscriber(BoostDoneFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(AdEvent adEvent) {
        if (fragment.isAdded()) {
            fragment.showBoostResult();
        }
    }
}
