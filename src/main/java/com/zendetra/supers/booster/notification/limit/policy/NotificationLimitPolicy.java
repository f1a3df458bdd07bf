/*
 * Holds the shared counting logic for notification limits, while subclasses supply the limit and a
 * settings key. recordShown and removeShown keep shownCount and shownEntrances in step. A click or
 * delete made while at the limit stores a timestamp, and isIntervalPassed later compares against
 * it. The subclass check methods set style and entrance first, because the log lines read the
 * entrance field.
 */
package com.zendetra.supers.booster.notification.limit.policy;

import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.notification.limit.NotificationEntrances;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;

public abstract class NotificationLimitPolicy {
    /**
     * May hold duplicates. remove(Integer.valueOf) drops one matching occurrence rather than using
     * the int index overload.
     */
    protected List<Integer> shownEntrances = new ArrayList<>();
    protected int shownCount;
    protected int style;
    protected int entrance;

    public abstract boolean check(SettingsCache store, int style, int entrance);

    public void recordShown(int entrance) {
        shownCount++;
        shownEntrances.add(entrance);
    }

    public void removeShown(int entrance) {
        // Called with no prior show, this takes shownCount to -1, and the list removal finds
        // nothing to remove.
        shownCount--;
        shownEntrances.remove(Integer.valueOf(entrance));
    }

    public void recordClickedOrDeleted(SettingsCache store, int entrance) {
        // Checked before the decrement. With limit 2 and two shown, dismissing one stores the
        // current time, so isIntervalPassed blocks new notifications for five minutes even though
        // the count drops to 1.
        if (shownCount >= getLimit()) {
            store.putLong(getStoreKey(), System.currentTimeMillis());
        }
        removeShown(entrance);
    }

    protected boolean isIntervalPassed(SettingsCache store) {
        long lastTime = store.getLong(getStoreKey(), 0L);
        long current = System.currentTimeMillis();
        // 1000 * 60 * 5 is 300000 ms. With no stored time, lastTime is 0, so the difference is
        // huge and the check passes.
        boolean pass = ((current - lastTime) > (1000 * 60 * 5));
        Loger.d("NotificationLimitManager", NotificationEntrances.getEntranceName(entrance) + " isPass5Mins: " + pass);
        return pass;
    }

    protected boolean isNotPopped(int entrance) {
        // Tests the argument, but the log prints the entrance field, which check sets to the same
        // value.
        boolean notPopped = !shownEntrances.contains(entrance);
        Loger.d("NotificationLimitManager", NotificationEntrances.getEntranceName(this.entrance) + " have not popped: " + notPopped);
        return notPopped;
    }

    protected boolean isUnderLimit() {
        boolean underLimit = shownCount < getLimit();
        Loger.d("NotificationLimitManager", NotificationEntrances.getEntranceName(entrance)
                + " isUnderLimit: " + underLimit
                + " currentCount: " + shownCount);
        return underLimit;
    }

    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    protected abstract String getStoreKey();

    protected abstract int getLimit();
}
