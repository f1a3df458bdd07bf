/*
 * Orders items for FileBrowserExtendActivity. Non-selectable items come first, and items of equal
 * selectability are ordered by path, case-insensitively. Each path is passed through the
 * activity's firstNonEmpty with "" before being lowercased in Locale.US.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.function.clean.bean.CleanFileItem;

import java.util.Comparator;
import java.util.Locale;

class ExtendFileNameComparator implements Comparator {
    final FileBrowserExtendActivity activity;

    ExtendFileNameComparator(FileBrowserExtendActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareFileItems((CleanFileItem)lhs, (CleanFileItem)rhs);
    }

    public int compareFileItems(CleanFileItem lhs, CleanFileItem rhs) {
        boolean leftSelectable = lhs.isSelectable();
        boolean rightSelectable = rhs.isSelectable();
        // Example: a selectable item compared with a non-selectable one returns 1, so the
        // selectable item sorts after it. For two selectable items, "b/x" sorts after "A/y".
        return leftSelectable != rightSelectable?(leftSelectable?1:-1):this.activity.firstNonEmpty(lhs.path, "").toLowerCase(Locale.US).compareTo(this.activity.firstNonEmpty(rhs.path, "").toLowerCase(Locale.US));
    }
}
