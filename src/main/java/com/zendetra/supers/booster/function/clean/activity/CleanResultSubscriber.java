/*
 * Waits once for an AppCacheScanDoneEvent after CleanMainFragment registers it from
 * onActivityResult. It unregisters itself before acting, so later events are ignored, and passes
 * the event to the fragment's presenter.scanAll.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.clean.event.AppCacheScanDoneEvent;

class CleanResultSubscriber implements MainEventListener<AppCacheScanDoneEvent> {
    final CleanMainFragment fragment;

    CleanResultSubscriber(CleanMainFragment cleanFragment) {
        this.fragment = cleanFragment;
    }

    @Override
    public void onEventMainThread(AppCacheScanDoneEvent event) {
        BCleanerApplication.getEventBus().unregister(this);
        this.fragment.presenter.scanAll(event);
    }
}
