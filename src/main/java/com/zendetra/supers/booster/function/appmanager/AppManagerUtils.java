/*
 * Static helpers for the app manager. They launch system screens to install an APK file, uninstall
 * a package or show an app's settings page; they read label, version and icon from APK archives on
 * disk; they list running package names, format dates with the system date setting and open the
 * backup dialog. Activity launches go through two private wrappers that drop any exception, so
 * callers get no signal when no screen can handle the intent. fillApkInfo and loadApkIcon each
 * parse the archive afresh and point its source paths at the file before loading resources.
 */
package com.zendetra.supers.booster.function.appmanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.function.appmanager.model.AppInfo;
import com.zendetra.supers.booster.function.appmanager.model.AppItem;
import com.zendetra.supers.booster.function.appmanager.view.BackUpDialog;
import com.zendetra.supers.booster.function.appmanager.view.ToastCode;
import com.zendetra.supers.booster.function.appmanager.view.ToastManager;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.util.StorageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AppManagerUtils {
	/**
	 * Backup folder under the external storage root, built once when the class is first loaded.
	 */
	public static final String backupDir = Environment.getExternalStorageDirectory().getPath() + "/Cleaner/backup";

	public static void installApk(Context context, String path) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The file URI together with the package-archive MIME type is what makes the system offer
		// its installer for this file.
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivitySafely(context, intent);
	}

	public static void uninstallPackage(Fragment fragment, String packageName, int requestCode) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DELETE);
		// The "package:" URI names the app the delete screen should offer to remove; the outcome
		// comes back to the fragment under requestCode.
		intent.setData(Uri.parse("package:" + packageName));
		startActivityForResultSafely(fragment, intent, requestCode);
	}

	public static void openAppDetails(Context context, String packageName) {
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		// Targets the Settings app's details screen by explicit component rather than letting the
		// system resolve the action.
		intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
		intent.setData(Uri.parse("package:" + packageName));
		startActivitySafely(context, intent);
	}

	/**
	 * Parses the archive at path and copies its label, package name, versions and install status
	 * into apk, with the size taken from root. Returns false only when the archive can't be
	 * parsed; once it parses, true is returned even if filling throws partway, which leaves apk
	 * partly set.
	 */
	public static boolean fillApkInfo(Context context, String path, File root, AppInfo apk) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
		boolean ret = true;
		if (pi != null) {
			ApplicationInfo appInfo = pi.applicationInfo;
			// An archive that isn't installed has no source paths, so they are pointed at the file
			// for loadLabel to read its resources.
			appInfo.sourceDir = path;
			appInfo.publicSourceDir = path;

			try {
				apk.setLabel(appInfo.loadLabel(pm).toString());
				apk.setPath(path);
				apk.setPackageName(appInfo.packageName);
				apk.setSize(root.length());
				apk.setVersionName(pi.versionName);
				apk.setVersionCode(pi.versionCode);

				// Marks the backup as restored when a package with the same name is already
				// installed on the device.
				apk.setRestored(isPackageInstalled(pm, appInfo.packageName));
			} catch (Exception e) {
			}
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * Returns null when no package with that name is installed.
	 */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}

	/**
	 * Probes with flags 0; a NameNotFoundException is the "not installed" answer.
	 */
	private static boolean isPackageInstalled(PackageManager pm, String packageName) {
		try {
			pm.getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Parses the archive again and loads its icon; returns null when parsing fails or the icon
	 * load runs out of memory.
	 */
	public static Drawable loadApkIcon(Context context, String path) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);

		if (pi != null) {
			ApplicationInfo appInfo = pi.applicationInfo;
			appInfo.sourceDir = path;
			appInfo.publicSourceDir = path;

			try {
				return appInfo.loadIcon(pm);
			} catch (OutOfMemoryError e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Removes the external storage root prefix. For example, with root /storage/emulated/0 the
	 * path /storage/emulated/0/Cleaner/backup becomes /Cleaner/backup; other paths come back
	 * unchanged.
	 */
	public static String stripExternalPath(String path) {
		if (path.startsWith(Environment.getExternalStorageDirectory().getPath())) {
			path = path.substring(Environment.getExternalStorageDirectory().getPath().length());
		}
		return path;
	}

	/**
	 * Collects the package names of the user apps held by CacheManager; duplicates collapse in the
	 * set.
	 */
	public static Set<String> getCleanPackageNames() {
		Set<String> result = new HashSet<>();
		for (AppItemInfo info : CacheManager.getInstance().getUserApps()) {
			result.add(info.getPackageName());
		}
		return result;
	}

	public static Set<String> getRunningPackages(Context context) {
		return getRunningPackages(context, false);
	}

	/**
	 * Gathers every package of every running process; with cleanOnly, it keeps only those also in
	 * getCleanPackageNames. A null process list gives an empty set.
	 */
	public static Set<String> getRunningPackages(Context context, boolean cleanOnly) {
		Set<String> cleanPkgs = getCleanPackageNames();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
		Set<String> result = new HashSet<>();
		if (procList != null) {
			for (ActivityManager.RunningAppProcessInfo info : procList) {
				for (String pkg : info.pkgList) {
					if (cleanOnly) {
						if (cleanPkgs.contains(pkg)) {
							result.add(pkg);
						}
					} else {
						result.add(pkg);
					}
				}
			}
		}
		return result;
	}

	public static String formatDate(Context context, long timestamp) {
		// Uses the date format chosen in system settings; an empty or missing setting, or a
		// pattern SimpleDateFormat rejects, falls back to yyyy-MM-dd.
		String format = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
		SimpleDateFormat fmt;
		if (!TextUtils.isEmpty(format)) {
			try {
				fmt = new SimpleDateFormat(format, Locale.getDefault());
			} catch (Exception e) {
				fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			}
		} else {
			fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		}
		return fmt.format(new Date(timestamp));
	}

	public static void showBackupDialog(Activity activity, List<AppItem> list) {
		// Without an available SD card a toast is shown and no dialog opens.
		if (!StorageUtil.isSDCardAvailable()) {
			ToastManager.showToast(activity, ToastCode.ZTOAST_COMMON_NO_SDCARD);
		} else {
			WindowManager wm = activity.getWindowManager();
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			BackUpDialog dlg = new BackUpDialog(activity, list);
			dlg.show();
		}
	}

	/**
	 * Any failure to start the activity, such as no matching handler, is dropped silently.
	 */
	private static void startActivitySafely(Context ctx, Intent intent) {
		try {
			ctx.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Same silent handling as startActivitySafely, so a failed launch also delivers no result to
	 * the fragment.
	 */
	private static void startActivityForResultSafely(Fragment fragment, Intent intent, int reqCode) {
		try {
			fragment.startActivityForResult(intent, reqCode);
		} catch (Exception e) {
		}
	}
}
