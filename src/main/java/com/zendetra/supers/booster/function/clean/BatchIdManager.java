/*
 * Holds a batch id and queues two Runnables on the application's short-task executor. Each
 * Runnable calls reportFailure with its own fixed remark. reportFailure returns at once while the
 * privacy policy has not been agreed.
 */
package com.zendetra.supers.booster.function.clean;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.privacy.PrivacyUtils;

public class BatchIdManager {

	private String batchId = null;
	@SuppressWarnings("unused")
	private Context context = BCleanerApplication.getAppContext();
	
	public void readBatchIdAsync() {
		BCleanerApplication.postToShortTask(new ReadBatchIdFailedTask(this));
	}

	public void copyDatabaseAsync() {
		BCleanerApplication.postToShortTask(new CopyDatabaseFailedTask(this));

	}
	
	final void reportFailure(String remark) {
		// 隐私政策检测
		if (!PrivacyUtils.isPrivacyAgreed()){
		    return;
        }
	}

	/**
	 * A null argument is ignored, so this setter can never clear an id that is already stored.
	 */
	public void setBatchId(String batchId) {
		if (batchId != null) {
			this.batchId = batchId;
		}
	}
	
}
