/*
 * Static helpers behind the notification toggle buttons: each switches a device setting
 * (flashlight, Wi-Fi, ringer mode, brightness), reads one back for icon drawing, or opens the
 * camera or a calculator. The calculator path builds an ordered list of names, tries each as a
 * launch intent and falls back to a calculator intent action, showing a toast when nothing
 * answers. Apps are started with FLAG_ACTIVITY_NEW_TASK, which starting from a non-activity
 * context requires, and collapseStatusBar runs before each launch so the panel closes.
 */
package com.zendetra.supers.booster.notification.toggle.panel.action;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.notification.toggle.FlashlightController;
import com.zendetra.supers.booster.util.NetworkUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 本类给出了toggle相应操作的方法
 */

public class ToggleActions {

	private static final String CALCULATOR_ACTION = "android.intent.action.Calculator";

	/**
	 * Broadcasts whose arrival means a toggle icon may need redrawing: Wi-Fi enable state, ringer
	 * mode, Wi-Fi network state and mobile data state.
	 */
	public static IntentFilter createStateFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction("android.intent.action.ANY_DATA_STATE");

		return filter;
	}

	/**
	 * Flips the flashlight according to the controller's enabled flag, or shows a toast when the
	 * device reports no flash; any exception from the controller is swallowed.
	 */
	public static void toggleFlashlight(Context context) {
		FlashlightController flashlight = FlashlightController.getInstance(context);
		try {
			if (flashlight.hasFlash()) {
				if (flashlight.enabled) {
					flashlight.turnOff();
				} else {
					flashlight.turnOn();
				}
			} else {
				Toast.makeText(context, context.getResources().getString(R.string.notification_toggle_noflash), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			
		}
	}

	public static void openCalculator(Context context) {
		ArrayList<String> possibles = new ArrayList<String>();
		// A calculator found among the installed apps goes first, ahead of the fixed candidates.
		String calcPackage = findCalculatorPackage();
		if (!TextUtils.isEmpty(calcPackage)) {
			possibles.add(calcPackage);
		}

		// Every entry is passed to launchPackage as a package name, so one with a class-like
		// suffix gets a launch intent only if a package of exactly that name exists.
		possibles.add("com.android.calculator2");
		possibles.add("com.android.calculator2.Calculator");

		possibles.add("com.pantech.app.calculator");
		possibles.add("com.pantech.app.calculator.SkyEngCalculator");

		possibles.add("com.pantech.app.calculator");
		possibles.add("com.pantech.app.calculator.SkyEngCalculator");

		possibles.add("com.htc.calculator");
		possibles.add("com.htc.calculator.Calculator");

		possibles.add("com.sec.android.app.popupcalculator");
		possibles.add("com.sec.android.app.popupcalculator.Calculator");

		possibles.add("com.android.calculator3");
		possibles.add("com.android.calculator3.Calculator");

		possibles.add("com.sec.android.app.calculator");
		possibles.add("com.sec.android.app.calculator.Calculator");

		possibles.add("com.android.calculator2.CalculatorActivity");

		possibles.add("com.meizu.flyme.calculator");

		possibles.add("cn.nubia.calculator2.preset");

		possibles.add("com.sec.android.app.popupcalculator");

		possibles.add("com.htc.calculator.widget");

		// The first candidate that yields a launch intent and starts wins, so list order sets
		// priority.
		for (String possible : possibles) {

			if (launchPackage(context, possible)) {
				return;
			}
		}
		// Reached only when no candidate launched.
		launchDefaultCalculator(context);
	}

	/**
	 * Scans the cached app list for the first package name containing the substring,
	 * case-sensitive; returns null when none matches, which openCalculator treats as nothing to
	 * add.
	 */
	public static String findCalculatorPackage() {
		String result = null;
		for(AppItemInfo appInfo: CacheManager.getInstance().getAllApps()) {
			if(appInfo.getPackageName().contains("calculator")){
				result = appInfo.getPackageName();
				break;
			}
		}
		return result;
	}
	

	/**
	 * True only if the package has a launch intent and startActivity does not throw
	 * ActivityNotFoundException; false tells openCalculator to try the next name.
	 */
	private static boolean launchPackage(Context context, String packageName) {
		boolean result = false;
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			result = true;
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The panel is collapsed before starting, even if the start then fails.
			collapseStatusBar(context);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				result = false;
			}
		}
		return result;
	}

	/**
	 * Last resort: an implicit intent on CALCULATOR_ACTION; when nothing handles it, the panel is
	 * collapsed and a toast reports that no calculator was found.
	 */
	private static void launchDefaultCalculator(Context context) {
		try {
			Intent intent = new Intent(CALCULATOR_ACTION);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			collapseStatusBar(context);
			// The toast is shown through the application context, while its text is read from the
			// passed context.
			Toast.makeText(BCleanerApplication.getAppContext(), context.getResources().getString(R.string.notification_toggle_nocal),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Closes the notification shade via reflection on the status bar service: API 16 and below
	 * expose collapse, later levels collapsePanels. A null service, missing method or refused call
	 * is caught and printed.
	 */
	public static void collapseStatusBar(Context context) {
		try {
			Object statusBarService = context.getSystemService("statusbar");
			Method collapse;
			if (Build.VERSION.SDK_INT <= 16) {
				collapse = statusBarService.getClass().getMethod("collapse");
			} else {
				collapse = statusBarService.getClass().getMethod("collapsePanels");
			}
			collapse.invoke(statusBarService);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	public static void toggleWifi(Context context) {
		WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (manager != null) {
			// Requests the opposite of whatever NetworkUtil.isWifiOK reports for the current
			// state.
			manager.setWifiEnabled(!NetworkUtil.isWifiOK(context));
		}
	}

	public static void openCamera(Context context) {
		try {
			collapseStatusBar(context);
			Intent i = new Intent();
			i.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} catch (Exception e) {
		}
	}

	/**
	 * Cycles silent to normal to vibrate and back to silent; for example, a phone on vibrate goes
	 * silent. Any other mode is left alone.
	 */
	public static void cycleRingerMode(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
			am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		} else if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		} else if (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
			am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		}
	}

	public static boolean isAutoBrightnessEnabled(Context context) {
		boolean automatic = false;

		ContentResolver contentResolver = context.getContentResolver();
		try {
			// A mode value of 1 means automatic; a missing setting reads as manual.
			automatic = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == 1;
		} catch (Settings.SettingNotFoundException e) {
		}
		return automatic;
	}

	public static int getBrightness(Context context) {
		// Returned unchanged when the brightness setting does not exist.
		int brightnessValue = 200;
		ContentResolver resolver = context.getContentResolver();
		try {
			brightnessValue = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e1) {
		}
		return brightnessValue;
	}

	/**
	 * Writes the raw mode value, 1 for automatic and 0 for manual.
	 */
	public static void setAutoBrightness(Context context, int val) {
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				val);
	}

	public static void setBrightness(Context context, int brightness) {
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
	}

	public static void setBrightnessAndNotify(ContentResolver contentResolver, int value) {
		Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS,
				value);
		// Tells observers of the brightness URI that the value changed, which setBrightness does
		// not do.
		contentResolver.notifyChange(uri, null);
	}

	/**
	 * Returns one of the AudioManager RINGER_MODE constants that the icon code compares against.
	 */
	public static int getRingerMode(Context context){
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return am.getRingerMode();
	}
}
