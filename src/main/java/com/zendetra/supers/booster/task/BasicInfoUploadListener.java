/*
 * One-shot listener that UploadScheduler.uploadBasicInfo registers while AppComponents is not yet
 * initialized; the first AdInitEvent starts the deferred basic info upload.
 */
package com.zendetra.supers.booster.task;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdInitEvent;

class BasicInfoUploadListener
    implements MainEventListener<AdInitEvent>
{

    BasicInfoUploadListener(UploadScheduler uploadscheduler)
    {
        scheduler = uploadscheduler;
    }

    @Override
    public void onEventMainThread(AdInitEvent admodulesinitevent)
    {
        // Unregisters before starting, so that a later AdInitEvent does not start a second upload.
        BCleanerApplication.getEventBus().unregister(this);
        scheduler.startUploadBasicInfo();
    }

    final UploadScheduler scheduler;
}
