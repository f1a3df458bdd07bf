/*
 * Orders SelectableItems by label with the case-sensitive String.compareTo. Any object that is not
 * a SelectableItem throws ClassCastException.
 */
package com.zendetra.supers.booster.function.boost.autostart;

import com.zendetra.supers.booster.appmodel.SelectableItem;

import java.util.Comparator;

public class AppNameComparator implements Comparator {
    @Override
	public int compare(Object o1, Object o2) {
		return compareByName((SelectableItem) o1, (SelectableItem) o2);
	}

	public int compareByName(final SelectableItem o1, final SelectableItem o2) {
		// If either label is null, the pair counts as equal and 0 is returned.
		int ret = 0;
		if (o1.label != null && o2.label != null)
			ret = o1.label.compareTo(o2.label);
			return ret;
	}
}
