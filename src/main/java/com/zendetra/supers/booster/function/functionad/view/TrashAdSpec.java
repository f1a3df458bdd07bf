/*
 * Base for the trash card adapters: onShow stores the junk size in fileSize, and subclasses
 * compare it against byte thresholds in isEnabled.
 */
package com.zendetra.supers.booster.function.functionad.view;

import com.zendetra.supers.booster.function.clean.event.JunkSizeCalculator;

public abstract class TrashAdSpec extends BaseCardAdapter {

	public TrashAdSpec(int cardId) {
		super(cardId);
	}

	protected long fileSize;

	@Override
    public void onShow() {
		super.onShow();
		fileSize = JunkSizeCalculator.getJunkSize(false);
	}

	// 大于 100MB
	protected boolean isLargeFile() {
		// 104857600 bytes is 100 * 1024 * 1024; fileSize is 0 before onShow, so this is false
		// until then.
		return fileSize > 104857600L;
	}

}
