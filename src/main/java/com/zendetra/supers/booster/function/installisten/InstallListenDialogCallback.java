/*
 * Handles the cleanup dialog's three events for InstallListenManager: the listening switch,
 * per-app selection and the final confirm. Selection edits the manager's pendingApks list and
 * refreshes the size shown on the clean button. Confirmation deletes the APK files of whatever is
 * still in that list.
 */
package com.zendetra.supers.booster.function.installisten;

import android.content.Context;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.dialog.InstallListenDialog;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.preferences.PreferencesManager;

class InstallListenDialogCallback implements InstallListenDialog.InstallListenDialogListener {
    final InstallListenManager manager;

    InstallListenDialogCallback(InstallListenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEyeToggle(boolean isChecked) {
        PreferencesManager preferences = PreferencesManager.getSharedPreference(manager.context, "share_install_listen", Context.MODE_PRIVATE);
        String tipText;
        // Switching off stores the current time, which makes checkInstalledApk skip scans for the
        // next three days. Switching on stores 0, which ends that pause at once.
        if (isChecked == false) {
            preferences.putLong("key_time_disable_install_listen", System.currentTimeMillis());
            preferences.commit();
            tipText = manager.context.getString(R.string.install_listen_dialog_eye_tip_on);
            // eyeTipOn is read when the dialog is dismissed, to report that listening was switched
            // off.
            manager.eyeTipOn = true;
        } else {
            preferences.putLong("key_time_disable_install_listen", 0);
            preferences.commit();
            tipText = manager.context.getString(R.string.install_listen_dialog_eye_tip_off);
            manager.eyeTipOn = false;
        }

        Toast toast = Toast.makeText(manager.context, tipText, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onIconToggle(boolean checked, InstalledAppInfo apkInfo) {
        if (checked) {
            // The contains check stops an app from being counted twice when it is selected again.
            if (!manager.pendingApks.contains(apkInfo)) {
                manager.pendingApks.add(apkInfo);
                manager.refreshDialogTotal();
            }
        } else {
            manager.pendingApks.remove(apkInfo);
            manager.refreshDialogTotal();
        }
    }

    @Override
    public void onFinish(boolean confirmed) {
        if (confirmed) {
            long deletedBytes = 0;
            // The total counts every pending entry's size, even when its file no longer exists, so
            // the toast reports the selected bytes rather than the bytes actually removed.
            for (int i = 0; i < manager.pendingApks.size(); i++) {
                InstalledAppInfo installedApp = manager.pendingApks.get(i);
                deletedBytes += installedApp.getSize();
                if (installedApp != null && FileUtil.isFileExist(installedApp.getApkPath())) {
                    FileUtil.deleteFile(installedApp.getApkPath());
                }
            }
            // No toast or statistic is produced when the selected sizes add up to zero.
            if (deletedBytes > 0) {
                String msg = FileSizeFormatter.formatFileSize(deletedBytes).toFullString() + manager.context.getString(R.string.install_listen_delete_apk_tip);
                Toast toast = Toast.makeText(manager.context, msg, Toast.LENGTH_SHORT);
                toast.show();
                StatisticsReporter.report("new_cle_que");
            }
        }
    }
}
