/*
 * Title-bar back handler that closes the owning deep-clean activity when back is pressed.
 */
package com.zendetra.supers.booster.function.filecategory.deepclean.common.view;

import com.zendetra.supers.booster.common.ui.CommonTitle;

class BackListener implements CommonTitle.TitleBackListener {
	
	final CommonAppDeepCleanActivity activity;
	
	BackListener(CommonAppDeepCleanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onBack() {
		activity.finish();
	}
}
