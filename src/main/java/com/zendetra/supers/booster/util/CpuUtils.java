/*
 * Gathers CPU figures from Linux proc files and sysfs thermal nodes. One group of methods reads
 * jiffy counters: one process from /proc/<pid>/stat, the whole machine from the first line of
 * /proc/stat, and every running app summed per package through ActivityManager. A second group
 * reads temperatures. getCpuTemp() walks the fixed TempPath list, parses each file with
 * getCpuTemp(String), and stops at the first value that TemperatureLevel.hasLevel accepts. Read
 * failures yield 0 for times and NOT_AVAILABLE_TEMP for temperatures rather than throwing.
 */
package com.zendetra.supers.booster.util;

import android.app.ActivityManager;
import android.content.Context;

import com.zendetra.supers.booster.function.cpu.overheat.Temperature;
import com.zendetra.supers.booster.function.cpu.overheat.TemperatureLevel;
import com.zendetra.supers.booster.function.cpu.overheat.TemperatureUnit;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CpuUtils {

    /**
     * Returned by both temperature readers when no usable reading was found, and also what
     * getCpuTemp(String) yields for an unreadable file.
     */
    public static final int NOT_AVAILABLE_TEMP = -1;

    /**
     * The stat line is split on single spaces, so indices 13 and 14 are the 14th and 15th fields,
     * utime and stime, in clock ticks. Their sum is the process's total CPU time. If the file
     * can't be opened or is empty, splits stays null and 0 is returned.
     */
    public static long getAppCpuTime(int pid) {
        BufferedReader reader = null;
        String[] splits = null;

        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid +
                    "/stat")), 1000);
            splits = reader.readLine().split(" ");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        long appCpuTime = 0L;
        if (splits != null) {
            appCpuTime = Long.parseLong(splits[13]) + Long.parseLong(splits[14]);
        }

        return appCpuTime;
    }

    /**
     * The first line of /proc/stat is "cpu" followed by two spaces, so split(" ") gives "cpu",
     * then an empty string, then the counters from index 2 on. With statis true the result is the
     * sum of all counters. With it false the counter at index 5 (idle, the fourth value) is
     * subtracted, leaving busy time. For example, "cpu  10 0 5 80 5" gives 100 when statis is true
     * and 20 when it is false.
     */
    public static long getCpuTime(boolean statis) {
        BufferedReader reader = null;
        String[] splits = null;

        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")),
                    1000);
            splits = reader.readLine().split(" ");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        long cpuTime = 0L;
        if (splits == null) {
            return cpuTime;
        }
        for (int i = 2; i < splits.length; i++) {
            cpuTime += Long.parseLong(splits[i]);
        }

        // The loop runs only for i = 5, so exactly one counter is removed.
        if (!statis) {
            long v = 0L;
            for (int i = 5; i <= 5; i++) {
                v += Long.parseLong(splits[i]);
            }
            cpuTime = cpuTime - v;
        }
        return cpuTime;
    }

    /**
     * 获取各运行进程的CPU使用时间，按包名汇总。
     */
    public static Map<String, Long> getSysCollectCpuUseTime(Context context) {

        Map<String, Long> collectCpuTime = new HashMap<String, Long>();
        final ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
                if (appProcess != null) {
                    int pid = appProcess.pid;
                    String pkgName = appProcess.pkgList[0];
                    long appCpuTime = getAppCpuTime(pid);
                    if(collectCpuTime.containsKey(pkgName)) {
                        collectCpuTime.put(pkgName, appCpuTime + collectCpuTime.get(pkgName));
                    } else {
                        collectCpuTime.put(pkgName, appCpuTime);
                    }
                }
            }
        }
        return collectCpuTime;
    }

    /**
     *
     * @param temPath CPU温度文件的路径
     * @return 获取CPU温度 ，若该设备不支持获取该路径的CPU温度则返回-1
     */
    public static int getCpuTemp(String temPath) {
        String content = FileUtil.readFileToString(temPath);
        if (content != null) {
            try {
                String con[] = content.split("\\s");
                if (con != null) {
                    if(con.length == 1) {
                        //气温异常处理
                        if(Float.parseFloat(con[0]) > 100) {
                            return (int) Float.parseFloat(con[0])/1000;
                        } else {
                            return (int) Float.parseFloat(con[0]);
                        }
                    } else {
                        return (int) Float.parseFloat(con[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return NOT_AVAILABLE_TEMP;
    }

    /**
     * 遍历所有的可能存储CPU温度的路径并返回获取到的第一个CPU温度
     */
    public static int getCpuTemp() {
        int cpuTemp;
        TempPath tempPath = new TempPath();
        tempPath.reset();
        Temperature temp = new Temperature(-1, TemperatureUnit.Celsius);
        while (tempPath.hasNext()) {
            cpuTemp = getCpuTemp(tempPath.getNext());
            temp.setValue(cpuTemp);
            if (TemperatureLevel.hasLevel(temp)) {
                return cpuTemp;
            }
        }
        return NOT_AVAILABLE_TEMP;
    }

    //CPU温度的路径的集合
    private static class TempPath {
        private final int mLength = 14;
        private int mIndex;
        private String[] mCpuTemp = new String[mLength];

        public TempPath() {

            mCpuTemp[0] = "/sys/devices/system/cpu/cpu0/cpufreq/cpu_temp";
            mCpuTemp[1] = "/sys/devices/system/cpu/cpu0/cpufreq/FakeShmoo_cpu_temp";
            mCpuTemp[2] = "/sys/class/thermal/thermal_zone1/temp";
            mCpuTemp[3] = "/sys/class/i2c-adapter/i2c-4/4-004c/temperature";
            mCpuTemp[4] = "/sys/devices/platform/tegra-i2c.3/i2c-4/4-004c/temperature";
            mCpuTemp[5] = "/sys/devices/platform/omap/omap_temp_sensor.0/temperature";
            mCpuTemp[6] = "/sys/devices/platform/tegra_tmon/temp1_input";
            mCpuTemp[7] = "/sys/kernel/debug/tegra_thermal/temp_tj";
            mCpuTemp[8] = "/sys/devices/platform/s5p-tmu/temperature";
            mCpuTemp[9] = "/sys/class/thermal/thermal_zone0/temp";
            mCpuTemp[10] = "/sys/devices/virtual/thermal/thermal_zone0/temp";
            mCpuTemp[11] = "/sys/class/hwmon/hwmon0/device/temp1_input";
            mCpuTemp[12] = "/sys/devices/virtual/thermal/thermal_zone1/temp";
            mCpuTemp[13] = "/sys/devices/platform/s5p-tmu/curr_temp";
        }
        /**
         * Returns the current path and then advances the cursor. Past the end it throws
         * IndexOutOfBoundsException, so callers must check hasNext first.
         */
        public String getNext() {
            if(mIndex >= mLength) {
                mIndex ++;
                throw new IndexOutOfBoundsException();
            } else {
                return mCpuTemp[mIndex ++];
            }
        }
        public boolean hasNext() {
            if(mIndex < mLength) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * A new instance already starts at 0; calling this lets one instance be scanned again.
         */
        public void reset() {
            mIndex = 0;
        }
    }
}
