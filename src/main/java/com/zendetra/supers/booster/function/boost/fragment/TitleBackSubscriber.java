/*
 * On AdClickEvent2, performs a click on the title's back view so the event takes the same path as
 * a user pressing title back.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdClickEvent2;

class TitleBackSubscriber implements MainEventListener<AdClickEvent2>{

    final BoostDoneFragment2 fragment;

    TitleBackSubscriber(BoostDoneFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(AdClickEvent2 event) {
        // If the lookup or the click throws, the event is dropped.
        try {
            fragment.findView(R.id.common_title_back_and_text).performClick();
        } catch (Exception e) {
            // ignore
        }
    }
}
