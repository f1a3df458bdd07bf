/*
 * Runnable posted three seconds after cooling starts; when run, it tells the CPU animation
 * launcher the clean has finished.
 */
package com.zendetra.supers.booster.function.cpu.activity;

import com.zendetra.supers.booster.function.cpu.anim.CpuAnimLauncher;

class CoolDownTask implements Runnable {
    final CpuCoolerFragment fragment;

    CoolDownTask(CpuCoolerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CpuAnimLauncher.getInstance().onCleanFinished();
    }
}
