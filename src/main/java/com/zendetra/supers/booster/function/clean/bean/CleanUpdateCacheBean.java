/*
 * Gathers the result of a cache-data update: the new AppCacheItem records, added one at a time, a
 * list of per-package delay entries, and three strings nonExist, filtered and updated, which
 * toString prints.
 */
package com.zendetra.supers.booster.function.clean.bean;

import java.util.ArrayList;
import java.util.List;

public class CleanUpdateCacheBean {
    
    List<AppCacheItem> newAppCacheData = new ArrayList<>();
    String nonExist;
    String filtered;
    String updated;
    List<CleanUpdateDelayBean> delayApps = new ArrayList<>();
    
    public List<CleanUpdateDelayBean> getDelayApps() {
        return delayApps;
    }
    
    public void setDelayApps(List<CleanUpdateDelayBean> delayApps) {
        // Keeps the given list itself rather than a copy.
        this.delayApps = delayApps;
    }
    
    public List<AppCacheItem> getNewAppCacheData() {
        return newAppCacheData;
    }
    
    public void addNewAppCacheData(AppCacheItem appCacheItem) {
        newAppCacheData.add(appCacheItem);
    }

    @Override
    public String toString() {
        return "CleanUpdateCacheBean [mNewAppCacheData=" + newAppCacheData
                + ", mNonExist=" + nonExist + ", mFiltered=" + filtered
                + ", mUpdated=" + updated + ", mDelayApps=" + delayApps + "]";
    }
}
