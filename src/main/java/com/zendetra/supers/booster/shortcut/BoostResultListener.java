/*
 * Receives the loaded running-app lists for the shortcut boost screen, keeps only the system-app
 * list as the activity's selection and broadcasts that selection as an EntityList event.
 */
package com.zendetra.supers.booster.shortcut;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.EntityList;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.function.boost.AppListLoader;

import java.util.List;

class BoostResultListener implements AppListLoader.OnLoadListener {
    final ShortcutPowerBoostActivity activity;

    BoostResultListener(ShortcutPowerBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<RunningAppModel> userApps, List<RunningAppModel> sysApps) {
        // Once the activity is finishing it gets no update, so no event is posted while the screen
        // is closing.
        if (activity.isFinishing()) {
            return;
        }

        // Clearing first means each load replaces the selection instead of adding to it; the
        // user-app list is not used here.
        activity.selectedItems.clear();
        activity.selectedItems.addAll(sysApps);

        BCleanerApplication.postEvent(new EntityList(activity.selectedItems));
    }

}
