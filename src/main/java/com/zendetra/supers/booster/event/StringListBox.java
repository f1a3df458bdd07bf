/*
 * Exposes a public, initially empty ArrayList of strings that callers change directly.
 */
package com.zendetra.supers.booster.event;

import java.util.ArrayList;

public class StringListBox {
	public ArrayList<String> list = new ArrayList<String>();
}
