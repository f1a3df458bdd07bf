/*
 * Sorts DuplicateGroup objects by timestamp, newest first, whatever the class name says. The raw
 * Comparator casts both arguments, so any other type throws ClassCastException.
 */
package com.zendetra.supers.booster.function.filecategory.duplicate;

import java.util.Comparator;

class SizeComparator implements Comparator {
    final DuplicatePhotoFragment fragment;

    SizeComparator(DuplicatePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public int compare(Object a, Object b) {
        return compareBySize((DuplicateGroup)a, (DuplicateGroup)b);
    }

    public int compareBySize(DuplicateGroup a, DuplicateGroup b) {
        // For timestamps 200 and 100, compareTo is positive, the negation makes it negative, and
        // so 200 sorts first.
        return -Long.valueOf(a.getTimestamp()).compareTo(b.getTimestamp());
    }
}
