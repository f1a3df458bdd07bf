/*
 * Two-step lifecycle for a list data source: load fills it, release tears it down.
 */
package com.zendetra.supers.booster.notification.notificationbox.callback;

public interface ListSource {
    void load();
    void release();
}
