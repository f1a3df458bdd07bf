/*
 * Limits promoter notifications to one counted at a time, blocks them for five minutes after a
 * dismissal made at that limit, and rejects an entrance already counted. Its store key differs
 * from the guide policy's, so the two timestamps are separate.
 */
package com.zendetra.supers.booster.notification.limit.policy;

import com.zendetra.supers.booster.guard.SettingsCache;

public class NotificationLimitPromoterPolicy extends NotificationLimitPolicy {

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
        return 1;
    }

    @Override
    protected String getStoreKey() {
        return "key_notification_promoter";
    }
}
