/*
 * Listener used when the battery sort finds no stashed data: once the helper delivers its items,
 * it assigns their percentages to the fragment's apps and placeholder, attaches the battery
 * header, then marks the data ready.
 */
package com.zendetra.supers.booster.function.appmanager.fragment;

import com.zendetra.supers.booster.function.appmanager.battery.AppBatteryInfo;
import com.zendetra.supers.booster.function.appmanager.battery.BatteryAppListHelper;

import java.util.List;

class BatteryListLoadCallback implements BatteryAppListHelper.OnAppsLoadedListener {
	
	final AppManagerFragment2 fragment;
	final BatteryAppListHelper batteryManager;
	
	BatteryListLoadCallback(AppManagerFragment2 fragment, BatteryAppListHelper batteryManager) {
		this.fragment = fragment;
		this.batteryManager = batteryManager;
	}

	@Override
	public void onAppsLoaded(List<AppBatteryInfo> items) {
		batteryManager.assignPercentages(fragment.userApps, items, true, fragment.placeholderApp);
		fragment.showBatteryHeader();
		fragment.batteryDataReady = true;
		
	}
}
