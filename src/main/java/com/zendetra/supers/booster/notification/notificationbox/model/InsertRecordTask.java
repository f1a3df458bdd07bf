/*
 * Runnable that NotificationManager2 queues to write one notification record through its dao; the
 * write's boolean result is dropped.
 */
package com.zendetra.supers.booster.notification.notificationbox.model;

class InsertRecordTask implements Runnable {
    final NotificationManager2 manager;
    final NotificationRecord record;

    InsertRecordTask(NotificationManager2 manager, NotificationRecord record) {
        this.manager = manager;
        this.record = record;
    }

    public void run() {
        this.manager.dao.insertRecord(record);
    }
}
