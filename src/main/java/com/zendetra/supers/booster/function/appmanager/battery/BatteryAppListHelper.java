/*
 * Loads per-app battery data in the background and turns it into percentage shares for app list
 * items. getAppList starts LoadAppsTask, whose result is stored and handed to the registered
 * listener. assignPercentages maps battery infos onto items by package name, computing each
 * percentage against the summed power of all infos. createItemView builds a row for the system
 * entry.
 */
package com.zendetra.supers.booster.function.appmanager.battery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.function.appmanager.model.AppItem;
import com.zendetra.supers.booster.function.appmanager.sort.BatteryNameComparator;
import com.zendetra.supers.booster.function.appmanager.view.BatteryBar;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatteryAppListHelper {

	private OnAppsLoadedListener listener;
	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static BatteryAppListHelper instance = null;

	private List<AppBatteryInfo> appList;
	
	public static BatteryAppListHelper getInstance(){
		if(null == instance){
			instance = new BatteryAppListHelper();
		}
		return instance;
	}
	
	public List<AppBatteryInfo> getAppList(){
		// The work runs in LoadAppsTask and the list arrives through OnAppsLoadedListener; with no
		// listener set, the result is only stored in appList.
		LoadAppsTask task = new LoadAppsTask();
		task.execute("do");
		return null;
	}
	
	public void setListener(OnAppsLoadedListener listener){
		this.listener = listener;
	}
	
	public List<AppItem> assignPercentages(List<AppItem> appItems, List<AppBatteryInfo> battInfos, boolean includeTopApp, AppItem excluded){
		Map<String, AppBatteryInfo> battMap = new HashMap<String, AppBatteryInfo>();
		// Starting just above zero keeps the divisions below finite when every power is 0.
		double total = 0.00001;
		double totalExcludingTopApp = 0;
		double topAppPower = 0;
		boolean hasTopApp = false;
		int eligibleForTopAppCounter = 0;
		for(AppBatteryInfo battInfo : battInfos){
			battMap.put(battInfo.getPackageName(), battInfo);
			if(battInfo.isForeground()){
				// With includeTopApp, only the first foreground info is the top app. Any further
				// foreground infos, or all of them when includeTopApp is false, are summed into
				// totalExcludingTopApp for redistribution.
				if(includeTopApp && !hasTopApp){
					topAppPower = battInfo.getPowerConsumption();
					hasTopApp = true;
				} else {
					totalExcludingTopApp += battInfo.getPowerConsumption();
				}
			}else if(!battInfo.isForeground() && !battInfo.getPackageName().equals("com.zendetra.supers.booster")){
			}
			// Counts background infos with positive power, excluding this app's own package; that
			// many items receive a share of totalExcludingTopApp.
			if(battInfo.getPowerConsumption() > 0 && !battInfo.isForeground() && !battInfo.getPackageName().equals("com.zendetra.supers.booster")){
				eligibleForTopAppCounter++;
			}
			total += battInfo.getPowerConsumption();
		}
		
		if(includeTopApp && null != excluded){
			AppBatteryInfo excludedBatteryInfo = new AppBatteryInfo();
			// The excluded item gets the top app's percentage in a fresh AppBatteryInfo; for
			// example, 50 out of 200 gives 25%.
			double percentage = 100 * (topAppPower/total);
			excludedBatteryInfo.setPercentage(percentage);
			excluded.setBattery(excludedBatteryInfo);
		}
		
		double topAppSplit = 0;
		if(eligibleForTopAppCounter != 0 && includeTopApp){
			topAppSplit = totalExcludingTopApp / eligibleForTopAppCounter;
		}

			// The comparator order decides which items come first and so receive the larger
			// shares.
			Collections.sort(appItems, new BatteryNameComparator());
			int i = 0;
			for(AppItem appItem : appItems){
				AppBatteryInfo battInfo = battMap.get(appItem.getPackageName());
				if(null != battInfo){
					double percentage;
					// i advances for every item that has battery info, not only for eligible ones.
					// For power 30, share 40 and total 200, the percentage is 100 × 70 / 200 = 35.
					if(i < eligibleForTopAppCounter){
						percentage = 100 * ((battInfo.getPowerConsumption() + computeShare(totalExcludingTopApp, eligibleForTopAppCounter, i))/total);
						i++;
					} else {
						percentage = 100 * (battInfo.getPowerConsumption()/total);
					}
					battInfo.setPercentage(percentage);
				}
				// Items with no matching info get a null battery.
				appItem.setBattery(battInfo);
			}
			
		return appItems;
	}
	
	/**
	 * Halves the share at each index and gives the last index the same share as the one before, so
	 * the shares sum to total: 80 over 3 items gives 40, 20 and 20.
	 */
	private double computeShare(double total, int totalItems, int index){
		double share = 0;
		
		if(index == totalItems - 1){
			share = total * Math.pow(1.0/2.0, index);
		} else {
			share = total * Math.pow(1.0/2.0, index+1);
		}
		
		return share;
	}
	
	/**
	 * Builds a row labelled as the Android system with only the battery bar showing; the size,
	 * unit and tick views are hidden.
	 */
	public View createItemView(Context context, double percentage){
		View view = LayoutInflater.from(context).inflate(R.layout.appmanager_listview_item,
				null);
		
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		TextView name = (TextView) view.findViewById(R.id.name);
		TextView spaceSize = (TextView) view.findViewById(R.id.space);
		TextView free = (TextView) view.findViewById(R.id.unit);
		BatteryBar battery = (BatteryBar) view.findViewById(R.id.battery);
		ImageView tick = (ImageView) view.findViewById(R.id.check_tick);
		
        IconLoader.getInstance().displayImage("", icon);
        
        name.setText(context.getString(R.string.app_manager_android_system));
        
        battery.setBattery(percentage);
        battery.setVisibility(View.VISIBLE);

        spaceSize.setVisibility(View.INVISIBLE);
		free.setVisibility(View.INVISIBLE);
		
        tick.setVisibility(View.INVISIBLE);
        
		return view;
	}
	
	class LoadAppsTask extends AsyncTaskBase<String, String, List<AppBatteryInfo>> {
		
		@Override
		protected List<AppBatteryInfo> doInBackground(String... params) {
			
			List<AppBatteryInfo> appBatteryInfos = BatteryUsageProvider.getAppBatteryInfos(BCleanerApplication.getAppContext(), false, true);
			
			return appBatteryInfos;
		}
		
		@Override
		protected void onPostExecute(List<AppBatteryInfo> result) {
			super.onPostExecute(result);
			
			// Stored before notifying, so the listener and later readers see the same list.
			BatteryAppListHelper.this.appList = result;
			
			if(null != listener){
				listener.onAppsLoaded(BatteryAppListHelper.this.appList);
			}
		}
	}
	
	public interface OnAppsLoadedListener{
		public void onAppsLoaded(List<AppBatteryInfo> apps);
	}
	
}
