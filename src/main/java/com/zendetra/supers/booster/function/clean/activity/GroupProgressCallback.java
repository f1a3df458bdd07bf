/*
 * Handles progress updates from a group's progress wheel. When progress reaches exactly 1.0, it
 * looks up the CleanTracker for the group's category. If that tracker has not been reported yet,
 * it marks it and hands it to the adapter's cleanStateManager.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.function.clean.bean.CleanCategory;
import com.zendetra.supers.booster.function.clean.bean.CleanGroup;
import com.zendetra.supers.booster.function.clean.event.CleanTracker;
import com.zendetra.supers.booster.view.ProgressWheel;

class GroupProgressCallback implements ProgressWheel.ProgressWheelListener {

	final CleanMainAdapter adapter;

	final CleanGroup item;

	GroupProgressCallback(CleanMainAdapter mainadapter, CleanGroup cleangroup) {
		adapter = mainadapter;
		item = cleangroup;
	}

	@Override
	public void onProgress(float progress) {

		if (progress == 1.0F) {
			CleanCategory cleancategory = item.getCategory();
			// APK and big-file groups are not tracked
			if (cleancategory != CleanCategory.APK
					&& cleancategory != CleanCategory.BIG_FILE) {
				CleanTracker cleantracker = CleanTracker
						.forCategory(cleancategory);
				if (!cleantracker.isReported()) {
					// The flag is set before posting, so a later 1.0 callback for the same
					// category finds it already reported and posts nothing.
					cleantracker.setReported(true);
					adapter.cleanStateManager.postTracker(cleantracker);
					return;
				}
			}
		}
	}

}
