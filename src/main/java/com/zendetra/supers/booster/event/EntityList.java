/*
 * Snapshots a list of RunningAppModel entries into its own ArrayList and hands that list out
 * through getItems.
 */
package com.zendetra.supers.booster.event;

import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.ArrayList;
import java.util.List;

public class EntityList {

	private final List<RunningAppModel> items = new ArrayList<RunningAppModel>();

	public EntityList(List<RunningAppModel> items) {
		// addAll copies the element references, so later edits to the caller's list don't show
		// here; a null argument throws NullPointerException.
		this.items.addAll(items);
	}

	public List<RunningAppModel> getItems() {
		return items;
	}

}
