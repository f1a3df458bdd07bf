/*
 * Stores the checked button's index (0 to 3) as the CPU problem type as soon as the selection
 * changes, and toasts that index. An id that matches none of the first three buttons counts as 3.
 */
package com.zendetra.supers.booster.test;

import android.widget.RadioGroup;

import com.zendetra.supers.booster.function.cpu.CpuMonitor;

class CpuRadioListener implements RadioGroup.OnCheckedChangeListener {

    final TestCpuActivity activity;

    CpuRadioListener(TestCpuActivity cpuActivity) {
        this.activity = cpuActivity;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.showToast("index: " + activity.indexOfRadio(checkedId));
        CpuMonitor.setProblemTypeTest(activity.cpuSettings, activity.indexOfRadio(checkedId));
    }
}
