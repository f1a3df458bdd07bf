/*
 * OK button for the CPU test screen: copies the four seek bar positions and the checked radio
 * index into the settings cache, reloads the views from what was stored, shows a toast and closes
 * the activity. With no button checked, the group reports -1, which indexOfRadio maps to 3.
 */
package com.zendetra.supers.booster.test;

import android.view.View;
import android.widget.Toast;

import com.zendetra.supers.booster.function.cpu.CpuMonitor;

class CpuSaveClickListener implements View.OnClickListener {

    final TestCpuActivity activity;

    CpuSaveClickListener(TestCpuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CpuMonitor.setProblemPercentage(activity.cpuSettings, activity.cpuProblemSeekBar.getProgress());
        CpuMonitor.setBlockPercentage(activity.cpuSettings, activity.cpuBlockSeekBar.getProgress());
        CpuMonitor.setHighTempThreshold(activity.cpuSettings, activity.tempHighSeekBar.getProgress());
        CpuMonitor.setOverheatThreshold(activity.cpuSettings, activity.tempOverheatSeekBar.getProgress());
        CpuMonitor.setProblemTypeTest(activity.cpuSettings, activity.indexOfRadio(activity.radioGroup.getCheckedRadioButtonId()));
        activity.refreshFromSettings();
        Toast.makeText(activity.getApplicationContext(), "success", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
