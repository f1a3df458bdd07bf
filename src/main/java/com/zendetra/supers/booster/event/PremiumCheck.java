/*
 * isPremium returns the app preferences' isNotificationSwitch value, looked up through
 * AppComponents on every call.
 */
package com.zendetra.supers.booster.event;

import com.zendetra.supers.booster.core.AppComponents;

public class PremiumCheck {

    public boolean isPremium() {
        return AppComponents.getInstance().getAppPreferences().isNotificationSwitch();
    }

    public PremiumCheck() {
    }
}
