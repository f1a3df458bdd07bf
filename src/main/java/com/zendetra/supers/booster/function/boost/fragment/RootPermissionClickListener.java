/*
 * Click handler for the autostart boost action. If root is already granted, it starts the boost
 * animation at once; otherwise it requests root and lets RootPermissionCallback act on the answer.
 * The "scr_self_enter" statistic is sent on every click, in either branch.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import android.view.View;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.guard.ConflictSettingsManager;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class RootPermissionClickListener implements View.OnClickListener {
    final AutoStartFragment fragment;

    RootPermissionClickListener(AutoStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ConflictSettingsManager mg = AppComponents.getInstance().getConflictSettingsManager();
        if(!mg.isGranted()) {
            // source is a static field on ConflictSettingsManager, so it is set to 2 just before
            // each request from here, and the last writer wins.
            ConflictSettingsManager.source = 2;
            mg.requestRoot(true, new RootPermissionCallback(this));
        }
        else {
            this.fragment.startBoostAnimation();
        }

        StatisticsReporter.report("scr_self_enter");
    }
}
