/*
 * Button handler for the usage-access card. It reports the click, records the click time, opens
 * the system usage-access settings, and posts an AdIntentEvent with no intent.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.view.View;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.functionad.event.AdIntentEvent;
import com.zendetra.supers.booster.util.log.Loger;

class UsageStatsClickListener implements View.OnClickListener {
    final UsageStatsPermissionView card;

    UsageStatsClickListener(final UsageStatsPermissionView card) {
        this.card = card;
    }

    @Override
    public void onClick(final View v) {
        Loger.d("ActivateUsageStatsPermission", "click btn");
        this.card.reportClick();
        // UsageStatsPermissionCard reads this time and stays hidden for 24 hours after it.
        AppComponents.getInstance().getSettingsCache().putLong(
            "key_finish_page_card_usage_sats_permission_last_show_time",
            System.currentTimeMillis());
        this.card.openUsageSettings();
        // The intent is null because openUsageSettings opens the settings screen instead of
        // launchIntent.
        BCleanerApplication.getEventBus().post(new AdIntentEvent(null));
    }

}
