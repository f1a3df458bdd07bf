/*
 * Runs on the main thread after a scan: it offers the newest existing matching APK in the cleanup
 * dialog and then shows the dialog.
 */
package com.zendetra.supers.booster.function.installisten;

import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.File;
import java.util.List;

class ScanResultRunnable implements Runnable {
    final ApkScanTask scanTask;
    final List apkPaths;

    ScanResultRunnable(ApkScanTask scanTask, List apkPaths) {
        this.scanTask = scanTask;
        this.apkPaths = apkPaths;
    }

    @Override
    public void run() {
        long latestTime = 0;
        int latestIndex = -1;
        for (int i = 0; i < apkPaths.size(); i++) {
            String apkPath = (String) apkPaths.get(i);
            if (FileUtil.isFileExist(apkPath)) {
                File apkFile = new File(apkPath);
                long lastModify = apkFile.lastModified();
                // The strict comparison keeps the first of several equally new files and never
                // picks a file whose time reads 0. For paths modified at 100 and 200, the second
                // one wins.
                if (lastModify > latestTime) {
                    latestIndex = i;
                    latestTime = lastModify;
                }
            }
        }
        // If none of the listed paths still exists, nothing is added or shown.
        if (latestIndex != -1) {
            InstalledAppInfo installedApp = InstalledAppInfo.createFromPackage(scanTask.manager.context, scanTask.packageName, (String) apkPaths.get(latestIndex));
            scanTask.manager.addApkToDialog(installedApp);
            scanTask.manager.dialog.showDialog();
        }
    }
}
