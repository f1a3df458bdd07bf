/*
 * On each EntityListWrapper event, clears the activity's boosting flag so exits finish directly.
 * It then schedules delayedResetTask on the main thread 5 seconds later.
 */
package com.zendetra.supers.booster.function.boost.activity;

import android.text.format.DateUtils;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.EntityListWrapper;

class BoostResumedSubscriber implements MainEventListener<EntityListWrapper> {
    final BaseAccessibilityBoostAidActivity activity;

    BoostResumedSubscriber(BaseAccessibilityBoostAidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventMainThread(EntityListWrapper event) {
        activity.boosting = false;
        // onDestroy removes this task, so it is dropped if the activity is destroyed within the 5
        // seconds.
        BCleanerApplication.postToMainThreadDelayed(activity.delayedResetTask, 5 * DateUtils.SECOND_IN_MILLIS);
    }
}
