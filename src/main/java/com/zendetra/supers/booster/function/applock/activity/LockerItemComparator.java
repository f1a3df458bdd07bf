/*
 * Orders locker items so that selected ones come before unselected ones. Two items with the same
 * selection state compare equal, so a stable sort keeps their existing order.
 */
package com.zendetra.supers.booster.function.applock.activity;

import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;

import java.util.Comparator;

class LockerItemComparator implements Comparator {
    final AppLockPreActivity activity;

    LockerItemComparator(AppLockPreActivity lockPreActivity) {
        activity = lockPreActivity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((LockerItem) lhs, (LockerItem) rhs);
    }

    /**
     * Example: selected versus unselected gives -1, unselected versus selected gives 1, and two
     * unselected items give 0.
     */
    public int compareItems(LockerItem lhs, LockerItem rhs) {
        int result = 0;
        if (lhs.selected) {
            if (!rhs.selected) {
                result = -1;
            }
        } else {
            if (rhs.selected) {
                result = 1;
            }
        }
        return result;
    }
}
