/*
 * Passes each selection change from an icon row straight to the owning dialog's listener. It reads
 * that field at call time, so it sees a listener set after the forwarder was built.
 */
package com.zendetra.supers.booster.common.ui.dialog;

import com.zendetra.supers.booster.function.installisten.InstallListenIconLayout;
import com.zendetra.supers.booster.function.installisten.InstalledAppInfo;

/**
 * Forwards icon selection changes to the dialog's listener.
 */
class InstallListenIconForwarder implements InstallListenIconLayout.SelectionListener {

    final InstallListenDialog dialog;

    InstallListenIconForwarder(InstallListenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelectionChanged(boolean isSelected, InstalledAppInfo info) {
        dialog.listener.onIconToggle(isSelected, info);
    }
}
