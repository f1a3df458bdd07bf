/*
 * Orders usage records by last-use time, newest first.
 */
package com.zendetra.supers.booster.function.appmanager.usagestats;

import com.zendetra.supers.booster.function.appmanager.model.AppUsage;

import java.util.Comparator;

final class LastLaunchComparator implements Comparator<AppUsage> {
    @Override
    public int compare(AppUsage left, AppUsage right) {
        return this.compareByLastLaunch(left, right);
    }

    // Most recently launched first
    public int compareByLastLaunch(AppUsage left, AppUsage right) {
        // Comparing with > and < instead of subtracting avoids overflow when a long difference is
        // narrowed to int; equal times return 0, so a stable sort keeps their order.
        return left.getLastUsed() > right.getLastUsed() ? -1 : (left.getLastUsed() < right.getLastUsed() ? 1 : 0);
    }
}
