/*
 * Static helpers around the Android package manager, activity manager and usage-stats service:
 * they look up installed apps and their labels, icons, flags and install data, start store pages,
 * links, settings screens and launchers through layered intent fallbacks, and work out which app
 * is in the foreground. Foreground detection picks its source by platform level: the top running
 * task below Lollipop, recent usage events when usage access is granted, and otherwise
 * running-process lists or a scan of /proc. Two pieces of static state persist across calls: a
 * once-decided choice of detection method and the last foreground component seen in usage events.
 * Most methods catch their own failures, log them and return a default such as false, null, 0 or
 * an empty string.
 */
package com.zendetra.supers.booster.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.process.ProcessInfo;
import com.zendetra.supers.booster.process.TopInfoFactory;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * Package names that getLauncherPackageNames drops from its result even when they answer the
     * HOME intent; the set is public and mutable, so any caller may add to it and every later
     * launcher check sees the change.
     */
    public static Set<String> sNotALauncher = new HashSet<String>();

    /**
     * Subtracted from a uid in getForegroundAppByProcFiles to get an app id; uids below it give a
     * negative id and the process is skipped.
     */
    private static final int AID_APP = 10000;
    /**
     * Per-user uid block size: getForegroundAppByProcFiles subtracts it repeatedly so a uid from a
     * secondary user reduces to the same app id as the primary user's.
     */
    private static final int AID_USER = 100000;
    private static final int GET_TOP_USE_NEW_METHOD_UNKNOWN = 0;
    private static final int GET_TOP_USE_NEW_METHOD_NO = 1;
    private static final int GET_TOP_USE_NEW_METHOD_YEP = 2;
    /**
     * Tri-state cache for isBackToHomeAboveLollipopByTrick: it starts UNKNOWN, is set to NO or YEP
     * on the first call that gets past that method's version check, and is never reset afterwards,
     * so the choice holds for the whole process.
     */
    private static int sGetTopUseNewMethod = GET_TOP_USE_NEW_METHOD_UNKNOWN;

    /**
     * Returns true only when the package manager finds the package; an unknown package is
     * swallowed silently, while any other throwable is printed and also yields false, as do null
     * arguments.
     */
    public static boolean isAppExist(final Context context, final String pkgName) {
        boolean exist = false;
        if (context == null || pkgName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_SHARED_LIBRARY_FILES
            );
            exist = true;
        } catch (PackageManager.NameNotFoundException e1) {
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return exist;
    }

    /**
     * Compares the package that owns the resolved activity with pkgName; a ResolveInfo missing its
     * activityInfo or applicationInfo throws inside the try, which is printed and reported as
     * false.
     */
    public static boolean isAppExist(ResolveInfo info, String pkgName) {
        try {
            if (info.activityInfo.applicationInfo.packageName.equals(pkgName)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when at least one activity can handle the intent; a failed query leaves the list null
     * and so reads as false.
     */
    public static boolean isAppExist(Context context, Intent intent) {
        List<ResolveInfo> list = null;
        try {
            PackageManager pckMan = context.getPackageManager();
            list = pckMan.queryIntentActivities(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null && list.size() > 0;
    }

    /**
     * Queries every MAIN/LAUNCHER activity on the device, i.e. the entries an app drawer shows;
     * may return null when the query throws, including OutOfMemoryError on very large package
     * sets.
     */
    public static List<ResolveInfo> getLauncherApps(Context context) {
        List<ResolveInfo> packages = null;
        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            packages = packageManager.queryIntentActivities(mainIntent, 0);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packages;
    }

    /**
     * Collects packages of activities that answer MAIN/HOME with MATCH_DEFAULT_ONLY, so only home
     * activities that also declare the default category count. The result is never null (empty on
     * failure) and may hold a package twice if it exposes several home activities.
     */
    public static List<String> getLauncherPackageNames(Context context) {
        List<String> res = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> infos = null;
        try {
            infos = packageManager.queryIntentActivities(mainIntent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (infos == null || infos.isEmpty()) {
            return res;
        }

        Iterator<ResolveInfo> iter = infos.iterator();
        while (iter.hasNext()) {
            ResolveInfo info = iter.next();
            if (!TextUtils.isEmpty(info.activityInfo.packageName)
                    && !sNotALauncher.contains(info.activityInfo.packageName)) {
                res.add(info.activityInfo.packageName);
            }
        }

        return res;
    }

    /**
     * Looks the package up with no extra flags; returns null when it isn't installed or the lookup
     * throws, and the overloads below treat null as "no data".
     */
    public static PackageInfo getAppPackageInfo(Context context, String pkgName) {
        PackageInfo info = null;
        try {
            PackageManager pckMan = context.getPackageManager();
            info = pckMan.getPackageInfo(pkgName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public static String getAppName(Context context, String pkgName) {
        PackageInfo packageInfo = getAppPackageInfo(context, pkgName);
        return getAppName(context, packageInfo);
    }

    /**
     * Loads the user-visible label of the package's application; a null info gives an empty string
     * rather than null.
     */
    public static String getAppName(Context context, PackageInfo info) {
        String appName = "";
        if (info != null) {
            PackageManager pm = context.getPackageManager();
            appName = info.applicationInfo.loadLabel(pm).toString();
        }
        return appName;
    }

    public static long getAppFirstInstallTime(Context context, String pkgName) {
        PackageInfo packageInfo = getAppPackageInfo(context, pkgName);
        return getAppFirstInstallTime(context, packageInfo);
    }

    /**
     * Returns the package's firstInstallTime in epoch milliseconds, or 0 when no PackageInfo was
     * found.
     */
    public static long getAppFirstInstallTime(Context context, PackageInfo info) {
        long t = 0;
        if (info != null) {
            t = info.firstInstallTime;
        }
        return t;
    }

    /**
     * Resolves the launcher entry points of a single package by restricting the MAIN/LAUNCHER
     * intent to it; unlike getLauncherApps this query is not wrapped in a try.
     */
    public static List<ResolveInfo> findActivitiesForPackage(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(packageName);

        final List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
        return apps;
    }

    /**
     * Never returns null: a throwing or null query becomes an empty list, so callers such as
     * getInstalledPackagesPackageNameOnly can iterate directly.
     */
    public static List<PackageInfo> getInstalledPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = null;
        try {
            packages = pm.getInstalledPackages(0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return packages == null ? new ArrayList<PackageInfo>() : packages;
    }

    public static List<String> getInstalledPackagesPackageNameOnly(Context context) {
        List<PackageInfo> packageInfo = getInstalledPackages(context);
        List<String> pkgNames = new ArrayList<>();
        for (PackageInfo info : packageInfo) {
            pkgNames.add(info.packageName);
        }
        return pkgNames;
    }

    /**
     * Opens the system installer for a local file, but only if it exists and the text after its
     * last dot is exactly "apk" (case-sensitive); e.g. "game.v2.apk" splits to ["game","v2","apk"]
     * and passes, while "game.APK" is ignored. NEW_TASK lets a non-Activity context start it.
     */
    public static void installApk(Context context, String localPath) {
        final File saveFile = new File(localPath);
        if (saveFile.exists()) {
            String[] strs = saveFile.getName().split("\\.");
            if (strs[strs.length - 1].equals("apk")
                    && context != null && saveFile.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(saveFile),
                        "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        }
    }

    /**
     * Starts the system uninstall flow for the given package: URI; no NEW_TASK flag is added, so
     * the context passed in decides whether this can start.
     */
    public static void uninstallApp(Context context, Uri packageUri) {
        Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
        context.startActivity(intent);
    }

    /**
     * Returns null for a null name or for a package that isn't installed; otherwise the
     * application's own icon as loaded by the package manager.
     */
    public static Drawable getIconByPkgname(Context context, String pkgName) {
        if (pkgName == null) {
            return null;
        }
        final PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            return packageInfo.applicationInfo.loadIcon(pm);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Treats an app as installed on internal storage when the public path of its APK starts with
     * the data directory path; empty or missing paths, unknown components or a component-less
     * intent all give false.
     */
    public static boolean isInternalApp(Context context, Intent intent) {
        boolean ret = false;
        if (context != null && intent.getComponent() != null) {
            PackageManager pm = context.getPackageManager();
            try {
                File dataDir = Environment.getDataDirectory();
                String dataPath = dataDir.getAbsolutePath();
                ActivityInfo actInfo = pm.getActivityInfo(intent.getComponent(),
                        0);
                String srcPathString = actInfo.applicationInfo.publicSourceDir;
                if (srcPathString != null && srcPathString.length() > 0) {
                    ret = srcPathString.startsWith(dataPath);
                }
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * An app counts as system when either the preinstalled flag or the updated-system-app flag is
     * set, so a preinstalled app that received an update still qualifies.
     */
    public static boolean isSystemApp(Context context, Intent intent) {
        boolean ret = false;
        if (context != null && intent.getComponent() != null) {
            PackageManager pm = context.getPackageManager();
            try {
                ActivityInfo actInfo = pm.getActivityInfo(intent.getComponent(),
                        0);
                ApplicationInfo appInfo = actInfo.applicationInfo;
                if (appInfo != null) {
                    ret = ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (appInfo.flags &
                            ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
                }
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static boolean isSystemApp(ApplicationInfo appInfo) {
        return appInfo != null && ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ||
                (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }

    /**
     * Uses the modification time of the app's APK file as its install time; a missing file gives
     * 0, and any lookup failure leaves the result at 0.
     */
    public static long getInstallTime(PackageManager pm, Intent intent) {
        long date = 0;
        try {
            ActivityInfo actInfo = pm.getActivityInfo(intent.getComponent(), 0);
            String srcPathString = actInfo.applicationInfo.sourceDir;
            File app = new File(srcPathString);
            date = app.lastModified();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns the byte length of the app's public APK file, which excludes data and cache; 0 when
     * the component can't be resolved.
     */
    public static long getAppSize(PackageManager pm, Intent intent) {
        long date = 0;
        try {
            ActivityInfo actInfo = pm.getActivityInfo(intent.getComponent(), 0);
            String srcPathString = actInfo.applicationInfo.publicSourceDir;
            File app = new File(srcPathString);
            date = app.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Reads FLAG_STOPPED from the application info; when the lookup fails (for instance the
     * package isn't installed) the default of true stands, so an unknown package reports as
     * stopped.
     */
    @TargetApi(12)
    public static boolean isAppStop(Context context, String pkgName) {
        boolean isStop = true;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName,
                    0);
            isStop = (info.flags & ApplicationInfo.FLAG_STOPPED) == 0 ? false
                    : true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isStop;
    }

    /**
     * Returns the package of the top task's activity, or "" when none is found. It calls
     * getTopActivity, which throws on Lollipop and above, so this is only usable below Lollipop.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getFrontActivityAppPackageName(Context context) {
        ComponentName cn = getTopActivity(context);
        if (cn == null) {
            return "";
        }
        String packageName = cn.getPackageName();
        return packageName;
    }

    /**
     * Below Lollipop takes the first of the running tasks (requested with a limit of 1) and
     * returns its top activity, or null when there are no tasks. On Lollipop and above it throws
     * IllegalStateException instead of answering.
     */
    public static ComponentName getTopActivity(Context context) {
        if (Machine.HAS_SDK_LOLLIPOP) {
            throw new IllegalStateException("getTopActivity() has no mean for above LOLLIPOP!");
        } else {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            ComponentName cn = null;
            if (tasks != null && !tasks.isEmpty()) {
                ActivityManager.RunningTaskInfo rti = tasks.get(0);
                cn = rti.topActivity;
            }
            return cn;
        }
    }

    /**
     * Below Lollipop compares strPkg with the top task's package. On Lollipop and above it scans
     * running processes for ones with FOREGROUND importance whose process name or package list
     * matches strPkg; failures are logged and yield false. An empty name is never in front.
     */
    public static boolean isFrontActivity(
            final Context context, String strPkg) {
        boolean isFront = false;
        if (!TextUtils.isEmpty(strPkg)) {
            if (Machine.HAS_SDK_LOLLIPOP) {
                try {
                    ActivityManager activityManager = (ActivityManager) context
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
                    if (list != null) {
                        for (ActivityManager.RunningAppProcessInfo ra : list) {
                            // More than one process can have foreground importance at once, so the
                            // loop keeps checking all of them instead of stopping at the first.
                            if (ra.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                if (ra.processName.equals(strPkg)
                                        || (Arrays.asList(ra.pkgList).contains(strPkg))) {
                                    isFront = true;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Loger.e(e.toString());
                }
            } else {
                String appName = getFrontActivityAppPackageName(context);
                isFront = appName.equals(strPkg);
            }
        }
        return isFront;
    }

    /**
     * Asks isFrontActivity about each home package in turn and stops at the first match; with no
     * home packages it returns false.
     */
    public static boolean isBackToHome(Context context) {
        List<String> launchers = getLauncherPackageNames(context);
        for (String pkg : launchers) {
            if (isFrontActivity(context, pkg)) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("DefaultLocale")
    public static boolean isBackToHomeAboveLollipop(Context context) {
        if (!Machine.HAS_SDK_LOLLIPOP) {
            return AppUtils.isBackToHome(context);
        }

        ComponentName frontActivity = null;
        if (Machine.HAS_SDK_5_1_1) {
            if (isPermissionPackageUsageStatsGrantedLollipopMr1(context)) {
                frontActivity = AppUtils.getFrontActivityLollipopMr1(context);
            }
        } else if (Machine.HAS_SDK_LOLLIPOP) {
            if (isPermissionPackageUsageStatsGrantedOnLollipop(context)) {
                frontActivity = getFrontActivityOnLollipop(context);
            }
        }

        if (frontActivity != null) {
            String pkg = frontActivity.getPackageName();
            // Rejects the placeholder package that getTopPackageName uses when it finds no front
            // activity, so that marker can never match a launcher.
            boolean isPkgValid = !TextUtils.isEmpty(pkg)
                    && !"invalid_package_name".equals(pkg);
            if (isPkgValid) {
                List<String> launchers = getLauncherPackageNames(context);
                for (String l : launchers) {
                    if (pkg.equals(l)) {
                        return true;
                    }
                }
            }
        }

        return isBackToHomeAboveLollipopByTrick(context);
    }

    /**
     * Returns false outright below Lollipop and from SDK 6 up. Otherwise it uses the cached method
     * choice: NO means isBackToHome, YEP means reading the top process from TopInfoFactory and
     * checking its package against the home packages.
     */
    public static boolean isBackToHomeAboveLollipopByTrick(Context context) {
        if (!Machine.HAS_SDK_LOLLIPOP || Machine.HAS_SDK_6) {
            return false;
        }

        // The first qualifying call decides the method: if the running-process list has at least 5
        // entries or the task list at least 3, the older API is taken to still give useful data
        // and NO is stored; otherwise YEP.
        if (sGetTopUseNewMethod == GET_TOP_USE_NEW_METHOD_UNKNOWN) {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> pids = activityManager.getRunningAppProcesses();
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if ((pids != null && pids.size() >= 5) || (tasks != null && tasks.size() >= 3)) {
                sGetTopUseNewMethod = GET_TOP_USE_NEW_METHOD_NO;
            } else {
                sGetTopUseNewMethod = GET_TOP_USE_NEW_METHOD_YEP;
            }
        }

        if (sGetTopUseNewMethod == GET_TOP_USE_NEW_METHOD_NO) {
            return isBackToHome(context);
        }

        try {
            ProcessInfo pinfo = TopInfoFactory.getTopProcessInfo(context);
            if (pinfo != null) {
                // Picks the package from the process arguments: the first argument whose lowercase
                // form appears inside the lowercase process name, else the first argument. E.g.
                // name "com.foo:remote" with args ["x", "com.foo"] yields "com.foo". Empty args
                // make args[0] throw, which the catch below turns into false.
                String[] args = pinfo.getArgs();
                String name = pinfo.getName();
                String pkg = "";
                if (args != null) {
                    int i = 0;
                    for (; i < args.length; ++i) {
                        if (name.toLowerCase().contains(args[i].toLowerCase())) {
                            pkg = args[i];
                            break;
                        }
                    }
                    if (i >= args.length) {
                        pkg = args[0];
                    }

                    List<String> launchers = getLauncherPackageNames(context);
                    for (String l : launchers) {
                        if (pkg.equals(l)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Exact, case-sensitive comparison against the current home packages; a null pkgName never
     * matches.
     */
    public static boolean isPkgNameHome(Context context, String pkgName) {
        List<String> launchers = getLauncherPackageNames(context);
        for (String pkg : launchers) {
            if (pkg.equals(pkgName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the Play store package is in the foreground, as decided by isFrontActivity.
     */
    public static boolean isAtGP(Context context) {
        return isFrontActivity(context, "com.android.vending");
    }

    /**
     * Prefers the label of the owning application and falls back to the resolved activity's own
     * label when the application can't be found by package name.
     */
    public static String getAppName(ResolveInfo info, PackageManager pm) {
        String label;
        try {
            label = pm.getApplicationLabel(pm
                    .getApplicationInfo(
                            info.activityInfo.packageName, 0
                    )
            ).toString();
        } catch (NameNotFoundException e) {
            label = info.loadLabel(pm).toString();
        }
        return label;
    }

    /**
     * @return true if the app is disabled.
     */
    public static boolean isAppDisable(Context context, String pkgName) {
        // Starts as true so that a missing package or any other lookup failure reports the app as
        // disabled.
        boolean disable = true;
        try {
            disable = ! context.getPackageManager().getApplicationInfo(pkgName, 0)
                    .enabled;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return disable;
    }

    /**
     * Fires a plain HOME intent; when several launchers exist and none is default, the system
     * shows its chooser. NEW_TASK is added only for non-Activity contexts, which need it to start
     * an activity.
     */
    public static void gotoLauncher(Context context) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        if (!(context instanceof Activity)) {
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(homeIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument form with no fallback package, so it can only target the default
     * launcher.
     */
    public static void gotoLauncherWithoutChoice(Context context) {
        gotoLauncherWithoutChoice(context, "");
    }

    /**
     * Targets one launcher explicitly so no chooser appears: the default launcher if one is set,
     * otherwise strPackageName when non-empty, otherwise a plain HOME intent. Any failure is
     * printed and nothing starts.
     */
    public static void gotoLauncherWithoutChoice(Context context, String strPackageName) {
        try {
            String defHomePackageName = getDefaultLauncher(context);
            if (defHomePackageName == null && !TextUtils.isEmpty(strPackageName)) {
                defHomePackageName = strPackageName;
            }
            Intent homeIntent;
            if (defHomePackageName != null) {
                homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setPackage(defHomePackageName);
                PackageManager pm = context.getPackageManager();
                // With the package set, resolving the HOME intent finds that launcher's home
                // activity; copying it into an explicit class name makes the start go straight
                // there.
                ResolveInfo res = pm.resolveActivity(homeIntent,
                        0);
                if (res != null) {
                    Intent i = new Intent(homeIntent);
                    i.setClassName(res.activityInfo.applicationInfo.packageName,
                            res.activityInfo.name);
                    i.setAction(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    homeIntent = i;
                } else {
                    // Use the package anyway
                    homeIntent = context.getPackageManager()
                            .getLaunchIntentForPackage(defHomePackageName);
                    if (homeIntent == null) {
                        homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.setPackage(defHomePackageName);
                    }
                }
            } else {
                homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
            }
            // NEW_TASK is added on every path here, even when the context is an Activity.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(homeIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the HOME intent with MATCH_DEFAULT_ONLY. When no default launcher is chosen the
     * platform resolves to its own chooser, whose package is "android", and that case returns
     * null; otherwise the chosen launcher's package is returned.
     */
    public static String getDefaultLauncher(Context context) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);

        final String android = "android";
        PackageManager pm = context.getPackageManager();
        ResolveInfo ri = pm.resolveActivity(i,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (ri.activityInfo != null && !ri.activityInfo.packageName.equals(android)) {
            return ri.activityInfo.packageName;
        } else {
            return null;
        }
    }

    /**
     * Opens this app's own store listing through openGooglePlay.
     */
    public static void openGP(Context context) {
        final String pkg = "com.zendetra.supers.booster";
        openGooglePlay(context, pkg);
    }

    /**
     * Builds the market: URI and the https store-page fallback from the package name; an empty
     * name returns false without starting anything.
     */
    public static boolean openGooglePlay(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        final String prefix = "https://play.google.com/store/apps/details?id=";
        return openGooglePlay(context, "market://details?id=" + pkgName, prefix + pkgName);
    }

    /**
     * Tries three starts in order: gpUri restricted to the store package, gpUri with any handler,
     * then defaultUri with any handler. The web fallback runs only when gpUri was non-empty and
     * both earlier attempts failed; returns whether some start succeeded.
     */
    public static boolean openGooglePlay(Context context, String gpUri, final String defaultUri) {
        boolean success = false;
        final String googlePlayPackageName = "com.android.vending";
        if (!TextUtils.isEmpty(gpUri)) {
            success = openActivitySafely(context, Intent.ACTION_VIEW, gpUri, googlePlayPackageName);
            if (!success) {
                success = openActivitySafely(context, Intent.ACTION_VIEW, gpUri, null);
            }
        }

        if (!success && !TextUtils.isEmpty(gpUri)) {
            success = openActivitySafely(context, Intent.ACTION_VIEW, defaultUri, null);
        }

        return success;
    }

    /**
     * Checks whether the social app package named below is installed, using isAppExist.
     */
    public static boolean isFbExist(Context context) {
        final String pkgName = "com.facebook.katana";
        return AppUtils.isAppExist(context, pkgName);
    }

    /**
     * Passes a fixed page in both its app-scheme and web form to openFacebook.
     */
    public static boolean likeUsOnFacebook(Context context) {
        final String fbPage = "https://www.facebook.com/Example-123456789012345/";
        String webUri = fbPage;
        String appUri = "fb://page/123456789012345";
        return AppUtils.openFacebook(context, appUri, webUri);
    }

    /**
     * Same three-step order as openGooglePlay: app URI in the named app package, app URI with any
     * handler, then the web URI; the last step runs only when appUri was non-empty and both
     * earlier steps failed.
     */
    public static boolean openFacebook(Context context, String appUri, final String webUri) {
        boolean success = false;
        final String fbPackageName = "com.facebook.katana";
        if (!TextUtils.isEmpty(appUri)) {
            success = openActivitySafely(context, Intent.ACTION_VIEW, appUri, fbPackageName);
            if (!success) {
                success = openActivitySafely(context, Intent.ACTION_VIEW, appUri, null);
            }
        }

        if (!success && !TextUtils.isEmpty(appUri)) {
            success = openActivitySafely(context, Intent.ACTION_VIEW, webUri, null);
        }

        return success;
    }

    /**
     * Returns false for an empty url; otherwise whether any activity accepted the VIEW intent.
     */
    public static boolean openBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean success = openActivitySafely(context, Intent.ACTION_VIEW, url, null);
        return success;
    }

    /**
     * Success means startActivity returned without throwing; every Throwable, including no
     * activity being found for the URI, is printed and reported as false. NEW_TASK is added for
     * non-Activity contexts, which can't start activities without it.
     */
    public static boolean openActivitySafely(
            Context context,
            String action,
            String url,
            String packageName) {
        boolean success = false;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(action, uri);
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            if (!(Activity.class.isInstance(context))) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            success = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Counts only activities that declare the default category, since MATCH_DEFAULT_ONLY filters
     * out the rest; these are the ones startActivity on an implicit intent can reach.
     */
    public static boolean isIntentSafe(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> activities = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        final int size = activities.size();
        return size > 0;
    }

    /**
     * Checks that a VIEW handler exists before starting, so an unhandled URI does nothing instead
     * of throwing.
     */
    public static void openLinkSafe(Context context, String uri) {
        Uri webpage = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (isIntentSafe(context, intent)) {
            context.startActivity(intent);
        }
    }

    /**
     * Finds this process's name by matching android.os.Process.myPid() in the running-process
     * list; returns null when the service, the list or a matching entry is missing.
     */
    public static String getCurrentProcessName(Context context) {
        ActivityManager mgrActivity = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mgrActivity == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> listProcess = mgrActivity.getRunningAppProcesses();
        if (listProcess == null) {
            return null;
        }

        final int pid = android.os.Process.myPid();

        String finalProcess = null;
        for (ActivityManager.RunningAppProcessInfo process : listProcess) {
            if (process != null && process.pid == pid) {
                finalProcess = process.processName;
                break;
            }
        }

        return finalProcess;
    }

    /**
     * Calls the hidden status bar service by reflection: SDK 17 and above expose
     * expandNotificationsPanel, older levels expand. A missing service returns quietly; reflection
     * failures are printed.
     */
    public static void expendNotification(Context context) {
        String methodName;
        if (Build.VERSION.SDK_INT >= 17) {
            methodName = "expandNotificationsPanel";
        } else {
            methodName = "expand";
        }
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            if (statusBarManager == null) {
                return;
            }
            Method method = statusBarManager.getClass().getMethod(methodName);
            method.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the package's launch intent in a new task with no transition animation; packages
     * without a launch intent are ignored.
     */
    public static void launchApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back in three steps: the installed app's icon when it is a BitmapDrawable, then an
     * icon read from an archive located by the given string, then the bundled default icon.
     * Returns null only if all three give nothing.
     */
    public static Bitmap loadAppIcon(Context context, String pkgName) {
        Bitmap icon = null;
        Drawable drawable = getApplicationDrawable(context, pkgName);
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        if (bitmapDrawable != null) {
            icon = bitmapDrawable.getBitmap();
        } else {
            bitmapDrawable = (BitmapDrawable) getApplicationDrawableIfNotInstalled(context, pkgName);
            if (bitmapDrawable != null) {
                icon = bitmapDrawable.getBitmap();
            } else {
                bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.appmanager_default_icon);
                if (bitmapDrawable != null) {
                    icon = bitmapDrawable.getBitmap();
                }
            }
        }
        return icon;
    }

    /**
     * Keeps the icon only when it is a BitmapDrawable and nulls any other drawable type, so
     * loadAppIcon's cast does not throw for installed apps.
     */
    private static Drawable getApplicationDrawable(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        Drawable drawable = null;
        try {
            drawable = pm.getApplicationIcon(pkgName);
            if (drawable instanceof BitmapDrawable) {;
            } else {
                drawable = null;
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Parses an APK archive at the given path; pointing sourceDir and publicSourceDir at that
     * archive lets loadIcon read resources from the uninstalled file. Any throwable results in
     * null.
     */
    private static Drawable getApplicationDrawableIfNotInstalled(Context context, String sourceDir) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageArchiveInfo(sourceDir, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                appInfo.sourceDir = sourceDir;
                appInfo.publicSourceDir = sourceDir;
                return appInfo.loadIcon(pm);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Collapses the status bar panels by reflection: "collapse" up to SDK 16, "collapsePanels"
     * above. A missing service or method throws inside the try and is only printed.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Method method = null;
            if (Build.VERSION.SDK_INT <= 16) {
                method = statusBarService.getClass().getMethod("collapse");
            } else {
                method = statusBarService.getClass().getMethod("collapsePanels");
            }
            method.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the "usagestats" system service; from 5.1.1 up the lookup is made directly, while on
     * earlier levels any throwable is caught and null is returned.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static UsageStatsManager getSystemServiceUsageStatsManager(Context context) {
        UsageStatsManager usageStatsManager = null;
        if (Machine.HAS_SDK_5_1_1) {
            usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
        } else {
            try {
                usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return usageStatsManager;
    }

    /**
     * Reports true below Lollipop, where no usage-access grant applies; otherwise probes the grant
     * with the helper for the running level.
     */
    public static boolean isPackageUsageStatsGranted(Context context) {
        if (!Machine.HAS_SDK_LOLLIPOP) {
            return true;
        }

        boolean enabled;
        if (Machine.HAS_SDK_5_1_1) {
            enabled = AppUtils.isPermissionPackageUsageStatsGrantedLollipopMr1(context);
        } else if (Machine.HAS_SDK_LOLLIPOP) {
            enabled = AppUtils.isPermissionPackageUsageStatsGrantedOnLollipop(context);
        } else {
            enabled = false;
        }
        return enabled;
    }

    /**
     * Uses the application context instead of a caller's. Unlike isPackageUsageStatsGranted it
     * returns false below Lollipop.
     */
    public static boolean isPermissionPackageUsageStatsGranted() {
        boolean enabled = false;
        if (Machine.HAS_SDK_5_1_1) {
            Context context = BCleanerApplication.getAppContext();
            enabled = isPermissionPackageUsageStatsGrantedLollipopMr1(context);
        } else if (Machine.HAS_SDK_LOLLIPOP) {
            Context context = BCleanerApplication.getAppContext();
            enabled = isPermissionPackageUsageStatsGrantedOnLollipop(context);
        }
        return enabled;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public static boolean isPermissionPackageUsageStatsGrantedLollipopMr1(Context context) {
        boolean enabled = false;
        if (Machine.HAS_SDK_5_1_1) {
            UsageStatsManager usageStatsManager = getSystemServiceUsageStatsManager(context);
            boolean isHasPermissionULlollipop = AppUtils.isPermissionPackageUsageStatsGranded(usageStatsManager);

            enabled = isHasPermissionULlollipop;
        }
        return enabled;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isPermissionPackageUsageStatsGrantedOnLollipop(Context context) {
        boolean enabled = false;
        if (Machine.HAS_SDK_LOLLIPOP) {
            UsageStatsManager usageStatsManager = getSystemServiceUsageStatsManager(context);
            boolean isHasPermissionULlollipop = AppUtils.isPermissionPackageUsageStatsGranded(usageStatsManager);

            enabled = isHasPermissionULlollipop;
        }
        return enabled;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isPermissionPackageUsageStatsGranded(UsageStatsManager usageStatsManager) {
        // Do the test only on Lollipop and higher.
        if (usageStatsManager == null || !Machine.HAS_SDK_LOLLIPOP) {
            return false;
        }

        long now = System.currentTimeMillis();
        List<UsageStats> stats = null;
        try {
            stats = usageStatsManager.queryUsageStats(
                    UsageStatsManager.INTERVAL_BEST, now - DateUtils.DAY_IN_MILLIS * 1, now
            );
        } catch (Throwable e) {
            e.printStackTrace();
        }
        boolean isHasPermission = (stats != null && !stats.isEmpty());

        return isHasPermission;
    }

    /**
     * Tries the usage-access settings screen, then security settings, then the main settings
     * screen, and starts the first one that resolves. NO_HISTORY and EXCLUDE_FROM_RECENTS keep the
     * screen out of the back stack and recents; if none resolves nothing starts.
     */
    public static void openUsageAccess(Context context) {
        final String actions[] = new String[] {
                Settings.ACTION_USAGE_ACCESS_SETTINGS,
                Settings.ACTION_SECURITY_SETTINGS,
                Settings.ACTION_SETTINGS
        };
        for (String action : actions) {
            Intent intent = new Intent(action);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            if (AppUtils.isIntentSafe(context, intent)) {
                context.startActivity(intent);
                break;
            }
        }
    }

    /**
     * Chooses the front component by level: usage events from 5.1.1 or Lollipop when access is
     * granted, the top task below Lollipop. It never returns null; when nothing is found it
     * returns a placeholder component that isBackToHomeAboveLollipop filters out.
     */
    public static ComponentName getTopPackageName(Context context) {
        ComponentName frontActivity = null;
        if (Machine.HAS_SDK_5_1_1) {
            if (AppUtils.isPermissionPackageUsageStatsGrantedLollipopMr1(context)) {
                frontActivity = AppUtils.getFrontActivityLollipopMr1(context);
            }
        } else if (Machine.HAS_SDK_LOLLIPOP) {
            if (AppUtils.isPermissionPackageUsageStatsGrantedOnLollipop(context)) {
                frontActivity = AppUtils.getFrontActivityOnLollipop(context);
            }
        } else {
            frontActivity = AppUtils.getTopActivity(context);
        }

        if (frontActivity == null) {
            frontActivity = new ComponentName("invalid_package_name", "invalid_activity_name");
        }

        return frontActivity;
    }

    /**
     * The fixed recipient only gives the SENDTO intent an smsto: URI so messaging apps match;
     * returns null when no app handles it.
     */
    public static List<String> getSmsPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + "1234"));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return queryIntentActivities(context, intent);
    }
    /**
     * A mailto: URI with a fixed address makes mail apps match the SENDTO query; returns null when
     * none match.
     */
    public static List<String> getEmailPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + "xxxx@qq.com"));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return queryIntentActivities(context, intent);
    }
    /**
     * Lists packages offering the main settings screen, or null when none do.
     */
    public static List<String> getSettingPackageName(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        return queryIntentActivities(context, intent);
    }

    /**
     * Maps each matching activity to its package, so a package with several matching activities
     * appears more than once. Returns null, not an empty list, when nothing matches, so callers
     * must check for null.
     */
    public static List<String> queryIntentActivities(Context context, Intent intent) {
        List<String> res = new ArrayList<String>();
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            res.add(info.activityInfo.packageName);
        }

        return res.isEmpty() ? null : res;
    }

    // Get front activity, not support anything below LOLLIPOP
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public static ComponentName getFrontActivityLollipopMr1(Context context) {
        UsageStatsManager usageStatsManager =
                AppUtils.getSystemServiceUsageStatsManager(context);
        return AppUtils.getFrontActivityLollipop(usageStatsManager);
    }

    // Get front activity, not support anything below LOLLIPOP
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static ComponentName getFrontActivityOnLollipop(Context context) {
        UsageStatsManager usageStatsManager =
                AppUtils.getSystemServiceUsageStatsManager(context);
        ComponentName frontActivity;

        // Only a null here triggers the fallback, which happens only while no usage event has ever
        // been cached in this process.
        frontActivity =  AppUtils.getFrontActivityLollipop(usageStatsManager);
        if (frontActivity == null) {
            frontActivity =  AppUtils.getFrontActivityOnLollipopByTrick(context);
        }
        return frontActivity;
    }

    /**
     * Last component seen moving to the foreground by getFrontActivityLollipop; it is returned
     * again when a later query finds no such event, so the answer can be stale but stays non-null
     * once set.
     */
    private static ComponentName sBackupComponentNameForFrontActivityLollipop;

    /**
     * On SDK 21 exactly, returns the first running process that lists a single package, with an
     * empty class name. On every other level, or when none qualifies, it uses the /proc scan,
     * whose "" result gives a component with an empty package.
     */
    private static ComponentName getFrontActivityOnLollipopByTrick(Context context) {
        if ((Build.VERSION.SDK_INT == 21)) {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo ra : list) {
                    if (ra.pkgList.length == 1) {
                        return new ComponentName(ra.pkgList[0], "");
                    }
                }
            }
        }

        return new ComponentName(getForegroundAppByProcFiles(context), "");
    }

    // Get front activity from the recent usage events, LOLLIPOP and above
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static ComponentName getFrontActivityLollipop(UsageStatsManager usageStatsManager) {
        String activityName = null;
        String packageName = null;

        if (usageStatsManager == null) {
            return null;
        }

        // Do the test only on Lollipop and higher.
        if (Machine.HAS_SDK_LOLLIPOP) {
            long time = 0;

            time = System.currentTimeMillis();

            long intervalMills = 10000;
            long curMills = time;
            long quarenMagoMills = curMills - intervalMills;

            // A single Event object from UsageEventsUtils is refilled by getNextEvent for each
            // event, so its fields must be copied out before the next call overwrites them.
            final UsageEvents.Event event = UsageEventsUtils.obtainUsageEventsEvent();

            UsageEvents usageEvents = null;
            try {
                usageEvents = usageStatsManager.queryEvents(quarenMagoMills, curMills);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (usageEvents != null) {
                while (usageEvents.hasNextEvent()) {
                    usageEvents.getNextEvent(event);

                    if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        time = event.getTimeStamp();
                        packageName = event.getPackageName();
                        activityName = event.getClassName();
                    }
                }
            }

            // Prevent to be null.
            if (TextUtils.isEmpty(activityName)) {
                activityName = "";
            }

            if (!TextUtils.isEmpty(packageName)) {
                sBackupComponentNameForFrontActivityLollipop =
                        new ComponentName(packageName, activityName);
            }
        }

        return sBackupComponentNameForFrontActivityLollipop;
    }

    /**
     * Lists packages that can VIEW an APK file URI, i.e. installer apps; returns null when none
     * do.
     */
    public static List<String> getInstallPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(FileUtil.SDCARD)),
                "application/vnd.android.package-archive");
        return queryIntentActivities(context, intent);
    }

    /**
     * Lists packages that handle a DELETE intent on a bare package: URI, i.e. uninstallers;
     * returns null when none do.
     */
    public static List<String> getUnInstallPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:"));
        return queryIntentActivities(context, intent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static String getFrontActivityPackageNameByQueryAndAggregateUsageStats(
            UsageStatsManager usageStatsManager) {
        String currentApp = "";

        if (Machine.HAS_SDK_LOLLIPOP) {
            long time = 0;

            time = System.currentTimeMillis();

            long intervalMills = 10000;
            long curMills = time;
            long quarenMagoMills = curMills - intervalMills;

            Map<String, UsageStats> stats = null;
            try {
                stats = usageStatsManager.queryAndAggregateUsageStats(
                        quarenMagoMills, curMills);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (stats != null && !stats.isEmpty()) {
                long maxTime = 0;
                for (Map.Entry<String, UsageStats> entry : stats.entrySet()) {
                    UsageStats st = entry.getValue();
                    long tema = Math.max(st.getFirstTimeStamp(), st.getLastTimeUsed());
                    tema = Math.max(tema, st.getLastTimeStamp());
                    if (tema > maxTime) {
                        currentApp = st.getPackageName();
                        maxTime = tema;
                    }
                }
                if (currentApp == null) {
                    currentApp = "";
                }
            } else {
                currentApp = "";
            }
        }

        return currentApp;
    }

    /**
     * Scans numeric /proc entries for the likely foreground app process: it must have a two-line
     * cgroup file, not sit in the background cpu group, belong to an app uid, and have
     * oom_score_adj 0 when readable. Of those, the lowest oom_score wins and its uid's first
     * package is returned, or "" when none qualifies.
     */
    public static String getForegroundAppByProcFiles(Context context) {
        String currentApp = "";

        File[] files = new File("/proc").listFiles(FILENAME_FILTER_NUMS);
        if (files == null || files.length == 0) {
            return currentApp;
        }

        int lowestOomScore = Integer.MAX_VALUE;
        // Despite its name this holds the winning process's uid, not an index; -1 means no
        // candidate was found.
        int foregroundIndex = -1;
        for (File file : files) {
            if (!file.isDirectory()) {
                continue;
            }

            int pid;
            try {
                pid = Integer.parseInt(file.getName());
            }
            catch (NumberFormatException e) {
                continue;
            }

            try {
                // Each process has its own cgroup file; a file with more or fewer than two lines
                // is skipped, as is any process whose file can't be read or parsed.
                String[] lines = readFile(String.format("/proc/%d/cgroup", pid)).split("\n");
                if (lines.length != 2) {
                    continue;
                }

                String cpuSubsystem = lines[0];
                String cpuaccctSubsystem = lines[1];

                // The cpuacct line must end with this pid, e.g. "2:cpuacct:/uid_10057/pid_1234"
                // for pid 1234; other layouts are skipped.
                if (!cpuaccctSubsystem.endsWith(Integer.toString(pid))) {
                    continue;
                }
                if (cpuSubsystem.endsWith("bg_non_interactive")) {
                    continue;
                }

                // Takes the third colon field, then its second slash segment, without "uid_". For
                // "2:cpuacct:/uid_10057/pid_1234" the field is "/uid_10057/pid_1234", the segments
                // are ["", "uid_10057", "pid_1234"], and the uid is 10057. Uids from 1000 to 1038
                // inclusive are skipped.
                String uid = cpuaccctSubsystem.split(":")[2].split("/")[1].replace("uid_", "");
                if (Integer.parseInt(uid) >= 1000 && Integer.parseInt(uid) <= 1038) {
                    continue;
                }
                // Reduces the uid to an app id: 10057 gives 57; 1010057 gives 1000057, and
                // repeated subtraction of 100000 brings it to 57. Uids below 10000 go negative and
                // are skipped.
                int appId = Integer.parseInt(uid) - AID_APP;
                while (appId > AID_USER)
                    appId -= AID_USER;
                if (appId < 0) {
                    continue;
                }

                // 1) Der Nutzer sieht den Prozess auf dem Bildschirm?
                File oomAdj = new File(String.format("/proc/%d/oom_score_adj", pid));
                // An unreadable oom_score_adj doesn't exclude the process; only a readable,
                // non-zero value does.
                if (oomAdj.canRead()) {
                    int oomsAdj = Integer.parseInt(readFile(oomAdj.getAbsolutePath()));
                    if (oomsAdj != 0) {
                        continue;
                    }
                }

                // A lower oom_score means the kernel would kill the process later, so the lowest
                // score among candidates is taken as the foreground one.
                int oomscore = Integer.parseInt(readFile(String.format("/proc/%d/oom_score", pid)));
                if (oomscore < lowestOomScore) {
                    lowestOomScore = oomscore;
                    foregroundIndex = Integer.parseInt(uid);
                }
            } catch (IOException | NumberFormatException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        if (foregroundIndex != -1) {
            // Several packages can share one uid; only the first returned is used.
            String[] packages = context.getPackageManager().getPackagesForUid(foregroundIndex);
            if (packages != null && packages.length > 0) {
                currentApp = packages[0];
            }
        }

        return currentApp;
    }

    /**
     * Joins the file's lines with '\n' and drops the final line break. An empty file yields the
     * text "null", because the first readLine returns null, and callers then fail in parseInt and
     * skip that entry.
     */
    private static String readFile(String file) throws IOException {
        StringBuilder output = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            output.append(reader.readLine());
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                output.append('\n').append(line);
            }
        } finally {
            reader.close();
        }
        return output.toString();
    }

    /**
     * Accepts only names made entirely of digits, which under /proc are the process directories; a
     * number too big for an int still fails parseInt and is skipped.
     */
    private static final FilenameFilter FILENAME_FILTER_NUMS = new FilenameFilter() {
        private Pattern mPattern = Pattern.compile( "^[0-9]+$" );

        @Override
        public boolean accept(File dir, String filename) {
            return mPattern.matcher(filename).matches();
        }
    };

    /**
     * Hides the keyboard attached to the window holding editText; the field must be attached for
     * its window token to be useful.
     */
    public static void hideSoftInputFromWindow(Context context, EditText editText) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static boolean isAppGoSecurityExist(Context context) {
        return true;
    }

    public static void launchAppGoSecurity(Context context) {
    }

    @SuppressLint("NewApi")
    public static boolean isScreenOn(Context context) {
        if (Machine.HAS_SDK_KITKAT_WATCH) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            boolean screenOn = false;
            for (Display display : dm.getDisplays()) {
                if (display.getState() != Display.STATE_OFF) {
                    screenOn = true;
                }
            }
            return screenOn;
        } else {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            boolean isScreenOpen = false;
            isScreenOpen = powerManager.isScreenOn();
            return isScreenOpen;
        }
    }

    /**
     * Returns the application's label, its package name when the label is null, the
     * uninstalled-app string resource when the package isn't found, and "" on any other failure.
     */
    public static String getLabel(Context context, String packageName) {
        String label = "";

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = null;
            info = pm.getApplicationInfo(packageName, 0);

            CharSequence pkName = info.loadLabel(pm);
            label = (pkName != null) ? pkName.toString() : info.packageName;
        } catch (Exception e) {
            if (e instanceof NameNotFoundException) {
                label = context.getString(R.string.uninstalled_app);
            } else {
                label = "";
            }
        }
        return label;
    }


    /**
     * 检查是否有存取所有通知的权限
     */
    public static boolean checkNotificationPermission() {
        // The secure setting lists enabled notification listener components; a plain substring
        // search for this app's package decides the result, and a null setting means no listener
        // is enabled.
        String enabledListeners = android.provider.Settings.Secure.getString(BCleanerApplication.getAppContext().getContentResolver(), "enabled_notification_listeners");
        String mPackageName =BCleanerApplication.getAppContext().getPackageName();
        if (enabledListeners == null || !enabledListeners.contains(mPackageName)) {
            return false;
        } else {
            return true;
        }
    }

}
