package com.zendetra.supers.booster.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The device's memory figures for the crash report.
 */
public class MemoryUtil {

    private final Context mContext;

    public MemoryUtil(Context context) {
        mContext = context;
    }

    /**
     * The system's total and available memory and its low-memory line, then the kernel's
     * /proc/meminfo, one "name: value" a line; null when none of it can be read.
     */
    public String getMemInfos() {
        StringBuilder sb = new StringBuilder();
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            sb.append("totalMem: ").append(info.totalMem).append('\n')
                    .append("availMem: ").append(info.availMem).append('\n')
                    .append("threshold: ").append(info.threshold).append('\n')
                    .append("lowMemory: ").append(info.lowMemory).append('\n');
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // Only the system's figures then.
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
