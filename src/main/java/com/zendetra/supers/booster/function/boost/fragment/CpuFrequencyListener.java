package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.cpu.info.CpuFrequency;

/**
 * The CPU problem was dismissed, so the CPU row is rebuilt from the current state.
 */
class CpuFrequencyListener implements MainEventListener<CpuFrequency> {
    final BoostRunningFragment fragment;

    CpuFrequencyListener(BoostRunningFragment boostRunningFragment) {
        fragment = boostRunningFragment;
    }

    @Override
    public void onEventMainThread(CpuFrequency cpuFrequency) {
        // Dropped while the fragment is not attached, like the other list events.
        if (fragment.isAdded()) {
            fragment.reportCpuState();
            fragment.refreshGroups();
        }
    }
}
