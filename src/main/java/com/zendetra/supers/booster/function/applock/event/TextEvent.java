/*
 * Event carrying a single text string, fixed at construction.
 */
package com.zendetra.supers.booster.function.applock.event;

public class TextEvent {
	private String text;

	public TextEvent(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
