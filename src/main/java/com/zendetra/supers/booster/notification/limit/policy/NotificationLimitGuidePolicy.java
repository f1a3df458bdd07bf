/*
 * Limits guide notifications: at most two counted at once, none within five minutes of a dismissal
 * made at that limit, and no entrance shown twice. The chain of checks stops at the first one that
 * fails.
 */
package com.zendetra.supers.booster.notification.limit.policy;

import com.zendetra.supers.booster.guard.SettingsCache;

public class NotificationLimitGuidePolicy extends NotificationLimitPolicy {

    @Override
    public boolean check(SettingsCache store, int style, int entrance) {
        setStyle(style);
        setEntrance(entrance);
        return isUnderLimit()
                && isIntervalPassed(store)
                && isNotPopped(entrance);
    }

    @Override
    protected int getLimit() {
        return 2;
    }

    @Override
    protected String getStoreKey() {
        return "key_notification_guide";
    }
}
