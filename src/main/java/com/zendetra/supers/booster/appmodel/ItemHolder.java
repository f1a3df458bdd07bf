/*
 * Holds a list of items so it can act as one group in BaseAppListAdapter. The getters read the
 * held list directly, and setItems replaces it whole.
 */
package com.zendetra.supers.booster.appmodel;

import java.util.List;

public class ItemHolder<T> {
	private List<T> items;

	protected ItemHolder(List<T> items) {
		this.items = items;
	}

	public T getItem(int index) {
		return items.get(index);
	}

	public int getItemCount() {
		return items.size();
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

}
