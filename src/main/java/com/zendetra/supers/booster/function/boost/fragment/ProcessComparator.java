/*
 * Orders running apps for the boost list. An app scores 10 if BoostManager reports it safe to
 * boost and 0 otherwise, plus one point if it uses more memory than the other; the higher total
 * sorts first.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.Comparator;

class ProcessComparator implements Comparator {
    final BoostRunningFragment fragment;

    ProcessComparator(BoostRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        RunningAppModel lpi = (RunningAppModel) lhs;
        RunningAppModel rpi = (RunningAppModel) rhs;
        return compareProcesses(lpi, rpi);
    }

    // Apps that are safe to boost come first, then those using more memory
    public int compareProcesses(RunningAppModel lhs, RunningAppModel rhs) {
        int leftScore = 10;
        int rightScore = 10;
        if(!BoostManager.getInstance().isSafeToBoost(lhs)) {
            leftScore = 0;
        }

        if(!BoostManager.getInstance().isSafeToBoost(rhs)) {
            rightScore = 0;
        }

        // If both are safe and rhs uses more memory, 11 - 10 = 1, so rhs sorts first. If lhs is
        // safe with more memory and rhs is not, 0 - 11 = -11, so lhs sorts first. Equal memory
        // with both safe gives 0.
        int memDiff = (rhs.memory - lhs.memory > 0L ? rightScore + 1 : rightScore)
                - (rhs.memory - lhs.memory < 0L ? leftScore + 1 : leftScore);
        return memDiff;
    }

}
