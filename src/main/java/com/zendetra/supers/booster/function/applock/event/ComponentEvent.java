/*
 * Event carrying one ComponentName, set in the constructor and read through getComponent.
 */
package com.zendetra.supers.booster.function.applock.event;

import android.content.ComponentName;

public class ComponentEvent {
	private ComponentName component;

	public ComponentEvent(ComponentName component) {
		this.component = component;
	}

	public ComponentName getComponent() {
		return component;
	}

}
