/*
 * Posted to the main thread by GameBoostManager after a BoostStartEvent. It opens the manager's
 * current target app and records it as launched with the game box manager.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.util.AppUtils;

class LaunchAppRunnable implements Runnable {
    final GameBoostManager manager;

    LaunchAppRunnable(GameBoostManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AppUtils.launchApp(manager.context, manager.gameInfo.getPackageName());
        AppComponents.getInstance().getGameBoxManager().onGameLaunched(manager.gameInfo.getPackageName());
    }
}
