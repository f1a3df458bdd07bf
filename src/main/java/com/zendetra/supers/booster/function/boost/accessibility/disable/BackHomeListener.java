/*
 * Bridges the event bus to the activity: each AdClickEvent delivered on the main thread makes the
 * owning DisableAccessibilityAidActivity run its back handling with uninstalling set to false.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable;

import com.zendetra.supers.booster.function.functionad.event.AdClickEvent;
import com.zendetra.supers.booster.eventbus.MainEventListener;

class BackHomeListener implements MainEventListener<AdClickEvent> {
    final DisableAccessibilityAidActivity activity;
    BackHomeListener(final DisableAccessibilityAidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventMainThread(AdClickEvent event) {
        activity.handleBack(false);
    }
}
