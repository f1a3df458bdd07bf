/*
 * Picks a CPU scan animation once the running-app list has loaded after a toggle-bar click. A
 * recent cool-down gives mode 2, and a CPU problem right after a recent boost gives mode 1; both
 * of these also call loadAdIfAllowed(8). Any other case runs mode 3, and first saves the constant
 * app list when a CPU problem exists.
 */
package com.zendetra.supers.booster.notification.toggle.panel;

import com.zendetra.supers.booster.ad.nativead.AdLoader;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.cpu.CpuProblemManager;
import com.zendetra.supers.booster.function.cpu.anim.CpuAnimLauncher;

import java.util.ArrayList;
import java.util.List;

class BoostResultCallback implements AppListLoader.OnLoadListener {

    final ToggleNotificationPanel panel;

    BoostResultCallback(ToggleNotificationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onLoaded(List<RunningAppModel> iconApps, List<RunningAppModel> constantAppList) {

        if (CpuProblemManager.getInstance().isRecentlyCooled()) {
            CpuAnimLauncher.getInstance().startScanAnim(panel.getContext(), 2);
            AdLoader.getInstance(BCleanerApplication.getAppContext()).
                    loadAdIfAllowed(8);

        } else if (CpuProblemManager.getInstance().getProblem().hasProblem()
                && BoostManager.getInstance().isBoostedRecently()) {
            CpuAnimLauncher.getInstance().startScanAnim(panel.getContext(), 1);
            AdLoader.getInstance(BCleanerApplication.getAppContext()).
                    loadAdIfAllowed(8);

        } else {
            if (CpuProblemManager.getInstance().getProblem().hasProblem()) {
                // Stores a new ArrayList copy, so later changes to the loader's list do not alter
                // what is kept under this key.
                SharedDataStore.put("key_running_apps_for_cup", new ArrayList<RunningAppModel>(constantAppList));
            }
            CpuAnimLauncher.getInstance().startScanAnim(panel.getContext(), 3);
        }

    }
}
