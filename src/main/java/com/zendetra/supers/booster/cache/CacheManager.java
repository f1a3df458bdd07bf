/*
 * Keeps an in-memory map of installed packages, keyed by package name, and drives cache
 * measurement and cleanup. The constructor registers on the event bus and fills both the map and
 * the launcher list. App names are filled in only when an AdInitEvent arrives, which sets loaded
 * and starts a full size pass. Until loaded is true, getAppName and getInstalledPackageNames query
 * the package manager instead of the map. Add, enable-change, lock-toggle and replace events keep
 * the map and launcher list current and notify other listeners through further events or size
 * callbacks.
 */
package com.zendetra.supers.booster.cache;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.util.ArrayMap;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cleantarget.CleanTargetHolder;
import com.zendetra.supers.booster.cleantarget.TextHolder;
import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.event.AppLockToggleEvent;
import com.zendetra.supers.booster.event.AppReplacedEvent;
import com.zendetra.supers.booster.event.AppsLoadedEvent;
import com.zendetra.supers.booster.event.NameHolder;
import com.zendetra.supers.booster.event.TitleHolder;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.StorageUtil;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CacheManager {
    /**
     * Set by init; getInstance returns null until init has run.
     */
    public static CacheManager instance;
    private Context context;
    /**
     * Lists from getAllApps hold these same AppItemInfo objects, so size and name updates made
     * through them show up here too.
     */
    ArrayMap<String,AppItemInfo> apps = new ArrayMap<>();
    /**
     * Epoch milliseconds, written by CleanAllCallback when a full pass ends; 0 means no pass has
     * finished yet.
     */
    long lastCleanTime = 0L;
    boolean cleaned;
    /**
     * Becomes true only after loadAppNames has looped over every app; volatile, so other threads
     * see the change without locking.
     */
    private volatile boolean loaded;
    private List<String> launcherPackages = new ArrayList<>();
    /**
     * Both scans run synchronously here, so init blocks its caller until every package and
     * launcher name is read.
     */
    private CacheManager(Context context){
        this.context = context.getApplicationContext();
        BCleanerApplication.getEventBus().register(this);
        loadInstalledApps();
        loadLauncherPackages();
    }
    /**
     * Each call builds a fresh manager and rescans all packages.
     */
    public static void init(Context context){
        instance = new CacheManager(context);
    }
    public static CacheManager getInstance() {
        return instance;
    }
    /**
     * Copies under the map lock, so callers can iterate while event handlers change the map.
     */
    public ArrayList<AppItemInfo> getAllApps() {
        ArrayList<AppItemInfo> list = new ArrayList<>();
        synchronized (apps){
            list.addAll(apps.values());
        }
        return list;
    }
    public ArrayList<AppItemInfo> getSystemApps() {
        ArrayList<AppItemInfo> sysApps = new ArrayList<>();
        for (AppItemInfo app:getAllApps()){
            if (app.isSysApp()){
                sysApps.add(app);
            }
        }
        return sysApps;
    }
    public List<String> getInstalledPackageNames(){
        List<String> names;
        if (!loaded){
            names = AppUtils.getInstalledPackagesPackageNameOnly(context);
        } else {
            List<String> pkgs = new ArrayList<>();
            synchronized (apps){
                pkgs.addAll(apps.keySet());
            }
            names =pkgs;
        }
        return names;
    }
    /**
     * Returns -1 until loading is done, as getCleanedCount does, so callers can tell unknown apart
     * from zero; e.g. 120 apps with 30 counted by getCleanedCount gives 90.
     */
    public int getUncleanedCount(){
        return loaded ? (apps.size() - getCleanedCount()) : -1;
    }
    public int getCleanedCount(){
        if (loaded){
            int count = 0;
            for (AppItemInfo app:getAllApps()){
                if (app.isSysApp()){
                   count++;
                }
            }
            return count;
        }
        return -1;
    }
    /**
     * The booster's own package is left out of the user list.
     */
    public ArrayList<AppItemInfo> getUserApps() {
        ArrayList<AppItemInfo> sysApps = new ArrayList<>();
        for (AppItemInfo app:getAllApps()){
            if (!app.isSysApp()){
                if (!app.getPackageName().equals("com.zendetra.supers.booster")){
                    sysApps.add(app);
                }
            }
        }
        return sysApps;
    }
    /**
     * Once loaded, a package missing from the map gives an empty name instead of a fresh lookup.
     */
    public String getAppName(String pkg){
        if (!loaded){
            return AppUtils.getAppName(context,pkg);
        } else {
            AppItemInfo info = apps.get(pkg);
            return info != null ? info.getAppName() : "";
        }
    }
    public AppItemInfo getApp(String pkg){
        return apps.get(pkg);
    }

    /**
     * Returns a copy, so callers never touch the list that loadLauncherPackages clears and
     * refills.
     */
    public List<String> getLauncherPackageNames(){
        ArrayList<String> names = new ArrayList<>();
        names.addAll(launcherPackages);
        return names;
    }



    public synchronized boolean isLoaded() {
        return loaded;
    }
    public synchronized boolean isCleaned(){
        return cleaned;
    }
    public synchronized long getLastCleanTime(){
        return lastCleanTime;
    }

    public boolean containsApp(String pkg){
        return apps.containsKey(pkg);
    }
    /**
     * Packages that toAppInfo rejects are left out, and names stay unset until loadAppNames runs.
     */
    private void loadInstalledApps(){
        apps.clear();
        List<PackageInfo> packageInfos = AppUtils.getInstalledPackages(context);
        for (PackageInfo packageInfo : packageInfos){
            AppItemInfo itemInfo = toAppInfo(packageInfo);
            if (itemInfo != null){
                apps.put(itemInfo.getPackageName(),itemInfo);
            }
        }
    }


    private void loadLauncherPackages(){
        launcherPackages.clear();
        launcherPackages.addAll(AppUtils.getLauncherPackageNames(context));
    }
    /**
     * Returns null for a missing package or package name; the name is trimmed before it becomes
     * the map key, and the app name is left unset.
     */
    private AppItemInfo toAppInfo(PackageInfo packageInfo){
        if (packageInfo != null && packageInfo.packageName != null){
            AppItemInfo info = new AppItemInfo();
            info.setPackageName(packageInfo.packageName.trim());
            boolean systemApp = AppUtils.isSystemApp(packageInfo.applicationInfo);
            info.setEnabled(packageInfo.applicationInfo.enabled);
            info.setVersionName(packageInfo.versionName);
            info.setVersionCode(packageInfo.versionCode);
            info.setFirstInstallTime(packageInfo.firstInstallTime);
            info.setLastUpdateTime(packageInfo.lastUpdateTime);
            info.setSysApp(systemApp);
            return info;
        }
        return  null;
    }
    /**
     * loaded flips only after the loop, and AppsLoadedEvent then tells listeners the names are in
     * place.
     */
    private void loadAppNames(){
        for (AppItemInfo appItemInfo : getAllApps()){
            appItemInfo.setAppName(AppUtils.getAppName(context,appItemInfo.getPackageName()));
        }
        loaded = true;
        BCleanerApplication.getEventBus().post(new AppsLoadedEvent());
    }
    private AppItemInfo fetchAppInfo(String pkg){
        PackageInfo packageInfo = AppUtils.getAppPackageInfo(context,pkg);
        return toAppInfo(packageInfo);
    }


    /**
     * This path only measures sizes and resets cleaned; CleanAllCallback sets cleaned and
     * lastCleanTime once every app has reported. Deleting is done by clearCache.
     */
    public void cleanCache(){
        cleaned = false;
        SizeMeasurer.SizeListener listener = new CleanAllCallback(this);
        new SizeMeasurer(listener).measureAll(getAllApps());
    }
    public void measureSize(AppItemInfo info, SizeMeasurer.SizeListener listener){
        new SizeMeasurer(listener).measure(info);
    }

    /**
     * On Android 6.0 (M) and later, external cache folders are deleted on a new thread; earlier
     * versions go through the hidden freeStorageAndNotify call.
     */
    public static void clearCache(Context context){
        final Context ctx = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            new Thread(new ExternalCacheCleanTask(ctx)).start();
        } else {
            freeStorage(ctx);
        }
    }
    private static void freeStorage(Context context){
        try{
            PackageManager pm = context.getPackageManager();
            // The method is hidden, so it is looked up by reflection on the runtime PackageManager
            // class; any failure is only printed.
            Method method = pm.getClass().getMethod("freeStorageAndNotify",Long.TYPE,IPackageDataObserver.class);
            // The request is the data partition's total bytes minus one; e.g. 1000 blocks of 4096
            // bytes gives 4,095,999.
            long freeStorage = getTotalStorage() - 1L;
            method.invoke(pm,freeStorage,new EmptyDataObserver());
        } catch (Exception e){
           e.printStackTrace();
        }
    }
    private static long getTotalStorage(){
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        // The int block size and count are widened to long first, so 4096 × 30,000,000 =
        // 122,880,000,000 does not overflow.
        return totalBlocks * blockSize;
    }

    /**
     * Walks the external app-data folder, two levels above this app's external cache dir, and
     * deletes every child named cache under each package folder.
     */
    static void cleanExternalCache(Context context){
        if (StorageUtil.isSDCardAvailable()){
            FileFilter filter = new CacheDirFilter();
            File extCache = context.getExternalCacheDir();
            File extDir;
            try{
                // getExternalCacheDir can return null; the resulting exception falls back to
                // Android/data under external storage.
                extDir = extCache.getParentFile().getParentFile();
            } catch (Exception e){
               e.printStackTrace();
                extDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator
                + "Android" + File.separator + "data");
            }
            File[] files = extDir.listFiles();
            // listFiles returns null when the folder is missing or unreadable, and then nothing is
            // cleaned.
            if (files == null){
                return;
            }
            for (File file : files){
                File[] childFiles = file.listFiles(filter);
                if (childFiles != null){
                    for (File cacheFile : childFiles){
                        FileUtil.deleteCategory(cacheFile.getPath());
                    }
                }
            }
        }
    }

    /**
     * Names are loaded first, so AppsLoadedEvent is posted before the size pass starts; an
     * exception in either step is only printed.
     */
    public void onEventAsync(AdInitEvent event){
        try{
            loadAppNames();
            cleanCache();
        } catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * Handles a package named by the holder: its record goes into the map, gets a name, and is
     * measured so AppAddedCallback can post it. A package the system can't resolve is ignored.
     */
    public void onEventBackgroundThread(NameHolder holder){
        String pkg = holder.getName();
        AppItemInfo app = fetchAppInfo(pkg);
        if (app != null){
            synchronized (apps){
                apps.put(pkg,app);
            }
            app.setAppName(AppUtils.getAppName(context,app.getPackageName()));
            SizeMeasurer.SizeListener listener = new AppAddedCallback(this);
            measureSize(app,listener);
            loadLauncherPackages();
        }
    }
    /**
     * Runs on the main thread and updates only packages already in the map: it refreshes the
     * enabled flag and posts that same record inside a CleanTargetHolder.
     */
    public void onEventMainThread(final TitleHolder event){
        String pkg = event.getTitle();
        AppItemInfo app = apps.get(pkg);
        if (app == null)return;
        PackageInfo packageInfo =  AppUtils.getAppPackageInfo(context,pkg);
        if (packageInfo == null || packageInfo.applicationInfo == null)return;
        app.setEnabled(packageInfo.applicationInfo.enabled);
        loadLauncherPackages();
        BCleanerApplication.getEventBus().post(new CleanTargetHolder(app));
    }
    public void onEventBackgroundThread(AppLockToggleEvent event){
        // Nothing happens while the map is empty; otherwise the package is dropped and a
        // TextHolder carries its name.
        if (apps.isEmpty())return;
        String pkg = event.getPackageName();
        synchronized (apps){
            apps.remove(pkg);
        }
        loadLauncherPackages();
        BCleanerApplication.getEventBus().post(new TextHolder(pkg));
    }
    /**
     * The record is replaced as a whole, so the new one has no sizes until the AppChangedCallback
     * measurement returns. If the package can't be fetched, it stays removed.
     */
    public void onEventBackgroundThread(AppReplacedEvent event){
        String pkg = event.getPackageName();
        synchronized (apps){
            apps.remove(pkg);
        }
        AppItemInfo app = fetchAppInfo(pkg);
        if (app != null){
            synchronized (apps){
                apps.put(pkg,app);
            }
            app.setAppName(AppUtils.getAppName(context,app.getPackageName()));
            measureSize(app,new AppChangedCallback(this));
            loadLauncherPackages();
        }
    }
}
