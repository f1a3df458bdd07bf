/*
 * Runnable that parses a response with the manager's parseItems, merges each item into the
 * manager's settings map by name, and posts a RemoteSettingEvent carrying the manager's action.
 */
package com.zendetra.supers.booster.function.remotesetting.base;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.remotesetting.base.item.RemoteSettingItem;
import com.zendetra.supers.booster.function.remotesetting.event.RemoteSettingEvent;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;

class UpdateRunnable implements Runnable {
    final BaseRemoteSettingManager manager;
    final String json;
    UpdateRunnable(BaseRemoteSettingManager manager, String json) {
        this.manager = manager;
        this.json = json;
    }

    @Override
    public void run() {
        ArrayList<RemoteSettingItem> resultList = manager.parseItems(json);
        // A null or empty result returns early, so no event is posted and the earlier settings
        // stay as they were.
        if (resultList == null || resultList.size() < 1) {
            return;
        }
        for (RemoteSettingItem item : resultList) {
            // Nothing is cleared first, so a name missing from this response keeps its earlier
            // value.
            manager.settings.put(item.getName(), item);
            Loger.i("BaseRemoteSettingManager", "name: " + item.getName() + "; value: " + item.getValue());
        }
        BCleanerApplication.postEvent(new RemoteSettingEvent(manager.action));
    }
}
