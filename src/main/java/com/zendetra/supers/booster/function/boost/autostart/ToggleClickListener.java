/*
 * Checkbox click handler for one item of an AppItemAdapter row. Without root access it sets
 * ConflictSettingsManager.source to 2 and requests access, leaving the toggle to
 * ToggleResultListener; with access it calls toggleEnabled at once.
 */
package com.zendetra.supers.booster.function.boost.autostart;

import android.view.View;

import com.zendetra.supers.booster.appmodel.SelectableItem;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.guard.ConflictSettingsManager;

class ToggleClickListener implements View.OnClickListener {
    final AppItemAdapter adapter;
    final SelectableItem appInfo;

    ToggleClickListener(AppItemAdapter _adapter, SelectableItem info) {
        this.adapter = _adapter;
        this.appInfo = info;
    }

    @Override
    public void onClick(View v) {
        ConflictSettingsManager cs = AppComponents.getInstance().getConflictSettingsManager();
        if (!cs.isGranted()) {
            // source is set before requestRoot is called.
            ConflictSettingsManager.source = 2;
            cs.requestRoot(true, new ToggleResultListener(this));
        } else {
            adapter.toggleEnabled(appInfo);
        }
    }
};
