/*
 * Orders usage samples by lastSeen, highest first, for CpuManager.sortByUsage. Equal values
 * compare as 0, so the stable Collections.sort keeps their original order.
 */
package com.zendetra.supers.booster.function.cpu;

import com.zendetra.supers.booster.function.cpu.overheat.AppCpuUsage;

import java.util.Comparator;

class CpuUsageComparator implements Comparator<AppCpuUsage> {

    final CpuManager manager;

    CpuUsageComparator(CpuManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(AppCpuUsage lhs, AppCpuUsage rhs) {
        return compareUsage(lhs, rhs);
    }

    public int compareUsage(AppCpuUsage lhs, AppCpuUsage rhs) {
        // Explicit comparisons avoid the overflow that subtracting two large lastSeen values could
        // cause.
        return lhs.getLastSeen() > rhs.getLastSeen() ? -1 :
                (lhs.getLastSeen() < rhs.getLastSeen() ? 1 : 0);
    }
}
