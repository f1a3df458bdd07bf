/*
 * Closes ImmersiveAccessibilityBoostActivity when a DisabledByDefaultFlag event arrives. The
 * activity registers this listener on its own EventRegistry in onCreate and drops it in onDestroy.
 */
package com.zendetra.supers.booster.function.boost.immersive;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.model.DisabledByDefaultFlag;

class AccessibilityBoostFinishListener implements MainEventListener<DisabledByDefaultFlag> {
    /**
     * Held so the listener can call the package-private openMainActivity and finish on the owning
     * activity.
     */
    final ImmersiveAccessibilityBoostActivity activity;

    AccessibilityBoostFinishListener(ImmersiveAccessibilityBoostActivity immersiveAccessibilityBoostActivity) {
        activity = immersiveAccessibilityBoostActivity;
    }

    @Override
    public void onEventMainThread(DisabledByDefaultFlag disabledByDefaultFlag) {
        // An enabled flag also opens HomeActivity; the activity finishes in either case.
        if (disabledByDefaultFlag.getEnabled()) {
            activity.openMainActivity();
        }
        activity.finish();
    }
}
