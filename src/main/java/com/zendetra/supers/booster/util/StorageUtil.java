package com.zendetra.supers.booster.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The external storage volumes (the built-in one and any cards) and their space.
 */
public class StorageUtil {

    /**
     * Bytes in all and bytes free.
     */
    public static class SDCardInfo {
        public long mTotal;
        public long mFree;
    }

    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The space of all external volumes together.
     */
    public static SDCardInfo getSDCardInfo(Context context) {
        SDCardInfo info = new SDCardInfo();
        for (String path : getAllExternalPaths(context)) {
            try {
                StatFs stat = new StatFs(path);
                info.mTotal += stat.getTotalBytes();
                info.mFree += stat.getAvailableBytes();
            } catch (IllegalArgumentException e) {
                // A volume that went away since it was listed.
            }
        }
        return info;
    }

    public static long getSDCardFreeSize() {
        if (!isSDCardAvailable()) {
            return 0;
        }
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    public static long getSDCardTotalSize() {
        if (!isSDCardAvailable()) {
            return 0;
        }
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
    }

    /**
     * The root folder of each mounted external volume, the built-in one first.
     */
    public static List<String> getAllExternalPaths(Context context) {
        List<String> paths = new ArrayList<String>();
        if (isSDCardAvailable()) {
            paths.add(Environment.getExternalStorageDirectory().getPath());
        }
        // Each volume has an app folder <root>/Android/data/<package>/files; its root is what
        // comes before "/Android/".
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) {
                    continue;
                }
                String path = dir.getPath();
                int end = path.indexOf("/Android/");
                if (end > 0) {
                    String root = path.substring(0, end);
                    if (!paths.contains(root) && new File(root).exists()) {
                        paths.add(root);
                    }
                }
            }
        }
        return paths;
    }
}
