/*
 * Copies the passed RunningAppModel list into its own ArrayList; getEntities returns that internal
 * list, so edits made through it change this object's contents.
 */
package com.zendetra.supers.booster.event;

import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.ArrayList;
import java.util.List;

public class EntityListWrapper {
	private final List<RunningAppModel> items = new ArrayList<RunningAppModel>();

	public EntityListWrapper(List<RunningAppModel> res) {
		items.addAll(res);
	}

	public List<RunningAppModel> getEntities() {
		return items;
	}

}
