/*
 * One shared instance keeps a ComponentName; getPackageName returns its package name, replacing a
 * null or empty name with the fixed text invalid_package_name.
 */
package com.zendetra.supers.booster.event;

import android.content.ComponentName;
import android.text.TextUtils;

public class PackageHolder {
	public static final PackageHolder INSTANCE = new PackageHolder();

	private PackageHolder() {}

	private ComponentName componentName;

	public void setComponentName(ComponentName component) {
		componentName = component;
	}

	public String getPackageName() {
		// Requires setComponentName to have stored a non-null component first; otherwise this
		// dereference throws NullPointerException.
		String pack = componentName.getPackageName();
		return TextUtils.isEmpty(pack) ? "invalid_package_name" : pack;
	}

}
