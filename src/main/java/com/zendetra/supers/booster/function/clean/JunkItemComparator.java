/*
 * Orders the memory items that JunkResultHolder sorts after a scan; the owner reference is stored
 * but never read in compare.
 */
package com.zendetra.supers.booster.function.clean;

import com.zendetra.supers.booster.function.clean.bean.CleanMemoryItem;

import java.util.Comparator;

class JunkItemComparator implements Comparator<CleanMemoryItem> {

	final JunkResultHolder owner;

	JunkItemComparator(JunkResultHolder junkResultHolder) {
		this.owner = junkResultHolder;
	}

	// Ignored apps go last; the rest are sorted by memory, largest first.
	public int compare(CleanMemoryItem realItem, CleanMemoryItem ghostItem) {
		if (realItem.getMemoryInfo().ignore && !ghostItem.getMemoryInfo().ignore) {
			return 1;
		} else if (!realItem.getMemoryInfo().ignore && ghostItem.getMemoryInfo().ignore) {
			return -1;
		} else {
			// Subtracting the first item's memory from the second's gives descending order. For
			// example, memory 300 against 500 yields 200, so the item with 500 sorts first.
			return (int) (ghostItem.getMemoryInfo().memory - realItem.getMemoryInfo().memory);
		}
	}
}
