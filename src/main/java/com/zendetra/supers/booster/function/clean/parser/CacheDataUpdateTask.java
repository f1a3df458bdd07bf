/*
 * Parses the cache path response and stores its results in the owner's clean model: the response
 * code, then the new app cache data, then the delay apps checked against the owner's app list.
 * Once all three saves are done it posts CleanScanResult so subscribers can react to the fresh
 * cache data.
 */
package com.zendetra.supers.booster.function.clean.parser;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.clean.bean.CleanUpdateCacheBean;
import com.zendetra.supers.booster.function.clean.event.CleanScanResult;
import com.zendetra.supers.booster.util.log.Loger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that parses the cache path response JSON and saves
 * the updated cache data via the clean model. Posts
 * {@link CleanScanResult} on completion.
 */
class CacheDataUpdateTask implements Runnable {

    final CachePathResponseListener listener;
    final String json;

    CacheDataUpdateTask(CachePathResponseListener listener, String json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void run() {
        JSONObject object = null;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON ends the task here, so nothing is saved and no CleanScanResult is
            // posted.
            return;
        }
        listener.owner.cleanModel.saveCacheCode(object.optString("code"));
        CleanUpdateCacheBean cacheBean = CleanConfigParser.parseResidueList(object);
        listener.owner.cleanModel.saveNewAppCache(cacheBean.getNewAppCacheData());
        listener.owner.cleanModel.saveDelayApps(cacheBean.getDelayApps(), listener.owner.appList);
        Loger.d("kvan", "cache data update finish.");
        BCleanerApplication.postEvent(new CleanScanResult());
    }
}
