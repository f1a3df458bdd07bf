package com.zendetra.supers.booster.function.clean.parser;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.AgreementAcceptedEvent;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * Subscribes to {@link AgreementAcceptedEvent} on the main thread to
 * trigger the initial data request after user consent.
 */
class AgreementAcceptedSubscriber implements MainEventListener<AgreementAcceptedEvent> {

    final CacheCleanerRegistry owner;

    AgreementAcceptedSubscriber(CacheCleanerRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void onEventMainThread(AgreementAcceptedEvent event) {
        // Unregisters before acting, so consent triggers the first request only once.
        BCleanerApplication.getEventBus().unregister(this);
        Loger.d("kvan", "用户同意了协议，发起第一次请求");
        // Set before requestInitialData runs, so the flag is already true during that call.
        owner.agreementAccepted = true;
        owner.requestInitialData();
    }
}
