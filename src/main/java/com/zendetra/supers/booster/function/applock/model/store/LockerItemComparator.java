/*
 * Orders locker items by label with a locale-aware Collator, treating a null label as empty and
 * ignoring surrounding whitespace. Items with equal labels are ordered by component name.
 */
package com.zendetra.supers.booster.function.applock.model.store;

import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;

import java.text.Collator;
import java.util.Comparator;

class LockerItemComparator implements Comparator {
    final Collator collator;
    final LockerItemLoader loader;

    LockerItemComparator(LockerItemLoader loader, Collator collator) {
        this.loader = loader;
        this.collator = collator;
    }

    public int compare(Object lhs, Object rhs) {
        return compareItems((LockerItem) lhs, (LockerItem) rhs);
    }

    public int compareItems(LockerItem item1, LockerItem item2) {
        int result;
        String label1 = item1.getLabel() == null ? "" : item1.getLabel();
        String label2 = item2.getLabel() == null ? "" : item2.getLabel();
        // Example: " Clock" and "Clock" compare equal after trimming, so the tie-break decides
        // their order.
        result = this.collator.compare(label1.trim(), label2.trim());
        if (result == 0) {
            try {
                // ComponentName.compareTo compares package then class name; if it throws, for
                // instance on a null component name, the items count as equal.
                result += item1.componentName.compareTo(item2.componentName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
