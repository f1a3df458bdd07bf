/*
 * Maps the four basic MotionEvent action codes to short labels and returns "unknown" for every
 * other code.
 */
package com.zendetra.supers.booster.view;

import android.view.MotionEvent;

public class MotionEventNames {

	public static String actionName(MotionEvent ev) {
		// The full getAction() value is compared without masking, so pointer actions fall through
		// to "unknown".
		return actionName(ev.getAction());
	}

	public static String actionName(int action) {
		if (MotionEvent.ACTION_DOWN == action) {
			return "_down";
		} else if (MotionEvent.ACTION_UP == action) {
			return "_up";
		} else if (MotionEvent.ACTION_MOVE == action) {
			return "_move";
		} else if (MotionEvent.ACTION_CANCEL == action) {
			return "_cancel";
		} else {
			return "unknown";
		}
	}
}
