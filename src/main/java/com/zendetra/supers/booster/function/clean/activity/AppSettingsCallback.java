/*
 * On confirmation, opens the system app-details settings screen for a system cache item's package
 * and reports a statistics event; a cancelled dialog does nothing.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.content.Intent;
import android.net.Uri;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.function.clean.bean.SystemCacheItem;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class AppSettingsCallback implements ConfirmDialog.DismissListener {
    final CleanMainAdapter owner;
    final SystemCacheItem item;

    AppSettingsCallback(CleanMainAdapter owner, SystemCacheItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDismissed(boolean confirmed) {
        if (confirmed) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The item's path id serves as the package name and is kept on the adapter; the URI on
            // the next line is built from that field, so this assignment must come first.
            this.owner.selectedPackageName = this.item.getPathId();
            intent.setData(Uri.fromParts("package", this.owner.selectedPackageName, null));
            this.owner.fragment.startActivityForResult(intent, 898);
            StatisticsReporter.report("det_mc_cli");
        }

    }
}
