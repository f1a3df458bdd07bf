/*
 * Finds the foreground app through a route chosen by getLauncherTopApp: the top running task
 * before Lollipop, and from Lollipop on the latest foreground usage event. When no event is found
 * and usage stats return nothing, it falls back to the running-process list on API 21 or to a
 * /proc scan. The scan reads each process's cgroup and OOM files through read and keeps the app
 * uid with the lowest oom_score. A static timestamp shared across calls holds back that fallback
 * for fifteen minutes after usage stats are found to return data.
 */
package com.zendetra.supers.booster.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public class ProcessUtils  {

    public static final int AID_APP=10000;
    /**
     * Removes the per-user offset by repeated subtraction, e.g. uid 1010123 - 10000 = 1000123,
     * minus 100000 ten times = 123.
     */
    public static final int AID_USER=100000;

    private static FilenameFilter sFilenameFilter = new PidDirectoryFilter();

    /**
     *
     * @param context The Context for operations.
     * @return The package name of target package or empty string if none of packages are in
     * foreground
     */
    public static String getForegroundApp(Context context) {
        // Each entry is still checked to be a directory and to parse as an int, since an overlong
        // digit string would overflow parseInt.
        File[] files = new File("/proc").listFiles(sFilenameFilter);//得到所有proc目录
        // A lower oom_score means the kernel is less willing to kill the process, so the visible
        // app tends to score lowest.
        int lowestOomScore = Integer.MAX_VALUE;
        // Holds the uid of the best candidate (it is set from uid below), or -1 when none
        // qualified.
        int foregroundPid = -1;
        for (File file : files) {
            if (!file.isDirectory()) {//不是目录得要了
                continue;
            }
            int pid;
            try {
                pid = Integer.parseInt(file.getName());//获得pid
            } catch (NumberFormatException e) {
                continue;
            }
            try {
                String cgroup = read(String.format("/proc/%d/cgroup", pid));//打开cgroup文件
                String[] lines = cgroup.split("\n");
                // Only a cgroup file of exactly two lines, cpu then cpuacct, is considered.
                if (lines.length != 2) {
                    continue;
                }
                String cpuSubsystem = lines[0];//第一行是cpu
                String cpuaccctSubsystem = lines[1];//第二行是cpuacct
                if (!cpuaccctSubsystem.endsWith(Integer.toString(pid))) {//校正一下
                    continue;
                }
                if (cpuSubsystem.endsWith("bg_non_interactive")) {//在后台分组的不要
                    continue;
                }
                String[] cpuSubSystems = cpuaccctSubsystem.split(":");
                // The third colon field is a path whose second "/" element holds "uid_<n>". Parse
                // failures here skip the process through the catch below.
                String[] cpuaccctPath = cpuSubSystems[2].split("/");//得到uid
                int uid = Integer.parseInt(cpuaccctPath[1].replace("uid_", ""));
                // Uids 1000 to 1038 inclusive are skipped; of the rest only uids of at least
                // AID_APP give app >= 0, so everything below 10000 is dropped.
                if (uid < 1000 || uid > 1038) {//跳过系统uid
                    int app = uid - AID_APP;
                    while (app > AID_USER) {//去掉多用户的偏移
                        app -= AID_USER;
                    }
                    if (app >=0){
                        File oomAdj = new File(String.format("/proc/%d/oom_score_adj", pid));
                        // An unreadable oom_score_adj is accepted; a readable one must be exactly
                        // 0.
                        if (!oomAdj.canRead() || Integer.parseInt(read(oomAdj.getAbsolutePath())) == 0) {
                            int oomscore = Integer.parseInt(read(String.format("/proc/%d/oom_score", pid)));
                            if (oomscore < lowestOomScore) {
                                lowestOomScore = oomscore;
                                foregroundPid = uid;
                            }
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                // A read or parse failure skips only this process; the scan continues.
                e.printStackTrace();
            }
        }
        if (foregroundPid!=-1){
            PackageManager manager =context.getPackageManager();
            String[] packages = manager.getPackagesForUid(foregroundPid);
            if (packages != null) {
                return packages[0];//有些uid比较特殊一个系统里面有多个包
            }
        }
        return "";
    }

    /**
     * Returns the lines joined by '\n' with no trailing newline; the reader is closed in finally
     * even when reading throws.
     */
    private static String read(String path) throws IOException {
        StringBuilder output = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(path));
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
     * 暂只针对，5.0以上，判断是否需要启动获取应用列表服务，仅用于监控
     */
    public static boolean needStartUsageStats(Context context) {
        // Stays false below Lollipop or when the query throws.
        boolean needStart = false;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                Calendar calendar = Calendar.getInstance();
                long endTime = calendar.getTimeInMillis();
                calendar.add(Calendar.YEAR, -1);
                long beginTime = calendar.getTimeInMillis();
                List<UsageStats> queryUsage = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, beginTime, endTime);

                // Only a null or empty result for the past year gives true; any data at all gives
                // false.
                if (queryUsage == null || queryUsage.isEmpty()) {
                    needStart = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return needStart;
    }

    /**
     * 小于L，用于监控，注意，会有问题
     */
    private static ComponentName getLauncherTopAppBelowLollipop(Context mContext) {
        ComponentName topActivity = null;
        ActivityManager _activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for one task, so the first entry is the top one; an empty list yields null.
        List<ActivityManager.RunningTaskInfo> _taskList = _activityManager.getRunningTasks(1);
        if (_taskList != null && !_taskList.isEmpty()) {
            ActivityManager.RunningTaskInfo _task = _taskList.get(0);
            topActivity = _task.topActivity;
        }
        return topActivity;
    }

    /**
     * Starts at 0, so the first call that finds no foreground event always reaches the fallback.
     */
    private static long sPreviousTimeStp = 0;
    private static final long QUARTER = 15 * 60 * 1000;

    /**
     * LOLLIPOP开始，用于监控。
     * 需要权限USAGE_STATS
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static ComponentName getLauncherTopAppUpLollipop(Context mContext) {
        ComponentName _componentName = null;

        try {
            String _packageName = "";
            String _activityName = "";
            long _endTime = System.currentTimeMillis();
            // Only the last 10 seconds of events are examined.
            long _beginTime = _endTime - 10000;

            UsageStatsManager _mUsageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
            UsageEvents.Event event = new UsageEvents.Event();
            UsageEvents usageEvents = _mUsageStatsManager.queryEvents(_beginTime, _endTime);

            // The reused Event is overwritten each pass, so the names kept are those of the last
            // MOVE_TO_FOREGROUND in the window.
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    _packageName = event.getPackageName();
                    _activityName = event.getClassName();
                }
            }
            if (!TextUtils.isEmpty(_packageName)) {
                _componentName = new ComponentName(_packageName, _activityName);
            }else{// 最近没有切到前台的事件
                // After a check that found usage data the fallback is skipped for 900000 ms and
                // null is returned; while usage stats stay empty the timestamp is never updated,
                // so the fallback runs on every call.
                if (_endTime - sPreviousTimeStp > QUARTER) {
                    // 权限检测
                    if (ProcessUtils.needStartUsageStats(mContext)) {
                        // 5.0系列获取当前前台应用
                        if (Build.VERSION.SDK_INT == 21) {
                            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                            List<ActivityManager.RunningAppProcessInfo> pis = am.getRunningAppProcesses();
                            for (ActivityManager.RunningAppProcessInfo pi : pis) {
                                // The first running process with exactly one package is returned,
                                // with an empty class name.
                                if (pi.pkgList.length == 1) {
                                    return new ComponentName(pi.pkgList[0], "");
                                }
                            }
                        }
                        // 其他系统，或5.0上没找到时，从/proc读取
                        _componentName = new ComponentName(ProcessUtils.getForegroundApp(mContext), "");
                    } else {
                        sPreviousTimeStp = _endTime;
                    }
                }
            }
        } catch (Throwable t) {
            // The component assigned so far is returned, which is null if the failure came before
            // any assignment.
            t.printStackTrace();
        }
        return _componentName;
    }

    /**
     * 获取当前顶层的app，用于监控当前
     */
    public static ComponentName getLauncherTopApp(Context mContext) {
        // Either route can return null when it finds nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return getLauncherTopAppBelowLollipop(mContext);
        } else {
            return getLauncherTopAppUpLollipop(mContext);
        }
    }
}
