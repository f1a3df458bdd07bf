/*
 * Bus listener for EnabledByDefaultFlag that, while the fragment is attached, sets the shared
 * AccessibilityStatus state and opens BoostDoneFragment with a flag marking it as opened by this
 * page.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import android.os.Bundle;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityStatus;
import com.zendetra.supers.booster.function.boost.model.EnabledByDefaultFlag;

class BoostFinishSubscriber implements MainEventListener<EnabledByDefaultFlag>{
    final BoostDoneFragment2 fragment;

    BoostFinishSubscriber(BoostDoneFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(EnabledByDefaultFlag enabledByDefaultFlag) {

        if (!fragment.isAdded()) {
            return;
        }

        AccessibilityStatus.mode = 1;
        AccessibilityStatus.leadCount = 2;
        AccessibilityStatus.getInstance().setChecked(true);

        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_key_is_open_by_boost_done_page", true);
        fragment.startFragment(BoostDoneFragment.class, bundle);

        // onResume reads this flag to decide whether to launch the aid activity.
        fragment.needsRecheck = enabledByDefaultFlag.getEnabled();
    }

}
