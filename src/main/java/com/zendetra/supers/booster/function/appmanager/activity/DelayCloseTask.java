/*
 * Runnable that AppManagerActivity posts 300 ms after a delay-close intent, to hide the
 * disable-animation page.
 */
package com.zendetra.supers.booster.function.appmanager.activity;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.boost.accessibility.disable.view.AppsDisableAnimPage;
import com.zendetra.supers.booster.function.boost.accessibility.model.DisableAnimPageCloseEvent;

/**
 延迟关闭AppsDisableAnimPage
 */
class DelayCloseTask implements Runnable {
    final AppManagerActivity activity;


    DelayCloseTask(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppsDisableAnimPage.hide();
        // Posted after hide() so that bus subscribers learn the page is closed.
        BCleanerApplication.postEvent(new DisableAnimPageCloseEvent());
    }
}
