package com.zendetra.supers.booster.function.clean.parser;

import com.zendetra.supers.booster.floatwindow.search.model.HotWord;
import com.zendetra.supers.booster.function.clean.ad.AdDataLoader;
import com.zendetra.supers.booster.function.clean.refresh.ResidueRequester;
import com.zendetra.supers.booster.function.remotesetting2.RemoteSettingManager;

/**
 * Runnable that fires all initial startup requests: remote settings,
 * hot words, lang data, residue requester, and ad data loader.
 */
class InitTask implements Runnable {

    final CacheCleanerRegistry owner;

    InitTask(CacheCleanerRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RemoteSettingManager.getInstance(owner.appContext).requestSettings();
        HotWord.initCache();
        // Lang data goes through the registry singleton for owner's context rather than through
        // owner itself; the other four requests use their own singletons.
        CacheCleanerRegistry.getInstance(owner.appContext).requestLangData();
        ResidueRequester.getInstance(owner.appContext).request();
        AdDataLoader.getInstance(owner.appContext).requestAds();
    }
}
