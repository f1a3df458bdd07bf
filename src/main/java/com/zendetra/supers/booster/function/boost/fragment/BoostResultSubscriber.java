/*
 * Turns a boost result into animation and a follow-up step. It sums the memory of the result's
 * apps, starts the scene's animation with that total and schedules one of two runnables 4000 ms
 * later on the main thread.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.EntityListWrapper;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.BoostProtector;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityStatus;
import com.zendetra.supers.booster.appmodel.RunningAppModel;

class BoostResultSubscriber implements MainEventListener<EntityListWrapper>{

    final BoostDoneFragment2 fragment;

    BoostResultSubscriber(BoostDoneFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(EntityListWrapper wrapper) {
        // Sum of item.memory over all entities; an empty list gives 0.
        long total = 0;
        for (RunningAppModel item : wrapper.getEntities()) {
            total += item.memory;
        }

        fragment.animScene.postAnimate(total);
        // The restart path runs only when the boost mode is 1, the conflict settings are not
        // granted and accessibility is supported. With mode 2 the condition fails, so
        // NoResultRunnable is scheduled instead.
        if (!(BoostManager.getInstance().getBoostMode() != 1 || AppComponents.getInstance().getConflictSettingsManager()
                .isGranted()) && AccessibilityStatus.isSupported()) {
            BCleanerApplication.postToMainThreadDelayed(
                    new ResultDelayRunnable(this, wrapper), 4000L);
        } else {
           BCleanerApplication.postToMainThreadDelayed(
                    new NoResultRunnable(this), 4000L);
        }

        BoostProtector.getInstance().markActivity();
    }
}
