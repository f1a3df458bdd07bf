/*
 * Turns a CPU report into the text shown to the user. The string resource is chosen by mode and,
 * for other modes, by temperature level.
 */
package com.zendetra.supers.booster.function.cpu;

import android.content.Context;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.cpu.overheat.CpuReport;
import com.zendetra.supers.booster.function.cpu.overheat.TemperatureLevel;

public class CpuProblemText {

    public static String describeProblem(Context context, CpuReport problem) {
        int resId;
        String text;
        // A null report gives an empty string without any resource lookup.
        if (problem == null) {
            text = "";
        } else {
            CpuStatus mode = problem.getMode();
            // BLOCK, HIGHTEMP and OVERHEAT each have their own text; any other mode falls through
            // to the temperature level.
            if (CpuStatus.BLOCK.equals(mode)) {
                resId = R.string.cpu_issue_type_heavily_occupied;
            } else if (CpuStatus.HIGHTEMP.equals(mode)) {
                resId = R.string.cpu_issue_type_temp_increasing_rapidly;
            } else if (CpuStatus.OVERHEAT.equals(mode)) {
                resId = R.string.cpu_issue_type_temp_overheated;
            } else {
                TemperatureLevel level = TemperatureLevel.fromTemperature(problem.getTemperature());
                if (TemperatureLevel.State1.equals(level)) {
                    resId = R.string.cpu_temp_well;
                } else if (TemperatureLevel.State2.equals(level)) {
                    resId = R.string.cpu_temp_hot;
                } else if (TemperatureLevel.State3.equals(level)) {
                    resId = R.string.cpu_temp_overheated;
                } else if (TemperatureLevel.State4.equals(level)) {
                    resId = R.string.cpu_temp_cooler;
                } else {
                    resId = R.string.cpu_temp_cooler;
                }
            }
            text = context.getString(resId);
        }

        return text;
    }

}
