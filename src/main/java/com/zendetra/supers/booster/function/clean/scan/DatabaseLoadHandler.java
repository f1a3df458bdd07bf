/*
 * Main-thread listener that waits for the clean-category databases to load. When CleanCategory
 * reports all done, it unregisters itself, tells the scanner the database is loaded, then begins
 * the scan.
 */
package com.zendetra.supers.booster.function.clean.scan;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.clean.event.CleanCategory;
import com.zendetra.supers.booster.util.log.Loger;

class DatabaseLoadHandler implements MainEventListener<CleanCategory> {
    final CleanScanner scanner;

    DatabaseLoadHandler(CleanScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onEventMainThread(CleanCategory category) {
        Loger.i("CleanManager_Scan", "监听数据库加载完毕：" + category.toString());
        if (CleanCategory.allDone()) {
            // Unregistering before starting means later category events cannot start a second
            // scan.
            this.scanner.eventBus.unregister(this);
            this.scanner.onDatabaseLoaded();
            this.scanner.beginScan();
        }
    }
}
