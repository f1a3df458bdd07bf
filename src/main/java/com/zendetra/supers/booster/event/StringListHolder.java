/*
 * getList casts the private List to ArrayList, returning null while it is unassigned.
 */
package com.zendetra.supers.booster.event;

import java.util.ArrayList;
import java.util.List;

public class StringListHolder {
	private List<String> list;

	public ArrayList<String> getList() {
		return (ArrayList<String>) list;
	}

}
