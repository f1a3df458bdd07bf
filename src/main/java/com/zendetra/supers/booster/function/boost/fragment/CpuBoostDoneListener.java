/*
 * Treats any CpuInfoBase delivered on the main thread as a signal to reload the
 * BoostRunningFragment's app list, but only while that fragment is added to an activity.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.cpu.info.CpuInfoBase;

class CpuBoostDoneListener implements MainEventListener<CpuInfoBase> {
    final BoostRunningFragment fragment;

    CpuBoostDoneListener(BoostRunningFragment boostRunningFragment) {
        fragment = boostRunningFragment;
    }

    @Override
    public void onEventMainThread(CpuInfoBase cpuInfoBase) {
        if (fragment.isAdded()) {
            fragment.loadAppList();
        }
    }
}
