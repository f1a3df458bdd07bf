/*
 * Event carrying a single path string, fixed at construction.
 */
package com.zendetra.supers.booster.function.applock.event;

public class PathEvent {
	private String path;

	public PathEvent(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
