/*
 * Runs periodic refreshes of remote data on top of SmartTimer, configured with a stored
 * next-update key, an action string and a period of 24 × 60 × 60 × 1000 ms (one day).
 * customBusiness holds the work. Only after the privacy agreement is accepted does it request
 * remote settings, hot words, ads, residue data and cache-cleaning data, in that order; otherwise
 * it only logs.
 */
package com.zendetra.supers.booster.function.clean.parser;

import android.content.Context;

import com.zendetra.supers.booster.floatwindow.search.model.HotWord;
import com.zendetra.supers.booster.function.clean.ad.AdDataLoader;
import com.zendetra.supers.booster.function.clean.refresh.ResidueRequester;
import com.zendetra.supers.booster.function.remotesetting2.RemoteSettingManager;
import com.zendetra.supers.booster.privacy.PrivacyUtils;
import com.zendetra.supers.booster.util.SmartTimer;
import com.zendetra.supers.booster.util.log.Loger;

public class CacheUpdateTimer extends SmartTimer {

    private static CacheUpdateTimer instance;

    public static CacheUpdateTimer getInstance(Context context) {
        if(instance == null) {
            instance = new CacheUpdateTimer(context);
        }
        return instance;
    }

    private CacheUpdateTimer(Context context) {
        super(context, "clean_cache_next_update_time", "com.zendetra.supers.booster.function.clean.cache.CLEAN_CACHE_UPDATE", 24 * 60 * 60 * 1000L);
        setTag("CleanManager");
    }

    @Override
    public void customBusiness() {
        // The else branch's log links this gate to not uploading installed package names.
        if(PrivacyUtils.isPrivacyAgreed()) {
            Loger.d("CleanManager", "缓存文件数据库更新：具体操作开始");
            RemoteSettingManager.getInstance(mContext).requestSettings();
            HotWord.initCache();

            AdDataLoader.getInstance(mContext).requestAds();

            ResidueRequester.getInstance(mContext).request();

            CacheCleanerRegistry.getInstance(mContext).requestCacheData();
        } else {
            Loger.d("CleanManager", "用户不同意协议，不上传已安装的包名信息");
        }

    }

}
