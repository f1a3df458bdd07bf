/*
 * Collects device, build, storage, memory and telephony details about the running phone.
 * retrieveCrashData packs them into a Properties map of fixed keys, and getFeedbackDeviceInfo
 * renders a similar set as newline-separated "Key=value" text. Both reuse the storage helpers,
 * which measure the data partition through StatFs. The IMSI helpers feed the MCC/MNC helpers and
 * use "000" and "00" as fallbacks whenever the subscriber ID is absent or too short.
 */
package com.zendetra.supers.booster.util;

import android.app.Service;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.zendetra.supers.booster.function.gameboost.util.RegionHelper;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.File;
import java.util.Properties;

public class DevicesUtils {

	/**
	 * Key names written into the Properties built by retrieveCrashData; each key receives at most
	 * one value.
	 */
	private static final String UID_KEY = "uid";
	private static final String SVN_CODE = "SVN";
	private static final String PACKAGE_NAME_KEY = "PackageName";
	private static final String PHONE_MODEL_KEY = "PhoneModel";
	private static final String ANDROID_VERSION_KEY = "AndroidVersion";
	private static final String VERSION_NAME_KEY = "VersionName";
	private static final String VERSION_CODE_KEY = "VersionCode";
	private static final String BOARD_KEY = "BOARD";
	private static final String BRAND_KEY = "BRAND";
	private static final String DEVICE_KEY = "DEVICE";
	private static final String FINGERPRINT_KEY = "FINGERPRINT";
	private static final String HOST_KEY = "HOST";
	private static final String ID_KEY = "ID";
	private static final String MODEL_KEY = "MODEL";
	private static final String PRODUCT_KEY = "PRODUCT";
	private static final String TAGS_KEY = "TAGS";
	private static final String TYPE_KEY = "TYPE";
	private static final String USER_KEY = "USER";
	private static final String TOTAL_MEM_SIZE_KEY = "TotalMemSize";
	private static final String AVAILABLE_MEM_SIZE_KEY = "AvaliableMemSize";
	private static final String FILE_PATH_KEY = "FilePath";
	private static final String DENSITY_KEY = "DENSITY";
	private static final String MACHINE_MEMORY_INFOS = "Mem Infos";
	private static final String CURRENT_MEM_KEY = "Current Heap";
	private static final String DISPLAY_KEY = "DISPLAY";
	private static final String TIME_KEY = "TIME";

	/**
	 * Fills entries in a fixed order, and the whole body shares one catch. If any step throws, the
	 * remaining keys are simply absent and the partly filled Properties is still returned.
	 * Properties rejects null values, so a null svnCode or uid, or a null Build field, ends
	 * collection at that key.
	 */
	public static Properties retrieveCrashData(Context context, String svnCode,String uid) {
		Properties properties = new Properties();
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (packageInfo != null) {
				properties.put(VERSION_NAME_KEY, packageInfo.versionName != null ? packageInfo.versionName : "not set");
				// A version code of 0 is reported as "not set"; any other code is stored with a
				// trailing space.
				properties.put(VERSION_CODE_KEY, packageInfo.versionCode != 0 ? packageInfo.versionCode + " " : "not set");
			} else {
				// This placeholder is replaced when PACKAGE_NAME_KEY is written again a few lines
				// below.
				properties.put(PACKAGE_NAME_KEY, "Package info unavailable");
			}
			properties.put(SVN_CODE, svnCode);
			
			properties.put(PACKAGE_NAME_KEY, context.getPackageName());
			properties.put(PHONE_MODEL_KEY, android.os.Build.MODEL);
			properties.put(ANDROID_VERSION_KEY,
					android.os.Build.VERSION.RELEASE);
			properties.put(BOARD_KEY, android.os.Build.BOARD);
			properties.put(BRAND_KEY, android.os.Build.BRAND);
			properties.put(DEVICE_KEY, android.os.Build.DEVICE);
			properties.put(DISPLAY_KEY, android.os.Build.DISPLAY);// 软件名字+版本，一般用来识别发布版本
			properties.put(FINGERPRINT_KEY, android.os.Build.FINGERPRINT);
			properties.put(HOST_KEY, android.os.Build.HOST);
			properties.put(ID_KEY, android.os.Build.ID);
			properties.put(MODEL_KEY, android.os.Build.MODEL);
			properties.put(PRODUCT_KEY, android.os.Build.PRODUCT);
			properties.put(TAGS_KEY, android.os.Build.TAGS);// tag，比如user，dev；user的话，是最终发行版本
			properties.put(TIME_KEY, android.os.Build.TIME+"");
			properties.put(TYPE_KEY, android.os.Build.TYPE);
			properties.put(USER_KEY, android.os.Build.USER);
			
			properties.put(UID_KEY, uid);
			
			properties.put(TOTAL_MEM_SIZE_KEY,
					getTotalInternalMemorySize() + "");
			properties.put(AVAILABLE_MEM_SIZE_KEY,
					getAvailableInternalMemorySize() + "");
			properties.put(FILE_PATH_KEY, context.getFilesDir()
					.getAbsolutePath());
			MemoryUtil memuti = new MemoryUtil(context);
			String infos = null;
			if (memuti != null) {
				infos = memuti.getMemInfos();
			}
			if (infos != null) {
				properties.put(MACHINE_MEMORY_INFOS, infos);
			} else {
				properties.put(MACHINE_MEMORY_INFOS, "error");
			}

			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			float dens = metrics.density;
			properties.put(DENSITY_KEY, String.valueOf(dens));

			// The heap limit is reported in whole megabytes, e.g. 268435456 bytes / 1024 / 1024 =
			// 256, stored as "256MB".
			long maxMemory = Runtime.getRuntime().maxMemory();
			properties.put(CURRENT_MEM_KEY,
					Integer.toString((int) (maxMemory / 1024 / 1024)) + "MB");

		} catch (Exception e) {
			e.printStackTrace();
			Loger.e("Error while retrieving crash data : " + e.getMessage());
		}
		return properties;
	}
	/**
	 * Size of the data partition in bytes, computed as block count times block size, e.g.
	 * 1,000,000 blocks × 4096 = 4,096,000,000.
	 */
	public static long getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	/**
	 * Counts only the blocks available to the app, so this can be lower than the partition's raw
	 * free space.
	 */
	public static long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}
	public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
        String imei=tm.getDeviceId();
        Loger.d("imei : "+imei);
        return imei;
	}
	public static String getIMSI(Context context) {
        String imsi;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
        String subscriberId = tm.getSubscriberId();
        // No SIM or no subscriber ID is mapped to the sentinel "000", which the MCC/MNC helpers
        // test for.
        if (subscriberId == null) {
            imsi = "000";
        } else {
            imsi = subscriberId;
        }
        return imsi;
	}
	/**
	 * Takes the first three IMSI digits, e.g. "12345678" gives "123". An IMSI shorter than three
	 * characters makes substring throw, and the fallback "000" is kept.
	 */
	public static String getMCC(Context context) {
		String MCC;
		String IMSI = getIMSI(context);
		if (IMSI.equals("000")) {
			MCC = "000";
		} else {
			MCC = "000";
			try {
				MCC = IMSI.substring(0, 3);
			} catch (Exception e) {
			}
		}
		return MCC;
	}
	/**
	 * Takes characters 3 and 4 of the IMSI, e.g. "12345678" gives "45". It falls back to "00" for
	 * the sentinel or an IMSI shorter than five characters.
	 */
	public static String getMNC(Context context) {
		String MNC;
		String IMSI = getIMSI(context);
		if (IMSI.equals("000")) {
			MNC = "00";
		} else {
			MNC = "00";
			try {
				MNC = IMSI.substring(3, 5);
			} catch (Exception e) {
			}
		}
		return MNC;
	}
	public static String getWifiIp(Context mContext) {
        WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        int wifiIp    = wifiInfo.getIpAddress();
        String ip = Formatter.formatIpAddress(wifiIp);
        return ip;
	}

	/**
	 * Each field is prefixed with a newline, so the text starts with a blank line. Network and
	 * Goid are written with empty values. Storage sizes are integer megabytes, so anything below 1
	 * MB rounds down.
	 */
	public static String getFeedbackDeviceInfo(Context context) {
		CharSequence sb = new StringBuffer()
		.append("\nUid="+BCleanerUtil.getUid(context))
		.append("\nNetwork=")
		.append("\nProduct="+ android.os.Build.PRODUCT)
		.append("\nPhoneModel="+android.os.Build.MODEL)
		.append("\nROM="+android.os.Build.DISPLAY)
		.append("\nBoard="+android.os.Build.BOARD)
		.append("\nDevice="+android.os.Build.DEVICE)
		.append("\nDensity="+ String.valueOf(context.getResources().getDisplayMetrics().density))
		.append("\nPackageName="+context.getPackageName())
		.append("\nAndroidVersion="+android.os.Build.VERSION.RELEASE)
		.append("\nTotalMemSize="+(getTotalInternalMemorySize()/1024/1024)+"MB")
		.append("\nFreeMemSize="+(getAvailableInternalMemorySize()/1024/1024)+"MB")
		.append("\nRom App Heap Size="+Integer.toString((int) (Runtime.getRuntime().maxMemory() / 1024 / 1024))+"MB")
		.append("\nGoid=")
		.append("\nCountry="+RegionHelper.getCountry(context));
		return sb.toString();
	}

    public static int getNavigationBarHeight(Context context) {
        // Looks up the platform dimension by name. If the platform lacks it, the id is 0 and
        // getDimensionPixelSize throws Resources.NotFoundException to the caller.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int height = context.getResources().getDimensionPixelSize(resourceId);
        Loger.d("dbw", "getNavigationBarHeight height="+height);
        return height;
    }
}
