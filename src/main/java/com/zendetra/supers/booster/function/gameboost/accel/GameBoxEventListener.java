/*
 * Routes bus events to GameBoxManager: name events start a game-library check, lock toggles remove
 * a listed game, ad-init and agreement events refresh shortcuts, selection events add games,
 * apps-loaded events run the app scan, and package events count a use for listed games. The
 * manager's constructor registers it, and it reads the manager's games list directly.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import android.text.TextUtils;

import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.event.AgreementAcceptedEvent;
import com.zendetra.supers.booster.event.AppLockToggleEvent;
import com.zendetra.supers.booster.event.AppsLoadedEvent;
import com.zendetra.supers.booster.event.NameHolder;
import com.zendetra.supers.booster.event.PackageHolder;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.function.gameboost.event.GameSelectedEvent;

class GameBoxEventListener {
    final GameBoxManager manager;

    GameBoxEventListener(GameBoxManager manager) {
        this.manager = manager;
    }

    public void onEventMainThread(NameHolder holder) {
        String packageName = holder.getName();
        manager.checkGameInstalled(packageName);
    }

    public void onEventMainThread(AppLockToggleEvent e) {
        String packageName = e.getPackageName();
        GameBoostItem g = GameBoxManager.findGameByPackage(manager.games, packageName);
        if (g != null) {
            // broadcast false skips posting the BoostIconTask.
            manager.removeItem(g, false);
        }
    }

    public void onEventMainThread(AdInitEvent e) {
        manager.shortcutCreator.refreshShortcuts();
        manager.shortcutHelper.refreshShortcuts();
    }

    public void onEventMainThread(AgreementAcceptedEvent e) {
        manager.shortcutCreator.refreshShortcuts();
    }

    public void onEventMainThread(GameSelectedEvent e) {
        if (e.isAdd()) {
            for (String p : e.getPackageNames()) {
                // Each package goes through addGame on its own, so each starts its own scan and
                // may show its own toast.
                manager.addGame(p, false);
            }
        }
    }

    public void onEventMainThread(AppsLoadedEvent e) {
        manager.loadCleanItems();
    }

    public void onEventMainThread(PackageHolder packageHolder) {
        String packageName = packageHolder.getPackageName();
        // Returns early because findGameByPackage calls equals on the name and would fail on null.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        GameBoostItem g = GameBoxManager.findGameByPackage(manager.games, packageName);
        if (g != null) {
            manager.recordUsage(packageName);
        }
    }
}
