/*
 * Looks for leftover APK files that match a just-installed package and hands any hits to
 * InstallListenManager's cleanup dialog. On a background thread the task pairs every external
 * storage root with each decoded entry of EncodedStrings.ENCODED. It lists the files directly
 * inside each resulting folder and keeps the paths whose archive reports the same package name and
 * version code. Back on the main thread, a non-empty result is posted 300 ms later as a
 * ScanResultRunnable, which reads this task's packageName and manager fields.
 */
package com.zendetra.supers.booster.function.installisten;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.StorageUtil;
import com.zendetra.supers.booster.util.file.SimpleCryptoUtils;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class ApkScanTask extends AsyncTask<Void, Void, List<String>> {
    final InstallListenManager manager;
    final String packageName;
    final int versionCode;

    ApkScanTask(InstallListenManager manager, String packageName, int versionCode) {
        this.manager = manager;
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    @SuppressLint(value = {"DefaultLocale"})
    protected List<String> findMatchingApks(Void[] nothing) {
        List<String> matchingApks = new ArrayList<String>();
        List<String> allExternalPaths = StorageUtil.getAllExternalPaths(manager.context);
        List<String> candidateDirs = new ArrayList<String>();
        Iterator<String> iterator = allExternalPaths.iterator();
        while (iterator.hasNext()) {
            String value = iterator.next();
            // Every root gets every decoded sub-path, so 2 storage roots and 3 encoded entries
            // yield 6 candidate folders. Duplicate folders are not removed.
            for (int i = 0; i < EncodedStrings.ENCODED.length; ++i) {
                Loger.e("jdoe InstallListenManager", SimpleCryptoUtils.fromHex(EncodedStrings.ENCODED[i]));
                candidateDirs.add(value + "/" + SimpleCryptoUtils.fromHex(EncodedStrings.ENCODED[i]));
            }
        }

        try {
            for (int i = 0; i < candidateDirs.size(); ++i) {
                // Only the top level of each folder is read. Subfolders are neither entered nor
                // matched, because a directory without an .apk suffix is skipped.
                File folder = new File((candidateDirs.get(i)));
                if (!folder.exists()) {
                    continue;
                }
                File[] files = folder.listFiles();
                if (files == null) {
                    continue;
                }
                int j = 0;
                while (j < files.length) {
                    File file = files[j];
                    // The suffix test ignores case, so both base.apk and BASE.APK are parsed.
                    if (!file.getName().toLowerCase().endsWith(".apk")) {
                        ++j;
                    } else {
                        // getPackageArchiveInfo returns null for a file it cannot parse, and such
                        // files are skipped like non-APKs.
                        PackageInfo info = this.manager.packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                        if (info == null) {
                            ++j;
                        }else {
                            String apkPkgName = info.applicationInfo.packageName;
                            int apkVersionCode = info.versionCode;
                            // Both values must match, so an archive of the same package at a
                            // different version is left out.
                            if (!apkPkgName.equals(this.packageName) || apkVersionCode != this.versionCode) {
                                ++j;
                                continue;
                            }
                            matchingApks.add(file.getAbsolutePath());
                            ++j;
                            continue;
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Any exception ends the whole scan, and the paths matched up to that point are still
            // returned.
            e.printStackTrace();
        }

        return matchingApks;
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected  List<String> doInBackground(Void[] nothing){
        return findMatchingApks(nothing);
    }

    @Override
    protected void onPostExecute(List<String> findingApk) {
        onScanFinished(findingApk);
    }

    @Override
    protected void onPreExecute() {

    }

    protected void onScanFinished(List<String> apkPaths) {
        // A null or empty result posts nothing, so no dialog appears when no matching copy was
        // found.
        if (apkPaths == null || apkPaths.isEmpty()) {
            return;
        }
        BCleanerApplication.postToMainThreadDelayed(new ScanResultRunnable(this, apkPaths), 300);
    }
}
