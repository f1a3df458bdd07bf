/*
 * Orders apps for boosting by score. An app that BoostManager calls isAnyBoostable gets 10, and
 * the one with less memory gets one more point. Lower scores sort first, so non-boostable apps
 * come first and, within a group, larger memory comes first.
 */
package com.zendetra.supers.booster.function.boost;

import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.Comparator;

public class AppPriorityComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareApps((RunningAppModel) lhs, (RunningAppModel) rhs);
    }

    public int compareApps(RunningAppModel lhs, RunningAppModel rhs) {
        int lScore = BoostManager.getInstance().isAnyBoostable(lhs) ? 10 : 0;
        int rScore = BoostManager.getInstance().isAnyBoostable(rhs) ? 10 : 0;
        // Example: both apps boostable, lhs at 300 and rhs at 100, gives scores 10 and 11, so lhs
        // sorts first. Equal memory and equal boostability return 0.
        if (lhs.memory < rhs.memory) {
            lScore++;
        } else if (lhs.memory > rhs.memory) {
            rScore++;
        }
        if (lScore < rScore) {
            return -1;
        }
        if (lScore > rScore) {
            return 1;
        }
        return 0;
    }
}
