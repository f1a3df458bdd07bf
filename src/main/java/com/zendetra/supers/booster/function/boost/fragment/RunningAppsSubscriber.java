/*
 * Stores the item list from each AppListHolder event as the fragment's pendingApps, replacing any
 * earlier list; launchAidActivity later copies it into the shared store.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.model.AppListHolder;

class RunningAppsSubscriber implements MainEventListener<AppListHolder>{
    final BoostDoneFragment2 fragment;

    RunningAppsSubscriber(BoostDoneFragment2 boostDoneFragment2){
        this.fragment = boostDoneFragment2;
    }

    @Override
    public void onEventMainThread(AppListHolder appListHolder) {
        fragment.pendingApps = appListHolder.getItems();
    }

}
