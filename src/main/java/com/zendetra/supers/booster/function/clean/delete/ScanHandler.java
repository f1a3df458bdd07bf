/*
 * Turns the data store's getTotalJunkSize reading into a smoothed progress value kept in the
 * manager's progress fields, which it reports to the manager's listener. Message 49 repeats every
 * 16 ms while the reading is below 0.9, then passes to message 50. Message 50 creeps forward until
 * the reading is exactly 1.0 and then closes the remaining gap in steps of one tenth.
 */
package com.zendetra.supers.booster.function.clean.delete;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 扫描清理、垃圾清理进度
 *
 */
class ScanHandler extends Handler {
	final CleanManager manager;

	ScanHandler(CleanManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		// 49: follow the scan progress, 50: run the displayed progress up to the end
		if (msg.what == 49) {
			float scanProgress = this.manager.dataStore.getTotalJunkSize();
			// The value reported here is the one from the previous tick, because progress is
			// updated only after this call.
			this.manager.listener.setProgress(this.manager.progress);
			if (scanProgress < 0.9F) {
				// Below half way, progressStart grows by progressStep on each tick and is added to
				// the reading: reading 0.2, progressStart 0.1 and step 0.01 give 0.2 + 0.11 =
				// 0.31.
				if (this.manager.progress < 0.5F) {
					this.manager.progressStart = this.manager.progressStart + this.manager.progressStep;
					this.manager.progress = scanProgress + this.manager.progressStart;
				} else {
					// From half way on, progress never goes back: it rises by at least 0.0005 per
					// tick, or jumps to the reading if that is higher.
					this.manager.progress = Math.max(
							this.manager.progress + 0.0005F, scanProgress);
				}
				sendEmptyMessageDelayed(49, 16);
			} else {
				if (scanProgress == 1.0F) {
					// Fixed step of one tenth of the gap: from 0.8 each step adds 0.02, so 1.0 is
					// reached after ten ticks of 10 ms.
					this.manager.progressEnd = (1.0F - this.manager.progress) / 10.0F;
				}
				sendEmptyMessageDelayed(50, 200);
			}
		} else if (msg.what == 50) {
			if (this.manager.dataStore.getTotalJunkSize() == 1.0F) {
				// Zero means the 49 branch did not set the step, because the reading was not yet
				// 1.0 at that point.
				if (this.manager.progressEnd == 0.0F) {
					this.manager.progressEnd = (1.0F - this.manager.progress) / 10.0F;
				}
				this.manager.progress = this.manager.progress
						+ this.manager.progressEnd;
				this.manager.progress = Math.min(this.manager.progress, 1.0F);
				this.manager.listener.setProgress(this.manager.progress);
				if (this.manager.progress < 1.0F) {
					sendEmptyMessageDelayed(50, 10);
				}
			} else {
				// Until the reading reaches 1.0, progress creeps by 0.002 every 200 ms and is held
				// at 0.98, so it never shows completion early.
				this.manager.progress = this.manager.progress + 0.002F;
				this.manager.progress = Math.min(this.manager.progress, 0.98F);
				this.manager.listener.setProgress(this.manager.progress);
				sendEmptyMessageDelayed(50, 200);
			}
		}
	}
}
