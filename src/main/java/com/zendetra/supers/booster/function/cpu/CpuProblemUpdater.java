package com.zendetra.supers.booster.function.cpu;

import com.zendetra.supers.booster.function.cpu.overheat.CpuReport;

/**
 * Applies the problem loaded from settings to the manager.
 *
 * @see CpuProblemManager#onStop()
 */
class CpuProblemUpdater implements Runnable {

    final CpuProblemManager owner;
    final CpuReport problem;

    CpuProblemUpdater(CpuProblemManager owner, CpuReport problem) {
        this.owner = owner;
        this.problem = problem;
    }

    /**
     * Runs on the main thread, so the manager's problem field is replaced there.
     */
    @Override
    public void run() {
        owner.problem = problem;
    }

}
