/*
 * Process-wide coordinator for the cleanup prompt shown after an install. checkInstalledApk is the
 * entry point: unless listening is paused, it starts an ApkScanTask, whose results reach
 * addApkToDialog. That method builds or reuses an InstallListenDialog, tracks the offered apps in
 * pendingApks and keeps the size label on the clean button current. The callback, close receiver
 * and dismiss listener all act on this shared state.
 */
package com.zendetra.supers.booster.function.installisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.zendetra.supers.booster.common.ui.dialog.InstallListenDialog;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.preferences.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class InstallListenManager {
    private static InstallListenManager instance = null;

    Context context = null;
    PackageManager packageManager = null;
    InstallListenDialog dialog = null;
    /**
     * Apps currently offered for deletion. The list is cleared whenever a new dialog is created
     * and is edited by the dialog callback as icons are toggled.
     */
    List<InstalledAppInfo> pendingApks = null;
    private BroadcastReceiver closeReceiver = null;

    boolean eyeTipOn = false;
    private InstallListenDialog.InstallListenDialogListener dialogCallback = new InstallListenDialogCallback(this);

    private InstallListenManager(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
        pendingApks = new ArrayList<InstalledAppInfo>();
    }

    /**
     * The instance is created on the first call, and later calls return it and ignore their
     * context argument.
     */
    public static InstallListenManager getInstance(Context context) {
        if (instance == null) {
            instance = new InstallListenManager(context);
        }
        return instance;
    }

    public void checkInstalledApk(String packageName, int versionCode) {
        PreferencesManager preferences = PreferencesManager.getSharedPreference(this.context, "share_install_listen", Context.MODE_PRIVATE);
        // A stored time of 0 means listening was never paused or was switched back on.
        long disableTime = preferences.getLong("key_time_disable_install_listen", 0);
        // Listening stays off for three days after the user disabled it
        if (disableTime == 0 || System.currentTimeMillis() - disableTime >= 259200000L) {
            // When no dialog is showing with apps in it, a scan starts without the duplicate check
            // below.
            if (dialog == null || !dialog.isShowing() || dialog.getInstalledApps() == null) {
                ApkScanTask apkScanTask = new ApkScanTask(this, packageName, versionCode);
                apkScanTask.execute();
                return;
            }

            // 弹窗在显示，检测是否重复
            for (int i = 0; i < pendingApks.size(); i++) {
                if (packageName.equals(pendingApks.get(i).getIconPath())) {
                    return;
                }
            }
            ApkScanTask apkScanTask = new ApkScanTask(this, packageName, versionCode);
            apkScanTask.execute();
        }
    }


    final void refreshDialogTotal() {
        // Needs a non-null dialog. With one listed app or none, the label is cleared; otherwise it
        // shows the sum of pending sizes, so 3 MB and 5 MB give 8 MB.
        if (dialog.getInstalledApps().size() <= 1) {
            dialog.setCleanButtonText("");
        } else {
            long total = 0;
            for (int i = 0; i < pendingApks.size(); i++) {
                total += pendingApks.get(i).getSize();
            }
            dialog.setCleanButtonText(FileSizeFormatter.formatFileSize(total).toFullString());
        }
    }

    void addApkToDialog(InstalledAppInfo apkInfo) {
        // A new dialog is created when none is showing, with an empty pending list and a fresh
        // dismiss listener, so entries from an earlier dialog never carry over.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new InstallListenDialog(context, true, dialogCallback);
            pendingApks.clear();

            registerCloseReceiver();
            eyeTipOn = false;
            dialog.setOnDismissListener(new DialogDismissListener(this));
            StatisticsReporter.report("new_cle_bom");
        }

        pendingApks.add(apkInfo);
        refreshDialogTotal();
        dialog.addInstalledApp(apkInfo);
    }

    private void registerCloseReceiver() {
        if (closeReceiver == null) {
            closeReceiver = new CloseDialogReceiver(this);
        }
        // The receiver object is reused, but it is registered again on every call.
        context.registerReceiver(closeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    final void unregisterCloseReceiver() {
        if (closeReceiver != null) {
            context.unregisterReceiver(closeReceiver);
            // Clearing the field makes a second unregister call do nothing.
            closeReceiver = null;
        }
    }

}
