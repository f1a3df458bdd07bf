/*
 * Stops the fragment's AppRestartWatcher when a SwitchState event reports disabled; the null check
 * covers a watcher that is not yet created or already cleared in onDestroyView.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.SwitchState;

class BoostTaskSubscriber implements MainEventListener<SwitchState>{

    final BoostDoneFragment2 fragment;

    BoostTaskSubscriber(BoostDoneFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(SwitchState switchState) {
        if (!switchState.isEnabled() && fragment.boostTask != null) {
            fragment.boostTask.stop();
        }
    }
}
