/*
 * A Runnable that, when run, calls the owning BatchIdManager's reportFailure with a fixed
 * copy-database remark.
 */
package com.zendetra.supers.booster.function.clean;

class CopyDatabaseFailedTask implements Runnable {

	final BatchIdManager owner;

	CopyDatabaseFailedTask(BatchIdManager batchIdManager) {
		this.owner = batchIdManager;
	}

	@Override
	public void run() {
		owner.reportFailure("copy_database_failed");
	}
}
