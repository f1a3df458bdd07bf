/*
 * Root-request callback for the running-apps page that reloads the app list when the request
 * finishes, whether root was granted or refused.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.guard.ConflictSettingsManager;

class RunningRefreshCallback implements ConflictSettingsManager.RootAccessCallback {
    final BoostRunningFragment fragment;

    RunningRefreshCallback(BoostRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean granted) {
        this.fragment.loadAppList();
    }
}
