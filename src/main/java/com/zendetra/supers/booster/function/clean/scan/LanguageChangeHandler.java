/*
 * Main-thread listener for language changes. While the scanner is scanning, it only sets
 * pendingRefresh. Otherwise it refreshes the app caches and tells the cache-cleaner registry to
 * update its language.
 */
package com.zendetra.supers.booster.function.clean.scan;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.clean.parser.CacheCleanerRegistry;
import com.zendetra.supers.booster.language.event.LanguageMessageEvent;
import com.zendetra.supers.booster.util.log.Loger;

class LanguageChangeHandler implements MainEventListener<LanguageMessageEvent> {
    final CleanScanner scanner;

    LanguageChangeHandler(CleanScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onEventMainThread(LanguageMessageEvent event) {
        if (this.scanner.scanning) {
            // During a scan nothing is refreshed here; the pending flag is the only trace of the
            // change.
            this.scanner.pendingRefresh = true;
            return;
        }
        Loger.w("CleanManager_Scan", "扫描完成,监听到语言切换,更新应用缓存的语言内容");
        this.scanner.refreshAppCaches();
        CacheCleanerRegistry.getInstance(this.scanner.context).updateLanguage();
    }
}
