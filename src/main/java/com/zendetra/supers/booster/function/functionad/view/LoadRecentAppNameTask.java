/*
 * Background lookup behind RecentAppAdCard. It loads the launch statistics, picks the first entry
 * whose package is in the game library, and resolves that package's display name. On completion it
 * stores the result in the card's lastAppName; a null list or no match stores null.
 */
package com.zendetra.supers.booster.function.functionad.view;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.appmanager.model.AppUsage;
import com.zendetra.supers.booster.function.appmanager.usagestats.LaunchStatsLoader;
import com.zendetra.supers.booster.function.gameboost.dao.GameBoostDao;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.List;

class LoadRecentAppNameTask extends AsyncTaskBase<Void, Void, String> {
    final RecentAppAdCard owner;

    LoadRecentAppNameTask(final RecentAppAdCard card) {
        super();
        this.owner = card;
    }
    
    @Override
    protected String doInBackground(Void... params) {
        final List<AppUsage> list = LaunchStatsLoader.load(com.zendetra.supers.booster.application.BCleanerApplication.getAppContext());
        
        // A null list ends the search early with null and is logged as an error.
        if (list == null) {
            Loger.e("kvan", "list is null!!");
            return null;
        }
        
        // The first match in list order wins; later game entries are ignored.
        for (final AppUsage appUsage : list) {
            if (GameBoostDao.isInGameLib(appUsage.getName(), AppComponents.getInstance().getAppDataStore())) {
                return AppUtils.getAppName(BCleanerApplication.getAppContext(), appUsage.getName());
            }
        }
        
        return null;
    }
    
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // This reaches only views created afterwards, because RecentAppAdCard passes lastAppName
        // into the view at createView time.
        owner.lastAppName = result;
    }
}
