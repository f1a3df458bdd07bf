/*
 * Three sort orders for the game box, each with a stored key, a cycle index and a title string
 * resource.
 */
package com.zendetra.supers.booster.function.gameboost.model;

import com.zendetra.supers.booster.R;

public enum SortOrder {
	NAME("name", 0, R.string.game_accel_sort_name),
	DATE("date", 1, R.string.game_accel_sort_Date),
	FREQUENCY("frequency", 2, R.string.game_accel_sort_Frequency);

	/**
	 * Equal to the constant's declaration position, which the controller's cycling depends on.
	 */
	private int index;
	private String key;
	private int titleRes;

	private SortOrder(String key, int index, int titleRes) {
		this.index = index;
		this.key = key;
		this.titleRes = titleRes;
	}

	public int getIndex() {
		return this.index;
	}

	public String getKey() {
		return this.key;
	}

	public int getTitleRes() {
		return this.titleRes;
	}

	/**
	 * An unknown or null key falls back to NAME.
	 */
	public static SortOrder fromKey(String key) {
		for (SortOrder order : values()) {
			if (order.getKey().equals(key)) {
				return order;
			}
		}
		return NAME;
	}
}
