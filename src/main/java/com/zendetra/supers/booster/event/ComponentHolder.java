/*
 * One shared instance stores a ComponentName and an enabled flag that callers overwrite through
 * setters, and getComponent returns null until setComponent has run.
 */
package com.zendetra.supers.booster.event;

import android.content.ComponentName;

public class ComponentHolder {

	private ComponentName componentName;
	private boolean enabled = false;

	public static final ComponentHolder INSTANCE = new ComponentHolder();

	private ComponentHolder() {}

	public void setEnabled(boolean status) {
		enabled = status;
	}

	public void setComponent(ComponentName componentName) {
		this.componentName = componentName;
	}

	public ComponentName getComponent() {
		return componentName;
	}

}
