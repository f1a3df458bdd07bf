/*
 * Plain data holder for one app, with public fields that callers read and set directly.
 */
package com.zendetra.supers.booster.appmodel;

import android.content.ComponentName;

public class AppEntry {

	public String label;
	public String packageName;

	public ComponentName componentName;
	public boolean ignored;
	public boolean systemApp;

}
