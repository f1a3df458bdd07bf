/*
 * Advances the backup dialog's scroll pager to its next page when posted.
 */
package com.zendetra.supers.booster.function.appmanager.view;

class ScrollPagerRunnable implements Runnable{
	final BackUpDialog dialog;
	
	ScrollPagerRunnable(BackUpDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.scrollPager.scrollToNextPage();
	}
	
}
