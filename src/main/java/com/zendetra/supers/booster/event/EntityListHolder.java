/*
 * Copies the given RunningAppModel list into a private ArrayList at construction; a null argument
 * makes addAll throw NullPointerException.
 */
package com.zendetra.supers.booster.event;

import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.ArrayList;
import java.util.List;

public class EntityListHolder {
	private final List<RunningAppModel> items = new ArrayList<RunningAppModel>();

	public EntityListHolder(List<RunningAppModel> res) {
		items.addAll(res);
	}

}
