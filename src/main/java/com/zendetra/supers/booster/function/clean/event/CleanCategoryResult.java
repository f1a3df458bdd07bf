/*
 * Holds a list of clean file items with an int position; both public fields stay reassignable
 * after construction.
 */
package com.zendetra.supers.booster.function.clean.event;

import com.zendetra.supers.booster.function.clean.bean.CleanFileItem;

import java.util.List;

public class CleanCategoryResult {
	public List<CleanFileItem> items = null;
	public int position = -1;

	public CleanCategoryResult(List<CleanFileItem> items, int position) {
		this.items = items;
		this.position = position;
	}
}
