/*
 * Finds apps whose broadcast receivers answer a fixed set of system broadcasts, groups those
 * receivers per package into SelectableItem objects, and switches them on or off by running "pm
 * enable" or "pm disable" shell lines through the root executor from ConflictSettingsManager.
 * queryAllAutoStartApp walks single-bit flags upward from 1, turns each into an intent with
 * getQueryIntentByType, and stops at the first flag with no intent. Each receiver found adds its
 * class name to its item's packages list and records its flag and enabled state. The
 * setComponentEnabledSetting overloads later read packageName and packages to build the script.
 * getAutoTypeDescriptions turns the same flags into display strings.
 */
package com.zendetra.supers.booster.util;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.appmodel.SelectableItem;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.boost.autostart.AutoStartListStore;
import com.zendetra.supers.booster.guard.ConflictSettingsManager;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AutoStartUtil {
	public static final String TAG = "AutoStartUtil";
	
	/**
	 * The trailing space separates the command word from the package/receiver argument that
	 * appendAutoStartCommand appends.
	 */
	private static final String PM_ENABLE = "pm enable ";
	private static final String PM_DISABLE = "pm disable ";
	
	public AutoStartUtil() {
		
	}
	
	/**
	 * True only for this app's own package, so the scan never lists the app itself; a null name
	 * gives false because equals is called on the literal.
	 */
	public static boolean filterAPP(String pkgName){
		
		if("com.zendetra.supers.booster".equals(pkgName)){
			return true;
		}
		return false;
	}
	
	/**
	 * 获取组件是否启动
	 * @param activity
	 * @param packageManager
	 * @return
	 */
	public static boolean getComponentEnabledSetting(ActivityInfo activity, PackageManager packageManager) {
		// Returns false when either argument is null or the component name is rejected. An explicit
		// enabled state counts as on; the default state follows the manifest; every other state is off.
		boolean isOpen = false;

		if (activity != null && packageManager != null) {
			try {
				ComponentName componentName = new ComponentName(activity.packageName, activity.name);
				int codeInfo = packageManager.getComponentEnabledSetting(componentName);

				// TODO To understand the logic of "DEFAULT"
				if (codeInfo == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
						|| (codeInfo == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && activity.isEnabled())) {
					isOpen = true;
				} else {
					isOpen = false;
				}
			} catch (IllegalArgumentException e) {
				// Caught so an unresolvable component leaves isOpen false instead of aborting the
				// whole scan in queryAllAutoStartApp.
				Loger.d(TAG, "here will lead a Unknown Resource problem, may be we will find a method to check if the componentName is Available");
			}
		}

		return isOpen;
	}
	
	/**
	 * Builds a script for one item and runs it as root; returns false without running anything
	 * when item is null or has no receiver names, otherwise whatever execRootCommand reports.
	 */
	public static boolean setComponentEnabledSetting(SelectableItem item, boolean enable){
		boolean ret = false;
		if(item != null && !item.packages.isEmpty()){			
			StringBuffer command = new StringBuffer();
			// The export line goes first so it applies to every pm line that follows in the same
			// script.
			appendEnv(command);
			
			appendAutoStartCommand(command, enable, item);
			
			// Escapes every '$' in the finished script, including those shellEscape left in class
			// names, e.g. an inner receiver a.B$R ends up as a.B\$R.
			String chairCmd = command.toString().replace("$", "\\$");
			ConflictSettingsManager manager = AppComponents.getInstance().getConflictSettingsManager();
			Loger.d(TAG, "[setComponentEnabledSetting]Command - " + chairCmd);
			ret = manager.execRootCommand(chairCmd);
		}
		
		return ret;
	}

	/**
	 * Batches all usable items into one script so every change goes through a single
	 * execRootCommand call; null items and items without receiver names are skipped, and if all
	 * are skipped the script still runs with only the export line.
	 */
	public static boolean setComponentEnabledSetting(ArrayList<SelectableItem> list, boolean enable){
		boolean ret = false;

		if(list != null && !list.isEmpty()){			
			StringBuffer command = new StringBuffer();
			appendEnv(command);			
			for (SelectableItem item : list) {
				if(item != null && !item.packages.isEmpty()){
					appendAutoStartCommand(command, enable, item);
				}
			}
			
			String chairCmd = command.toString().replace("$", "\\$");
			
			ConflictSettingsManager manager = AppComponents.getInstance().getConflictSettingsManager();
			Loger.d(TAG, "[setComponentEnabledSetting]Command - " + chairCmd);
			ret = manager.execRootCommand(chairCmd);
		}
		
		return ret;
	}
	
	/**
	 * Copies this process's LD_LIBRARY_PATH into the script; when the variable is unset,
	 * StringBuffer.append writes the text null.
	 */
	private static StringBuffer appendEnv(StringBuffer cammand){
		String envPathStr = System.getenv("LD_LIBRARY_PATH");
		return cammand.append("export LD_LIBRARY_PATH=").append(envPathStr).append("\n");		
	}
	
	private static StringBuffer appendAutoStartCommand(StringBuffer command, boolean enable, SelectableItem item) {

		// The prefix is built once per item and reused for each of its receivers.
		String pkg = (enable ? PM_ENABLE : PM_DISABLE) + shellEscape(item.packageName) + "/";

		for (String activityName : item.packages) {
			// One line per receiver, e.g. enable false, package a.b and receiver a.b.R give "pm
			// disable a.b/a.b.R".
			command.append(pkg).append(shellEscape(activityName)).append("\n");
		}
		
		return command;
	}

	/**
	 * Backslash-escapes every character other than letters, digits, '.', '_' and '$' ('$' is
	 * escaped later for the whole script).
	 */
	private static String shellEscape(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			// A space becomes "\ " and a '-' becomes "\-", so the shell reads them literally;
			// non-ASCII letters and digits also pass Character.isLetterOrDigit and stay unescaped.
			if (!Character.isLetterOrDigit(c) && c != '.' && c != '_' && c != '$') {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.toString();
	}
	
	// type 为单个位标志
	private static Intent getQueryIntentByType(int type) {
		Intent intent = null;
		// Maps each single-bit flag to its broadcast and returns null for any other value,
		// including combined bits or 65536, which is what ends the loop in queryAllAutoStartApp.
		// The package broadcasts carry a package: data URI because a receiver whose filter names a
		// data scheme only matches intents that carry data with that scheme.
		switch (type) {
		case 32: // 包替换
			intent = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.fromParts("package", "", ""));
			break;
		case 4: // 安装包变化
			intent = new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.fromParts("package", "", ""));
			break;
		case 8: // 新装包
			intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "", ""));
			
			break;
		case 16: // 包移除
			intent = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "", ""));
			break;
		case 64: // 任何的数据状态
			intent = new Intent("android.intent.action.ANY_DATA_STATE");
			break;
		case 1:
			intent = new Intent(Intent.ACTION_BOOT_COMPLETED);
			break;
		case 2:
			intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
			break;
		case 8192:
			intent = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
			break;
		case 256:
			intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
			break;
		case 16384:
			intent = new Intent(Intent.ACTION_POWER_CONNECTED);
			break;
		case 32768:
			intent = new Intent(Intent.ACTION_POWER_DISCONNECTED);
			break;
		case 512:
			intent = new Intent(Intent.ACTION_USER_PRESENT);
			break;
		case 4096:
			intent = new Intent(Intent.ACTION_TIME_CHANGED);
			break;
		case 2048:
			intent = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);
			break;
		case 1024:
			intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			break;
		case 128:
			intent = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
			break;
		}
		return intent;
	}

	/**
	 * Returns one string per set bit in ascending bit order, e.g. flag_type 5 (1|4) gives the boot
	 * string then the package-changed string; 0 gives an empty list and bits above 32768 are
	 * ignored.
	 */
	public static ArrayList<String> getAutoTypeDescriptions(Context context, int flag_type){
		ArrayList<String> list = new ArrayList<String>();
		
		if(existType(flag_type, 1)){
			list.add(context.getString(R.string.auto_start_on_boot));
		}
		
		if(existType(flag_type, 2)){
			list.add(context.getString(R.string.auto_start_on_connectivity_change));
		}
		
		if(existType(flag_type, 4)){
			list.add(context.getString(R.string.auto_start_on_package_changed));
		}
		
		if(existType(flag_type, 8)){
			list.add(context.getString(R.string.auto_start_on_package_added));
		}
		
		if(existType(flag_type, 16)){
			list.add(context.getString(R.string.auto_start_on_package_removed));
		}
		
		if(existType(flag_type, 32)){
			list.add(context.getString(R.string.auto_start_on_package_replaced));
		}
		
		if(existType(flag_type, 64)){
			list.add(context.getString(R.string.auto_start_on_any_data_state));
		}
		
		if(existType(flag_type, 128)){
			list.add(context.getString(R.string.auto_start_on_outgoing_call));
		}
		
		if(existType(flag_type, 256)){
			list.add(context.getString(R.string.auto_start_on_phone_state_changed));
		}
		
		if(existType(flag_type, 512)){
			list.add(context.getString(R.string.auto_start_on_user_present));
		}
		
		if(existType(flag_type, 1024)){
			list.add(context.getString(R.string.auto_start_on_wifi_state_change));
		}
		
		if(existType(flag_type, 2048)){
			list.add(context.getString(R.string.auto_start_on_wifi_enable_change));
		}
		
		if(existType(flag_type, 4096)){
			list.add(context.getString(R.string.auto_start_on_time_set));
		}
		
		if(existType(flag_type, 8192)){
			list.add(context.getString(R.string.auto_start_on_bluetooth_state_change));
		}
		
		if(existType(flag_type, 16384)){
			list.add(context.getString(R.string.auto_start_on_power_connected));
		}
		
		if(existType(flag_type, 32768)){
			list.add(context.getString(R.string.auto_start_on_power_disconnected));
		}
		
		return list;
	}
	
	/**
	 * True when any bit of targetFlag is set in flag_type; every caller here passes a single bit.
	 */
	private static boolean existType(int flag_type, int targetFlag) {
		if ((flag_type & targetFlag) != 0) {
			return true;
		}
		return false;
	}
	
	public static ArrayList<SelectableItem> querySystemAutoStartApp(Context context){
		// Keeps only receivers whose application AppUtils.isSystemApp reports as a system app.
		return queryAllAutoStartApp(context, true);
	}
	
	public static ArrayList<SelectableItem> queryNormalAutoStartApp(Context context){
		// Keeps only receivers whose application AppUtils.isSystemApp does not report as a system
		// app.
		return queryAllAutoStartApp(context, false);
	}
	
	private static List<ResolveInfo> queryAutoStartAppByIntent(PackageManager packageManager, Intent intent){
		List<ResolveInfo> appList = null;
		try {
			// GET_DISABLED_COMPONENTS also returns receivers that are already disabled, so they
			// still appear, with their off state read later by getComponentEnabledSetting; a
			// failed query returns null instead of throwing.
			appList = packageManager.queryBroadcastReceivers(intent, PackageManager.GET_DISABLED_COMPONENTS);
			// 包含已禁用的组件
		} catch (Exception e) {
			if (Loger.DEBUG)
				e.printStackTrace();
		}
		
		return appList;
	}

	public static ArrayList<SelectableItem> queryAllAutoStartApp(Context context, boolean isSystemApp) {
		Intent intent = getQueryIntentByType(1);
		// Keyed by package name so a package that answers several broadcasts gets a single item
		// whose flags build up over the scan.
		HashMap<String, SelectableItem> map = new HashMap<String, SelectableItem>();
		PackageManager packageManager = context.getPackageManager();
	
		// 依次扫描每个位标志对应的intent，直到没有对应的intent为止
		int type = 1;
		while(intent != null){
			Loger.d("auto-start", "扫描intent - " + intent.getAction());
			List<ResolveInfo> list = queryAutoStartAppByIntent(packageManager, intent);
			if(list != null){
				for (ResolveInfo resolveInfo : list) {		
					boolean isPresetApp = AppUtils.isSystemApp(resolveInfo.activityInfo.applicationInfo);
					
					// Drops receivers from the other group, so the system and normal lists never
					// share a package.
					if(isPresetApp != isSystemApp){
						continue;
					}
					
					String pkgName = resolveInfo.activityInfo.packageName;
					
					if(filterAPP(pkgName)){
						continue;
					}
											
					SelectableItem item;
					
					if(map.containsKey(pkgName)){
						item = map.get(pkgName);
					} else{
						item = new SelectableItem();
						item.systemApp = isPresetApp;
						item.packageName = pkgName;
						item.label = AppUtils.getAppName(resolveInfo, packageManager);
						
						map.put(pkgName, item);
					}
					
					// The enabled state is read per receiver and recorded under the flag being
					// scanned.
					boolean enable = getComponentEnabledSetting(resolveInfo.activityInfo, packageManager);
					Loger.d("auto-start", item.label + " - " + enable);
					item.addTypeFlag(type);
					item.setSelectFlag(type, enable);
					// A receiver that answers several broadcasts is added once per broadcast, so a
					// name can repeat, and setComponentEnabledSetting writes a pm line for each
					// entry.
					item.packages.add(resolveInfo.activityInfo.name);
				}				
			}
		
			// Advances to the next bit: every power of two from 1 to 32768 has an intent, and
			// 65536 returns null and ends the loop; a gap in getQueryIntentByType's cases would
			// stop the scan early.
			type <<= 1;
			intent = getQueryIntentByType(type);			
		}
		
		// The order follows HashMap iteration and is not specified.
		return new ArrayList<SelectableItem>(map.values());
	}
	
	/**
	 * Keeps the selected items whose package AutoStartListStore lists neither as enabled nor as
	 * blocked; the store is loaded fresh on each call and a null list throws.
	 */
	public static ArrayList<SelectableItem> filteOptApps(Context context, ArrayList<SelectableItem> list){
		
		AutoStartListStore store = new AutoStartListStore();
		store.load(context);
				
		ArrayList<SelectableItem> result = new ArrayList<SelectableItem>();
		
		for (SelectableItem item : list) {
			if(item.isSelected()){
				if(!store.isEnabledPackage(item.packageName) && !store.isBlockedPackage(item.packageName)){
					result.add(item);
				}
			}
		}
		
		return result;
	}

}
