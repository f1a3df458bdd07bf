/*
 * Keeps one String tag passed to the constructor, stored as given.
 */
package com.zendetra.supers.booster.event;

public class TagHolder {
	private String tag;

	public TagHolder(String tag) {
		this.tag = tag;
	}

}
