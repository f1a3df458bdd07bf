/*
 * When an ad is shown, replaces the title's transparent background from onViewCreated with
 * ThemeColors.PRIMARY_COLOR; the null check skips events that arrive before the title exists.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.animation.ThemeColors;
import com.zendetra.supers.booster.function.functionad.event.AdShowEvent;

class TitleColorSubscriber implements MainEventListener<AdShowEvent>{

    final BoostDoneFragment2 fragment;

    TitleColorSubscriber(BoostDoneFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(AdShowEvent adShowEvent) {
        if (fragment.titleView != null) {
            fragment.titleView.setBackgroundColor(ThemeColors.PRIMARY_COLOR);
        }
    }

}
