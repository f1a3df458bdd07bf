/*
 * Turns the cache's user apps into label and package entries in the background, then clears the
 * manager's scanning flag and posts a ScanResultEvent with the apps that are neither listed games
 * nor this app itself. GameBoxManager.loadCleanItems starts it, either from ensureGamesScanned or
 * from the apps-loaded event.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.appmodel.AppEntry;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.function.gameboost.event.ScanResultEvent;

import java.util.ArrayList;
import java.util.List;

class LoadCleanItemsTask extends AsyncTaskBase<Void, Void, List<AppEntry>> {
    final GameBoxManager manager;
    final ArrayList cleanItems;

    LoadCleanItemsTask(GameBoxManager manager, ArrayList cleanItems) {
        this.manager = manager;
        this.cleanItems = cleanItems;
    }

    @Override
    protected List<AppEntry> doInBackground(Void... params) {
        List<AppEntry> result = new ArrayList<AppEntry>();

        for (AppItemInfo info : (ArrayList<AppItemInfo>) cleanItems) {
            AppEntry a = new AppEntry();
            a.label = info.getAppName();
            a.packageName = info.getPackageName();

            result.add(a);
        }

        return result;
    }

    @Override
    protected void onPostExecute(List<AppEntry> appItems) {
        // Cleared first, so ensureGamesScanned can start a new scan; it was set there before this
        // task began.
        manager.scanning = false;

        // filter out existing games
        List<AppEntry> newGames = new ArrayList<AppEntry>();
        for (AppEntry i : appItems) {
            if (GameBoxManager.findGameByPackage(manager.games, i.packageName) == null) {
                // This application's own package never appears as a candidate.
                if (!"com.zendetra.supers.booster".equals(i.packageName)) {
                    newGames.add(i);
                }
            }
        }

        BCleanerApplication.postEvent(new ScanResultEvent(newGames));
    }
}
