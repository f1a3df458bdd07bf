/*
 * A Runnable that, when run, calls the owning BatchIdManager's reportFailure with a fixed
 * read-batch-id remark.
 */
package com.zendetra.supers.booster.function.clean;

class ReadBatchIdFailedTask implements Runnable {

	final BatchIdManager owner;

	ReadBatchIdFailedTask(BatchIdManager batchIdManager) {
		this.owner = batchIdManager;
	}

	@Override
	public void run() {
		owner.reportFailure("read_batch_id_failed");
	}
}
