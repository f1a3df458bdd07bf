/*
 * Parses the language data response and stores the response code, then the language and md5 items
 * from any batches, in the owner's clean model. The server's requestAgain flag picks the next
 * step: true clears both static pending flags and asks the owner for language data again, while
 * false posts CleanConstants and moves on to the cache data request. Language and cache updates
 * thus run in sequence, with the cache request sent only after a response without requestAgain.
 */
package com.zendetra.supers.booster.function.clean.parser;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.clean.bean.CleanCacheLangBean;
import com.zendetra.supers.booster.function.clean.bean.CleanCacheMd5Bean;
import com.zendetra.supers.booster.function.clean.event.CleanConstants;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that parses the language response JSON and saves
 * lang/md5 items and code into the clean model. Requests the language
 * data again if the server asks for it; otherwise posts
 * {@link CleanConstants} and triggers the cache data update.
 */
class LangDataUpdateTask implements Runnable {

    final LangResponseListener listener;
    final String json;

    LangDataUpdateTask(LangResponseListener listener, String json) {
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
            // Invalid JSON stops here, before the code is saved and before either the repeat or
            // the cache request is started.
            return;
        }
        listener.owner.cleanModel.saveLangCode(object.optString("code"));
        JSONArray batches = object.optJSONArray("batchs");
        if (batches == null || batches.length() == 0) {
            Loger.d("kvan", "local lang data is newest");
        } else {
            ArrayList<CleanCacheMd5Bean> cleanCacheMd5List = new ArrayList<>();
            ArrayList<CleanCacheLangBean> cleanCacheLangList = new ArrayList<>();
            CleanConfigParser.parseBatches(batches, cleanCacheMd5List, cleanCacheLangList);
            // The md5 items are saved only when updateLangItems returns true, so when the language
            // update is rejected the md5 list is skipped too.
            if (listener.owner.cleanModel.updateLangItems(cleanCacheLangList)) {
                listener.owner.cleanModel.saveMd5Items(cleanCacheMd5List);
            }
        }
        boolean requestAgain = object.optBoolean("requestAgain");
        Loger.d("kvan", "lang data update requestAgain=" + requestAgain);
        if (requestAgain) {
            CacheCleanerRegistry.langUserRequestPending = false;
            CacheCleanerRegistry.langNormalRequestPending = false;
            listener.owner.requestLangData();
        } else {
            BCleanerApplication.postEvent(new CleanConstants());
            Loger.d("kvan", "lang data update finish. start updata cache data.");
            listener.owner.requestCacheData();
        }
    }
}
