/*
 * Opens the about screen when its settings row is tapped, then logs an "ab_enter" statistics
 * event.
 */
package com.zendetra.supers.booster.function.menu.activity;

import android.content.Intent;

import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class AboutClickListener implements MenuModuleItemView.OnItemActionListener {

    final MenuSettingV2Activity activity;

    AboutClickListener(MenuSettingV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(activity.context, MenuAboutActivity.class);
        // The intent is started from the application context rather than an activity, so the
        // new-task flag is required for the launch to be allowed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.context.startActivity(intent);
        StatisticsReporter.report("ab_enter");
    }
}
