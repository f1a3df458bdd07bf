/*
 * Delivers a size and label to the view's SizeTextAnim when run. textAnim must already exist,
 * which needs the scene's onStart to have run.
 */
package com.zendetra.supers.booster.function.clean.sizeanim;

class SizeUpdateTask implements Runnable {

	final SizeAnimView view;
	final long size;
	final String text;

	SizeUpdateTask(SizeAnimView view, long size, String text) {
		this.view = view;
		this.size = size;
		this.text = text;
	}

	@Override
	public void run() {
		view.textAnim.setSizeAndText(size, text);
	}
}
