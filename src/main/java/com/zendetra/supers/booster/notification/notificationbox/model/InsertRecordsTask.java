/*
 * Runnable that NotificationManager2 queues to insert a list of records through its dao; the task
 * keeps the caller's list reference.
 */
package com.zendetra.supers.booster.notification.notificationbox.model;

import java.util.List;

class InsertRecordsTask implements Runnable {
    final NotificationManager2 manager;
    final List records;

    InsertRecordsTask(NotificationManager2 manager, List records) {
        this.manager = manager;
        this.records = records;
    }

    public void run() {
		this.manager.dao.insertRecords(records);
    }
}
