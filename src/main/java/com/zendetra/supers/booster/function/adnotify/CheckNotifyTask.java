/*
 * Runnable that runs one gate check on its manager; start posts it to the main thread 3000 ms
 * after setup.
 */
package com.zendetra.supers.booster.function.adnotify;

class CheckNotifyTask implements Runnable{

    final AdNotifyManager manager;

    CheckNotifyTask(AdNotifyManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.checkShowAdNotify();
    }
}
