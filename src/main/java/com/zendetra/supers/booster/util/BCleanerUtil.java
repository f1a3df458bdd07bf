/*
 * Static helpers for build and environment facts: identifiers read from raw resources and cached
 * in static fields, the installed version name and code, checks for other apps by package name, a
 * region check, and a move of an old folder under external storage into StoragePaths.ROOT_DIR. The
 * caches are plain static fields filled on first use without locking.
 */
package com.zendetra.supers.booster.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.StoragePaths;
import com.zendetra.supers.booster.function.gameboost.util.RegionHelper;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.File;

public class BCleanerUtil {

	/**
	 * Null means the raw resource has not been read yet.
	 */
	private static String sUID = null;
	private static String sSVN = null;

	public static String getSvnCode(Context context) {
		// A null read leaves the field null, so the next call reads the resource again.
		if (null == sSVN) {
			sSVN = FileUtil.getShortStrDataFromRaw(context, R.raw.svn);
		}
		return sSVN;
	}
	
	public static String getUid(Context context) {
		// Unlike getSvnCode, a cached "1" is also treated as unread and reloaded, so that value
		// never sticks.
		if (null == sUID || "1".equals(sUID)) {
			sUID = FileUtil.getShortStrDataFromRaw(context, R.raw.uid);
		}
		return sUID;
	}
	
	/**
	 * 判断当前版本是否为官网版本(UID为200)
	 * @param context
	 * @return
	 */
	public static boolean isOfficial(Context context) {
		return "200".equals(getUid(context));
	}

	/**
	 * 获取版本发布名
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		// The empty string is returned only if the lookup throws; a package with no versionName
		// gives null.
		String versionName = "";
		PackageManager manager = context.getPackageManager();
		try {
			//通过包名得到包信息
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取版本发布号
	 * 
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		// 0 is the fallback when the lookup throws.
		int versionCode = 0;
		PackageManager manager = context.getPackageManager();
		try {
			//通过包名得到包信息
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * 获取切换语言包时使用的产品ID
	 * @return
	 */
	public static String getLangProductID() {
			return "1004";
	}
	
	/**
	 * 是否安装了GO Launcher
	 */
	public static boolean isGoLauncherInstalled(Context ctx) {
		return AppUtils.isAppExist(ctx, "com.gau.go.launcherex");
	}
	
	/**
	 * 是否安装了Zero Launcher
	 */
	public static boolean isZeroLauncherInstalled(Context ctx) {
		return AppUtils.isAppExist(ctx, "com.zeroteam.zerolauncher");
	}
	
	/**
	 * 是否安装了Facebook
	 */
	public static boolean isFacebookInstalled(Context ctx) {
		return AppUtils.isAppExist(ctx, "com.facebook.katana") || AppUtils.isAppExist(ctx, "com.facebook.lite");
	}
	
	/**
	 * 是否安装了google商店
	 */
	public static boolean isGooglePlayInstalled(Context ctx) {
		return AppUtils.isAppExist(ctx, "com.android.vending");
	}
	
	/**
	 * 判断当前地区是否为中国 cn用户 
	 * @param mContext
	 * @return
	 */
	public static boolean isCnUser(Context mContext) {
		return "cn".equalsIgnoreCase(RegionHelper.getCountryCode(mContext));
	}
	
	/**
	 * 是否安装了NextLuancher
	 * @param mContext
	 * @return
	 */
	public static boolean isNextLauncherInstalled(Context mContext) {
		return AppUtils.isAppExist(mContext, "com.gtp.nextlauncher");
	}
	
	/**
	 * 将外部存储下Cleaner目录中的文件迁移到StoragePaths.ROOT_DIR下
	 */
	public static void moveBoostDir() {
		try {
			// The old folder sits directly under the external storage root; nothing happens when
			// it is absent.
			File tempBoost = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Cleaner");
			if(!tempBoost.exists()) {
				return;
			}
			File realBoost = new File(StoragePaths.ROOT_DIR);
			// An existing target gets the old contents copied into it, otherwise the folder is
			// moved with one rename; either step failing returns early and leaves the old folder
			// in place.
			if(realBoost.exists()){
				if (!FileUtil.copyFile(tempBoost, realBoost)) {//目标文件存在就会执行拷贝操作
					return;
				}
			}else{
				//目标不存在,直接重命名
				if (!tempBoost.renameTo(realBoost)) {
					return;
				}
			}
			//删除
			if(tempBoost.exists()) {
				// Runs after a successful copy or rename. After a copy the source still exists and is deleted;
				// after a successful rename it is gone and this step is skipped.
				FileUtil.deleteDirectory(tempBoost.getAbsolutePath());
			}
		} catch (Exception e) {
			// Any failure is only printed, so callers never see an exception.
			e.printStackTrace();
		}
	}
	
}
