/*
 * Runnable that inserts one intercept entry through the manager's dao; it keeps the caller's
 * object, not a copy, and ignores the dao's result.
 */
package com.zendetra.supers.booster.notification.notificationbox.model;

class InsertInterceptTask implements Runnable {
    final NotificationManager2 manager;
    final InterceptEntry intercept;

    InsertInterceptTask(NotificationManager2 manager, InterceptEntry intercept) {
        this.manager = manager;
        this.intercept = intercept;
    }

    public void run() {
		this.manager.dao.insertIntercept(intercept);
    }
}
