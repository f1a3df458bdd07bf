/*
 * Runnable that lets CacheManager.clearCache run the external cache sweep on its own thread
 * instead of the caller's.
 */
package com.zendetra.supers.booster.cache;

import android.content.Context;

final class ExternalCacheCleanTask implements Runnable {
    final Context context;
    ExternalCacheCleanTask(Context context){
        this.context = context;
    }

    @Override
    public void run() {
        CacheManager.cleanExternalCache(context);
    }
}
