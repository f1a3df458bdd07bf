/*
 * Holds one parsed value from a language file, either a single string or an ordered list of array
 * items, tagged by valueType so that lookups can reject the wrong kind.
 */
package com.zendetra.supers.booster.language;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LanguageEntry {
	public static enum ValueType {
		STRING, STRING_ARRAY,
	}

	public String text;
	public ValueType valueType;
	private List<String> items;

	public void addItem(String text) {
		if (items == null) {
			items = new ArrayList<String>();
		}
		items.add(text);
	}

	@Override
	public String toString() {
		if (valueType == ValueType.STRING) {
			return text;
		} else if (valueType == ValueType.STRING_ARRAY) {
			return Arrays.toString(getItems());
		}
		return super.toString();
	}

	/**
	 * Returns null rather than an empty array when no item was added, which findStringArray passes
	 * on as "not found".
	 */
	public String[] getItems() {
		String[] texts = null;
		if (items != null && !items.isEmpty()) {
			texts = items.toArray(new String[items.size()]);
		}
		return texts;
	}
}
