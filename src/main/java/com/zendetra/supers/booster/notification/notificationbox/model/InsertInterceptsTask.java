/*
 * Runnable that inserts a list of intercept entries as one operation list through the manager's
 * dao; the returned success flag is ignored.
 */
package com.zendetra.supers.booster.notification.notificationbox.model;

import java.util.List;

class InsertInterceptsTask implements Runnable {
    final NotificationManager2 manager;
    final List intercepts;

    InsertInterceptsTask(NotificationManager2 manager, List intercepts) {
        this.manager = manager;
        this.intercepts = intercepts;
    }

    public void run() {
		this.manager.dao.insertIntercepts(intercepts);
    }
}
