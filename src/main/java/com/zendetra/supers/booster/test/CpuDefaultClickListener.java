/*
 * Default button for the CPU test screen: writes fixed values through CpuMonitor into the
 * activity's settings cache, then reloads the screen. The problem type 15 matches no radio index,
 * so refreshFromSettings checks the fourth button; radioButtonAt sends any value other than 0, 1
 * or 2 there.
 */
package com.zendetra.supers.booster.test;

import android.view.View;

import com.zendetra.supers.booster.function.cpu.CpuMonitor;

class CpuDefaultClickListener implements View.OnClickListener {

    final TestCpuActivity cpuActivity;

    CpuDefaultClickListener(TestCpuActivity cpuActivity) {
        this.cpuActivity = cpuActivity;
    }

    @Override
    public void onClick(View v) {
        CpuMonitor.setProblemPercentage(cpuActivity.cpuSettings, 15);
        CpuMonitor.setBlockPercentage(cpuActivity.cpuSettings, 30);
        CpuMonitor.setHighTempThreshold(cpuActivity.cpuSettings, 42);
        CpuMonitor.setOverheatThreshold(cpuActivity.cpuSettings, 50);
        CpuMonitor.setProblemTypeTest(cpuActivity.cpuSettings, 15);
        cpuActivity.refreshFromSettings();
    }
}
