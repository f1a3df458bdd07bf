package com.zendetra.supers.booster.guard;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.process.ProcessInfo;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Memory figures (all in KB) and the running apps of the device, plus stopping them. Running
 * apps are read from ActivityManager, one RunningAppModel per package with all its pids.
 */
public class MemoryInfoProvider {

    private static final String TAG = "MemoryInfoProvider";

    private static MemoryInfoProvider instance;

    private final Context context;
    private final ActivityManager activityManager;
    private long lastAvailableMemory = -1;

    private MemoryInfoProvider(Context context) {
        this.context = context.getApplicationContext();
        activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static synchronized MemoryInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new MemoryInfoProvider(context);
        }
        return instance;
    }

    private ActivityManager.MemoryInfo readMemoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info;
    }

    public long getAvailableMemory() {
        return getAvailableMemory(false);
    }

    /**
     * With cached true, the last value read is returned when there is one.
     */
    public long getAvailableMemory(boolean cached) {
        if (!cached || lastAvailableMemory < 0) {
            lastAvailableMemory = readMemoryInfo().availMem / 1024L;
        }
        return lastAvailableMemory;
    }

    public long getTotalMemory() {
        return readMemoryInfo().totalMem / 1024L;
    }

    /**
     * free / total, 0 when total is 0.
     */
    public float getFreeRatio(long free, long total) {
        return total > 0 ? (float) free / (float) total : 0f;
    }

    /**
     * Processes of the device as ActivityManager reports them.
     */
    public List<ProcessInfo> getProcessInfos() {
        List<ProcessInfo> result = new ArrayList<ProcessInfo>();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                ProcessInfo info = new ProcessInfo();
                info.setPid(process.pid);
                info.setName(process.processName);
                info.setUid(process.uid);
                info.setArgs(process.pkgList);
                result.add(info);
            }
        }
        return result;
    }

    /**
     * The user's boost ignore list.
     */
    public Collection<String> getIgnoreList() {
        AppComponents components = AppComponents.getInstance();
        if (components == null) {
            return Collections.emptySet();
        }
        return components.getAppDataStore().getIgnoreList();
    }

    public boolean isIgnored(String packageName) {
        AppComponents components = AppComponents.getInstance();
        return components != null && components.getIgnoreListStore().isIgnored(packageName);
    }

    /**
     * Every running app, this one included.
     */
    public List<RunningAppModel> getAllApps() {
        return loadRunningApps(context, getProcessInfos());
    }

    /**
     * Running apps other than this one and the ignored ones.
     */
    public List<RunningAppModel> getRunningApps() {
        return getRunningApps(true);
    }

    /**
     * With skipIgnored false, ignored apps stay in the list, marked ignore.
     */
    public List<RunningAppModel> getRunningApps(boolean skipIgnored) {
        List<RunningAppModel> apps = filterAppList(context, loadRunningApps(context, getIgnoreList()));
        if (skipIgnored) {
            List<RunningAppModel> result = new ArrayList<RunningAppModel>();
            for (RunningAppModel app : apps) {
                if (!app.ignore) {
                    result.add(app);
                }
            }
            return result;
        }
        return apps;
    }

    /**
     * Running apps, each marked ignore when its package is in ignoreList.
     */
    public static List<RunningAppModel> loadRunningApps(Context context, Collection<String> ignoreList) {
        List<RunningAppModel> apps = loadRunningApps(context, getInstance(context).getProcessInfos());
        for (RunningAppModel app : apps) {
            app.ignore = ignoreList != null && ignoreList.contains(app.packageName);
        }
        return apps;
    }

    /**
     * Groups the processes by package (the first package of each process) and fills label,
     * launchability, foreground state and the summed memory in KB.
     */
    public static List<RunningAppModel> loadRunningApps(Context context, List<ProcessInfo> processes) {
        LinkedHashMap<String, RunningAppModel> apps = new LinkedHashMap<String, RunningAppModel>();
        for (ProcessInfo process : processes) {
            String[] packages = process.getArgs();
            String packageName = packages != null && packages.length > 0 ? packages[0] : process.getName();
            RunningAppModel app = apps.get(packageName);
            if (app == null) {
                app = new RunningAppModel();
                app.packageName = packageName;
                app.processName = process.getName();
                apps.put(packageName, app);
            }
            app.pids.add(process.getPid());
        }
        return buildAppModels(context, new ArrayList<RunningAppModel>(apps.values()));
    }

    /**
     * Drops this app and the apps that are not installed for the user (system processes without
     * a package).
     */
    public static List<RunningAppModel> filterAppList(Context context, List<RunningAppModel> apps) {
        List<RunningAppModel> result = new ArrayList<RunningAppModel>();
        PackageManager pm = context.getPackageManager();
        for (RunningAppModel app : apps) {
            if (context.getPackageName().equals(app.packageName)) {
                continue;
            }
            try {
                pm.getApplicationInfo(app.packageName, 0);
                result.add(app);
            } catch (PackageManager.NameNotFoundException e) {
                // not an installed package
            }
        }
        return result;
    }

    /**
     * Fills label, launchability and memory of each model from the package manager and the
     * pids it holds.
     */
    public static List<RunningAppModel> buildAppModels(Context context, List<RunningAppModel> apps) {
        PackageManager pm = context.getPackageManager();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningAppModel app : apps) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(app.packageName, 0);
                app.label = String.valueOf(pm.getApplicationLabel(info));
                app.systemApp = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            } catch (PackageManager.NameNotFoundException e) {
                app.label = app.packageName;
            }
            app.launchable = pm.getLaunchIntentForPackage(app.packageName) != null;
            if (!app.pids.isEmpty()) {
                int[] pids = new int[app.pids.size()];
                for (int i = 0; i < pids.length; i++) {
                    pids[i] = app.pids.get(i);
                }
                long memory = 0;
                Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(pids);
                if (infos != null) {
                    for (Debug.MemoryInfo info : infos) {
                        if (info != null) {
                            memory += info.getTotalPss();
                        }
                    }
                }
                app.memory = memory;
            }
        }
        return apps;
    }

    /**
     * Asks the system to stop the package's background processes.
     */
    public void killProcess(String packageName) {
        Loger.d(TAG, "kill " + packageName);
        activityManager.killBackgroundProcesses(packageName);
    }

    /**
     * Force-stops the package through the root shell when root is granted, else falls back to
     * killProcess.
     */
    public void forceKillProcess(String packageName) {
        AppComponents components = AppComponents.getInstance();
        if (components == null
                || !components.getConflictSettingsManager().execRootCommand("am force-stop " + packageName)) {
            killProcess(packageName);
        }
    }
}
