/*
 * Runnable that deletes the given records through the manager's dao; it keeps the caller's list
 * reference and discards the dao's boolean result.
 */
package com.zendetra.supers.booster.notification.notificationbox.model;

import java.util.List;

class DeleteRecordsTask implements Runnable {
    final NotificationManager2 manager;
    final List records;

    DeleteRecordsTask(NotificationManager2 manager, List records) {
        this.manager = manager;
        this.records = records;
    }

    public void run() {
		this.manager.dao.deleteRecords(records);
    }
}
