package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.cpu.info.CpuCores;

/**
 * A CPU scan finished, so the CPU row is rebuilt from the current state.
 */
class CpuCoresListener implements MainEventListener<CpuCores> {
    final BoostRunningFragment fragment;

    CpuCoresListener(BoostRunningFragment boostRunningFragment) {
        fragment = boostRunningFragment;
    }

    @Override
    public void onEventMainThread(CpuCores cpuCores) {
        if (fragment.isAdded()) {
            fragment.reportCpuState();
            fragment.refreshGroups();
        }
    }
}
