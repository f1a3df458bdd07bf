/*
 * Event carrying one Intent from its constructor; AdCardView posts it with null.
 */
package com.zendetra.supers.booster.function.functionad.event;

import android.content.Intent;

public class AdIntentEvent {

	public AdIntentEvent(Intent mIntent) {
		this.intent = mIntent;
	}

	private Intent intent;
}
