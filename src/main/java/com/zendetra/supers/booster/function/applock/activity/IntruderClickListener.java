/*
 * Handles taps on the intruder entry. Rapid repeat taps are dropped; the user then goes to the
 * intruder photo screen if the feature is on, or to its info screen if not.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.content.Intent;
import android.view.View;

import com.zendetra.supers.booster.function.applock.intruder.IntruderMainActivity;
import com.zendetra.supers.booster.function.applock.intruder.IntruderShotInfoActivity;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;

class IntruderClickListener implements View.OnClickListener {
    final AppLockActivity activity;
    final AppLockActivity.IntruderEntranceView adapter;

    IntruderClickListener(AppLockActivity.IntruderEntranceView intruderEntranceView, AppLockActivity lockActivity) {
        adapter = intruderEntranceView;
        activity = lockActivity;
    }

    @Override
    public void onClick(View v) {
        // The guard checks the entry's content view, so a second tap soon after the first is
        // ignored.
        if (activity.clickGuard.isQuickClick(adapter.getContentView())) {
            return;
        }
        // jump to real activity
        if(AppLockSettings.getInstance().isIntruderEnabled()) {
            // Both stats are logged only on the enabled path; the info path logs nothing here.
            adapter.logInvasionClick();
            adapter.logFindClick();
            Intent intent = new Intent(activity, IntruderMainActivity.class);
            activity.startActivity(intent);
        } else {
            IntruderShotInfoActivity.launch();
        }
    }
}
