/*
 * isTrial returns the preferences' isNotificationToggle value, obtained through AppComponents on
 * each call.
 */
package com.zendetra.supers.booster.event;

import com.zendetra.supers.booster.core.AppComponents;

public class TrialCheck {

    public boolean isTrial() {
        return AppComponents.getInstance().getAppPreferences().isNotificationToggle();
    }

    public TrialCheck() {
    }

}
