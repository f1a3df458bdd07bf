/*
 * Handles the report from an AppRestartWatcher started by BoostManager.runRestartBoost. It
 * detaches and stops that watcher, empties the manager's pendingItems and adds the restarted apps
 * to the manager's ignore list.
 */
package com.zendetra.supers.booster.function.boost;

import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.List;

class BoostAccessibilityCallback implements AppRestartWatcher.RestartListener {
    final BoostManager manager;
    final AppRestartWatcher restarter;
    BoostAccessibilityCallback(BoostManager manager, AppRestartWatcher restarter) {
        this.manager = manager;
        this.restarter = restarter;
    }
    @Override
    public void onRestart(List<RunningAppModel> restartedItems) {
        // 移除监听
        restarter.setRestartListener(null);
        restarter.stop();
        manager.pendingItems.clear();
        manager.addToIgnoreList(restartedItems);

    }
}
