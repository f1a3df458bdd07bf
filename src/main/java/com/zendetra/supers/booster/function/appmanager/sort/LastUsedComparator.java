/*
 * Orders AppItem objects by last-used time in ascending order, so the least recently used item
 * comes first. An item with no usage counts as time 0.
 */
package com.zendetra.supers.booster.function.appmanager.sort;

import com.zendetra.supers.booster.function.appmanager.model.AppItem;
import com.zendetra.supers.booster.function.appmanager.model.AppUsage;

import java.util.Comparator;

public class LastUsedComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        AppItem item1 = (AppItem) lhs;
        AppItem item2 = (AppItem) rhs;
        return compareLastUsed(item1, item2);
    }
    
    public int compareLastUsed(AppItem item1, AppItem item2) {
        AppUsage usage1 = item1.getUsage();
        AppUsage usage2 = item2.getUsage();

        long lu1 = 0;
        long lu2 = 0;
        if (usage1 != null)
            lu1 = usage1.getLastUsed();
        if (usage2 != null)
            lu2 = usage2.getLastUsed();

        // For example, 1000 against 5000 returns -1, so the older use sorts first.
        return (lu1 < lu2) ? -1 : ((lu1 > lu2) ? 1 : 0);
    }

}
