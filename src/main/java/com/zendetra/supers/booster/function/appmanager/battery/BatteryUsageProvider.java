package com.zendetra.supers.booster.function.appmanager.battery;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;

import com.zendetra.supers.booster.application.BCleanerApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads what the battery estimate of each running app rests on: the running processes, the
 * battery capacity, charging state and screen brightness, the device memory and each app's
 * foreground time of the last day.
 */
public class BatteryUsageProvider {

    /**
     * The running apps, one entry per package with its processes. includeSystemApps also keeps
     * system apps; sortByPower puts the heaviest first and ranks them from 1.
     */
    public static List<AppBatteryInfo> getAppBatteryInfos(Context context, boolean includeSystemApps, boolean sortByPower) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        Map<String, AppBatteryInfo> byPackage = new LinkedHashMap<String, AppBatteryInfo>();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList == null) {
                    continue;
                }
                for (String packageName : process.pkgList) {
                    AppBatteryInfo info = byPackage.get(packageName);
                    if (info == null) {
                        ApplicationInfo appInfo;
                        try {
                            appInfo = pm.getApplicationInfo(packageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            continue;
                        }
                        boolean systemApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                        if (systemApp && !includeSystemApps) {
                            continue;
                        }
                        String label = appInfo.loadLabel(pm).toString();
                        info = new AppBatteryInfo(label, packageName, appInfo.uid);
                        info.setLabel(label);
                        info.setSystemApp(systemApp);
                        info.setStartTime(System.currentTimeMillis());
                        byPackage.put(packageName, info);
                    }
                    info.addProcess(new MyRunningAppProcessInfo(process));
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        info.setForeground(true);
                    }
                }
            }
        }

        Map<String, Integer> minutes = getForegroundMinutes(context);
        List<AppBatteryInfo> result = new ArrayList<AppBatteryInfo>(byPackage.values());
        for (AppBatteryInfo info : result) {
            Integer used = minutes.get(info.getPackageName());
            info.setUsageMinutes(used == null ? 0 : used);
            // Memory first: the usage time of each process is derived from it.
            info.snapshotTraffic();
            info.updateDeltas();
            info.setPowerConsumption(info.calculateTotalPower(context));
            info.setLastUpdateTime(System.currentTimeMillis());
        }
        if (sortByPower) {
            Collections.sort(result, new Comparator<AppBatteryInfo>() {
                @Override
                public int compare(AppBatteryInfo a, AppBatteryInfo b) {
                    return Double.compare(b.getPowerConsumption(), a.getPowerConsumption());
                }
            });
            for (int i = 0; i < result.size(); i++) {
                result.get(i).setRank(i + 1);
            }
        }
        return result;
    }

    /**
     * Minutes each package was in the foreground over the last 24 hours; empty without the usage
     * access the user grants in the settings.
     */
    private static Map<String, Integer> getForegroundMinutes(Context context) {
        Map<String, Integer> result = new LinkedHashMap<String, Integer>();
        if (Build.VERSION.SDK_INT < 22) {
            return result;
        }
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24 * 3600 * 1000L, now);
        if (stats != null) {
            for (UsageStats s : stats) {
                int used = (int) (s.getTotalTimeInForeground() / 60000);
                Integer before = result.get(s.getPackageName());
                result.put(s.getPackageName(), before == null ? used : before + used);
            }
        }
        return result;
    }

    /**
     * The battery's design capacity in mAh from the system power profile, or 0 when it can't be
     * read.
     */
    public static double getBatteryCapacity(Context context) {
        try {
            Class<?> profileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = profileClass.getConstructor(Context.class).newInstance(context);
            return (Double) profileClass.getMethod("getBatteryCapacity").invoke(profile);
        } catch (Throwable e) {
            return 0;
        }
    }

    public static boolean isCharging(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Screen brightness, 0 to 255; the middle value when the setting can't be read.
     */
    public static double getBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    /**
     * Memory the process uses, its total PSS in KB.
     */
    public static long getProcessMemory(int pid) {
        ActivityManager am = (ActivityManager) BCleanerApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
        if (infos == null || infos.length == 0 || infos[0] == null) {
            return 0;
        }
        return infos[0].getTotalPss();
    }

    public static boolean hasMemoryInfo(Context context) {
        return getMemoryMb(context) > 0;
    }

    /**
     * The device's total memory in MB.
     */
    public static int getMemoryMb(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return (int) (info.totalMem / (1024 * 1024));
    }
}
