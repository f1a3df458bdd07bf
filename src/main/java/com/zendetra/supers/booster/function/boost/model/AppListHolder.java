/*
 * Copies a running-app list into its own ArrayList and treats null as empty; getItems returns that
 * internal list, not a copy.
 */
package com.zendetra.supers.booster.function.boost.model;

import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.ArrayList;
import java.util.List;

public class AppListHolder {

	final List<RunningAppModel> items = new ArrayList<RunningAppModel>();

	public AppListHolder(List<RunningAppModel> items) {
		super();
		if(items != null) {
			this.items.addAll(items);
		}
	}

	public List<RunningAppModel> getItems() {
		return items;
	}
	
	
}
