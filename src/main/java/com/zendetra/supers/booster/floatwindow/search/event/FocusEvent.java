/*
 * Event with no payload; SearchWindow requests focus on its container when it arrives.
 */
package com.zendetra.supers.booster.floatwindow.search.event;

public class FocusEvent {

	public FocusEvent() {
		super();
	}

}
