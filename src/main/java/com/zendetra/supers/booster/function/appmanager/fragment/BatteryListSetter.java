/*
 * Early listener from the fragment's view setup: it only stores the delivered battery items in
 * pendingBatteryItems, leaving loadBatteryList to apply them when the battery sort is chosen.
 */
package com.zendetra.supers.booster.function.appmanager.fragment;

import com.zendetra.supers.booster.function.appmanager.battery.AppBatteryInfo;
import com.zendetra.supers.booster.function.appmanager.battery.BatteryAppListHelper;

import java.util.List;

class BatteryListSetter implements BatteryAppListHelper.OnAppsLoadedListener {
	
	final AppManagerFragment2 fragment;

	BatteryListSetter(AppManagerFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAppsLoaded(List<AppBatteryInfo> items) {
		fragment.pendingBatteryItems = items;
	}
}
